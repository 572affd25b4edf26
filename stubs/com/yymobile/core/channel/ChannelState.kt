// Stand-in for the host's channel state and channel description.
package com.yymobile.core.channel

enum class ChannelState { No_Channel, In_Channel }

data class ChannelInfo(val topSid: Long, val subSid: Long)
