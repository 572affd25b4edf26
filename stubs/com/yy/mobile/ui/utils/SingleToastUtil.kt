// Stand-in for the host's toast helper.
package com.yy.mobile.ui.utils

import android.widget.Toast

import com.yy.mobile.config.BasicConfig

object SingleToastUtil {
    fun showToast(text: String) {
        Toast.makeText(BasicConfig.getInstance().appContext, text, Toast.LENGTH_SHORT).show()
    }
}
