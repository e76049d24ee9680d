/* Stand-in for the WeChat OpenSDK's message and send request (see com/theweflex/react/WeChatModule.kt). */
package model

class ShareMessage {
    @JvmField var title: String? = null
    @JvmField var thumbData: ByteArray? = null
}

class ShareRequest {
    @JvmField var type: String? = null
    @JvmField var message: ShareMessage? = null
    @JvmField var scene: Int = 0
}
