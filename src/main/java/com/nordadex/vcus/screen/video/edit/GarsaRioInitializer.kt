/*
 * Brings the media manager and its editor up from an EditorConfig in a fixed order. Core resources
 * load once, while the manager is still in the NONE state. The application context then goes into
 * the editor and MTMVConfig. When a view config with a container is given, a GL backend is built
 * for either a Fragment or an Activity, and its view is placed in the container under a cover
 * view. Listeners, resource options and face detectors are then registered, the config is cleared,
 * and the status moves to INIT before mediaEditor is assigned.
 */
package com.nordadex.vcus.screen.video.edit

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.serialize.ColorParser
import com.renvozo.debug.Logger
import com.renvozo.library.mtmediakit.core.MTMediaStatus
import com.renvozo.library.mtmediakit.utils.ObjectUtils
import com.renvozo.library.mtmediakit.widget.GlViewTouchEventHelper
import com.renvozo.media.mtmvcore.MTMVConfig
import com.renvozo.mtmvcore.application.MTMVCoreApplication
import com.renvozo.mtmvcore.backend.android.AndroidApplicationConfiguration
import com.renvozo.mtmvcore.backend.android.AndroidApplication
import com.renvozo.mtmvcore.backend.android.AndroidApplicationContext
import com.renvozo.mtmvcore.backend.android.AndroidFragmentApplication
import com.renvozo.mtmvcore.backend.android.AndroidGraphics
import com.renvozo.mtmvcore.backend.android.AndroidVisibilityListener
import com.renvozo.utils.system.MemoryUtil
import app.garsario.listener.PlayerListener
import app.lifecycle.EditSession
import detector.ClipDetector
import detector.FrameDetector
import detector.LayerDetector
import detector.LazyDetector
import detector.TrackDetector
import java.lang.ref.WeakReference
import javax.microedition.khronos.egl.EGL10
import app.log.AppLogger
import app.editor.EditorConfig
import glview.RenderConfig
import text.TextLinkHelper

/**
 * Initializes the media manager and the editor, attaches the player view to the
 * configured component and registers the configured listeners.
 */
internal suspend fun VideoStudioViewModel.initGarsaRioEditor(config: EditorConfig) {
    val manager = mediaManager
    val context = attachFragment.requireContext()
    val eglContext = EGL10.EGL_NO_CONTEXT
    // The core application is created and loaded only when checkStatus reports NONE, so a manager
    // that is already initialized goes straight to the editor setup below.
    if (manager.checkStatus(false, MTMediaStatus.NONE)) {
        AppLogger.info("MTMediaManager", "begin initManager")
        val initStart = System.currentTimeMillis()
        manager.appContext = context.applicationContext
        manager.coreApplication = MTMVCoreApplication.getInstance()
        // The manager registers itself as the core application's listener before resources are
        // loaded, so callbacks raised during attemptInitAllResource can reach it.
        manager.coreApplication.setListener(manager)
        manager.coreApplication.attemptInitAllResource(context, eglContext)
        manager.onInitManagerDone()
        AppLogger.info("MTMediaManager", "init MTMediaManager sync, " + (System.currentTimeMillis() - initStart))
    }
    val editorManager = mediaManager
    val startTime = System.currentTimeMillis()
    AppLogger.info("MTMediaManager", "begin initEditor")
    // A status other than CREATE is only logged together with a stack trace, and setup goes on
    // afterwards.
    if (!editorManager.checkStatus(false, MTMediaStatus.CREATE)) {
        AppLogger.warn(
            "MTMediaManager",
            "initEditor fail," + editorManager.status.name + ", editor:" + editorManager.editor + "," + ObjectUtils.getStackTraceText()
        )
    }
    // config.context must be set at this point, because the !! throws a NullPointerException when
    // it is null.
    val applicationContext = config.context!!.applicationContext
    (applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(DisplayMetrics())
    val density = applicationContext.resources.displayMetrics.density
    val editor = editorManager.editor
    // Only an Application context is accepted, and the RuntimeException is thrown before anything
    // is written into the editor or MTMVConfig.
    if (applicationContext !is Application) {
        throw RuntimeException("only allow use application as context, context:$applicationContext")
    }
    editor.context = applicationContext
    MTMVConfig.setAssetManager(applicationContext.assets)
    MTMVConfig.setContext(applicationContext)
    MemoryUtil.setContext(applicationContext)
    val options = config.config
    val viewConfig = config.viewConfig
    val playerController = editorManager.editor.player
    val component = config.component
    // Without a view config or a container, all backend and view setup is skipped, but listeners,
    // options and detectors are still set up below.
    if (viewConfig != null && viewConfig.container != null) {
        playerController.viewConfig = viewConfig
        val configuration = AndroidApplicationConfiguration()
        configuration.a = 8
        configuration.b = 8
        configuration.r = 8
        configuration.g = 8
        configuration.viewType = viewConfig.glViewType
        configuration.keepScreenOn = viewConfig.immersiveMode
        configuration.touchHelper = GlViewTouchEventHelper(applicationContext)
        val glView: View
        // A Fragment gets an AndroidFragmentApplication backend, and any other component must be
        // an Activity and gets an AndroidApplication. Both are cast to EditSession, so a component
        // that does not implement it throws ClassCastException.
        if (component is Fragment) {
            val coreApplication = playerController.editorManager.coreApplication
            val fragmentApplication = AndroidFragmentApplication()
            val existing = fragmentApplication.fragmentRef
            // The guard counts a previous fragment only while its weak reference still points to a
            // live object.
            if (existing != null && existing.get() != null) {
                throw IllegalStateException("AndroidApplication2 has been attached to a fragment, Please detach last one first.")
            }
            (component as EditSession).setMtmvBackend(fragmentApplication)
            // Holding the fragment through a WeakReference keeps the backend from keeping it
            // alive.
            fragmentApplication.fragmentRef = WeakReference(component)
            // The core application is both the backend listener and the renderer handed to
            // AndroidGraphics, and a new RenderConfig is used when configuration.glConfig is null.
            fragmentApplication.listener = coreApplication
            fragmentApplication.graphics = AndroidGraphics(
                fragmentApplication, configuration,
                configuration.glConfig ?: RenderConfig(), coreApplication
            )
            Handler()
            // configuration.keepScreenOn carries viewConfig.immersiveMode. Reflection failures are
            // logged only when logLevel is at least 2, and otherwise dropped silently.
            if (configuration.keepScreenOn) {
                try {
                    val view = fragmentApplication.graphics.glView
                    // In the fragment path the system UI flags are set by reflection on the GL
                    // view itself.
                    View::class.java.getMethod("setSystemUiVisibility", Int::class.javaPrimitiveType).invoke(view, 5894)
                } catch (e: Exception) {
                    if (fragmentApplication.logLevel >= 2) {
                        Logger.verbose(
                            "AndroidFragmentApplication",
                            "Failed to setup immersive mode, a throwable has occurred.", e
                        )
                    }
                }
            }
            // The visibility listener is created only in immersive mode, by reflectively calling
            // createListener with this backend as its context.
            if (configuration.keepScreenOn) {
                try {
                    val visibilityListener = AndroidVisibilityListener::class.java.newInstance()
                    AndroidVisibilityListener::class.java.getDeclaredMethod("createListener", AndroidApplicationContext::class.java)
                        .invoke(visibilityListener, fragmentApplication)
                } catch (e: Exception) {
                    if (fragmentApplication.logLevel >= 2) {
                        Logger.verbose("AndroidFragmentApplication", "Failed to create AndroidVisibilityListener", e)
                    }
                }
            }
            // The GL view comes from the graphics object built above, and storing the backend on
            // the player lets later player calls reach it.
            glView = fragmentApplication.graphics.glView
            playerController.backend = fragmentApplication
        } else {
            if (component !is Activity) {
                throw RuntimeException("cannot initView, component is not valid:$component")
            }
            val coreApplication = playerController.editorManager.coreApplication
            val activityApplication = AndroidApplication<Activity>()
            val existing = activityApplication.activityRef
            if (existing != null && existing.get() != null) {
                throw IllegalStateException("AndroidApplication has been attached to a activity, Please detach last one first.")
            }
            (component as EditSession).setMtmvBackend(activityApplication)
            activityApplication.activityRef = WeakReference(component)
            activityApplication.listener = coreApplication
            activityApplication.graphics = AndroidGraphics(
                activityApplication, configuration,
                configuration.glConfig ?: RenderConfig(), coreApplication
            )
            (activityApplication.activityRef.get() as Activity).filesDir
            Handler()
            // started mirrors immersiveMode for the activity path. Failures go through logError
            // instead of being thrown.
            activityApplication.started = configuration.keepScreenOn
            if (activityApplication.started) {
                // In the activity path the flags go to the window's decor view rather than to the
                // GL view.
                val decorView = (activityApplication.activityRef.get() as Activity).window.decorView
                try {
                    View::class.java.getMethod("setSystemUiVisibility", Int::class.javaPrimitiveType).invoke(decorView, 5894)
                } catch (e: Exception) {
                    activityApplication.logError("AndroidApplication", "Can't set immersive mode", e)
                }
            }
            if (activityApplication.started) {
                try {
                    val visibilityListener = AndroidVisibilityListener::class.java.newInstance()
                    AndroidVisibilityListener::class.java.getDeclaredMethod("createListener", AndroidApplicationContext::class.java)
                        .invoke(visibilityListener, activityApplication)
                } catch (e: Exception) {
                    activityApplication.logError("AndroidApplication", "Failed to create AndroidVisibilityListener", e)
                }
            }
            glView = activityApplication.graphics.glView
            playerController.backend = activityApplication
        }
        // The same backgroundColor string sets the core renderer's RGB background here and the
        // cover view's color further down.
        val rgb = ColorParser.toRgb(viewConfig.backgroundColor)
        playerController.editorManager.coreApplication.setBackgroundColor(rgb[0], rgb[1], rgb[2])
        val viewHolder = playerController.viewHolder
        viewHolder.container = FrameLayout(applicationContext)
        viewHolder.coverView = ImageView(applicationContext)
        viewHolder.view = glView
        val parent = viewConfig.container
        // Existing children of the container are removed, so repeated setup leaves exactly one
        // player container in the parent.
        parent.removeAllViews()
        parent.addView(viewHolder.container, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        // The cast holds because addView into a FrameLayout gives the child
        // FrameLayout.LayoutParams, and the gravity change is applied by setting them back.
        val layoutParams = viewHolder.container.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        viewHolder.container.layoutParams = layoutParams
        // The GL view is added before the cover view, so the cover view, which fills the
        // container, draws on top of it.
        viewHolder.container.addView(viewHolder.view)
        viewHolder.container.addView(viewHolder.coverView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val color = viewConfig.backgroundColor
        // The color must be exactly nine characters starting with '#'. A null, empty or
        // differently sized string throws here, after the view tree has already been rebuilt.
        if (TextUtils.isEmpty(color) || color.length != 9 || color[0] != '#') {
            throw RuntimeException("Unknown color:$color")
        }
        // "#RRGGBBAA" is turned into "#AARRGGBB" for Color.parseColor
        val argb = "#" + color.substring(7, 9) + color.substring(1, 3) + color.substring(3, 5) +
            color.substring(5, 7)
        // For "#11223344" the substrings give "#44112233", so Color.parseColor reads alpha 0x44,
        // red 0x11, green 0x22 and blue 0x33.
        viewHolder.coverView.setBackgroundColor(Color.parseColor(argb))
        // The cover view starts hidden, so the GL view is visible after setup.
        viewHolder.coverView.visibility = View.GONE
        AppLogger.debug("PlayerViewController", "initPlayerView")
        // The move, rotate and margin adsorb settings are pushed to MTMVConfig only for a player
        // that is not released and has a view config.
        if (!playerController.isReleased() && playerController.hasViewConfig()) {
            val moveConfig = playerController.viewConfig
            MTMVConfig.setMTLayerMoveAdsorb(moveConfig.moveAdsorbEnabled, moveConfig.moveAdsorbRange, moveConfig.moveAdsorbForce)
            MTMVConfig.setMTLayerAdsorbDatumLines(playerController.viewConfig.adsorbDatumLines)
            val rotateConfig = playerController.viewConfig
            MTMVConfig.setMTLayerRotateAdsorb(rotateConfig.rotateAdsorbEnabled, rotateConfig.rotateAdsorbRange, rotateConfig.rotateAdsorbForce)
            MTMVConfig.setMTLayerAdsorbDatumAngles(playerController.viewConfig.adsorbDatumAngles)
            val marginConfig = playerController.viewConfig
            MTMVConfig.setMTLayerMarginAdsorb(marginConfig.marginAdsorbEnabled, marginConfig.marginAdsorbRange, marginConfig.marginAdsorbForce)
            MTMVConfig.setMTLayerMarginAdsorbDatumLines(playerController.viewConfig.marginAdsorbDatumLines)
            // Earlier touch flags are removed before the new ones are added, so a second setup
            // does not keep stale flags. A null or empty list turns touch event flags off.
            MTMVConfig.removeTouchEventFlags()
            val flags = playerController.viewConfig.touchEventFlags
            if (flags != null && flags.size != 0) {
                playerController.setTouchEventFlagsEnabled(true)
                for (flag in playerController.viewConfig.touchEventFlags) {
                    MTMVConfig.addTouchEventFlag(flag)
                }
            } else {
                playerController.setTouchEventFlagsEnabled(false)
            }
        }
    }
    val playerListeners = config.listeners
    val eventListeners = config.clipListeners
    val mediaListeners = config.frameListeners
    val optListeners = config.stateListeners
    val eventHelper = playerController.eventHelper
    // Each player listener is cast to PlayerListener, and the cast throws for any other type. The
    // three lists that follow skip entries already present and only log them.
    for (listener in playerListeners) {
        eventHelper.addListener(listener as PlayerListener)
    }
    for (listener in eventListeners) {
        if (!eventHelper.clipListeners.contains(listener)) {
            eventHelper.clipListeners.add(listener)
        } else {
            AppLogger.warn("EventHelper", "exist event listener:$listener")
        }
    }
    for (listener in mediaListeners) {
        if (!eventHelper.frameListeners.contains(listener)) {
            eventHelper.frameListeners.add(listener)
        } else {
            AppLogger.warn("EventHelper", "exist listener:$listener")
        }
    }
    for (listener in optListeners) {
        if (!eventHelper.stateListeners.contains(listener)) {
            eventHelper.stateListeners.add(listener)
            AppLogger.debug("EventHelper", "addMTMediaOptListener:$listener")
        } else {
            AppLogger.warn("EventHelper", "exist opt listener:$listener")
        }
    }
    val editorImpl = editorManager.editor
    editorImpl.textLinkHelper = TextLinkHelper()
    // The same options object goes to the editor here and to the event helper below, with the
    // interval default written into it in between.
    editorImpl.resourceConfig = options
    val optionHelper = playerController.eventHelper
    // If the interval of touch event 41 reads 0, it is set to 33 ms.
    if (options.getEventInterval(41) == 0L) {
        options.eventIntervals.put(41, 33L)
    }
    optionHelper.resourceConfig = options
    AppLogger.info("MTMediaManager", "init Editor, " + (System.currentTimeMillis() - startTime))
    val detection = editorManager.editor.faceDetectFeature
    // Threshold and last index come from the config, and the detection result is reset so no
    // earlier result carries over.
    detection.minimalFace = config.threshold
    detection.detectionResult = null
    detection.backupDetectionLayer = config.lastIndex
    detection.editorContext.application.startDetectionService(null)
    // The clip, frame, layer and track detectors are each built and then attached to the manager,
    // while the lazy detector is only built.
    detection.clipDetector = ClipDetector(editorManager)
    detection.clipDetector.attach(editorManager)
    detection.frameDetector = FrameDetector(editorManager)
    detection.frameDetector.attach(editorManager)
    detection.layerDetector = LayerDetector(editorManager)
    detection.layerDetector.attach(editorManager)
    detection.trackDetector = TrackDetector(editorManager)
    detection.trackDetector.attach(editorManager)
    detection.lazyDetector = LazyDetector(editorManager)
    // the config is cleared once the editor has taken its values
    config.context = null
    // The threshold and last index go back to 0.05 and -100000, and the context becomes null, so
    // calling this again with the same config throws at the context check unless the caller
    // refills it.
    config.threshold = 0.05f
    config.lastIndex = -100000
    config.viewConfig = null
    config.config = null
    config.listeners = null
    config.clipListeners = null
    config.frameListeners = null
    config.stateListeners = null
    AppLogger.debug("MTConfig", "clear")
    // INIT is set only after every step above has run, and mediaEditor is assigned last, so both
    // stay unset when any earlier step throws.
    editorManager.setStatus(MTMediaStatus.INIT)
    mediaEditor = editorManager.editor
}
