// Stand-in for the host's plug-in framework: the entry point type it loads and the manager it hands in.
package com.yy.android.small.pluginbase

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

interface IPluginManager

interface IPluginEntryPoint {
    fun initialize(manager: IPluginManager?)
    fun mainEntry(intent: Intent?, activity: Activity?, parentView: ViewGroup?)
    fun terminate(manager: IPluginManager?)
}
