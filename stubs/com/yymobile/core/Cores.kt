// Stand-in for the host's core registry: it hands back the core the host registered, or null.
package com.yymobile.core

import java.util.concurrent.ConcurrentHashMap

object CoreFactory {
    private val cores = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> register(core: Class<T>, impl: T?) {
        if (impl == null) cores.remove(core) else cores[core] = impl
    }

    fun <T> getCore(core: Class<T>): T? = cores[core]?.let(core::cast)
}

interface ICoreManagerBase {
    companion object {
        fun <T> getCore(core: Class<T>): T? = CoreFactory.getCore(core)
    }
}
