// Stands in for Firebase Cloud Messaging's service (outside service: no push server here). A message
// intent handed to it posts the message's notification, as the messaging library does, then
// reaches onMessageReceived; a token intent reaches onNewToken.
package com.google.firebase.messaging

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val extras = intent?.extras ?: Bundle()
        if (intent?.action == "com.google.firebase.messaging.NEW_TOKEN") {
            onNewToken(extras.getString("token") ?: "")
        } else {
            val message = RemoteMessage(extras)
            // The Firebase library shows a notification message only with the app in the
            // background, and then skips onMessageReceived. Unlike it, this stub posts any
            // notification it finds and still calls onMessageReceived.
            message.f()?.let { post(it) }
            onMessageReceived(message)
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    private fun post(notification: RemoteMessage.Notification) {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channel = "fcm_fallback_notification_channel"
        manager.createNotificationChannel(NotificationChannel(channel, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT))
        val launch = packageManager.getLaunchIntentForPackage(packageName)
        val builder = android.app.Notification.Builder(this, channel)
            .setSmallIcon(applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setContentTitle(notification.a)
            .setContentText(notification.b)
            .setAutoCancel(true)
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE))
        }
        manager.notify(System.currentTimeMillis().toInt(), builder.build())
    }

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onDeletedMessages() {}

    open fun onNewToken(token: String) {}
}
