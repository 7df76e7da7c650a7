/*
 * Runs the program's start as a printed walkthrough rather than an assertion test. It starts the
 * manifest providers, prints which initializers named in InitializationProvider's meta-data ran
 * eagerly, launches the launcher activity and taps through the first start's dialogs by view id.
 * It then restarts the providers and launches again, to print the view tree and save a PNG of the
 * window. launch swallows start failures, so the tree and the picture still show how far the start
 * got.
 */
package com.nordadex.vcus

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.AppInitializer
import com.miraclevision.vcus.R
import androidx.startup.InitializationProvider
import androidx.startup.Initializer
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start: `mvn -q -B test -Dtest=StartProgram`. Launches the manifest's launcher
 * activity from VcusApp and lets the main looper run: the first start, whose user goes through its
 * steps, then the next start, whose view tree it prints and whose window it draws to
 * app/target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        startManifestProviders()
        // Reads the AppInitializer created by the start that startManifestProviders just ran,
        // after it reset the previous one.
        val startup = AppInitializer.getInstance(app)
        val manifestInitializers = app.packageManager.getProviderInfo(
            ComponentName(app, InitializationProvider::class.java), PackageManager.GET_META_DATA
        ).metaData?.keySet().orEmpty()
        @Suppress("UNCHECKED_CAST")
        println("Initializers run: " + manifestInitializers.filter {
            // True for each initializer that the provider ran during the start.
            startup.isEagerlyInitialized(Class.forName(it) as Class<out Initializer<*>>)
        })
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val name = intent.component!!.className
        // If the launcher class is not on the classpath, the run prints why and returns without
        // failing.
        val activityClass = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("Launcher activity $name is not in the build yet: the start ends here.")
            return
        }
        val first = launch(activityClass, intent)
        println("First start: ${destination(first)}")
        // The first start's user: onboarding's two pages, the terms (living in the EU, agree),
        // the permission rationale (not now); then the program starts again
        for (id in listOf(R.id.next_button, R.id.next_button, R.id.living_in_eu, R.id.agree_button, R.id.negative_button)) {
            // The click goes to the topmost dialog in the nav host, or else to the activity's
            // whole window. A view that is not found is skipped through ?., so that step does
            // nothing.
            val dialog = navHost(first)?.childFragmentManager?.fragments?.lastOrNull() as? DialogFragment
            (dialog?.view ?: first.window.decorView).findViewById<View>(id)?.performClick()
            idle()
        }
        // Starts again without clearing what the first start stored, so this launch shows what a
        // returning user sees.
        startManifestProviders()
        val activity = launch(activityClass, intent)
        println("Next start: ${destination(activity)}")
        val root = activity.window.decorView
        println("Activity: ${activity.javaClass.name}")
        print(tree(root, ""))
        // Both sizes are raised to at least 1 because createBitmap rejects a zero width or height,
        // which a failed start can leave.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the process's working directory.
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Drawn: ${png.absolutePath}")
    }

    /**
     * Ten rounds of moving the main looper's clock forward by 500 ms, which is 5 s of looper time.
     * A 50 ms real sleep between rounds gives background threads time to post their results back.
     */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Thread.sleep(50) }

    private fun launch(activityClass: Class<out Activity>, intent: Intent): Activity {
        val controller = Robolectric.buildActivity(activityClass, intent)
        try {
            // setup drives the activity through create, start and resume and makes it visible.
            controller.setup()
            idle()
        } catch (e: Throwable) {
            // Prints how far the start got; what the window holds so far is shown below.
            generateSequence(e) { it.cause }.forEach { println("Start stopped: $it") }
        }
        // Returns the activity even when setup threw, so callers can still inspect its window.
        return controller.get()
    }

    private fun navHost(activity: Activity) =
        (activity as? FragmentActivity)?.supportFragmentManager?.findFragmentById(R.id.nav_host) as? NavHostFragment

    private fun destination(activity: Activity) =
        navHost(activity)?.navController?.currentDestination?.let { activity.resources.getResourceEntryName(it.id) }

    private fun tree(view: View, indent: String): String {
        // runCatching is used because an id set in code may have no resource name, and
        // getResourceEntryName then throws.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        // Produces lines such as `  TextView #title "Hi" [200x40] hidden`, indented two spaces per
        // level.
        val line = "$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text " +
            "[${view.width}x${view.height}]${if (view.visibility != View.VISIBLE) " hidden" else ""}\n"
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { tree(g.getChildAt(it), "$indent  ") } } ?: ""
        return line + children
    }
}
