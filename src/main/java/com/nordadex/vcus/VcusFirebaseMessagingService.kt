/*
 * Firebase messaging service that logs incoming messages, deletions and token refreshes at debug
 * level. onMessageReceived logs the title and text, fills d with the string entries of bundle c
 * when d is still null, and then logs d.
 */
package com.nordadex.vcus

import android.os.BaseBundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.nordadex.vcus.extension.LogUtils

class VcusFirebaseMessagingService : FirebaseMessagingService() {

    // 接收fcm的消息
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // When f() gives null, title and content are both logged as null.
        val notification = message.f()
        val title: String? = notification?.a
        val content: String? = notification?.b
        LogUtils.logDebug("title = $title", "devy1")
        LogUtils.logDebug("text = $content", "devy1")
        // Build the data map from the bundle when it has not been built yet
        if (message.d == null) {
            val bundle: BaseBundle = message.c
            val map = androidx.collection.ArrayMap<String, String>()
            // Only String values are copied. Keys starting with google. or gcm., and the keys
            // from, message_type and collapse_key, are skipped. For example, {from="x", score="5",
            // gcm.n.e="1"} yields {score="5"}.
            for (key in bundle.keySet()) {
                val value: Any? = bundle[key]
                if (value is String) {
                    if (!key.startsWith("google.")
                        && !key.startsWith("gcm.")
                        && !key.equals("from")
                        && !key.equals("message_type")
                        && !key.equals("collapse_key")
                    ) {
                        map.put(key, value)
                    }
                }
            }
            // When d was already set, it is left as is and logged unchanged.
            message.d = map
        }
        LogUtils.logDebug("data = ${message.d}", "devy1")
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        LogUtils.logDebug("onDeletedMessages", "devy1")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Only the arrival is logged, not the token value.
        LogUtils.logDebug("service token received", "devy1")
    }
}
