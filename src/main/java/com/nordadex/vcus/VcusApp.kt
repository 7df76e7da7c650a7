/*
 * Application subclass that holds app-wide resources and sets up crash handling and analytics at
 * start. It exposes a supervisor coroutine scope on the default dispatcher, a single named camera
 * executor and a lazily started handler thread. The instance field is assigned in onCreate, so
 * reading it earlier throws. attachBaseContext picks a fingerprint string from resources and
 * stores a stack frame built from it in CrashState. It then wraps an uncaught exception handler,
 * guarded by CrashState.installed so the wrapping happens once.
 */
package com.nordadex.vcus

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.HandlerThread
import android.text.TextUtils
import com.miraclevision.vcus.R
import com.renvozo.library.hwanalytics.spm.MeepoCode
import com.renvozo.library.hwanalytics.spm.MeepoCodeSource
import com.renvozo.library.hwanalytics.spm.SPMManager
import crash.CrashState
import crash.DefaultHandlerWrapper
import crash.PreHandlerWrapper
import java.lang.reflect.Method
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class VcusApp : Application() {

    /**
     * SupervisorJob keeps one failed child from cancelling the others in this scope.
     */
    val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * One thread, so camera tasks run one at a time in submission order.
     */
    val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "CameraThread") }

    // ScheduleThread
    val schedulerHandlerThread: Lazy<HandlerThread> = lazy {
        // The thread starts only on the first read of value; nothing here quits it.
        HandlerThread("ScheduleThread").apply {
            start()
        }
    }

    companion object {
        lateinit var instance: VcusApp
    }

    override fun attachBaseContext(base: Context) {
        // The variant id string wins; the crash fingerprint resource is used only when the first
        // is empty, and an empty result skips all crash setup.
        var fingerPrint = base.getString(R.string.meitu_ci_variant_id)
        if (TextUtils.isEmpty(fingerPrint)) {
            fingerPrint = base.getString(R.string.crash_fingerprint_value)
        }
        if (fingerPrint.isNotEmpty()) {
            // The frame is rebuilt only when its method name differs from the fingerprint, so
            // repeated calls keep the same object.
            if (CrashState.fakeFrame?.methodName != fingerPrint) {
                CrashState.fakeFrame = StackTraceElement(
                    "com.android.internal.crash",
                    fingerPrint,
                    "crash.java",
                    1
                )
            }
            if (!CrashState.installed) {
                // Wrap the hidden uncaught exception pre-handler via reflection; fall back to the default handler
                var wrapped = false
                // Pre-handler wrapping is tried only on O and later; older versions go straight to
                // the default handler path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        val handler: Thread.UncaughtExceptionHandler?
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            // Below P the two Thread methods are looked up directly with
                            // getDeclaredMethod.
                            val getPreHandler =
                                Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                            val setPreHandler =
                                Thread::class.java.getDeclaredMethod("setUncaughtExceptionPreHandler", Thread.UncaughtExceptionHandler::class.java)
                            handler = getPreHandler.invoke(null) as Thread.UncaughtExceptionHandler?
                            setPreHandler.invoke(null, PreHandlerWrapper(handler))
                        } else {
                            // From P on, Class.getDeclaredMethod is itself fetched by reflection
                            // and invoked on Thread to obtain the same two methods.
                            val getDeclaredMethod = Class::class.java.getDeclaredMethod(
                                "getDeclaredMethod",
                                String::class.java,
                                arrayOf<Class<*>>()::class.java
                            )
                            val getPreHandler = getDeclaredMethod.invoke(
                                Thread::class.java,
                                "getUncaughtExceptionPreHandler",
                                null
                            ) as Method
                            val setPreHandler = getDeclaredMethod.invoke(
                                Thread::class.java,
                                "setUncaughtExceptionPreHandler",
                                arrayOf<Class<*>>(Thread.UncaughtExceptionHandler::class.java)
                            ) as Method
                            // The current pre-handler, possibly null, goes into PreHandlerWrapper
                            // before the wrapper is set in its place.
                            handler = getPreHandler.invoke(null) as Thread.UncaughtExceptionHandler?
                            setPreHandler.invoke(null, PreHandlerWrapper(handler))
                        }
                        // Reached only when every reflective call succeeded; any Exception skips
                        // it and leaves wrapped false.
                        wrapped = true
                    } catch (ignored: Exception) {
                    }
                }
                // The fallback wraps whatever default handler is current, which may be null.
                if (!wrapped) {
                    val handler = Thread.getDefaultUncaughtExceptionHandler()
                    Thread.setDefaultUncaughtExceptionHandler(DefaultHandlerWrapper(handler))
                }
            }
            // Set after either path, so later calls skip handler installation but still refresh
            // the frame.
            CrashState.installed = true
        }
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned after super.onCreate; reading instance before this point throws
        // UninitializedPropertyAccessException.
        instance = this
        // Installs the analytics event sink and queues the device's common info event.
        SPMManager.instance.init(this, object : MeepoCodeSource {
            // Both lists are empty, so this source supplies no codes.
            override fun getCodes() = emptyList<MeepoCode>()
            override fun getAllCodes() = emptyList<MeepoCode>()
        })
    }


    /**
     * Only delegates to the superclass.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
    }
}
