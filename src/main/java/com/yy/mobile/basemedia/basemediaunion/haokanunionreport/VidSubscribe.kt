/*
 * Wraps a live-room info request as an RxJava Single source of the room's vid. Each subscription
 * sends req through the IRoomInfoComponentApi of the current AthRoomManager room, and the callback
 * settles the emitter. On success, the "vid" string from the bizExtInfo JSON is emitted and then
 * stored on impl through setVid. A failed request or a JSON error ends the Single with an error.
 * impl also supplies the log tag.
 */
package com.yy.mobile.basemedia.basemediaunion.haokanunionreport

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yy.mobile.util.log.MLog

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import org.json.JSONException
import org.json.JSONObject

import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody

internal class VidSubscribe(private val impl: HaokanUnionReportCoreImpl, private val req: GetClientLiveRoomInfoReq):
    SingleOnSubscribe<String> {
    override fun subscribe(e: SingleEmitter<String>) {

        (AthRoomManager.getRoom()
            .getLiveRoomComponentApi(IRoomInfoComponentApi::class.java) as IRoomInfoComponentApi)
            .getLiveRoomInfo( req,
                object : PbCallback<GetClientLiveRoomInfoResp> {
                    override fun onMessageSuccess(response: SuccessBody<GetClientLiveRoomInfoResp>) {
                        MLog.info(impl.TAG, "getLiveRoomInfo.onMessageSuccess: ${response.rsp?.clientLiveRoomInfo}")
                        // A missing response or room info becomes an empty string, which
                        // JSONObject rejects with a JSONException.
                        val bizExtInfo = response.rsp?.clientLiveRoomInfo?.bizExtInfo ?: ""
                        // An empty, unreadable or vid-less bizExtInfo ends the request with an error.
                        try {
                            val vidJson = JSONObject(bizExtInfo)
                            val vidData = vidJson.getString("vid") ?: ""
                            // The value is emitted before setVid runs, so an observer that
                            // onSuccess calls synchronously still sees the old vid on impl.
                            e.onSuccess(vidData)
                            impl.setVid(vidData)
                        } catch (ex: JSONException) {
                            // tryOnError drops the error without reaching the global RxJava error
                            // handler if the subscriber has already disposed.
                            e.tryOnError(ex)
                        }
                    }

                    // A failure is logged and ends the request with an error.
                    override fun onMessageFail(failureBody: FailureBody) {
                        MLog.info(impl.TAG, "getLiveRoomInfo.onMessageFail: $failureBody")
                        e.tryOnError(Exception("getLiveRoomInfo.onMessageFail: $failureBody"))
                    }
                })
    }
}
