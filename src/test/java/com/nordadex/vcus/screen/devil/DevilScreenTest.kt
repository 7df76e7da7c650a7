/*
 * Opens the debug-settings screen, taps two of its switches, and reads the stored preference
 * values back through the two preference stores from the host's Koin.
 */
package com.nordadex.vcus.screen.devil

import app.databinding.BaseDebugSettingsBinding
import com.miraclevision.vcus.R
import com.nordadex.vcus.model.datasource.datastore.DevilPreferences
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.screen.ScreenHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DevilScreenTest {

    @After
    fun stop() = ScreenHost.close()

    // A release build reads every switch as off; a tap stores the switch's value, and the
    // material-server switch also forgets the material versions so that they load again
    @Test
    fun togglesStoreTheirSwitchesAndTheServerSwitchForgetsMaterialVersions() {
        val screens = ScreenHost(R.id.goldfinger_screen)
        val devil = screens.koin.get<DevilPreferences>()
        val material = screens.koin.get<MaterialPreferences>()
        // A version is stored first so that clearing it can be observed.
        screens.await { material.setValue(MaterialPreferences.KEY_TEMPLATE_UPDATE, "v1") }
        val binding = DevilScreen.getBinding(screens.find())

        screens.tap(binding.duffleDebugSwitch)
        screens.tap(binding.analyticsDebugSwitch)
        // Lets the taps' writes run before the values are read.
        screens.idle()

        screens.await {
            assertEquals(true, devil.getValue(DevilPreferences.KEY_DUFFLE_DEBUG, false))
            assertEquals(true, devil.getValue(DevilPreferences.KEY_ANALYTICS_DEBUG, false))
            // The switch that was not tapped stays false.
            assertEquals(false, devil.getValue(DevilPreferences.KEY_AF_DEBUG, false))
            // The default "v1" differs from "", so reading "" shows the version was overwritten
            // with an empty value.
            assertEquals("", material.getValue(MaterialPreferences.KEY_TEMPLATE_UPDATE, "v1"))
        }
    }
}
