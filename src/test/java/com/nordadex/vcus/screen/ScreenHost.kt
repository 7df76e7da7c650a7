package com.nordadex.vcus.screen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nordadex.uikit.dialog.XDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.miraclevision.vcus.R
import com.nordadex.vcus.VcusActivity
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.screen.home.HomeScreen
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.setting.SettingRepository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import app.transition.TransitionPosInfo
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.util.PathUtils
import com.nordadex.vcus.startManifestProviders
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.core.Koin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program started as a user past the bootstrap steps starts it (onboarding seen, terms agreed,
 * rationale seen): VcusActivity from the shared start, its graph at home, then on to [start].
 * [before] runs once Koin is up, before the activity starts (from [intent] where one is given);
 * [keepPopups] leaves home's popup up.
 */
class ScreenHost(start: Int, empty: Int = 0, keepPopups: Boolean = false, intent: Intent? = null, before: ScreenHost.() -> Unit = {}) {
    val app = RuntimeEnvironment.getApplication() as VcusApp
    val koin: Koin = startManifestProviders()
    val activity: FragmentActivity
    val host: NavHostFragment
    val nav get() = host.navController

    init {
        val settings = koin.get<SettingRepository>()
        await {
            settings.setShouldShowOnboarding(false)
            settings.setShouldShowAgreementDialogOnBootstrap(false)
            settings.setShouldShowPermissionRationalesDialogOnBootstrap(false)
        }
        before()
        activity = Robolectric.buildActivity(VcusActivity::class.java, intent).setup().get()
        host = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        idle { runCatching { find<HomeScreen>().viewModel.requiredDataState.value }.getOrDefault(false) }
        idle()
        if (!keepPopups) (find<HomeScreen>().childFragmentManager.findFragmentByTag("online") as XDialog?)?.dismiss()
        // A destination that another part's test opens itself can stand here as an empty screen
        (nav.graph.findNode(empty) as FragmentNavigator.Destination?)?.setClassName(Fragment::class.java.name)
        if (start != R.id.home_screen) {
            nav.navigate(start)
            idle { nav.currentDestination?.id == start }
        }
    }

    /** Runs [block] on the app's scope (off the main thread), turning the main looper until it ends. */
    fun <T> await(block: suspend () -> T): T {
        var result: Result<T>? = null
        app.appScope.launch { result = runCatching { block() } }
        idle { result != null }
        return result!!.getOrThrow()
    }

    /** Turns the main looper (and lets the IO dispatchers run) until [done] or about 9 s. */
    fun idle(done: () -> Boolean = { false }) {
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(50)
        }
    }

    inline fun <reified T : Fragment> find(): T = all(host).filterIsInstance<T>().first()

    fun all(f: Fragment): List<Fragment> = f.childFragmentManager.fragments.flatMap { listOf(it) + all(it) }

    /** A work of one clip saved as the studio saves one (it becomes the draft too); its id. */
    fun saveWork(): String {
        val works = koin.get<WorkRepository>()
        val label = WorkRepository.createId()
        val path = PathUtils.getWorkPath(label) + "/clip.mp4"
        val clip = VideoClipInfo(0, 0, 2000, MediaInfo(MediaType.VIDEO, Uri.parse("file://$path"), path, 0, 2000, 720, 1280, 10), true).apply { endTime = 2000 }
        val timeline = VideoStudioTimelineInfo(listOf(clip), listOf(TransitionPosInfo(false, true, false, null, clip), TransitionPosInfo(false, false, true, clip, null))).apply {
            this.label = label
            title = PathUtils.getWorkPath(label)
            editType = StudioEditType.FREE_EDIT
            mediaDuration = 2000
        }
        app.appScope.launch { works.cacheTimelineInfoAndWork(timeline) }
        idle { runBlocking { works.loadWorks() }.any { it.workId == label } }
        return label
    }

    /** Taps a list's item (or its [child]) at the centre of where the screen shows it, as a finger would. */
    fun tapItem(list: RecyclerView, position: Int, child: Int = View.NO_ID, done: () -> Boolean = { false }) {
        val item = list.findViewHolderForAdapterPosition(position)!!.itemView
        tap((if (child == View.NO_ID) item else item.findViewById(child))!!, done)
    }

    /** Taps [view] at the centre of where it shows on the screen (a touch dispatched to its window), then idles until [done]. */
    fun tap(view: View, done: () -> Boolean = { false }) {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle(done)
    }

    companion object {
        /** Stops Koin (startManifestProviders gives the next test's start its own DataStores). */
        fun close() = stopKoin()
    }
}
