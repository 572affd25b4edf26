// Stand-in for the host's room interfaces that the plug-in implements.
package com.yy.mobile.basemedia

import android.view.Window

import androidx.fragment.app.FragmentActivity

interface IRoomBackActionDeversity {
    fun onBackPressed(activity: FragmentActivity?, isLandScapeMode: Boolean): Boolean
}

interface ILiveTemplateDeversity {
    fun updateStatusBar(window: Window)
}
