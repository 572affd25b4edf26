/*
 * Registered as the IFactoryLoadingCtrlDiversity implementation, factoryLoadingImpl builds a new
 * UnionVideoLoadingView on the given context for each call. The loading view it returns is
 * therefore always of that type.
 */
package com.yy.mobile.livebasemedia.basemediaunionimpl.impl

import android.content.Context

import com.duowan.mobile.basemedia.watchlive.loading.IVideoLoadingView
import com.duowan.mobile.basemedia.watchlive.template.IFactoryLoadingCtrlDiversity
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.livebasemedia.view.UnionVideoLoadingView

@DartsRegister(dependent = IFactoryLoadingCtrlDiversity::class)
class FactoryLoadingCtrlDiversity : IFactoryLoadingCtrlDiversity {
    override fun factoryLoadingImpl(context: Context): IVideoLoadingView {
        return UnionVideoLoadingView(context)
    }

}
