// Stand-in for the host's core that describes the current channel.
package com.yy.mobile.channel

interface IChannelInfo {
    val entry: String
    val roomId: Long
}
