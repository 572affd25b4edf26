/*
 * Registered as the ILiveAudioDiversity implementation, isAudioEnableBackGround returns false in
 * every case, with no condition checked.
 */
package com.yy.mobile.livebasemedia

import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity
import com.yy.android.sniper.annotation.sneak.DartsRegister

@DartsRegister(dependent = ILiveAudioDiversity::class)
class LiveAudioDiversity:ILiveAudioDiversity {
    override fun isAudioEnableBackGround():Boolean{
        return false
    }
}
