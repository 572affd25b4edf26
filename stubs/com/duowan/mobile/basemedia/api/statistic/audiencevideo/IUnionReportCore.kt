// Stand-in for the host's room statistics interface and its message and follow kinds.
package com.duowan.mobile.basemedia.api.statistic.audiencevideo

import io.reactivex.Single

object MsgType {
    const val MSG_TYPE_MANUAL = 0
    const val MSG_TYPE_FASTKEY = 1
    const val MSG_TYPE_BARRAGE = 2
}

object SubscribeType {
    const val SUBSCRIBE_OTHER = 0
    const val SUBSCRIBE_LEFT_HEAD = 1
    const val SUBSCRIBE_AUTHOR_FLOAT = 2
    const val SUBSCRIBE_LEAVE_GUIDE = 3
    const val SUBSCRIBE_BARGUIDE = 4
}

interface IUnionReportCore {
    var msgType: Int
    var subscribeType: Int

    fun getVid(): Single<String>
    fun setVid(data: String)
    fun enterChannel()
    fun sendMsg()
    fun setSendMsg(fastkeyMsg: String)
    fun subscribe(anchorUid: Long)
    fun sendGift(giftType: Int, giftId: Int, price: String, giftNum: Int, giftName: String)
    fun beginFlow()
    fun beginStayFlow()
    fun endStayFlow()
    fun endFlow()
    fun doHeatBeatFlow()
}
