/*
 * Checks two outward paths. A push message delivered to VcusFirebaseMessagingService as a started
 * service must post one notification with the message's title and body. An event tracked through
 * the repository module's AnalyticsRepository must reach AnalyticsTracker's event sink. The second
 * test starts Koin itself with three modules and stops it in a finally block, so a failing call
 * does not leave Koin running for later tests. It then waits on the tracker's executor before
 * reading the sink.
 */
package com.nordadex.vcus

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import analytics.AnalyticsTracker
import com.nordadex.vcus.koin.basicModule
import com.nordadex.vcus.koin.datasourceModule
import com.nordadex.vcus.koin.repositoryModule
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.repository.analytics.AnalyticsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushAndAnalyticsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun pushMessagePostsItsNotification() {
        // The title and body use the notification message keys that the assertions read back; the
        // campaign extra is not checked.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT")
            .putExtra("gcm.notification.title", "New templates")
            .putExtra("gcm.notification.body", "Ten new templates to try")
            .putExtra("campaign", "winter")
        // create followed by startCommand delivers the intent the way a started service receives
        // it.
        Robolectric.buildService(VcusFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)

        // Robolectric's notification manager shadow lists every notification posted during the
        // test.
        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, posted.size)
        assertEquals("New templates", shadowOf(posted[0]).contentTitle)
        assertEquals("Ten new templates to try", shadowOf(posted[0]).contentText)
    }

    @Test
    fun trackedEventReachesTheSinkThatTheStartInstalls() {
        // VcusApp.onCreate starts SPMManager, which installs the sink and queues the common info;
        // the template preview confirms a template through the repository module's AnalyticsRepository.
        val koin = startKoin {
            androidContext(context)
            // The view model module is not loaded, because AnalyticsRepository comes from the
            // repository module.
            modules(basicModule, datasourceModule, repositoryModule)
        }.koin
        val template = TemplateEntity(1, "T12", "Beat", listOf(), null, null, null, null, null, 0, 0, 0, 0, "", 3, 15)
        try {
            koin.get<AnalyticsRepository>().trackTemplateConfirmEvent(template)
        } finally {
            stopKoin()
        }
        // Each get() blocks until an empty task has run on the tracker's executor. Doing this
        // twice lets tracking work queued ahead of it run first, including one further task that
        // this work queues, provided the executor runs tasks in the order they were submitted.
        repeat(2) { AnalyticsTracker.executor.submit {}.get() }

        // Events are (name, parameter map) pairs. The !! fails the test if the start never
        // installed a sink.
        val events = AnalyticsTracker.eventSink!!.events
        // sucai_id carries the template's id "T12" from the entity built above.
        val params = mapOf("edit_func" to "音乐配方", "sucai_id" to "T12", "enter_way" to "tab区", "from_module" to "配方")
        assertTrue(events.contains("videoedit_func_yes" to params))
        // Only the presence of a resolution key is required in common_info.
        assertTrue(events.any { it.first == "common_info" && "resolution" in it.second })
    }
}
