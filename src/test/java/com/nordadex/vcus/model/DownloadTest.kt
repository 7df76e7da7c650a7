/*
 * Runs the download client end to end against the material server. Each test sends one
 * CommonDownloadTask through CombineRequest's executor, and the helper turns the listener's
 * callback into a return value. The tests then check the files on disk: an archive is unpacked
 * into a folder, a file that cannot be unpacked is refused, and an existing longer file is
 * replaced by exactly the downloaded bytes.
 */
package com.nordadex.vcus.model

import com.nordadex.http.XHttp
import com.nordadex.http.download.CombineRequest
import com.nordadex.http.download.CommonDownloadTask
import com.nordadex.http.download.OnDownloadListener
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.api.MarvelHost
import com.nordadex.vcus.model.datasource.api.MaterialServer
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import navigation.GsonJsonConvert
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadTest {

    private val app = VcusApp.instance

    @Before
    fun initHttp() {
        // Runs before each test, since every download goes through XHttp.
        XHttp.init(XHttp.InitConfig(app.appScope, GsonJsonConvert(), MarvelHost(app)))
    }

    /** Downloads [name] from the material server, unpacked into [unzipDir] when given; the listener's answer. */
    private fun download(name: String, unzipDir: File?): String {
        // Carries the listener's answer, from whichever thread calls it, to the test thread.
        val result = LinkedBlockingQueue<String>()
        // The file lands in the cache folder under its own name, and unpacking is asked for only
        // when a folder is given.
        val task = CommonDownloadTask("${MaterialServer.baseUrl}/files/$name", File(app.cacheDir, name).path, unzipDir != null, unzipDir?.path)
        CombineRequest.Executor().addTask(task).execute(object : OnDownloadListener {
            override fun onStart() {}
            override fun onProgressChange(progress: Int) {}
            override fun onSuccess() { result.add("success") }
            override fun onError(e: Throwable) { result.add("error") }
        })
        // poll gives null after 10 s without an answer, and the !! then fails the test.
        return result.poll(10, TimeUnit.SECONDS)!!
    }

    @Test
    fun aMaterialPackageLandsUnpacked() {
        val dir = File(app.filesDir, "sticker_1")
        assertEquals("success", download("airvid_sticker_1.zip", dir))
        assertTrue(File(dir, "airvid_sticker_1").isFile)
    }

    @Test
    fun aPackageThatDoesNotUnpackIsRefused() {
        val dir = File(app.filesDir, "sticker_2")
        assertEquals("error", download("airvid_sticker_2.png", dir))
        assertFalse(File(dir, "airvid_sticker_2").exists())
    }

    @Test
    fun aFileDownloadedOverALongerOneHoldsOnlyTheNewBytes() {
        val file = File(app.cacheDir, "font_3.ttf")
        file.writeText("an older, longer copy of the font")
        assertEquals("success", download("font_3.ttf", null))
        // The server's font_3.ttf holds its own name as text, so equal text shows none of the
        // older, longer content is left at the end.
        assertEquals("font_3.ttf", file.readText())
    }
}
