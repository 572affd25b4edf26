// Stand-in for the host's mic card interface.
package com.duowan.mobile.basemedia.api.miccard

interface IMicCardViewCore {
    fun isInterceptedOnNoNetwork(): Boolean
}
