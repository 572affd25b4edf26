// Stand-in for the host's request callback and its answers.
package tv.athena.live.request.callback

interface PbCallback<T> {
    fun onMessageSuccess(response: SuccessBody<T>)
    fun onMessageFail(failureBody: FailureBody)
}

class SuccessBody<T>(val rsp: T?)

data class FailureBody(val code: Int, val message: String)
