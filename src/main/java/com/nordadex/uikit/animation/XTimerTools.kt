package com.nordadex.uikit.animation

import android.os.Handler
import android.os.Looper

object XTimerTools {

    /** Runs action on the main thread every period ms, the first time one period from now. */
    fun infinite(action: Runnable, period: Long): XTimer = XTimer(action, period).apply { startDelay(period) }

    class XTimer(private val action: Runnable, private val period: Long) {
        private val handler = Handler(Looper.getMainLooper())
        private val tick = object : Runnable {
            override fun run() {
                action.run()
                handler.postDelayed(this, period)
            }
        }

        /** (Re)starts the ticks, the first one after delay ms. */
        fun startDelay(delay: Long) {
            cancel()
            handler.postDelayed(tick, delay)
        }

        fun cancel() = handler.removeCallbacks(tick)
    }
}
