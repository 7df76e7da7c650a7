/*
 * Feeds AlbumViewModel a fake media store and checks how it groups and orders the device's media.
 * DeviceMedia is registered under the MediaStore authority and answers image and video queries
 * from fixed rows. It filters those rows by bucket id when enough selection arguments are given.
 * The test grants the media permissions, starts the Koin modules, loads all buckets and waits for
 * the lists. It then selects the Camera bucket and checks that only that bucket's media remains.
 */
package com.nordadex.vcus.screen.album

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.koin.basicModule
import com.nordadex.vcus.koin.datasourceModule
import com.nordadex.vcus.koin.repositoryModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device's media store: rows of bucket name, bucket id, path, date, id, duration. */
class DeviceMedia : ContentProvider() {
    /**
     * Rows hold bucket name, bucket id, path, date modified, id and duration; Camera holds one
     * image and one video.
     */
    private val images = listOf(listOf("Camera", "1", "/a.jpg", 300L, 1L, 0L), listOf("Screenshots", "2", "/b.png", 100L, 2L, 0L))
    private val videos = listOf(listOf("Camera", "1", "/v.mp4", 200L, 3L, 5000L), listOf("Trips", "3", "/w.mp4", 50L, 4L, 3000L))

    /**
     * Queries whose URI contains video get the video rows, and all others get the image rows;
     * every row gets the same width, height and size added.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
        MatrixCursor(arrayOf("bucket_display_name", "bucket_id", "_data", "date_modified", "_id", "duration", "width", "height", "_size")).apply {
            val rows = if (uri.toString().contains("video")) videos else images
            // With two or more selection arguments, the first is matched against the bucket id;
            // with null or fewer arguments, every row is returned.
            rows.filter { args == null || args.size < 2 || it[1] == args[0] }.forEach { addRow(it + listOf(720, 1280, 10L)) }
        }

    /**
     * Returning true reports the provider as loaded.
     */
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    /**
     * Writes are not supported: inserts give null, and deletes and updates report no rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class AlbumMediaTest {

    @After
    fun stopKoinModules() = stopKoin()

    private fun waitFor(done: () -> Boolean) {
        repeat(200) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
    }

    @Test
    fun listsBucketsImagesAndVideosOfTheDevice() {
        val app = VcusApp.instance
        UIKitContext.init(app)
        // Without these grants, the view model would not be allowed to read the media store.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Registered under MediaStore's authority, so the content resolver sends media queries to
        // DeviceMedia.
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        stopKoin()
        val koin = startKoin { androidContext(app); modules(basicModule, datasourceModule, repositoryModule) }.koin
        // Koin supplies all four dependencies by type.
        val album = AlbumViewModel(app, koin.get(), koin.get(), koin.get(), koin.get())

        runBlocking { album.loadAllBucket(null) }
        // Loading completes asynchronously, so the test waits for all four items, up to 200 rounds
        // of about 20 ms.
        waitFor { album.bucketMediaListView.value.size == 4 }
        // Recent first with every item, then Camera and Screenshots pinned, then the rest.
        assertEquals(listOf("Recent" to 4, "Camera" to 2, "Screenshots" to 1, "Trips" to 1),
            album.mediaListSharedFlow.replayCache.single().map { it.bucketName to it.childNum })
        assertEquals("Recent", album.selectedBucketState.value?.bucketName)
        // All media newest first, then videos and images apart.
        assertEquals(listOf("/a.jpg", "/v.mp4", "/b.png", "/w.mp4"), album.bucketMediaListView.value.map { it.path })
        // Videos keep the same newest-first order, date 200 before date 50.
        assertEquals(listOf("/v.mp4", "/w.mp4"), album.videoMediaListView.value.map { it.path })
        assertEquals(listOf("/a.jpg", "/b.png"), album.imageMediaListView.value.map { it.path })

        // Index 1 is Camera, after Recent; selecting it is expected to leave only its two items.
        album.selectBucket(album.mediaListSharedFlow.replayCache.single()[1])
        waitFor { album.bucketMediaListView.value.size == 2 }
        assertEquals(listOf("/a.jpg", "/v.mp4"), album.bucketMediaListView.value.map { it.path })
        // Only Camera's video is left, with its 5000 ms duration.
        assertEquals(listOf(5000L), album.videoMediaListView.value.map { it.duration })
    }
}
