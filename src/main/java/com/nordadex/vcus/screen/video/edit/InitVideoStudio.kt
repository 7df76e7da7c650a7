/*
 * Sets up the video studio's player and AR editing stack for a view model that already holds edit
 * state. Timeline info is built first, and nothing else runs when there are no video clips.
 * Otherwise the caller supplies the preview container. The rest runs on the IO dispatcher: it
 * sizes the output to the canvas, builds the overlay and editor configuration with four listener
 * adapters, and initializes the editor on the main dispatcher. It then wires the AR manager's
 * editors and its one-time configuration into the media manager and exposes those editors on the
 * view model. The edit state is published only after all of this finishes without throwing.
 */
package com.nordadex.vcus.screen.video.edit

import android.content.Context
import android.view.ViewGroup
import app.editor.EditorConfig
import app.editor.MTEditHelper
import app.log.AppLogger
import app.player.PlayerOverlay
import defaults.ActionRangeDefaults
import app.serialize.ClassTagRegistrar
import app.ar.animation.ArAnimationEditor
import ar.context.ArContext
import app.ar.editor.ArEditor
import app.ar.timeline.ArTimelineEditor
import com.renvozo.library.mtmediakit.utils.undo.MTMediaDefaultUndoHelper
import com.renvozo.media.mtmvcore.MTMVConfig
import com.renvozo.mtmvcore.backend.android.AndroidApplicationConfiguration
import com.renvozo.mvar.MTARConfiguration
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.util.AppTools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun VideoStudioViewModel.initVideoStudio(initUIComponent: suspend () -> ViewGroup) {
    timelineInfoManager.buildTimeInfo(workRepository)
    // With no clips the UI callback never runs and the edit state is never published.
    if (editState.videoClips.isEmpty()) {
        return
    }
    val previewContainer = initUIComponent()
    withContext(Dispatchers.IO) {
        // The output resolution comes from the canvas size, so the rendered output matches the
        // edit canvas.
        mvInfo.setOutputWidth(editState.canvasWidth)
        mvInfo.setOutputHeight(editState.canvasHeight)
        val appContext = UIKitContext.context
        // The overlay draws into the supplied container through a TextureView. Moving and rotating
        // snap to the default datum lines and angles, with both range and force set to 10.
        val config = PlayerOverlay(previewContainer).apply {
            glViewType = AndroidApplicationConfiguration.GLViewType.TextureView
            immersiveMode = false
            backgroundColor = "#0A0A0Dff"
            foregroundColor = "#0A0A0Dff"
            touchEventFlags = arrayOf(
                MediaTouchEvent.Bubble.text,
                MediaTouchEvent.Pip.text,
                MediaTouchEvent.Gif.text,
                MediaTouchEvent.Clip.text,
            )
            moveAdsorbEnabled = true
            adsorbDatumLines = ActionRangeDefaults.ADSORB_DATUM_LINES
            moveAdsorbRange = 10
            moveAdsorbForce = 10
            rotateAdsorbEnabled = true
            adsorbDatumAngles = ActionRangeDefaults.ADSORB_DATUM_ANGLES
            rotateAdsorbRange = 10
            rotateAdsorbForce = 10
        }
        // Attaches the player callbacks and the clip, frame and state adapters, so player events
        // reach the view model once the editor starts.
        val editorConfig = EditorConfig(appContext, adapter).apply {
            listeners.add(GarsaRioPlayerCallbacks(this@initVideoStudio))
            clipListeners.add(ViewModelCaptureAdapter(this@initVideoStudio))
            frameListeners.add(ViewModelCaptureBase(this@initVideoStudio))
            stateListeners.add(ViewModelCaptureHolder())
            this.config = mvInfo
            // A global setting that turns off premultiplied alpha for images before the editor is
            // initialized.
            MTMVConfig.setEnableImageAlphaPremultiplied(false)
            viewConfig = config
            if (AppTools.isDebug) {
                AppLogger.isDebug = true
                AppLogger.debug("[GarsaRio]", "setDebug:true")
                AppLogger.logLevel = 2
            }
        }

        // 切主线程初始化mediakit
        withContext(Dispatchers.Main) {
            initGarsaRioEditor(editorConfig)
        }
        // ap模块非主线程初始化
        val apContext = ArContext(appContext)
        val manager = arManager
        ClassTagRegistrar.registerClassTags()
        manager.effectEditor = MTEditHelper()
        manager.arEditor = ArEditor()
        manager.timelineEditor = ArTimelineEditor()
        manager.animationEditor = ArAnimationEditor()
        manager.effectEditor = MTEditHelper()
        MTMediaDefaultUndoHelper(manager)
        AppLogger.info("MTARManager", "initManager")
        // The configuration is a singleton and is built only on the first run, so a second init
        // reuses it. The context and assets come from the AR context created above.
        if (manager.arConfiguration == null) {
            val arConfiguration = MTARConfiguration.getInstance()
            manager.arConfiguration = arConfiguration
            arConfiguration.setContext(apContext.context as Context)
            arConfiguration.setTouchEventFlags(2)
            arConfiguration.setAssetManager(apContext.context.assets)
            arConfiguration.setBuiltinDirectory("ARKernelBuiltin")
            arConfiguration.setBuiltinDirectory(2, "")
            arConfiguration.setEnableARLayerLimitArea(false)
            AppLogger.info("MTARManager", "init ar configuration")
        }
        val effectEditor = manager.arEditor
        effectEditor.arContext = apContext
        // The AR configuration reports events to the AR editor's listener through a weak
        // reference.
        manager.arConfiguration.setWeakEventListener(effectEditor.eventListener)
        AppLogger.info("MTARManager", "initAREditor")
        // register the AR manager with the media manager only once
        val editorManager = mediaManager
        // The contains check stops a second init from registering the manager twice. On first
        // registration the manager is given the current player and timeline at once, so it starts
        // in sync.
        if (!editorManager.callbacks.contains(manager)) {
            editorManager.callbacks.add(manager)
            manager.onDataChanged(editorManager.editor.player)
            manager.onTimelineChanged(editorManager.editor.timeline)
        }

        // UI组件初始化已经和mediakit初始化都完成了，条件具备
        arEffectEditor = manager.arEditor
        transitionEditor = manager.timelineEditor
        // the media editor must have created its core application by now
        mediaEditor.application!!
    }
    // Reached only after the IO block returns, so observers see the state only once the editors
    // are ready.
    editStateLiveData.value = editState
}
