/*
 * Registers the icon font resource with IconFontView at startup and logs the elapsed milliseconds.
 * It depends on LoggerInitializer so that the debug line has an adapter to reach.
 */
package com.nordadex.vcus.startup

import android.content.Context
import androidx.startup.Initializer
import com.miraclevision.vcus.R
import com.nordadex.vcus.widget.IconFontView
import com.orhanobut.logger.Logger

class IconFontInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        val startTime = System.currentTimeMillis()
        IconFontView.setIconFontFamily(com.miraclevision.vcus.R.font.iconfont)
        Logger.d("Initialize IconFont: ${System.currentTimeMillis() - startTime}ms")
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(LoggerInitializer::class.java)
    }
}
