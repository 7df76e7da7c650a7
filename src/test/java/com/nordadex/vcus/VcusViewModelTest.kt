package com.nordadex.vcus

import android.os.Looper
import com.nordadex.vcus.model.datasource.datastore.SettingPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.model.repository.promotion.PromotionRepository
import com.nordadex.vcus.model.repository.setting.SettingRepository
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VcusViewModelTest {

    @Test
    fun requiredDataIsReadyOnlyOnceEveryRepositoryHasLoaded() {
        val app = RuntimeEnvironment.getApplication() as VcusApp
        val gate = CompletableDeferred<Unit>()
        val loaded = mutableListOf<String>()
        val fast = object : Repository() {
            override suspend fun onLoadRequiredData() { loaded += "fast" }
        }
        val slow = object : Repository() {
            override suspend fun onLoadRequiredData() { gate.await(); loaded += "slow" }
        }
        val viewModel = VcusViewModel(listOf(fast, slow), SettingRepository(app, SettingPreferences(app)), PromotionRepository())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(viewModel.requiredDataState.value)
        gate.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.requiredDataState.value)
        assertEquals(listOf("fast", "slow"), loaded)
    }
}
