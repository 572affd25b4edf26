// Stand-in for the host's channel service: it holds the channel state, joins and leaves.
package com.duowan.mobile.basemedia.api.channel

import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState

import java.util.HashMap

interface IChannelJumpDiversity {
    fun isJumpChannelEnable(): Boolean
}

class ChannelApi private constructor() {
    var channelState = ChannelState.No_Channel
        private set
    private var channelInfo = ChannelInfo(0, 0)

    fun joinChannel(topSid: Long, subSid: Long, passwd: String, templateId: String?, extendInfo: HashMap<String, String>) {
        channelInfo = ChannelInfo(topSid, subSid)
        channelState = ChannelState.In_Channel
    }

    fun leaveChannel() {
        channelInfo = ChannelInfo(0, 0)
        channelState = ChannelState.No_Channel
    }

    fun getCurrentChannelInfo() = channelInfo

    object Factory {
        private val api = ChannelApi()

        fun get() = api
    }
}
