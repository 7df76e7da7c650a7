package com.nordadex.vcus.startup

import android.content.Context
import androidx.startup.Initializer
import com.nordadex.vcus.VcusApp
import k0.c
import k1.a_2
import k1.e
import app.sorting.f_2

class EmojiInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val config: a_2.c = e(context as VcusApp, f_2())
        config.b = true
        val initCallback = EmojiInitCallback()
        // A fresh config may have no callback collection yet, so one is created before the
        // callback is added.
        if (config.c == null) {
            config.c = c(0)
        }
        config.c.add(initCallback)
        // Create the shared instance only once
        if (a_2.i == null) {
            synchronized(a_2.h) {
                // This second check, under the lock, stops two threads from both building a_2.
                if (a_2.i == null) {
                    a_2.i = a_2(config)
                }
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
