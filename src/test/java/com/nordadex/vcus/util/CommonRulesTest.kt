/*
 * Checks small shared helpers, one rule per test: duration text, a player time label under a
 * half-hour zone offset, and Parcel and Java serialization round trips. It also checks a resolved
 * future read as a flow, log-level filtering, clicks on linked text, and zip extraction. The
 * extraction tests show that an entry pointing outside the target is not written there, and that a
 * target reached through a symbolic link still works. A plain Application is used instead of the
 * app's own.
 */
package com.nordadex.vcus.util

import android.os.Parcel
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.files.FileUtils
import androidx.concurrent.futures.ResolvableFuture
import com.nordadex.vcus.flow.asFlow
import com.nordadex.vcus.permission.Permission
import com.nordadex.vcus.permission.PermissionState
import kotlinx.coroutines.flow.toList
import com.miraclevision.vcus.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import textlinks.setLinkedText
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.TimeZone
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CommonRulesTest {

    /**
     * Gives each test a fresh directory that JUnit removes afterwards.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun durationShowsHoursOnlyWhenThereAreSomeOrAsked() {
        // 3,725,000 ms is 1 h 2 min 5 s, so hours show. 125,000 ms is 2 min 5 s, and hours appear
        // only when needHour is true.
        assertEquals("01:02:05", 3_725_000L.formatDurationTime())
        assertEquals("02:05", 125_000L.formatDurationTime())
        assertEquals("00:02:05", 125_000L.formatDurationTime(needHour = true))
    }

    @Test
    fun playerTimeLabelKeepsItsMinutesInAHalfHourTimeZone() {
        val zone = TimeZone.getDefault()
        // Asia/Kolkata is offset by half an hour. If the zone were applied to an elapsed time, the
        // minutes would shift by 30, so 125 s must still read 02:05.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
        try {
            assertEquals("02:05", DateFormatUtils.convertTimeMillis(125_000L))
        } finally {
            // The default zone is restored even if the assertion fails, so later tests keep their
            // zone.
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun permissionSurvivesParcel() {
        val parcel = Parcel.obtain()
        Permission("android.permission.CAMERA", PermissionState.PROHIBITED).writeToParcel(parcel, 0)
        // The parcel is rewound to 0 so that reading starts where writing began.
        parcel.setDataPosition(0)
        assertEquals(Permission("android.permission.CAMERA", PermissionState.PROHIBITED), Permission.createFromParcel(parcel))
    }

    // A position passed as a Serializable extra comes back the same
    @Test
    fun positionSurvivesSerialization() {
        // The position gets an offset and a rotation, so the round trip carries more than the
        // fields it was built with.
        val position = GarsaRioPosition().apply { randomCenterOffset(2f, 0.2f, 0.7f); rotate = 30f }
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).use { out -> out.writeObject(position) } }.toByteArray()
        assertEquals(position, ObjectInputStream(bytes.inputStream()).readObject())
    }

    @Test
    fun futureFlowEmitsItsValueThenCloses() = runBlocking {
        val future = ResolvableFuture.create<String>()
        future.set("done")
        // The executor lambda runs each task at once, so the already-set value arrives with no
        // extra thread. toList returns only because the flow completes after that one value.
        assertEquals(listOf("done"), future.asFlow { it.run() }.toList())
    }

    @Test
    fun loggerDropsWhatIsBelowItsLevel() {
        // ShadowLog keeps earlier entries, so it is cleared before anything is logged here.
        ShadowLog.clear()
        app.log.AppLogger.debug("T", "hidden")
        app.log.AppLogger.warn("T", "shown")
        // The debug line is dropped and only the warn line reaches the tag.
        assertEquals(listOf("shown"), ShadowLog.getLogsForTag("T").map { it.msg })
    }

    @Test
    fun linkedTextRunsTheCallbackOfTheClickedLink() {
        val context = RuntimeEnvironment.getApplication()
        val view = TextView(context)
        var clicked = ""
        view.setLinkedText(
            R.string.home_terms_agreement_content, R.string.common_terms_of_service_link,
            R.string.common_privacy_policy_link, context.resources, { clicked = "terms" }, { clicked = "privacy" }
        )
        val text = view.text as Spanned
        // Finds the privacy link's words in the composed text. single() then requires exactly one
        // clickable span over their first character.
        val at = text.indexOf(context.getString(R.string.common_privacy_policy_link))
        text.getSpans(at, at + 1, ClickableSpan::class.java).single().onClick(view)
        assertEquals("privacy", clicked)
    }

    @Test
    fun unzipWritesEntriesInsideTheDestinationOnly() {
        // The canonical path keeps file locations consistent however the temp directory is
        // reached.
        val zip = File(tmp.root.canonicalFile, "pack.zip")
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            for ((name, body) in listOf("font/a.txt" to "inside", "../outside.txt" to "escape")) {
                out.putNextEntry(ZipEntry(name))
                out.write(body.toByteArray())
                out.closeEntry()
            }
        }
        val dest = File(tmp.root.canonicalFile, "out")

        // Extraction still reports true with the escaping entry present, and the regular entry is
        // written under dest.
        assertEquals(true, FileUtils.unzipFile(zip.path, dest.path))
        assertEquals("inside", File(dest, "font/a.txt").readText())
        assertFalse(File(tmp.root.canonicalFile, "outside.txt").exists())
    }

    // A destination reached through a link, as the app's files dir is on a device
    @Test
    fun unzipWritesEntriesThroughALinkedDestination() {
        val zip = File(tmp.root.canonicalFile, "pack.zip")
        ZipOutputStream(FileOutputStream(zip)).use { out ->
            out.putNextEntry(ZipEntry("font/a.txt"))
            out.write("inside".toByteArray())
            out.closeEntry()
        }
        val real = File(tmp.root.canonicalFile, "real").apply { mkdirs() }
        // The target out directory sits behind a symbolic link that points to real.
        val link = java.nio.file.Files.createSymbolicLink(File(tmp.root.canonicalFile, "link").toPath(), real.toPath()).toFile()

        assertEquals(true, FileUtils.unzipFile(zip.path, File(link, "out").path))
        // The file shows up under real, so the link is followed rather than refused.
        assertEquals("inside", File(real, "out/font/a.txt").readText())
    }
}
