// Stand-in for the host's video loading view interface.
package com.duowan.mobile.basemedia.watchlive.loading

interface IVideoLoadingView {
    fun startLoadingAnimation()
    fun stopLoadingAnimation()
}
