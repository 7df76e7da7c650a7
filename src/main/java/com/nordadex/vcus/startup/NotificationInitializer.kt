/*
 * Registers one notification channel at startup on Android 8.0 (API 26) and later, where channels
 * exist. Older versions skip the step.
 */
package com.nordadex.vcus.startup

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.startup.Initializer
import com.miraclevision.vcus.R

class NotificationInitializer : Initializer<Unit> {

    /**
     * Creating a channel again with this same id does not add a second channel, and the user's
     * changes to its importance are kept.
     */
    private val channelId = "1"

    private val channelName = "General"

    private val channelDescription = "VCUS"

    override fun create(context: Context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // as? yields null if the service is not a NotificationManager, and the ?. call then
            // skips registration without an error.
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

            notificationManager?.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    channelName,
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    enableLights(true)
                    // Context.getColor exists from API 23, which this API 26 branch already meets.
                    lightColor = context.getColor(R.color.primary_a)
                    setShowBadge(true)
                    description = channelDescription
                }
            )


        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
