// Stand-in for the host's Darts dependency registry: an entry, the transfer base class, and the
// registry that the plug-in start hands its factories' entries to and the host looks interfaces up in.
package com.yy.android.sniper.api.darts

import java.util.concurrent.ConcurrentHashMap

class Darts(val singleton: Boolean, val innerClass: InnerClass) {
    interface InnerClass {
        fun getImplInstance(): Any?
    }
}

open class DartsTransfer

object DartsRegistry {
    private val entries = ConcurrentHashMap<Class<*>, Darts>()

    fun register(map: Map<Class<*>, Darts>) = entries.putAll(map)

    fun unregister(map: Map<Class<*>, Darts>) = map.forEach { (key, darts) -> entries.remove(key, darts) }

    /** The implementation registered for [dependent], or null when none is. */
    fun <T> getDarts(dependent: Class<T>): T? = entries[dependent]?.innerClass?.getImplInstance()?.let(dependent::cast)
}
