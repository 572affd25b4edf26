// Stand-in for the host plug-in framework's start listener: hooks that do nothing until overridden.
package com.yy.mobile.plugin

import com.yy.android.sniper.api.darts.DartsFactory

open class PluginEntryPointActionStepListenerAdapter {
    open fun beforeDartsInitialize() {}
    open fun adapterDartsInitialize(dartsFactoryList: MutableList<DartsFactory>) {}
    open fun onDoActionFinish() {}
}
