package com.yy.mobile.plugin.livebasemedia

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.api.darts.DartsRegistry
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter

/**
 * The plug-in's start, which PluginEntryPoint forwards to: it registers the Darts factories that
 * the listener collects with the host's registry, and takes them back out on terminate.
 */
object BasePluginEntryPoint {
    var listener: PluginEntryPointActionStepListenerAdapter? = null

    private val dartsFactories: MutableList<DartsFactory> = ArrayList()

    fun initialize(manager: IPluginManager?) {
        // The listener fills dartsFactories; with no listener set, nothing is registered.
        listener?.beforeDartsInitialize()
        listener?.adapterDartsInitialize(dartsFactories)
        for (factory in dartsFactories) {
            DartsRegistry.register(factory.getDartsMap())
        }
    }

    /**
     * This plug-in has no action of its own to run on entry.
     */
    fun mainEntry(intent: Intent?, activity: Activity?, parentView: ViewGroup?) {
        listener?.onDoActionFinish()
    }

    fun terminate(manager: IPluginManager?) {
        for (factory in dartsFactories) {
            DartsRegistry.unregister(factory.getDartsMap())
        }
        // Cleared after unregistering so that a later initialize starts from an empty list.
        dartsFactories.clear()
    }
}
