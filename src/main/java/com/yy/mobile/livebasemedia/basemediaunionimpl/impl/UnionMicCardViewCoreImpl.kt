/*
 * Registered as the IMicCardViewCore implementation, each no-network check shows a fixed toast and
 * then returns true to intercept, without checking any condition.
 */
package com.yy.mobile.livebasemedia.basemediaunionimpl.impl

import com.duowan.mobile.basemedia.api.miccard.IMicCardViewCore
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.ui.utils.SingleToastUtil

@DartsRegister(dependent = IMicCardViewCore::class)
class UnionMicCardViewCoreImpl : IMicCardViewCore {

    override fun isInterceptedOnNoNetwork(): Boolean{
        SingleToastUtil.showToast("网络不给力")
        //拦截
        return true
    }
}
