/*
 * Tests the report core that the plug-in registers for IUnionReportCore, reached as the host
 * reaches it. startHost registers a StatisticService and initializes the plug-in, lookup fetches
 * the core, and each test reads the lines the service recorded. Every test starts in channel
 * 100/200 with room info holding vid v1 and one enterChannel already reported. reports clears the
 * service's lines, runs the calls, settles the Rx work and returns the new lines. events also
 * checks each line's kind and id and parses its JSON. terminate after each test removes the
 * plug-in's registrations.
 */
package com.yy.mobile.basemedia.basemediaunion.haokanunionreport

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IUnionReportCore
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.MsgType
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.SubscribeType
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.StatisticService
import com.yy.mobile.internal.yy2union.YY2UnionStatisticAction
import com.yy.mobile.plugin.livebasemedia.PluginEntryPoint
import com.yy.mobile.plugin.livebasemedia.example.HostExample
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Room statistics as the host reaches them: through the registry, reported to the statistic service. */
@RunWith(RobolectricTestRunner::class)
class HaokanUnionReportCoreImplTest {
    private lateinit var statistic: StatisticService
    private lateinit var report: IUnionReportCore

    @Before
    fun enterRoom() {
        statistic = HostExample.startHost(RuntimeEnvironment.getApplication())
        report = HostExample.lookup(IUnionReportCore::class.java)
        // The room info for 100/200 is put before joining, so the first vid fetch finds v1.
        putRoom("v1")
        // ChannelApi.Factory holds one shared instance that keeps its state across tests, so the
        // test leaves before joining.
        ChannelApi.Factory.get().leaveChannel()
        ChannelApi.Factory.get().joinChannel(100, 200, "", null, HashMap())
        // Entering once here fetches v1 for the tests below. The lines it reports are discarded.
        reports { enterChannel() }
    }

    @After
    fun terminate() = PluginEntryPoint.INSTANCE.terminate(null)

    /**
     * The top sid is always 100. ssid defaults to 200, the sub sid the setup joins.
     */
    private fun putRoom(vid: String, ssid: Long = 200) = AthRoomManager.getRoom().roomInfo.putRoom("100", "$ssid", """{"vid":"$vid"}""")

    /** What the statistic service printed while [calls] ran. */
    private fun reports(calls: IUnionReportCore.() -> Unit): List<String> {
        // Cleared first, so only lines from these calls are returned.
        statistic.lines.clear()
        report.calls()
        // Reports may be sent from Rx work, so the lines are read only after settle.
        HostExample.settle()
        return statistic.lines.toList()
    }

    /** The JSON of each event printed, checked to be [eventId]. */
    private fun events(eventId: String, calls: IUnionReportCore.() -> Unit) = reports(calls).map {
        // With limit 4, each line splits at its first three spaces into an ignored first field,
        // the kind, the id and the rest, which is the JSON.
        val (_, kind, id, json) = it.split(' ', limit = 4)
        assertEquals("event $eventId", "$kind $id")
        JSONObject(json)
    }

    @Test
    fun enterChannelReportsTheRoomRead() {
        // single() fails unless exactly one event was printed.
        val event = events("1391") { enterChannel() }.single()
        assertEquals("read|host_example", "${event["type"]}|${event["source"]}")
        val ext = event.getJSONObject("ext")
        // room_id is 100 because startHost's IChannelInfo reads the top sid of the joined channel.
        // entry and hdid come from the other services startHost registers.
        assertEquals("live_v1|100|100|example_entry|example_hdid|7.42.100_maint",
            listOf("id", "sid", "room_id", "entry", "hdid", "livesdk").joinToString("|") { ext[it].toString() })
    }

    @Test
    fun vidIsFetchedOnceAndEnterChannelFetchesItAgain() {
        // Changing the room info after the setup does not reach sendMsg, which still reports the
        // cached v1. enterChannel fetches again and reports v2.
        putRoom("v2")
        assertEquals("v1", events("1395") { sendMsg() }.single().getJSONObject("ext")["vid"])
        assertEquals("v2", events("1391") { enterChannel() }.single().getJSONObject("ext")["vid"])
    }

    @Test
    fun aRoomTheServiceDoesNotKnowSendsNothing() {
        ChannelApi.Factory.get().leaveChannel()
        // No room info was put for sub sid 999, so neither call prints anything.
        ChannelApi.Factory.get().joinChannel(100, 999, "", null, HashMap())
        assertEquals(listOf<String>(), reports { enterChannel(); sendMsg() })
    }

    @Test
    fun aFailedOrUnreadableRoomInfoEndsTheVidRequestWithAnError() {
        // 998 gets text that is not JSON, and 999 has no room info. The two rounds therefore cover
        // a failed lookup and a parse failure. assertError with Exception accepts any exception
        // type.
        AthRoomManager.getRoom().roomInfo.putRoom("100", "998", "not json")
        for ((ssid, error) in listOf(999L to Exception::class.java, 998L to JSONException::class.java)) {
            ChannelApi.Factory.get().leaveChannel()
            ChannelApi.Factory.get().joinChannel(100, ssid, "", null, HashMap())
            // Clearing the vid makes getVid fetch for the newly joined channel instead of
            // answering from the cache.
            report.setVid("")
            report.getVid().test().awaitDone(5, TimeUnit.SECONDS).assertError(error)
        }
    }

    @Test
    fun msgTypePicksLocAndStatusAndSendMsgResetsToManual() {
        val sent = events("1395") {
            msgType = MsgType.MSG_TYPE_FASTKEY
            setSendMsg("666")
            sendMsg()
        } + events("1395") { sendMsg() } + events("1395") {
            msgType = MsgType.MSG_TYPE_BARRAGE
            sendMsg()
        }
        // The fastkey send carries loc fastkey, status in and msg 666. The next send shows that
        // sendMsg reset the type to manual and left the message empty. The barrage send also has
        // an empty status and message.
        assertEquals(listOf("msg_send fastkey in 666", "msg_send manual  ", "msg_send barrage  "),
            sent.map { val ext = it.getJSONObject("ext"); "${it["value"]} ${ext["loc"]} ${ext["status"]} ${ext["msg"]}" })
    }

    @Test
    fun aSecondFollowOfTheSameAnchorWithinASecondIsDropped() {
        val first = events("1395") {
            subscribeType = SubscribeType.SUBSCRIBE_LEFT_HEAD
            subscribe(7)
        }
        // subscribe resets subscribeType to SUBSCRIBE_OTHER once it has reported.
        assertEquals(SubscribeType.SUBSCRIBE_OTHER, report.subscribeType)
        // Following the same anchor again right away prints nothing, while anchor 8 is reported
        // with the reset loc, other.
        val again = events("1395") { subscribe(7) }
        val other = events("1395") { subscribe(8) }
        assertEquals(listOf("follow lefthead"), first.map { "${it["value"]} ${it.getJSONObject("ext")["loc"]}" })
        assertEquals(0, again.size)
        assertEquals(listOf("follow other"), other.map { "${it["value"]} ${it.getJSONObject("ext")["loc"]}" })
    }

    @Test
    fun giftTypePicksTheValue() {
        val sent = events("1395") { sendGift(0, 11, "0", 1, "heart") } + events("1395") { sendGift(1, 12, "9.9", 2, "rose") } +
            events("1395") { sendGift(3, 13, "1", 3, "odd") }
        // Gift type 0 reports freegift_send, 1 reports paygift_send and 3 reports errorType.
        assertEquals(listOf("freegift_send", "paygift_send", "errorType"), sent.map { it["value"] })
        val ext = sent[1].getJSONObject("ext")
        // The name appears under both the gift_name and gfit_name keys.
        assertEquals("12 9.9 2 rose rose", listOf("gift_id", "gift_value", "gift_num", "gift_name", "gfit_name").joinToString(" ") { ext[it].toString() })
    }

    @Test
    fun endingFlowsThatNeverBeganReportsNothing() {
        // The begins run while no statistic action is registered. With the service back in place,
        // the ends then print nothing.
        InternalApiBridge.register(YY2UnionStatisticAction::class.java, null)
        report.beginFlow()
        report.beginStayFlow()
        InternalApiBridge.register(YY2UnionStatisticAction::class.java, statistic)
        assertEquals(listOf<String>(), reports { endFlow(); endStayFlow() })
    }

    @Test
    fun heartbeatReportsBothOpenFlowsAndReopensThem() {
        // Both flows are opened first. Two rounds show that each heartbeat reports value, end and
        // begin for 1559 and then for 1397, leaving both flows open for the next round.
        reports { beginFlow(); beginStayFlow() }
        repeat(2) {
            val lines = reports { doHeatBeatFlow() }
            assertEquals(listOf("1559 value", "1559 end", "1559 begin", "1397 value", "1397 end", "1397 begin"),
                lines.map { it.split(' ').subList(2, 4).joinToString(" ") })
            // The first and fourth lines of a round are the value events. Their JSON value field
            // is playtime for 1559 and staytime for 1397.
            assertEquals(listOf("\"playtime\"", "\"staytime\""), listOf(lines[0], lines[3]).map { Regex("\"value\":(\"\\w+\")").find(it)!!.groupValues[1] })
        }
    }
}
