// Stand-in for the host's statistic and source-info actions, and for the statistic service behind
// them: it prints each event and flow, and keeps the lines it printed.
package com.yy.mobile.internal.yy2union

import org.json.JSONObject

import java.util.Collections

class SourceInfo(val source: String)

interface YY2UnionSourceInfoAction {
    fun getSourceInfo(): SourceInfo?
}

interface YY2UnionStatisticAction {
    fun onEvent(eventId: String, json: JSONObject)
    fun beginFlow(eventId: String): Any?
    fun flowSetValueWithDuration(flow: Any, value: String)
    fun flowEnd(flow: Any)
}

class StatisticService : YY2UnionStatisticAction {
    class Flow(val eventId: String, val beganAt: Long = System.currentTimeMillis())

    val lines: MutableList<String> = Collections.synchronizedList(ArrayList())

    private fun print(line: String) {
        lines += line
        println(line)
    }

    override fun onEvent(eventId: String, json: JSONObject) = print("statistic event $eventId $json")

    override fun beginFlow(eventId: String): Any = Flow(eventId).also { print("statistic flow $eventId begin") }

    override fun flowSetValueWithDuration(flow: Any, value: String) {
        flow as Flow
        print("statistic flow ${flow.eventId} value after ${System.currentTimeMillis() - flow.beganAt} ms $value")
    }

    override fun flowEnd(flow: Any) = print("statistic flow ${(flow as Flow).eventId} end")
}
