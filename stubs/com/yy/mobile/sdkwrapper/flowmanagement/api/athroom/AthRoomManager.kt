// Stand-in for the host's room manager and its room-info service: it answers later on an io thread,
// as a network reply would, from the room info the host put in for a sid and ssid, and fails for a
// room it doesn't know.
package com.yy.mobile.sdkwrapper.flowmanagement.api.athroom

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.ClientLiveRoomInfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp

import io.reactivex.schedulers.Schedulers

import java.util.concurrent.ConcurrentHashMap

import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody

object AthRoomManager {
    private val room = Room()

    fun getRoom() = room

    class Room {
        val roomInfo = RoomInfoComponent()

        fun getLiveRoomComponentApi(api: Class<*>): Any? = roomInfo.takeIf(api::isInstance)
    }
}

class RoomInfoComponent : IRoomInfoComponentApi {
    private val rooms = ConcurrentHashMap<String, String>()

    fun putRoom(sid: String, ssid: String, bizExtInfo: String) {
        rooms["$sid/$ssid"] = bizExtInfo
    }

    override fun getLiveRoomInfo(req: GetClientLiveRoomInfoReq, callback: PbCallback<GetClientLiveRoomInfoResp>) {
        Schedulers.io().scheduleDirect {
            val bizExtInfo = rooms["${req.sid}/${req.ssid}"]
                ?: return@scheduleDirect callback.onMessageFail(FailureBody(404, "no room ${req.sid}/${req.ssid}"))
            val resp = GetClientLiveRoomInfoResp()
            resp.clientLiveRoomInfo = ClientLiveRoomInfo().also { it.bizExtInfo = bizExtInfo }
            callback.onMessageSuccess(SuccessBody(resp))
        }
    }
}
