package com.nordadex.vcus.startup

import android.content.Context
import androidx.startup.Initializer
import com.nordadex.vcus.VcusApp
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.core.provider.FontRequest

class EmojiInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        // The system's downloadable emoji font config; with no font provider installed, the font's
        // own request (its load fails, and emoji show in the system font)
        val config: EmojiCompat.Config = DefaultEmojiCompatConfig.create(context as VcusApp)
            ?: FontRequestEmojiCompatConfig(context, FontRequest("com.google.android.gms.fonts", "com.google.android.gms", "emojicompat-emoji-font", emptyList()))
        config.setReplaceAll(true)
        config.registerInitCallback(EmojiInitCallback())
        // Create the shared instance only once (EmojiCompat.init checks twice, under its lock)
        EmojiCompat.init(config)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
