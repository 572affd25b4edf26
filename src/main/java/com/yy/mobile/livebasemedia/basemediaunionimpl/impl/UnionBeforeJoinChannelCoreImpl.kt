/*
 * Registered as the IUnionBeforeJoinChannelCore implementation and extending DartsTransfer, it
 * triggers a silent login before a channel is joined. beforeJoinChannel looks up
 * IUnionSilentLoginCore through ICoreManagerBase and calls silentLogin with the context. When no
 * core is returned, the call is skipped.
 */
package com.yy.mobile.livebasemedia.basemediaunionimpl.impl

import android.content.Context

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionBeforeJoinChannelCore
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yymobile.core.ICoreManagerBase

@DartsRegister(dependent= IUnionBeforeJoinChannelCore::class)
class UnionBeforeJoinChannelCoreImpl:DartsTransfer(),IUnionBeforeJoinChannelCore {

    override fun beforeJoinChannel(context: Context) {
        ICoreManagerBase.getCore(IUnionSilentLoginCore::class.java)?.silentLogin(context)
    }


}
