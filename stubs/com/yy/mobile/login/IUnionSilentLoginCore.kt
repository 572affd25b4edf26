// Stand-in for the host's silent-login core interface.
package com.yy.mobile.login

import android.content.Context

interface IUnionSilentLoginCore {
    fun silentLogin(context: Context)
}
