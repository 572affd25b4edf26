/*
 * Handles a back press in the room by leaving the current channel, then recording the back-press
 * hang-up statistic, and then returning false. Neither the activity nor the landscape flag affects
 * the result.
 */
package com.yy.mobile.livebasemedia

import androidx.fragment.app.FragmentActivity

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.statistic.LiveRoomStatisticUtils
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.basemedia.IRoomBackActionDeversity

@DartsRegister(dependent = IRoomBackActionDeversity::class)
class RoomBackActionDeversity:IRoomBackActionDeversity {
    override fun onBackPressed(activity: FragmentActivity?, isLandScapeMode: Boolean): Boolean {
        ChannelApi.Factory.get().leaveChannel()
        LiveRoomStatisticUtils.liveRoomHangUpStatisticBackPress()
        return false
    }
}
