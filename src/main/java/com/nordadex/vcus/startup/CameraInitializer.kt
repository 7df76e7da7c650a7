/*
 * Configures the process-wide CameraX camera provider at startup. It builds a Camera2-based config
 * that limits which cameras are visible through a lens-facing selector. Camera work goes to the
 * app's executor, and scheduling goes to the app's handler thread. Then it logs how long this
 * took.
 */
package com.nordadex.vcus.startup

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.util.Log
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraXConfig
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.startup.Initializer
import app.camera.LensFacingCameraFilter
import com.nordadex.vcus.VcusApp
import com.orhanobut.logger.Logger

class CameraInitializer : Initializer<Unit> {

    /**
     * Suppresses lint's restricted-API check for the calls made in this method.
     */
    @SuppressLint("RestrictedApi")
    override fun create(context: Context) {

        val startTime = System.currentTimeMillis()

        // Throws a ClassCastException unless the context passed in is the VcusApp instance, which
        // supplies the executor and thread used below.
        val vcusApp = context as VcusApp

        val cameraSelector = CameraSelector.Builder()
            .addCameraFilter(
                LensFacingCameraFilter(
                    CameraSelector.LENS_FACING_FRONT,
                    CameraSelector.LENS_FACING_BACK
                )
            )
            .build()

        // Starts from the Camera2 default config, so only the settings overridden below differ
        // from it.
        val cameraXConfigBuilder = CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig()).apply {
            setMinimumLoggingLevel(Log.DEBUG)
            setAvailableCamerasLimiter(cameraSelector)
            setCameraExecutor(vcusApp.cameraExecutor)
            Handler(vcusApp.schedulerHandlerThread.value.looper).apply {
                setSchedulerHandler(this)
            }
        }

        // Sets the one-time configuration of the ProcessCameraProvider singleton, so it must run
        // before any code first obtains the provider.
        ProcessCameraProvider.configureInstance(cameraXConfigBuilder.build())

        // Wall-clock difference in milliseconds; a start of 1200 and an end of 1235 logs 35ms.
        Logger.d("Initialize Camera: ${System.currentTimeMillis() - startTime}ms")

    }

    /**
     * This makes LoggerInitializer run first, so its adapter is already added to Logger before
     * the timing call above.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(LoggerInitializer::class.java)
    }

}
