// Stand-in for the host's action bridge: it hands back what the host registered for an interface.
package com.yy.mobile.internal

import java.util.concurrent.ConcurrentHashMap

object InternalApiBridge {
    private val apis = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> register(api: Class<T>, impl: T?) {
        if (impl == null) apis.remove(api) else apis[api] = impl
    }

    fun <T> getApi(api: Class<T>): T? = apis[api]?.let(api::cast)
}
