/*
 * Acts as the plugin's single entry point and passes initialize, mainEntry and terminate straight
 * on to BasePluginEntryPoint. Before it delegates initialize, it sets a step listener on
 * BasePluginEntryPoint that adds this module's generated Darts factory proxy.
 */
package com.yy.mobile.plugin.livebasemedia

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import com.yy.android.small.pluginbase.IPluginEntryPoint
import com.yy.android.small.pluginbase.IPluginManager
import com.yy.android.sniper.api.darts.DartsFactory
import com.yy.android.sniper.apt.darts.`basemediaunionimpl$$$DartsFactory$$$proxy`
import com.yy.mobile.plugin.PluginEntryPointActionStepListenerAdapter

enum class PluginEntryPoint : IPluginEntryPoint {
    INSTANCE;

    override fun initialize(manager: IPluginManager?) {
        BasePluginEntryPoint.listener = object : PluginEntryPointActionStepListenerAdapter() {
            override fun onDoActionFinish() {
            }

            override fun beforeDartsInitialize() {
            }

            // Appends one new proxy instance to the supplied list and leaves the existing entries
            // in place.
            override fun adapterDartsInitialize(dartsFactoryList: MutableList<DartsFactory>) {
                dartsFactoryList.add(`basemediaunionimpl$$$DartsFactory$$$proxy`())
            }
        }
        // This runs after the listener assignment, so BasePluginEntryPoint already holds the
        // listener when initialize starts.
        BasePluginEntryPoint.initialize(manager)
    }

    override fun mainEntry(intent: Intent?, activity: Activity?, parentView: ViewGroup?) {
        BasePluginEntryPoint.mainEntry(intent, activity, parentView)
    }

    override fun terminate(manager: IPluginManager?) {
        BasePluginEntryPoint.terminate(manager)
    }
}
