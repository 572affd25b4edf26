// Stand-in for the host's watch-live template interfaces that the plug-in implements.
package com.duowan.mobile.basemedia.watchlive.template

import android.content.Context

import com.duowan.mobile.basemedia.watchlive.loading.IVideoLoadingView

interface ITemplateActionDiversity {
    fun interceptTemplate(): Boolean
}

interface IFactoryLoadingCtrlDiversity {
    fun factoryLoadingImpl(context: Context): IVideoLoadingView
}
