/*
 * Checks that StudioTimelineView maps time and scroll offset both ways. calculateScrollX turns
 * 2000 ms into an offset, and scrolling there without animation reports 2000 ms through the
 * tracking listener. The view's timelineInfoManager comes from a VideoStudioViewModel built by a
 * fresh Koin container holding the app's modules.
 */
package com.nordadex.vcus.widget.timline

import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.koin.basicModule
import com.nordadex.vcus.koin.datasourceModule
import com.nordadex.vcus.koin.repositoryModule
import com.nordadex.vcus.koin.viewModelModule
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModelTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StudioTimelineViewTest {

    @Test
    fun scrolledToATimeTheTimelineShowsThatTime() {
        val app = RuntimeEnvironment.getApplication()
        UIKitContext.init(app)
        // An earlier test in this JVM may have left Koin's global context started, and startKoin
        // throws when one is already running.
        stopKoin()
        val koin = startKoin { androidContext(app); modules(basicModule, datasourceModule, repositoryModule, viewModelModule) }.koin
        val host = VideoStudioViewModelTest.Host()
        val view = StudioTimelineView(app)
        view.timelineInfoManager = koin.get<VideoStudioViewModel> { parametersOf(host, host) }.timelineInfoManager
        // -1 can't match 2000, so the assertion fails if onTracking is never called.
        var shown = -1L
        view.onTimelineTrackingListener = object : OnTimelineTrackingListener {
            override fun onTracking(currentTime: Long, fraction: Float, fromGesture: Boolean, fromScrollAnimation: Boolean) {
                shown = currentTime
            }

            override fun onStartTracking(currentTime: Long, fraction: Float) = Unit

            override fun onStopTracking(currentTime: Long, fraction: Float) = Unit
        }
        view.timelineScrollTo(view.calculateScrollX(2000L), withAnim = false)
        assertEquals(2000L, shown)
        // Stops Koin so later tests can start their own.
        stopKoin()
    }
}
