/*
 * Registered as the IChannelJumpDiversity implementation, it reports channel jumping as disabled
 * on every call.
 */
package com.yy.mobile.livebasemedia

import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity
import com.yy.android.sniper.annotation.sneak.DartsRegister

@DartsRegister(dependent = IChannelJumpDiversity::class)
class ChannelJumpDiversity : IChannelJumpDiversity {
    override fun isJumpChannelEnable() =false
}
