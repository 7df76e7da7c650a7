package com.nordadex.vcus

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.startup.AppInitializer
import com.nordadex.vcus.model.repository.slomo.SlomoRepository
import com.nordadex.vcus.screen.video.edit.MediaStoreProvider
import com.nordadex.vcus.screen.video.record.RecordDevice
import com.nordadex.vcus.util.PathUtils
import com.orhanobut.logger.Logger
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * The program's start for this test's application, as a fresh process runs it: creates the
 * manifest's content providers (Robolectric creates them only on first use), so androidx.startup's
 * InitializationProvider runs every initializer (Koin with its four modules, logger, UIKitContext,
 * XHttp, camera...), on the record screen's device (RecordDevice), the media store that takes the
 * studio's saved videos (MediaStoreProvider; a test may register its own media over it afterwards),
 * both stand-ins, and Robolectric's media player, which plays a track's file for the track's length.
 * All test classes share one JVM: what an earlier test's start left (the
 * AppInitializer that remembers what ran, Koin, the camera configuration, log adapters, the
 * DataStores that the program's delegates keep for the process) is let go first; a second call in
 * one test is the next start of the same installation.
 * Call it before opening VcusActivity; stop Koin after the test (`@After fun stop() = stopKoin()`).
 */
private var lastApp: Any? = null

fun startManifestProviders(): Koin {
    stopKoin()
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    ProcessCameraProvider.shutdown()
    Logger.clearLogAdapters()
    val app = RuntimeEnvironment.getApplication()
    RecordDevice.add()
    Robolectric.setupContentProvider(MediaStoreProvider::class.java, MediaStore.AUTHORITY)
    // The device's media player plays a track's file for the track's length (music_duration, in s)
    ShadowMediaPlayer.setMediaInfoProvider { source ->
        val track = GlobalContext.get().get<SlomoRepository>().slomoData.replayCache.lastOrNull()
            ?.find { DataSource.toDataSource(PathUtils.getSlomoMusicPath(it)) == source }
        ShadowMediaPlayer.MediaInfo((track?.duration ?: 0).toInt() * 1000, 0)
    }
    if (app !== lastApp) {
        lastApp = app
        listOf("Material", "Devil", "Setting", "VideoEdit").forEach {
            val file = Class.forName("com.nordadex.vcus.model.datasource.datastore.${it}PreferencesKt")
            val delegate = file.declaredFields.single { f -> f.name.endsWith("\$delegate") }.apply { isAccessible = true }.get(null)
            delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        }
    }
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
        Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it)
    }
    return GlobalContext.get()
}
