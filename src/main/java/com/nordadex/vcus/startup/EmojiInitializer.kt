package com.nordadex.vcus.startup

import android.content.Context
import androidx.startup.Initializer
import com.nordadex.vcus.VcusApp
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat

class EmojiInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // The system's downloadable emoji font config; none when no font provider is installed.
        val config: EmojiCompat.Config = DefaultEmojiCompatConfig.create(context as VcusApp) ?: return
        config.setReplaceAll(true)
        val initCallback = EmojiInitCallback()
        config.registerInitCallback(initCallback)
        // Create the shared instance only once (EmojiCompat.init checks twice, under its lock)
        EmojiCompat.init(config)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
