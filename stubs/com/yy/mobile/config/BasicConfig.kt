// Stand-in for the host's app-wide configuration: the context the host set.
package com.yy.mobile.config

import android.content.Context

class BasicConfig private constructor() {
    var appContext: Context? = null

    companion object {
        private val instance = BasicConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
