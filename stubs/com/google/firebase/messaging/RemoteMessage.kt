// Stands in for Firebase Cloud Messaging's message (outside service): the message's bundle (c), its
// data map once built (d) and its notification (f(): title a, body b), as the code reads them.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(@JvmField val c: Bundle) {

    @JvmField
    var d: Map<String, String>? = null

    fun f(): Notification? {
        val title = c.getString("gcm.notification.title")
        val body = c.getString("gcm.notification.body")
        return if (title == null && body == null) null else Notification(title, body)
    }

    class Notification(@JvmField val a: String?, @JvmField val b: String?)
}
