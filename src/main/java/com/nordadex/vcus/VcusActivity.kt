/*
 * Hosts the single-root layout, keeps the splash screen up until required data is ready, lays the
 * window out edge to edge, and hands volume-down releases to the music player's low-volume check.
 */
package com.nordadex.vcus

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.nordadex.vcus.basic.BasicBindingActivity
import com.nordadex.vcus.widget.media.music.XMusicPlayer
import app.databinding.SingleRootBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class VcusActivity : BasicBindingActivity<SingleRootBinding>() {

    companion object {
        const val initialState = 0
    }

    private val viewModel by viewModel<VcusViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Splash Api
        val splash = installSplashScreen()

        // installSplashScreen runs before super.onCreate, as the splash screen library requires.
        super.onCreate(savedInstanceState)
        // edge-to-edge
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            // The layout flags are ORed into the existing visibility, so flags already set are
            // kept.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        splash.setKeepOnScreenCondition {
            // The splash stays while requiredDataState is false, so a state that never turns true
            // leaves it on screen.
            !viewModel.requiredDataState.value
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                XMusicPlayer.checkLowVolumeState()
            }
        }

        // The key is still passed to super, so the default volume handling is unchanged.
        return super.onKeyUp(keyCode, event)
    }

}
