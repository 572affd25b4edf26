// Stand-in for the host's background audio interface.
package com.duowan.mobile.basemedia.watchlive.videoenable

interface ILiveAudioDiversity {
    fun isAudioEnableBackGround(): Boolean
}
