package com.nordadex.vcus

import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.core.splashscreen.a_2
import androidx.core.splashscreen.b_2
import androidx.core.view.l0_2
import androidx.core.view.m0_2
import com.nordadex.vcus.basic.BasicBindingActivity
import com.nordadex.vcus.widget.media.music.XMusicPlayer
import app.databinding.BaseBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class VcusActivity : BasicBindingActivity<BaseBinding>() {

    companion object {
        const val initialState = 0
    }

    private val viewModel by viewModel<VcusViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Splash Api
        val splash: a_2 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            b_2(this)
        } else {
            a_2(this)
        }

        splash.a()
        super.onCreate(savedInstanceState)
        // edge-to-edge
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            m0_2.a(window, false)
        } else {
            l0_2.a(window, false)
        }
        splash.b {
            viewModel.state
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                XMusicPlayer.checkLowVolumeState()
            }
        }

        return super.onKeyUp(keyCode, event)
    }

}
