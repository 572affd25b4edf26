// Stand-in for the host's version helper: the package's own versionName.
package com.yy.mobile.util

import android.content.Context

object VersionUtil {
    class Ver(val versionName: String) {
        val versionNameWithoutSnapshot get() = versionName.removeSuffix("-SNAPSHOT")
    }

    fun getLocalVer(context: Context?) = Ver(context?.run { packageManager.getPackageInfo(packageName, 0).versionName } ?: "")
}
