/*
 * Registered as the ILiveTemplateDeversity implementation, it passes each window to
 * LiveTemplateActivity.updateStatusBar together with the platform's black and transparent colour
 * resources, in that order.
 */
package com.yy.mobile.livebasemedia

import android.view.Window

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.basemedia.ILiveTemplateDeversity

@DartsRegister(dependent = ILiveTemplateDeversity::class)
class LiveTemplateDeversityImpl:ILiveTemplateDeversity {
    override fun updateStatusBar(window: Window){
        LiveTemplateActivity.updateStatusBar(window,android.R.color.black,android.R.color.transparent)
    }
}
