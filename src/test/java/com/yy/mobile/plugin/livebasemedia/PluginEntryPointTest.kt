/*
 * Checks the plug-in's entry points through PluginEntryPoint.INSTANCE. initialize must put one
 * object of the expected class into DartsRegistry for each listed API, terminate must take every
 * one back out, and mainEntry must report completion through BasePluginEntryPoint's listener.
 * Registrations are global, so each test ends with terminate.
 */
package com.yy.mobile.plugin.livebasemedia

import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity
import com.duowan.mobile.basemedia.api.miccard.IMicCardViewCore
import com.duowan.mobile.basemedia.api.statistic.audiencevideo.IUnionReportCore
import com.duowan.mobile.basemedia.watchlive.template.IFactoryLoadingCtrlDiversity
import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity
import com.yy.android.sniper.api.darts.DartsRegistry
import com.yy.mobile.basemedia.ILiveTemplateDeversity
import com.yy.mobile.basemedia.IRoomBackActionDeversity
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionBeforeJoinChannelCore
import com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionJoinChannelCore
import com.yy.mobile.basemedia.basemediaunion.channel.HaoKanLoginJoinChannel
import com.yy.mobile.basemedia.basemediaunion.haokanunionreport.HaokanUnionReportCoreImpl
import com.yy.mobile.livebasemedia.ChannelJumpDiversity
import com.yy.mobile.livebasemedia.LiveAudioDiversity
import com.yy.mobile.livebasemedia.LiveTemplateDeversityImpl
import com.yy.mobile.livebasemedia.RoomBackActionDeversity
import com.yy.mobile.livebasemedia.basemediaunionimpl.impl.FactoryLoadingCtrlDiversity
import com.yy.mobile.livebasemedia.basemediaunionimpl.impl.UnionBeforeJoinChannelCoreImpl
import com.yy.mobile.livebasemedia.basemediaunionimpl.impl.UnionMicCardViewCoreImpl
import com.yy.mobile.livebasemedia.watchlive.template.TemplateActionDiversityImpl
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginEntryPointTest {
    /**
     * The ten APIs the plug-in serves and the class expected for each. The first test compares the
     * runtime class of each registered object, not only whether one is present.
     */
    private val implementations = mapOf(
        ITemplateActionDiversity::class.java to TemplateActionDiversityImpl::class.java,
        IUnionBeforeJoinChannelCore::class.java to UnionBeforeJoinChannelCoreImpl::class.java,
        IFactoryLoadingCtrlDiversity::class.java to FactoryLoadingCtrlDiversity::class.java,
        IMicCardViewCore::class.java to UnionMicCardViewCoreImpl::class.java,
        IRoomBackActionDeversity::class.java to RoomBackActionDeversity::class.java,
        ILiveTemplateDeversity::class.java to LiveTemplateDeversityImpl::class.java,
        ILiveAudioDiversity::class.java to LiveAudioDiversity::class.java,
        IChannelJumpDiversity::class.java to ChannelJumpDiversity::class.java,
        IUnionReportCore::class.java to HaokanUnionReportCoreImpl::class.java,
        IUnionJoinChannelCore::class.java to HaoKanLoginJoinChannel::class.java)

    @Test
    fun initializeRegistersTheTenImplementationsAndTerminateTakesThemBack() {
        PluginEntryPoint.INSTANCE.initialize(null)
        // ?.javaClass gives null when an API is not registered, and that null then fails
        // assertEquals against the expected class.
        implementations.forEach { (api, impl) -> assertEquals(impl, DartsRegistry.getDarts(api)?.javaClass) }

        PluginEntryPoint.INSTANCE.terminate(null)
        // After terminate, every listed API must look up as null.
        implementations.keys.forEach { assertNull(DartsRegistry.getDarts(it)) }
    }

    @Test
    fun mainEntryFinishesThroughTheListener() {
        var finished = false
        PluginEntryPoint.INSTANCE.initialize(null)
        // Set after initialize, so this listener gets none of initialize's callbacks and only
        // mainEntry reaches it. The field is global and stays set after the test.
        BasePluginEntryPoint.listener = object : PluginEntryPointActionStepListenerAdapter() {
            override fun onDoActionFinish() {
                finished = true
            }
        }
        // Even with a null intent, activity and parent view, mainEntry calls onDoActionFinish on
        // the listener.
        PluginEntryPoint.INSTANCE.mainEntry(null, null, null)
        // Terminated before the assertion, so the registrations are removed even when the
        // assertion fails.
        PluginEntryPoint.INSTANCE.terminate(null)
        assertTrue(finished)
    }
}
