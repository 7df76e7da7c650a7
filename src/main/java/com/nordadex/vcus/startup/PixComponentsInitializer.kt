/*
 * Sets up shared app components one after another at startup: the MteApplication singleton, UIKit,
 * the data-mask delegate, the video player config with its cache folder, and the HTTP client built
 * on the injected MarvelHost. Each step is timed on its own by resetting startTime before it and
 * logging the difference after it.
 */
package com.nordadex.vcus.startup

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.renvozo.core.MteApplication
import com.nordadex.http.XHttp
import com.nordadex.uikit.UIKitContext
import com.nordadex.uikit.datamask.DataMaskContainer
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.api.MarvelHost
import com.nordadex.vcus.util.PathUtils
import com.nordadex.videokit.XPlayerTools
import navigation.GsonJsonConvert
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import com.orhanobut.logger.Logger
import text.TextLinkHelper
import app.files.FileUtils

class PixComponentsInitializer : Initializer<Unit>, KoinComponent {

    /**
     * Injected lazily from Koin and first read when XHttp.InitConfig is built, so the Koin
     * container must already be started.
     */
    private val marvelHost: MarvelHost by inject()

    override fun create(context: Context) {

        val vcusApp = context as VcusApp

        // Declared as a var because it is reset before each step; a reset at 500 and a read at 512
        // logs 12ms for that step alone.
        var startTime = System.currentTimeMillis()
        MteApplication.getInstance().init(context)
        Logger.d("Initialize MteApplication: ${System.currentTimeMillis() - startTime}ms")

        startTime = System.currentTimeMillis()
        UIKitContext.init(context as Application)
        Logger.d("Initialize UIKitContext: ${System.currentTimeMillis() - startTime}ms")

        startTime = System.currentTimeMillis()
        DataMaskContainer.setMasksDelegate(TextLinkHelper())
        Logger.d("Initialize DataMask: ${System.currentTimeMillis() - startTime}ms")

        startTime = System.currentTimeMillis()
        XPlayerTools.config = XPlayerTools.PlayerConfig(
            context,
            vcusApp.appScope,
            PathUtils.getFilesDir("videocache")
        )
        Logger.d("Initialize XPlayer: ${System.currentTimeMillis() - startTime}ms")

        startTime = System.currentTimeMillis()
        // The client shares appScope with the player, so work from both is bound to the same
        // app-wide scope.
        XHttp.init(
            XHttp.InitConfig(
                vcusApp.appScope,
                GsonJsonConvert(),
                marvelHost,
                FileUtils(),
                null
            )
        )
        Logger.d("Initialize XHttp: ${System.currentTimeMillis() - startTime}ms")
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // Depends on Koin for marvelHost and on LoggerInitializer so that the Logger.d timing
        // lines go through its adapter.
        return arrayListOf(KoinInitializer::class.java, LoggerInitializer::class.java)
    }
}
