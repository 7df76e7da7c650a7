package com.nordadex.vcus.screen.popup

import com.miraclevision.vcus.R
import com.nordadex.uikit.dialog.XDialog
import com.nordadex.vcus.dialog.AlertDialog
import com.nordadex.vcus.model.repository.popup.OnlineDialogRepository
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.screen.ScreenHost
import com.nordadex.vcus.screen.home.HomeScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomePopupsTest {

    @After
    fun stop() = ScreenHost.close()

    private fun ScreenHost.onlineDialog() = find<HomeScreen>().childFragmentManager.findFragmentByTag("online") as XDialog?

    // The popups of the material server, loaded before home asks for one (as on a later start,
    // where they come from the database)
    private fun ScreenHost.loadPopups() = await { koin.get<OnlineDialogRepository>().onLoadInitialData() }

    // Without a draft, home shows the material server's online popup
    @Test
    fun withoutADraftHomeShowsTheOnlinePopup() {
        val screens = ScreenHost(R.id.home_screen, keepPopups = true) { loadPopups() }
        screens.idle { screens.onlineDialog() != null }
        assertTrue(screens.onlineDialog()!!.isShowing())
        assertEquals(R.id.home_screen, screens.nav.currentDestination!!.id)
        // Left open as home goes to the tips screen (which pops itself at once): back on home, the same popup shows again
        val dialog = screens.onlineDialog()!!
        screens.nav.navigate(R.id.screen_tips)
        screens.idle { screens.nav.currentDestination!!.id == R.id.home_screen && dialog.isShowing() }
        assertSame(dialog, screens.onlineDialog())
        assertTrue(dialog.isShowing())
    }

    // A draft left from the last session is offered first; declining it clears the draft and hands
    // on to the online popup
    @Test
    fun aDraftIsOfferedFirstAndDecliningItHandsOnToTheOnlinePopup() {
        val screens = ScreenHost(R.id.home_screen, keepPopups = true) { loadPopups(); saveWork() }
        screens.idle { screens.nav.currentDestination?.id == R.id.alert_dialog }
        assertEquals(R.id.alert_dialog, screens.nav.currentDestination!!.id)
        assertNull(screens.onlineDialog())

        screens.tap(screens.find<AlertDialog>().binding.horizontalNegativeButton)
        screens.idle { screens.onlineDialog() != null }
        assertTrue(screens.onlineDialog()!!.isShowing())
        assertNull(screens.await { screens.koin.get<WorkRepository>().fetchEditWork() })
    }
}
