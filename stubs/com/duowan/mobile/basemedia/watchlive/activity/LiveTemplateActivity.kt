// Stand-in for the host's live room activity and its status bar helper.
package com.duowan.mobile.basemedia.watchlive.activity

import android.view.Window

import androidx.fragment.app.FragmentActivity

open class LiveTemplateActivity : FragmentActivity() {
    companion object {
        /** Colours the window's status bar and navigation bar with the two colour resources. */
        fun updateStatusBar(window: Window, statusBarColor: Int, navigationBarColor: Int) {
            window.statusBarColor = window.context.getColor(statusBarColor)
            window.navigationBarColor = window.context.getColor(navigationBarColor)
        }
    }
}
