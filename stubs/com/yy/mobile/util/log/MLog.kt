// Stand-in for the host's logger: android.util.Log with the format arguments applied.
package com.yy.mobile.util.log

import android.util.Log

object MLog {
    @JvmStatic
    fun info(tag: String, format: String, vararg args: Any?) {
        Log.i(tag, applyArgs(format, args))
    }

    @JvmStatic
    fun error(tag: String, format: String, vararg args: Any?) {
        Log.e(tag, applyArgs(format, args))
    }

    @JvmStatic
    fun error(tag: String, error: Throwable) {
        Log.e(tag, error.toString(), error)
    }

    private fun applyArgs(format: String, args: Array<out Any?>) = if (args.isEmpty()) format else String.format(format, *args)
}
