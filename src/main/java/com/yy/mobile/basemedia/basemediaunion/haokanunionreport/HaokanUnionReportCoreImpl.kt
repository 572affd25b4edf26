/*
 * Reports live-room audience events (entering a channel, sending a message, following an anchor,
 * sending a gift) and timed play and stay flows to the YY2UnionStatisticAction API obtained
 * through InternalApiBridge. Each report first resolves the vid through getVid, which returns a
 * cached value or a Single built around a room-info request. The request runs on the io scheduler,
 * and the JSON is built and sent on the main thread. Every payload joins the top-level fields from
 * jsonPutContentData with the shared ext block from jsonPutExtData. Flow reports act only on
 * handles opened by beginFlow or beginStayFlow, and endFlow disposes every subscription collected
 * in disposableList.
 */
package com.yy.mobile.basemedia.basemediaunion.haokanunionreport

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IUnionReportCore
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.MsgType
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.SubscribeType
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionSourceInfoAction
import com.yy.mobile.internal.yy2union.YY2UnionStatisticAction
import com.yy.mobile.util.VersionUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Date

import kotlin.math.abs

import org.json.JSONException
import org.json.JSONObject

@DartsRegister(dependent = IUnionReportCore::class)
class HaokanUnionReportCoreImpl: IUnionReportCore {

    /**
     * Read in sendMsg's callback to choose the "loc" value, and put back to MANUAL by initSendMsg
     * after each successful send.
     */
    override var msgType = MsgType.MSG_TYPE_MANUAL
    /**
     * Read in subscribe's callback to choose the "loc" value, and put back to SUBSCRIBE_OTHER by
     * initSubscribe only when a follow event is actually sent.
     */
    override var subscribeType = SubscribeType.SUBSCRIBE_OTHER
    /**
     * Each report method appends its subscription here, and only endFlow disposes and clears them,
     * so the list grows across events until then.
     */
    val disposableList: MutableList<Disposable> = ArrayList()

    val TAG = "HaokanUnionReportCoreImpl"
    val FAST_KEY_TYPE_NULL = 12

    /**
     * Compared in milliseconds against the difference of two Date().time readings, and the window
     * applies only when the anchorUid matches the last one sent.
     */
    val SUBSCRIBE_LIMIT_TIME = 1000 // 1秒钟之内不发重复订阅
    /**
     * Starts at construction time with subscribeAnchorUid 0, so a subscribe(0) handled within one
     * second of creation is also suppressed: created at t, callback at t+500 gives abs(-500) <
     * 1000 with 0 == 0, so the event is skipped.
     */
    var subscribeCurrentTime = Date().time
    var subscribeAnchorUid = 0L
    /**
     * Set by setSendMsg and written as "msg" in every sendMsg payload, whatever msgType is, then
     * emptied by initSendMsg.
     */
    var fastkeyMsg = ""
    var fastkeyType = FAST_KEY_TYPE_NULL
    /**
     * Fetched lazily, but an empty result is not remembered, so each read retries until a
     * non-empty source comes back; a missing API or null source yields "".
     */
    private var source = ""
        get() {
            if (field.isEmpty()) {
                field = InternalApiBridge.getApi(YY2UnionSourceInfoAction::class.java)?.getSourceInfo()?.source ?: ""
            }
            return field
        }

    /**
     * Fetched lazily from the channel core on first use; like source, an empty entry is fetched
     * again on the next read.
     */
    private var entry = ""
        get() {
            if (field.isEmpty()) {
                field = (ICoreManagerBase.getCore(IChannelInfo::class.java) as IChannelInfo).entry
            }
            return field
        }
    /**
     * The getter recomputes the app's version name on every read, so the initializer value is
     * never returned.
     */
    private var liveSDK = ""
        get() {
            return VersionUtil.getLocalVer(BasicConfig.getInstance().appContext).versionNameWithoutSnapshot
        }
    /**
     * Read fresh from the statistic core on every access rather than cached.
     */
    private var hdid = ""
        get() {
            return (CoreFactory.getCore(IHiddoStatisticChannelCore::class.java) as IHiddoStatisticChannelCore).hdid
        }

    /**
     * Empty means the vid is not yet known; enterChannel empties it so that a new channel triggers
     * a new fetch.
     */
    private var vid =""

    /**
     * The getter always returns the current channel's topSid, so the value follows channel
     * switches without being reset.
     */
    private var sid = 0L
        get() {
            return ChannelApi.Factory.get().getCurrentChannelInfo().topSid
        }


    /**
     * Opaque handles returned by beginFlow; null means no flow is open or the API was unavailable,
     * and then the end and heartbeat methods report nothing for that flow.
     */
    private var channelFlow : Any? = null
    private var stayFlow : Any? = null

    /**
     * Each call while vid is empty builds a new request, so reports issued before the first fetch
     * completes each run their own request. Both ids are sent as strings, e.g. topSid 123 and
     * subSid 456 give req.sid "123" and req.ssid "456".
     */
    override fun getVid(): Single<String> {
        if (!vid.isEmpty()) {
            return Single.just(vid)
        } else {
            val req = Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq()
            req.sid = sid.toString()
            req.ssid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid.toString()
            MLog.info(TAG,"sid = ${req.sid} ssid = ${req.ssid}")
            // VidSubscribe receives this instance, which lets it store the fetched value
            // through setVid for later calls.
            return Single.create(VidSubscribe(this, req))
        }
    }

    override fun setVid(data :String) {
        this.vid = data
    }

    /**
     * Empties the cached vid first so this channel's vid is fetched, then reports a "read" event
     * whose id is "live_" plus the vid, e.g. vid "abc" gives "live_abc".
     */
    override fun enterChannel() {

        MLog.info(TAG,"enterChannel")

        setVid("")

        // subscribeOn moves the vid request off the main thread, and observeOn brings the JSON
        // building and onEvent call back to it.
        val disposable = getVid().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG,"vid = $it")
                    val json = JSONObject()
                    try {
                        jsonPutContentData(json)
                        json.put("type", "read")
                        json.put("value", "")
                        val jsonExt = JSONObject()
                        jsonExt.put("vid", it)
                        jsonExt.put("loc", "")
                        jsonExt.put("subpage", "")
                        jsonExt.put("p1", "")
                        jsonExt.put("status", "")
                        jsonExt.put("id", "live_$it")
                        jsonPutExtData(jsonExt)
                        json.put("ext", jsonExt)
                        MLog.info(TAG,"enterChannel json data : $json")
                        InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.onEvent("1391",json)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MLog.info(TAG,"enterChannel json data failure")
                    }
                }, Consumer {
                    MLog.error(TAG, it)
                })
        disposableList.add(disposable)
    }

    /**
     * msgType and fastkeyMsg are read when the callback runs, not when sendMsg is called, so
     * values set in between are the ones reported.
     */
    override fun sendMsg() {
        MLog.info(TAG,"sendMsg")

        val disposable = getVid().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG,"vid = $it")
                    val json = JSONObject()
                    try {
                        jsonPutContentData(json)
                        json.put("type", "click")
                        json.put("value", "msg_send")

                        val jsonExt = JSONObject()
                        jsonExt.put("vid", it)
                        jsonExt.put("id", "live_$it")

                        var status = ""
                        // Only FASTKEY sets status to "in"; every other type leaves status empty,
                        // and an unlisted type gives an empty loc.
                        val locData = when (msgType) {
                            MsgType.MSG_TYPE_MANUAL -> "manual"
                            MsgType.MSG_TYPE_FASTKEY -> {
                                status = "in"
                                "fastkey"
                            }
                            MsgType.MSG_TYPE_BARRAGE -> "barrage"
                            else -> ""
                        }
                        jsonExt.put("loc", locData)
                        jsonExt.put("subpage", "")
                        jsonExt.put("p1", "")
                        jsonExt.put("status", status)
                        jsonExt.put("msg", fastkeyMsg)
                        jsonPutExtData(jsonExt)
                        json.put("ext", jsonExt)
                        MLog.info(TAG,"sendMsg json data : $json")
                        InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.onEvent("1395",json)
                        // Reset only after a successful send; if building the JSON throws, the
                        // message type and text stay set for the next sendMsg.
                        initSendMsg()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        MLog.info(TAG,"sendMsg json data failure")
                    }
                }, Consumer {
                    MLog.error(TAG, it)
                })
        disposableList.add(disposable)
    }

    fun initSendMsg() {
        msgType = MsgType.MSG_TYPE_MANUAL
        fastkeyType = FAST_KEY_TYPE_NULL
        fastkeyMsg = ""
    }
    /**
     * Only stores the text; it is consumed and cleared by the next sendMsg callback.
     */
    override fun setSendMsg(fastkeyMsg:String) {
        this.fastkeyMsg = fastkeyMsg
    }
    /**
     * The lock covers only setting up the subscription; the duplicate check below runs later in
     * the callback on the main thread.
     */
    @Synchronized
    override fun subscribe(anchorUid: Long) {
        MLog.info(TAG,"begin subscribe")
        val disposable = getVid().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "getVid: $it")
                    val json = JSONObject()
                    try {
                        jsonPutContentData(json)
                        json.put("type", "click")
                        json.put("value", "follow")

                        val jsonExt = JSONObject()

                        MLog.info(TAG,"subscribeType : $subscribeType")
                        // Unlisted subscribe types, including SUBSCRIBE_OTHER, are reported as
                        // "other".
                        val subscribeLoc = when (subscribeType) {
                            SubscribeType.SUBSCRIBE_LEFT_HEAD -> "lefthead"
                            SubscribeType.SUBSCRIBE_AUTHOR_FLOAT -> "authorfloat"
                            SubscribeType.SUBSCRIBE_LEAVE_GUIDE -> "leaveguide"
                            SubscribeType.SUBSCRIBE_BARGUIDE -> "barguide"
                            else -> "other"
                        }

                        jsonExt.put("vid", it)
                        jsonExt.put("id", "live_$it")
                        jsonExt.put("loc", subscribeLoc)
                        jsonExt.put("subpage", "")
                        jsonExt.put("p1", "")
                        jsonExt.put("status", "")

                        jsonPutExtData(jsonExt)
                        json.put("ext", jsonExt)

                        MLog.info(TAG,"time = ${subscribeCurrentTime - Date().time}")

                        // Example: a follow for uid 7 sent at t; a callback for uid 7 at t+400 is
                        // skipped, one at t+1500 is sent, and uid 8 at t+400 is sent. A skipped
                        // event does not call initSubscribe, so the window is not extended and
                        // subscribeType stays as set.
                        if (abs(subscribeCurrentTime - Date().time) < SUBSCRIBE_LIMIT_TIME && anchorUid == subscribeAnchorUid) {
                            MLog.info(TAG,"do not send subscribe")
                        } else {
                            initSubscribe(anchorUid)
                            MLog.info(TAG,"subscribe json data : $json")
                            InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.onEvent("1395",json)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        MLog.info(TAG,"subscribe json data failure")
                    }

                }, Consumer {
                    MLog.error(TAG, it)
                })
        disposableList.add(disposable)
    }

    /**
     * giftType 0 reports "freegift_send", 1 reports "paygift_send", and any other value reports
     * "errorType"; price goes into gift_value unchanged as a string.
     */
    override fun sendGift(giftType:Int, giftId:Int, price:String, giftNum:Int, giftName:String) {
        MLog.info(TAG,"sendGift do")
        val disposable = getVid().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "getVid: $it")
                    val json = JSONObject()
                    try {
                        jsonPutContentData(json)
                        json.put("from", "yy_live")
                        json.put("type", "click")
                        val value = when (giftType) {
                            0 -> "freegift_send"
                            1 -> "paygift_send"
                            else -> "errorType"
                        }
                        json.put("value", value)

                        val jsonExt = JSONObject()
                        jsonExt.put("vid", it)
                        jsonExt.put("id", "live_$it")
                        jsonExt.put("loc", "")
                        jsonExt.put("subpage", "")
                        jsonExt.put("p1", "")
                        jsonExt.put("status", "")
                        jsonExt.put("gift_id", giftId)
                        jsonExt.put("gift_value", price)
                        jsonExt.put("gift_num", giftNum)
                        jsonExt.put("gift_name", giftName)
                        jsonExt.put("gfit_name", giftName)

                        jsonPutExtData(jsonExt)
                        json.put("ext", jsonExt)
                        MLog.info(TAG,"sendGift json data : $json")
                        InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.onEvent("1395",json)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        MLog.info(TAG,"sendGift json data failure")
                    }
                }, Consumer {
                    MLog.error(TAG, it)
                }
                )
        disposableList.add(disposable)
    }

    /**
     * Stores the returned handle for endFlow and doHeatBeatFlow; calling it again replaces the
     * stored handle.
     */
    override fun beginFlow() {
        channelFlow = InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.beginFlow("1559")
        MLog.info(TAG,"beginFlow ")
    }

    override fun beginStayFlow() {
        stayFlow = InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.beginFlow("1397")
        MLog.info(TAG,"beginStayFlow")
    }

    /**
     * Sends a "staytime" notice and ends the stay flow only if beginStayFlow left a handle;
     * otherwise the vid is fetched and nothing is reported.
     */
    override fun endStayFlow() {

        val disposable = getVid().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { currentVid ->
                    stayFlow?.let {
                        val json = JSONObject()
                        try {
                            jsonPutContentData(json)
                            json.put("type", "notice")
                            json.put("value", "staytime")
                            json.put("page", "liveroom")

                            val jsonExt = JSONObject()
                            jsonExt.put("vid", currentVid)
                            jsonExt.put("id", "live_$currentVid")

                            jsonPutExtData(jsonExt)
                            json.put("ext", jsonExt)
                            MLog.info(TAG,"endStayFlow json data : $json")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            MLog.info(TAG,"endStayFlow json data failure")
                        }

                        // The flow calls sit outside the try, so the flow still gets its value and
                        // is ended even when building the JSON fails partway.
                        InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.flowSetValueWithDuration(it,json.toString())
                        InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.flowEnd(it)
                    }
                },Consumer{
                    MLog.error(TAG,it)
                })
        disposableList.add(disposable)
    }

    /**
     * Reports "playtime" for the play flow and ends it; the stay flow is left alone and must be
     * closed with endStayFlow.
     */
    override fun endFlow() {
        val disposable = getVid().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { currentVid ->
                    channelFlow?.let {
                        val json = JSONObject()
                        try {
                            jsonPutContentData(json)
                            json.put("type", "notice")
                            json.put("value", "playtime")

                            val jsonExt = JSONObject()
                            jsonExt.put("vid", currentVid)
                            jsonExt.put("id", "live_$currentVid")

                            jsonPutExtData(jsonExt)
                            json.put("ext", jsonExt)
                            MLog.info(TAG,"endFlow json data : $json")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            MLog.info(TAG,"endFlow json data failure")
                        }

                        InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.flowSetValueWithDuration(it,json.toString())
                        InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.flowEnd(it)
                        // Disposes every subscription collected so far, including this one, and
                        // then clears the list.
                        for (subscription in disposableList) {
                            subscription.dispose()
                        }
                        disposableList.clear()
                    }
                },Consumer{
                    MLog.error(TAG,it)
                })
        disposableList.add(disposable)
    }

    /**
     * Ends any open play and stay flows with their values and immediately opens new ones, so
     * durations are reported in segments between heartbeats. New flows are opened even when none
     * was open before.
     */
    override fun doHeatBeatFlow() {
        val disposable = getVid().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { currentVid ->
                    channelFlow?.let {
                        val json = JSONObject()
                        try {
                            jsonPutContentData(json)
                            json.put("type", "notice")
                            json.put("value", "playtime")

                            val jsonExt = JSONObject()
                            jsonExt.put("vid", currentVid)
                            jsonExt.put("id", "live_$currentVid")

                            jsonPutExtData(jsonExt)
                            json.put("ext", jsonExt)
                            MLog.info(TAG,"endFlow json data : $json")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            MLog.info(TAG,"endFlow json data failure")
                        }

                        InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.flowSetValueWithDuration(it,json.toString())
                        InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.flowEnd(it)
                    }
                    // Reopened after the old flow is ended, so the next heartbeat or endFlow
                    // measures from this point.
                    channelFlow = InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.beginFlow("1559")
                    MLog.info(TAG,"beginFlow ")

                    stayFlow?.let {
                        val json = JSONObject()
                        try {
                            jsonPutContentData(json)
                            json.put("type", "notice")
                            json.put("value", "staytime")
                            json.put("page", "liveroom")

                            val jsonExt = JSONObject()
                            jsonExt.put("vid", currentVid)
                            jsonExt.put("id", "live_$currentVid")

                            jsonPutExtData(jsonExt)
                            json.put("ext", jsonExt)
                            MLog.info(TAG,"endStayFlow json data : $json")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            MLog.info(TAG,"endStayFlow json data failure")
                        }

                        InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.flowSetValueWithDuration(it,json.toString())
                        InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.flowEnd(it)
                    }
                    stayFlow = InternalApiBridge.getApi(YY2UnionStatisticAction::class.java)?.beginFlow("1397")
                    MLog.info(TAG,"beginStayFlow")
                },Consumer{
                    MLog.error(TAG,it)
                })
        disposableList.add(disposable)
    }

    /**
     * Reading source here may trigger its lazy fetch.
     */
    fun jsonPutContentData(json: JSONObject) {
        json.put("from", "yy_live")
        json.put("page", "liveroom")
        json.put("source", source)
    }

    /**
     * live_id and room_id both take the channel's roomId, pos is always 0, and the nested ext
     * holds an empty gr_ext object. Each call builds new nested objects.
     */
    fun jsonPutExtData(jsonExt: JSONObject) {
        jsonExt.put("live_id", (ICoreManagerBase.getCore(IChannelInfo::class.java) as IChannelInfo).roomId)
        jsonExt.put("room_id", (ICoreManagerBase.getCore(IChannelInfo::class.java) as IChannelInfo).roomId)
        jsonExt.put("sid", sid)
        jsonExt.put("entry", entry)
        jsonExt.put("hdid", hdid)
        MLog.info(TAG,"livesdk is $liveSDK")
        jsonExt.put("livesdk", liveSDK)
        jsonExt.put("pos", 0)
        val jsonInnerExt = JSONObject()
        jsonInnerExt.put("gr_ext", JSONObject())
        jsonExt.put("ext", jsonInnerExt)
    }

    /**
     * Records the uid and time of the last follow event actually sent, which the duplicate check
     * in subscribe compares against, and restores the default subscribeType.
     */
    fun initSubscribe(anchorUid: Long) {
        subscribeAnchorUid = anchorUid
        subscribeType = SubscribeType.SUBSCRIBE_OTHER
        subscribeCurrentTime = Date().time
    }

}
