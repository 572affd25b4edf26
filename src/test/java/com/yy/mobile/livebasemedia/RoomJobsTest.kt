/*
 * Tests the plug-in's channel join, back press, silent login, no-network, status bar, fixed flag
 * and loading view implementations, each fetched with lookup after startHost as the host would
 * fetch them. Every test starts with no channel, because the one ChannelApi instance keeps its
 * state, and terminate removes the registrations afterwards. Through reflection, the loading tests
 * point UnionVideoLoadingView's static SVGA_URL field either at a temp file or at its starting
 * value. After each test the starting value is written back. Log checks read Robolectric's
 * ShadowLog by tag.
 */
package com.yy.mobile.livebasemedia

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.basemedia.R
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity
import com.duowan.mobile.basemedia.api.miccard.IMicCardViewCore
import com.duowan.mobile.basemedia.watchlive.loading.IVideoLoadingView
import com.duowan.mobile.basemedia.watchlive.template.IFactoryLoadingCtrlDiversity
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.yy.mobile.basemedia.ILiveTemplateDeversity
import com.yy.mobile.basemedia.IRoomBackActionDeversity
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionBeforeJoinChannelCore
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionJoinChannelCore
import com.yy.mobile.livebasemedia.view.UnionVideoLoadingView
import com.yy.mobile.login.IUnionSilentLoginCore
import com.yy.mobile.plugin.livebasemedia.PluginEntryPoint
import com.yy.mobile.plugin.livebasemedia.example.HostExample
import com.yy.mobile.plugin.livebasemedia.example.HostExample.Companion.lookup
import com.yymobile.core.CoreFactory
import com.yymobile.core.channel.ChannelInfo
import com.yymobile.core.channel.ChannelState
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The channel, room and view jobs as the host reaches them through the registry. */
@RunWith(RobolectricTestRunner::class)
class RoomJobsTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val channel = ChannelApi.Factory.get()
    /**
     * isAccessible lets the tests read and write this private field. get and set take null as the
     * receiver, which works only because the field is static.
     */
    private val animationUrl = UnionVideoLoadingView::class.java.getDeclaredField("SVGA_URL").apply { isAccessible = true }
    /**
     * The field's value when the test object is built. It serves as the animation that fails to
     * load here, and it is written back after each test.
     */
    private val unreachableAnimation = animationUrl.get(null)

    @Before
    fun startHost() {
        HostExample.startHost(app)
        // Leaving first matters because the channel object is shared across tests.
        channel.leaveChannel()
    }

    @After
    fun terminate() {
        // Written back before terminate, so a test that pointed the field at a temp file does not
        // affect later tests.
        animationUrl.set(null, unreachableAnimation)
        PluginEntryPoint.INSTANCE.terminate(null)
    }

    /**
     * Joins through the registered IUnionJoinChannelCore with an empty password, no template id
     * and empty extend info.
     */
    private fun join(topSid: Long, subSid: Long) = lookup(IUnionJoinChannelCore::class.java).haoKanLoginJoinChannel(topSid, subSid, "", null, HashMap())

    @Test
    fun joinAfterLoginJoinsTheChannel() {
        join(100, 200)
        assertEquals(ChannelState.In_Channel, channel.channelState)
        assertEquals(ChannelInfo(100, 200), channel.getCurrentChannelInfo())
    }

    @Test
    fun joinSkipsTopSidZeroAndKeepsAHeldChannel() {
        join(0, 200)
        assertEquals(ChannelState.No_Channel, channel.channelState)
        // A top sid of 0 joins nothing and logs this message under the HaoKanLoginJoinChannel tag.
        assertEquals("joinChannel null return", ShadowLog.getLogsForTag("HaoKanLoginJoinChannel").last().msg)
        join(100, 200)
        join(300, 400)
        // A second join while in 100/200 leaves the held channel unchanged.
        assertEquals(ChannelInfo(100, 200), channel.getCurrentChannelInfo())
    }

    @Test
    fun backPressLeavesTheChannelAndLogsTheHangUp() {
        join(100, 200)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // onBackPressed answers false, leaves the channel and records exactly one hang-up log
        // line.
        assertFalse(lookup(IRoomBackActionDeversity::class.java).onBackPressed(activity, false))
        assertEquals(ChannelState.No_Channel, channel.channelState)
        assertEquals(1, ShadowLog.getLogsForTag("LiveRoomStatisticUtils").size)
    }

    @Test
    fun silentLoginRunsTheRegisteredCoreWithTheContext() {
        val contexts = mutableListOf<Context>()
        // Replaces startHost's printing core with one that records each context it gets, so the
        // test sees which context the plug-in passes on.
        CoreFactory.register(IUnionSilentLoginCore::class.java, object : IUnionSilentLoginCore {
            override fun silentLogin(context: Context) {
                contexts += context
            }
        })
        lookup(IUnionBeforeJoinChannelCore::class.java).beforeJoinChannel(app)
        assertEquals(listOf(app), contexts)
    }

    @Test
    fun silentLoginWithNoCoreDoesNothing() {
        // With null registered for the core, the test checks only that beforeJoinChannel completes
        // without throwing.
        CoreFactory.register(IUnionSilentLoginCore::class.java, null)
        lookup(IUnionBeforeJoinChannelCore::class.java).beforeJoinChannel(app)
    }

    @Test
    fun noNetworkShowsTheToastAndIntercepts() {
        assertTrue(lookup(IMicCardViewCore::class.java).isInterceptedOnNoNetwork())
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun statusBarTakesBlackAndTransparent() {
        val window = Robolectric.buildActivity(Activity::class.java).setup().get().window
        lookup(ILiveTemplateDeversity::class.java).updateStatusBar(window)
        assertEquals(Color.BLACK, window.statusBarColor)
        assertEquals(Color.TRANSPARENT, window.navigationBarColor)
    }

    @Test
    fun fixedAnswers() {
        assertFalse(lookup(IChannelJumpDiversity::class.java).isJumpChannelEnable())
        assertFalse(lookup(ILiveAudioDiversity::class.java).isAudioEnableBackGround())
        assertTrue(lookup(ITemplateActionDiversity::class.java).interceptTemplate())
    }

    private fun loadingView(animation: Any? = unreachableAnimation): IVideoLoadingView {
        // Set before the view is made and before any start. The default keeps the starting value,
        // which fails to load.
        animationUrl.set(null, animation)
        return lookup(IFactoryLoadingCtrlDiversity::class.java).factoryLoadingImpl(app)
    }

    /**
     * A temp .svga file given as a file URI. The tests use it where the animation should load and
     * play.
     */
    private fun readableAnimation() = File.createTempFile("loading", ".svga").apply { writeBytes(byteArrayOf(1, 2, 3)) }.toURI().toString()

    /**
     * The !! operators make a test fail at once if the view lacks these ids.
     */
    private val IVideoLoadingView.text get() = (this as View).findViewById<TextView>(R.id.loading_tv)!!
    private val IVideoLoadingView.image get() = (this as View).findViewById<SVGAImageView>(R.id.sv_audience_video_loading)!!

    /**
     * Messages logged under UnionVideoLoadingView in the order they were logged, so last() is the
     * newest.
     */
    private fun logs() = ShadowLog.getLogsForTag("UnionVideoLoadingView").map { it.msg }

    @Test
    fun loadingViewShowsTheParsedAnimationUntilStopped() {
        val view = loadingView(readableAnimation())
        assertEquals("加载中...", view.text.text)
        assertTrue((view as View).background != null)
        view.startLoadingAnimation()
        // Settle lets the animation load and the drawable be set before the checks.
        HostExample.settle()
        assertEquals(View.VISIBLE, view.text.visibility)
        assertTrue(view.image.drawable is SVGADrawable && view.image.isAnimating)
        view.stopLoadingAnimation()
        // stop hides both the text and the image.
        assertEquals(listOf(View.GONE, View.GONE), listOf(view.text.visibility, view.image.visibility))
        assertFalse(view.image.isAnimating)
    }

    @Test
    fun anUnreachableAnimationOnlyLogsTheParserError() {
        val view = loadingView()
        view.startLoadingAnimation()
        HostExample.settle()
        // A failed load is only logged. The text stays visible, and no drawable is set and nothing
        // animates.
        assertEquals("SVGAParser error", logs().last())
        assertEquals(View.VISIBLE, view.text.visibility)
        assertFalse(view.image.drawable is SVGADrawable || view.image.isAnimating)
    }

    @Test
    fun aSecondStartOrStopInARowDoesNothing() {
        val view = loadingView()
        view.startLoadingAnimation()
        view.startLoadingAnimation()
        HostExample.settle()
        view.stopLoadingAnimation()
        view.stopLoadingAnimation()
        // Each pair logs playSvga and stopSvga only once, so the second call of each pair did not
        // play or stop again.
        assertEquals(listOf(1, 1), listOf("playSvga", "stopSvga").map { logs().count(it::equals) })
    }

    @Test
    fun detachingTheViewStopsTheAnimation() {
        val view = loadingView(readableAnimation())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The view is attached as the activity's content, so removing it below detaches it from a
        // window.
        activity.setContentView(view as View)
        view.startLoadingAnimation()
        HostExample.settle()
        assertTrue(view.image.isAnimating)
        (view.parent as ViewGroup).removeView(view)
        // Detaching alone stops the animation and hides the image, with no call to stop.
        assertFalse(view.image.isAnimating)
        assertEquals(View.GONE, view.image.visibility)
        assertSame(null, view.parent)
    }
}
