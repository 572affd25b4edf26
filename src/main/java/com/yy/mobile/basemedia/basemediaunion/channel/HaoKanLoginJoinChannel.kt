/*
 * Joins a channel on request, but only while the app is in no channel, using the ChannelApi from
 * its factory. It is registered through DartsRegister as the IUnionJoinChannelCore implementation.
 * Each call checks the state and validates topSid before it forwards every argument unchanged to
 * joinChannel.
 */
package com.yy.mobile.basemedia.basemediaunion.channel

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionJoinChannelCore
import com.yy.mobile.util.log.MLog
import com.yymobile.core.channel.ChannelState

import java.util.HashMap

@DartsRegister(dependent = IUnionJoinChannelCore::class)
class HaoKanLoginJoinChannel:IUnionJoinChannelCore {

    private val TAG: String = "HaoKanLoginJoinChannel"

    private val channelCore: ChannelApi = ChannelApi.Factory.get()

    override fun haoKanLoginJoinChannel(topSid: Long, subSid: Long, passwd: String, templateId: String?, extendInfo: HashMap<String, String>) {
        // In any state other than No_Channel the call does nothing and logs nothing.
        if (ChannelApi.Factory.get().channelState == ChannelState.No_Channel) {
            MLog.info(TAG, "ChannelState.No_Channel onLoginSucceed")
            MLog.info(TAG, "joinChannel topSid = %d , subSid = %d", topSid, subSid)
            // Only topSid is checked: 0 logs an error and returns without joining, while a subSid
            // of 0 is passed through.
            if (topSid == 0L) {
                MLog.error(TAG, "joinChannel null return")
                return
            }
            ChannelApi.Factory.get().joinChannel(topSid, subSid, passwd,templateId,extendInfo)
        }
    }

}
