// The host's part, for running the plug-in's jobs by hand: Robolectric is the Android host and the
// stand-ins in stubs/ are the host's services. Each line of standard input is one command (README).
package com.yy.mobile.plugin.livebasemedia.example

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.basemedia.R
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.duowan.mobile.basemedia.api.miccard.IMicCardViewCore
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IUnionReportCore
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.MsgType
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.SubscribeType
import com.duowan.mobile.basemedia.watchlive.loading.IVideoLoadingView
import com.duowan.mobile.basemedia.watchlive.template.IFactoryLoadingCtrlDiversity
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity
import com.opensource.svgaplayer.SVGAImageView
import com.yy.android.sniper.api.darts.DartsRegistry
import com.yy.mobile.basemedia.ILiveTemplateDeversity
import com.yy.mobile.basemedia.IRoomBackActionDeversity
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionBeforeJoinChannelCore
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionJoinChannelCore
import com.yy.mobile.channel.IChannelInfo
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.SourceInfo
import com.yy.mobile.internal.yy2union.StatisticService
import com.yy.mobile.internal.yy2union.YY2UnionSourceInfoAction
import com.yy.mobile.internal.yy2union.YY2UnionStatisticAction
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.plugin.livebasemedia.PluginEntryPoint
import com.yy.mobile.sdkwrapper.flowmanagement.api.athroom.AthRoomManager
import com.yymobile.core.CoreFactory
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.atomic.AtomicInteger
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Runs as a Robolectric test so the Android classes the plug-in touches work off a device; main
 * below starts it through JUnit, and run reads commands until standard input closes.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    /**
     * The Robolectric application, passed to the plug-in wherever a Context is needed.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The loading view made by the first loading command and then kept, so later start and stop
     * commands act on the same view and its state.
     */
    private var loading: IVideoLoadingView? = null

    @Test
    fun run() {
        // Order matters: startHost registers the host's services and initializes the plug-in,
        // whose registry entries every lookup below needs, before mainEntry or any command runs.
        startHost(app)
        PluginEntryPoint.INSTANCE.mainEntry(null, null, null)
        // Blank lines are skipped. Each other line is echoed, then split at its first space into a
        // command name and the trimmed rest, so "msg fastkey hi there" gives the name msg and the
        // rest "fastkey hi there".
        System.`in`.bufferedReader().forEachLine { line ->
            if (line.isNotBlank()) {
                println("> $line")
                try {
                    command(line.trim().substringBefore(' '), line.trim().substringAfter(' ', "").trim())
                } catch (e: RuntimeException) {
                    // Only RuntimeException is caught. A failed require, toLong or toInt, a
                    // missing key in getValue, a failed cast or a failed lookup all print this
                    // message, and the loop goes on with the next line.
                    println("bad command: $line ($e)")
                }
                // Settling after every line, even a failed one, lets the Rx work scheduled for
                // that command finish before the next line is read, so the output stays in command
                // order.
                settle()
            }
        }
        // Reached only once standard input ends, and takes the plug-in's registrations back out.
        PluginEntryPoint.INSTANCE.terminate(null)
    }

    private fun command(name: String, rest: String) {
        // Splits rest on runs of whitespace into at most count fields, and the last field keeps
        // any further spaces, so "msg manual hello world" gives "manual" and "hello world". Fewer
        // fields fail the require with the command's name and count.
        fun args(count: Int) = rest.split(Regex("\\s+"), count).also { require(it.size == count && "" !in it) { "$name takes $count arguments" } }
        // The lookup happens before the when, so every command fails as a bad command if no
        // IUnionReportCore is registered, including commands that report nothing and unknown
        // names.
        val report = lookup(IUnionReportCore::class.java)
        when (name) {
            "room" -> args(3).let {
                // The three arguments go to putRoom unchanged: top sid, sub sid and the room info
                // text, which the tests give as JSON holding a vid.
                AthRoomManager.getRoom().roomInfo.putRoom(it[0], it[1], it[2])
                println("room ${it[0]}/${it[1]} known")
            }
            "join" -> {
                // join splits on single spaces instead of using args, so the optional password
                // allows 2 or 3 fields. A missing password becomes the empty string.
                val sids = rest.split(' ').also { require(it.size in 2..3) { "join takes TOPSID SUBSID [PASSWD]" } }
                // Sids that are not numbers throw NumberFormatException in toLong. The template id
                // is null and the extend info is empty, and printChannel then shows whether the
                // join took effect.
                lookup(IUnionJoinChannelCore::class.java).haoKanLoginJoinChannel(sids[0].toLong(), sids[1].toLong(), sids.getOrElse(2) { "" }, null, HashMap())
                printChannel()
            }
            "login" -> lookup(IUnionBeforeJoinChannelCore::class.java).beforeJoinChannel(app)
            "enter" -> report.enterChannel()
            "msg" -> args(2).let {
                // getValue throws for any word that is not a key of MSG_TYPES. The type is set
                // before sendMsg so that the send reports with it.
                report.msgType = MSG_TYPES.getValue(it[0])
                report.setSendMsg(it[1])
                report.sendMsg()
            }
            "follow" -> args(2).let {
                // The first argument is the anchor id and the second a key of FOLLOW_LOCS. The
                // type is set before subscribe so that the call reports with it.
                report.subscribeType = FOLLOW_LOCS.getValue(it[1])
                report.subscribe(it[0].toLong())
            }
            "gift" -> args(5).let { report.sendGift(it[0].toInt(), it[1].toInt(), it[2], it[3].toInt(), it[4]) }
            "flow" -> when (rest) {
                "begin" -> report.beginFlow()
                "end" -> report.endFlow()
                "staybegin" -> report.beginStayFlow()
                "stayend" -> report.endStayFlow()
                "heartbeat" -> report.doHeatBeatFlow()
                else -> throw IllegalArgumentException("flow begin|end|staybegin|stayend|heartbeat")
            }
            "back" -> {
                // Each back command gets a new activity, brought through its lifecycle by setup.
                // The result of onBackPressed is printed, followed by the channel afterwards.
                val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                println("returned ${lookup(IRoomBackActionDeversity::class.java).onBackPressed(activity, false)}")
                printChannel()
            }
            "nonet" -> println("returned ${lookup(IMicCardViewCore::class.java).isInterceptedOnNoNetwork()}, toast ${ShadowToast.getTextOfLatestToast()}")
            "statusbar" -> {
                // A new activity window each time, so the printed colors show only that window
                // after updateStatusBar. %08x prints each ARGB int as eight hex digits.
                val window = Robolectric.buildActivity(Activity::class.java).setup().get().window
                lookup(ILiveTemplateDeversity::class.java).updateStatusBar(window)
                println("status bar #%08x, navigation bar #%08x".format(window.statusBarColor, window.navigationBarColor))
            }
            "loading" -> {
                // Made once with the app context and cached in loading. rest is checked only after
                // this point, so a bad argument still creates and keeps the view.
                val view = loading ?: lookup(IFactoryLoadingCtrlDiversity::class.java).factoryLoadingImpl(app).also { loading = it }
                when (rest) {
                    "start" -> view.startLoadingAnimation()
                    "stop" -> view.stopLoadingAnimation()
                    else -> throw IllegalArgumentException("loading start|stop")
                }
                // Settles before the views are read so that any Rx work started by start or stop
                // has finished and its main-thread results are applied.
                settle()
                // The cast smart-casts view to View for the lines below. It throws
                // ClassCastException, a RuntimeException, if the implementation is not a View.
                view as View
                // The !! operators throw NullPointerException if the layout lacks these ids, and
                // the loop reports that as a bad command.
                val image = view.findViewById<SVGAImageView>(R.id.sv_audience_video_loading)!!
                println("loading text '${view.findViewById<TextView>(R.id.loading_tv)!!.text}' ${shown(view.findViewById(R.id.loading_tv))}, image ${shown(image)}, animating ${image.isAnimating}")
            }
            "flags" -> println("jump channel ${lookup(IChannelJumpDiversity::class.java).isJumpChannelEnable()}, " +
                "audio in background ${lookup(ILiveAudioDiversity::class.java).isAudioEnableBackGround()}, " +
                "intercept template ${lookup(ITemplateActionDiversity::class.java).interceptTemplate()}")
            else -> println("unknown command: $name")
        }
    }

    /**
     * A null view counts as hidden, as do INVISIBLE and GONE.
     */
    private fun shown(view: View?) = if (view?.visibility == View.VISIBLE) "shown" else "hidden"

    private fun printChannel() = ChannelApi.Factory.get().let { println("channel ${it.channelState} ${it.getCurrentChannelInfo()}") }

    companion object {
        /**
         * The words the msg command accepts for its message type.
         */
        val MSG_TYPES = mapOf("manual" to MsgType.MSG_TYPE_MANUAL, "fastkey" to MsgType.MSG_TYPE_FASTKEY, "barrage" to MsgType.MSG_TYPE_BARRAGE)
        val FOLLOW_LOCS = mapOf("lefthead" to SubscribeType.SUBSCRIBE_LEFT_HEAD, "authorfloat" to SubscribeType.SUBSCRIBE_AUTHOR_FLOAT,
            "leaveguide" to SubscribeType.SUBSCRIBE_LEAVE_GUIDE, "barguide" to SubscribeType.SUBSCRIBE_BARGUIDE, "other" to SubscribeType.SUBSCRIBE_OTHER)
        /**
         * Counts Rx tasks that are scheduled but not finished, and settle waits for it to reach
         * zero. It lives in the companion, so it is shared with every test that calls startHost.
         */
        private val scheduled = AtomicInteger()

        /** The host's set-up: its services registered, then the plug-in initialized. */
        fun startHost(app: Context): StatisticService {
            // Reset first, so a task left unfinished by an earlier start cannot keep settle
            // waiting for its full five seconds.
            scheduled.set(0)
            // Wraps every task given to an Rx scheduler. The count rises when the task is
            // scheduled and falls in finally, so a task that throws still lowers it.
            RxJavaPlugins.setScheduleHandler { task ->
                scheduled.incrementAndGet()
                Runnable { try { task.run() } finally { scheduled.decrementAndGet() } }
            }
            // Every host service below is set or registered before initialize at the end, so all
            // of them are in place when the plug-in starts.
            BasicConfig.getInstance().appContext = app
            val statistic = StatisticService()
            // The same instance is returned at the end, so callers such as the report tests can
            // read what it recorded.
            InternalApiBridge.register(YY2UnionStatisticAction::class.java, statistic)
            // Every source info carries host_example, which the report tests expect in the source
            // field.
            InternalApiBridge.register(YY2UnionSourceInfoAction::class.java, object : YY2UnionSourceInfoAction {
                override fun getSourceInfo() = SourceInfo("host_example")
            })
            CoreFactory.register(IChannelInfo::class.java, object : IChannelInfo {
                override val entry = "example_entry"
                // A getter, so it reads the channel joined at the moment of each read. For
                // example, after joining 100/200 it gives 100.
                override val roomId get() = ChannelApi.Factory.get().getCurrentChannelInfo().topSid
            })
            CoreFactory.register(IHiddoStatisticChannelCore::class.java, object : IHiddoStatisticChannelCore {
                override val hdid = "example_hdid"
            })
            CoreFactory.register(IUnionSilentLoginCore::class.java, object : IUnionSilentLoginCore {
                // Prints the package name of the context it gets, so the login command shows that
                // this core was reached.
                override fun silentLogin(context: Context) = println("silent login with ${context.packageName}")
            })
            PluginEntryPoint.INSTANCE.initialize(null)
            return statistic
        }

        /**
         * Throws IllegalStateException instead of returning null when nothing is registered, for
         * example after terminate. run's loop reports this as a bad command.
         */
        fun <T> lookup(dependent: Class<T>): T = DartsRegistry.getDarts(dependent) ?: throw IllegalStateException("nothing registered for ${dependent.simpleName}")

        /** Runs the main looper until what Rx scheduled (io work and its answers) is done, 5 s at most. */
        fun settle() {
            // The 5000 ms bound keeps a task that never finishes from hanging the caller. Once the
            // bound passes, settle returns even with work still pending.
            val deadline = System.currentTimeMillis() + 5000
            do {
                // Runs the tasks queued on the Robolectric main looper, which is where results
                // posted to the main thread wait.
                shadowOf(Looper.getMainLooper()).idle()
                // The short sleep gives background threads time to finish and post their results.
                // As a do-while, the loop idles at least once even when nothing is scheduled.
                Thread.sleep(2)
            } while (scheduled.get() > 0 && System.currentTimeMillis() < deadline)
        }

        @JvmStatic
        fun main(args: Array<String>) {
            // Runs the run test above under JUnit, so the Robolectric runner provides the Android
            // environment.
            val result = JUnitCore.runClasses(HostExample::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            // Each failure's trace goes to standard error first. The exit code is 0 only when the
            // test passed, and 1 otherwise.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
