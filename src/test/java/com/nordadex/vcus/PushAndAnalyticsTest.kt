package com.nordadex.vcus

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import analytics.AnalyticsTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushAndAnalyticsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun pushMessagePostsItsNotification() {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("gcm.notification.title", "New templates")
            .putExtra("gcm.notification.body", "Ten new templates to try")
            .putExtra("campaign", "winter")
        Robolectric.buildService(VcusFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals("New templates", shadowOf(posted[0]).contentTitle)
        assertEquals("Ten new templates to try", shadowOf(posted[0]).contentText)
    }

    @Test
    fun trackedEventReachesTheSinkThatTheStartInstalls() {
        // VcusApp.onCreate starts SPMManager, which installs the sink and queues the common info.
        AnalyticsTracker.logEventWithParams("filter_click", mapOf("filter_id" to "7", "from" to "edit"))
        repeat(2) { AnalyticsTracker.executor.submit {}.get() }

        val events = AnalyticsTracker.eventSink!!.events
        assertTrue(events.contains("filter_click" to mapOf("filter_id" to "7", "from" to "edit")))
        assertTrue(events.any { it.first == "common_info" && "resolution" in it.second })
    }
}
