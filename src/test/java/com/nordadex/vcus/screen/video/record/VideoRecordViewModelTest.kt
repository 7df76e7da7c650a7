/*
 * Checks that the record view model writes lens and slow-motion choices through the repository. It
 * also checks that slow motion, turned off during the screen, reads as on again once the view
 * model's store is cleared. Koin is restarted with the app's basic, datasource and repository
 * modules, so the view model's second dependency comes from them. The main looper is idled after
 * each call before the repository's flows are read.
 */
package com.nordadex.vcus.screen.video.record

import androidx.camera.core.CameraSelector
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.koin.basicModule
import com.nordadex.vcus.koin.datasourceModule
import com.nordadex.vcus.koin.repositoryModule
import com.nordadex.vcus.model.repository.video.record.VideoRecordRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class VideoRecordViewModelTest {

    @After
    fun stopKoinModules() = stopKoin()

    @Test
    fun lensSwitchesAndSlowMotionIsOnAgainAfterTheScreen() = runBlocking {
        val app = VcusApp.instance
        UIKitContext.init(app)
        // Koin is stopped first because the application may already have started it, and startKoin
        // throws while a Koin context is running.
        stopKoin()
        val koin = startKoin { androidContext(app); modules(basicModule, datasourceModule, repositoryModule) }.koin
        // The test builds its own repository and hands it to the factory, so the same instance's
        // flows can be read back directly.
        val repository = VideoRecordRepository()
        val store = ViewModelStore()
        // The view model is made through a provider tied to this store, so clearing the store
        // later clears this view model.
        val record = ViewModelProvider(store, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = VideoRecordViewModel(repository, koin.get()) as T
        }).get(VideoRecordViewModel::class.java)

        // From a back-facing state the switch writes front; from the front-facing state below, it
        // writes back.
        record.switchLensFacing(VideoRecordScreenUiState(CameraSelector.LENS_FACING_BACK, true))
        record.setSlomoEnabled(false)
        ShadowLooper.idleMainLooper()
        assertEquals(CameraSelector.LENS_FACING_FRONT, repository.lensFacing.first())
        assertEquals(false, repository.isSlomoEnabled.first())
        record.switchLensFacing(VideoRecordScreenUiState(CameraSelector.LENS_FACING_FRONT, false))
        ShadowLooper.idleMainLooper()
        assertEquals(CameraSelector.LENS_FACING_BACK, repository.lensFacing.first())

        // Once the store is cleared, slow motion reads true again, although it was set false
        // above.
        store.clear()
        assertEquals(true, repository.isSlomoEnabled.first())
    }
}
