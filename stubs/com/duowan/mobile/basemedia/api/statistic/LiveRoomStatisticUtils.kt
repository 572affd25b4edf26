// Stand-in for the host's live room statistic helper: it logs what it records.
package com.duowan.mobile.basemedia.api.statistic

import com.yy.mobile.util.log.MLog

object LiveRoomStatisticUtils {
    fun liveRoomHangUpStatisticBackPress() {
        MLog.info("LiveRoomStatisticUtils", "hang up by back press")
    }
}
