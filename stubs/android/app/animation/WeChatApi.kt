/* Stand-in for the WeChat OpenSDK's API object (see com/theweflex/react/WeChatModule.kt): WeChat is
 * outside, so sendRequest keeps each request in `sent`, where a run can show it, and reports it handed over. */
package app.animation

import model.ShareRequest

class WeChatApi {
    val sent = mutableListOf<ShareRequest>()
    fun sendRequest(request: ShareRequest): Boolean = sent.add(request)
}
