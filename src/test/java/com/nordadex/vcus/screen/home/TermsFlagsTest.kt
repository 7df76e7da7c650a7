/*
 * Checks, under Robolectric with the Koin graph that startManifestProviders starts, that
 * HomeViewModel's two bootstrap dialog flags follow its setters: first both are set on, then both
 * off. An empty collector keeps the ui state flow subscribed, and awaitDialogs polls that state's
 * value until both flags match. Between checks it drains the main looper, which runs the
 * coroutines launched in the view model's scope.
 */
package com.nordadex.vcus.screen.home

import android.os.Looper
import androidx.lifecycle.viewModelScope
import com.nordadex.vcus.startManifestProviders
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TermsFlagsTest {

    /**
     * Koin is started inside each test, so it is stopped here so that the next test can start a
     * fresh graph.
     */
    @After
    fun stopKoinModules() = stopKoin()

    /**
     * Polls up to 200 rounds. A round idles the main looper and sleeps 20 ms only while the pair
     * still differs, so the wait is bounded at about 4 seconds plus looper work. Once the pair
     * matches, the remaining rounds do nothing, and the final assertion reports the pair actually
     * seen.
     */
    private fun HomeViewModel.awaitDialogs(agreement: Boolean, disagreement: Boolean) {
        val state = { homeScreenUiState.value.let { it.shouldShowAgreementDialogOnBootstrap to it.shouldShowDisagreementDialogOnBootstrap } }
        repeat(200) {
            if (state() != (agreement to disagreement)) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        assertEquals(agreement to disagreement, state())
    }

    // What the terms dialogs' decline and accept buttons write; HomeScreen raises the
    // disagreement dialog first when its flag is on
    @Test
    fun declineAsksForTheDisagreementDialogAndAcceptForNoDialog() {
        val koin = startManifestProviders()
        val home = koin.get<HomeViewModel>()
        // Subscribes to the ui state for the rest of the test, so any upstream that runs only
        // while collected keeps feeding value.
        home.viewModelScope.launch { home.homeScreenUiState.collect {} }
        // The setters run inside the view model's scope, and the main looper idling in
        // awaitDialogs is what drives them to completion.
        home.viewModelScope.launch {
            home.setShouldShowDisagreementDialog(true)
            home.setShouldShowAgreementDialog(true)
        }
        home.awaitDialogs(agreement = true, disagreement = true)
        home.viewModelScope.launch {
            home.setShouldShowDisagreementDialog(false)
            home.setShouldShowAgreementDialog(false)
        }
        home.awaitDialogs(agreement = false, disagreement = false)
    }
}
