// Stand-in for the host's room-info component interface.
package tv.athena.live.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp

import tv.athena.live.request.callback.PbCallback

interface IRoomInfoComponentApi {
    fun getLiveRoomInfo(req: GetClientLiveRoomInfoReq, callback: PbCallback<GetClientLiveRoomInfoResp>)
}
