// Stand-in for the host's Darts annotation that marks an implementation of a registry interface.
package com.yy.android.sniper.annotation.sneak

import kotlin.reflect.KClass

@Retention(AnnotationRetention.BINARY)
annotation class DartsRegister(val dependent: KClass<*>)
