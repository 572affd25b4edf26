// Stand-in for the host's channel join interfaces that the plug-in implements.
package com.yy.mobile.basemedia.basemediadeversityapi.api

import android.content.Context

import java.util.HashMap

interface IUnionBeforeJoinChannelCore {
    fun beforeJoinChannel(context: Context)
}

interface IUnionJoinChannelCore {
    fun haoKanLoginJoinChannel(topSid: Long, subSid: Long, passwd: String, templateId: String?, extendInfo: HashMap<String, String>)
}
