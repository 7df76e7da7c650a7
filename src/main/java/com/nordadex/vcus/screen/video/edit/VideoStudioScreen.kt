/*
 * Hosts the video editing screen: it builds a CoverHostLayout of editing covers, mounts it in the
 * binding's cover container once the studio view model calls back during set-up, and starts the
 * timeline build only after the enter animation ends and the edit state emits. The studio and page
 * view models share the work: dialogs and share mode go through the page model, while playback,
 * clips and the media manager sit in the studio model. Lifecycle callbacks stop playback on pause
 * and forward lifecycle events to an optional backend stored by setMtmvBackend. When the screen is
 * being removed, onPause tears down clips, the text factory's native context, the player and the
 * media manager in a fixed order.
 */
package com.nordadex.vcus.screen.video.edit

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.renvozo.library.mtmediakit.core.MTMediaStatus
import com.renvozo.mtmvcore.backend.android.FragmentLifecycleListener
import com.renvozo.mtmvcore.backend.android.ResultListener
import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.dialog.AlertDialogStyle
import com.nordadex.vcus.screen.video.edit.cover.BaseCover
import com.nordadex.vcus.screen.video.edit.cover.CoverHostLayout
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import com.nordadex.vcus.screen.video.edit.cover.VideoMediaCover
import com.nordadex.vcus.screen.video.edit.cover.VideoProgressLoadingCover
import com.nordadex.vcus.screen.video.edit.cover.VideoSaveLoadingCover
import com.nordadex.vcus.screen.video.edit.cover.VideoStudioTitleBarCover
import com.nordadex.vcus.screen.video.edit.cover.VideoSubBottomCover
import com.nordadex.vcus.screen.video.edit.cover.VideoTabsCover
import com.nordadex.vcus.screen.video.edit.cover.VideoTipsCover
import app.databinding.CoverBaseBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.MediaLog
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import app.lifecycle.EditSession

internal class VideoStudioScreen :
    BasicScreen<CoverBaseBinding>(
        R.layout.video_edit_screen,
    ),
    EditSession {

    /**
     * Resolved through Koin with this screen passed as both constructor parameters; lazy, so
     * nothing is created until the first use after attachment.
     */
    private val studioViewModel by lazy {
        getViewModel<VideoStudioViewModel> { parametersOf(this@VideoStudioScreen, this@VideoStudioScreen) }
    }

    val pageViewModel by lazy {
        getViewModel<PageViewModel>()
    }

    /**
     * Built on first access, which happens inside onBindView4Action. Every cover is added before
     * any setData call, so each cover is handed a host that already holds all eight covers.
     */
    private val editLogicCoverGroup: CoverHostLayout by lazy {
        CoverHostLayout(requireContext()).also {
            it.fragment = this
            it.pageViewModel = ViewModelProvider(this)[PageViewModel::class.java]

            it.addCover(VideoMediaCover())
            it.addCover(VideoTabsCover())
            it.addCover(VideoControllCover())
            it.addCover(VideoStudioTitleBarCover())
            it.addCover(VideoSubBottomCover())
            it.addCover(VideoProgressLoadingCover())
            it.addCover(VideoSaveLoadingCover())
            it.addCover(VideoTipsCover())

            it.covers.forEach { cover -> cover.setData(it) }
            // sortedByDescending is stable, so covers with equal layerIndex keep the
            // reversed add order: for equal priorities VideoTipsCover is asked before
            // VideoMediaCover.
            it.backPressedCovers =
                it.covers.reversed().toMutableList().sortedByDescending { cover -> cover.layerIndex }
        }
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment is created; the result is ignored.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    }

    /**
     * Returns a lambda that launches the given intent through the launcher above.
     */
    fun shareCallback(): (Intent) -> Unit = { activityLauncher.launch(it) }

    /**
     * Null until setMtmvBackend stores a FragmentLifecycleListener; every use goes through a safe
     * call.
     */
    private var mtmvBackend: FragmentLifecycleListener? = null
    /**
     * Set once the enter animation has finished, so a second enter animation end does not register
     * another editStateLiveData observer.
     */
    private var animationFinished = false
    /**
     * Records that the player was playing when the screen paused, so onResume knows to act on it.
     */
    private var wasEditingOnPause = false

    override fun onBindingCreated(binding: CoverBaseBinding, savedInstanceState: Bundle?) {
        studioViewModel.errorLiveData.observe(this) {
        }
        studioViewModel.loadingLiveData.observe(this) {
        }

        // initVideoStudio receives onBindView4Action as a callback, so the covers are mounted
        // while set-up runs and lazily initialised only after it returns.
        lifecycleScope.launch {
            studioViewModel.initVideoStudio(::onBindView4Action)
            // The covers' observers rebuild the timeline, so they start once the editor is set up
            editLogicCoverGroup.covers.forEach { (it as? BaseCover<*>)?.onLazyInit() }
        }
        // Each emission shows the share dialog; on confirm the player is stopped before share mode
        // switches, so playback does not run on under the share flow.
        pageViewModel.freeExportExpiredData.observe(this) {
            lifecycleScope.launch {
                studioViewModel.analyticsRepository.trackShareVcusDialogImpression()
                val confirmed = showAlertDialog(
                    title = resString(R.string.share_to_export_title),
                    content = resString(R.string.share_to_export_content),
                    negative = resString(R.string.common_cancel),
                    positive = resString(R.string.share_to_export_button),
                    style = AlertDialogStyle.VERTICAL,
                )
                if (confirmed) {
                    studioViewModel.stopPlayer()
                    pageViewModel.applyShareMode(ShareMode.SHARE_VCUS)
                    studioViewModel.analyticsRepository.trackShareVcusDialogPositiveClick()
                }
            }
        }
        pageViewModel.messageData.observe(this, VideoEditDataObserver(this, 0))

    }

    /**
     * Runs on the main thread because it touches views. The indexOfChild check keeps repeated
     * calls from adding the group twice, but every call refreshes all covers. The player container
     * is the value returned through withContext.
     */
    suspend fun onBindView4Action() = withContext(Dispatchers.Main) {
        binding.coverContainer.apply {
            if (indexOfChild(editLogicCoverGroup) == -1) {
                coverGroups.add(editLogicCoverGroup)
                editLogicCoverGroup.container = this
                addView(editLogicCoverGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }

            studioViewModel.coverContainer = binding.coverContainer

            editLogicCoverGroup.covers.forEach { it.refresh() }
        }
        editLogicCoverGroup.playerContainer
    }

    /**
     * Called from onCreate, so the showEvent observer is registered before the view binding
     * exists.
     */
    private fun initData() {
        pageViewModel.showEvent.observe(this, VideoEditObserver(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the fragment was recreated; the back stack is popped to the
        // home screen, which is kept because inclusive is false.
        if (savedInstanceState != null) {
            findNavController().popBackStack(R.id.home_screen, false)
        }
        initData()
        // The callback is tied to this fragment's lifecycle. any() stops at the first cover group
        // that handles the press. The screen navigates up only if no group handled it and
        // isFrameReady is false; otherwise the press is consumed with no navigation.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!binding.coverContainer.coverGroups.any { it.onBackPressed() } && !studioViewModel.isFrameReady) {
                    findNavController().navigateUp()
                }
            }
        })


        studioViewModel.workRepository.albumExitRedirectToVideoStudio = false
        studioViewModel.pageViewModel = pageViewModel
    }

    /**
     * The backend is told of the change unless a save is in progress.
     */
    override fun onPause() {
        if (studioViewModel.isPlaying()) {
            wasEditingOnPause = true
            studioViewModel.stopPlayer()
        }
        mtmvBackend?.takeUnless { studioViewModel.isSaving() }?.onChanged(this)
        super.onPause()
        // Teardown order: covers are detached, then each clip is removed from the timeline and its
        // references nulled, then the native text context, then the player, then the media
        // manager.
        if (isRemoving) {
            binding.coverContainer.detachAllCovers()
            studioViewModel.run {
                editState.videoClips.forEach { info ->
                    info.clip?.run {
                        mediaEditor.timelineEditor.removeClip(clipId)
                    }
                    info.clip = null
                    info.mediaClip = null
                }

                val factory = studioViewModel.mfxTextFactory
                val nativeContext = factory.mNativeContext
                // Resetting the context to 0 after finalizing keeps a later pass from finalizing
                // the same native context twice.
                if (nativeContext != 0L) {
                    factory.nativeFinalize(nativeContext)
                    factory.mNativeContext = 0L
                }
                videoPlayer?.stop()
                videoPlayer?.release()
                videoPlayer = null

                // Releases the media kit, then shuts down the editor, its player and the core application
                val manager = mediaManager
                val destroyStartMillis = System.currentTimeMillis()
                MediaLog.debug("MTMediaManager", "begin onDestroyGarsaRio")
                // The release runs only when checkStatus accepts INIT, PREVIEW or SAVE; otherwise
                // a warning logs the current status name, prefixed to say whether the editor was
                // null.
                if (!manager.checkStatus(false, MTMediaStatus.INIT, MTMediaStatus.PREVIEW, MTMediaStatus.SAVE)) {
                    val prefix = if (manager.editor == null) {
                        "onDestroyGarsaRio fail, editor is null, "
                    } else {
                        "onDestroyGarsaRio fail, "
                    }
                    MediaLog.warn("MTMediaManager", prefix + manager.status.name)
                } else {
                    // Playback stops and callbacks are paused before the handlers, player and
                    // editor are released and the listener lists dropped.
                    manager.editor.player.stop()
                    for (callback in manager.callbacks) {
                        callback.onPause()
                    }
                    val editor = manager.editor
                    for (feature in editor.handlers.values) {
                        feature.release()
                    }
                    editor.player?.release()
                    val eventHelper = editor.player.eventHelper
                    if (eventHelper.stateListeners != null) {
                        eventHelper.stateListeners = null
                    }
                    if (eventHelper.listeners != null) {
                        eventHelper.listeners = null
                    }
                    if (eventHelper.clipListeners != null) {
                        eventHelper.clipListeners = null
                    }
                    editor.release()
                    val mediaClips = editor.clips
                    if (mediaClips != null) {
                        mediaClips.clear()
                        editor.setClips(null)
                    }
                    MediaLog.debug("MTMediaEditor", "onRelease")
                    // Setting CREATE here is what the shutdown check below requires, so a
                    // successful release leads straight into shutdown; a skipped release leaves
                    // the status unchanged, and shutdown then runs only if that status already
                    // passes the CREATE check.
                    manager.setStatus(MTMediaStatus.CREATE)
                    MediaLog.debug("MTMediaManager", "onDestroyGarsaRio, " + (System.currentTimeMillis() - destroyStartMillis))
                }
                val shutDownMessage: String
                // Shutdown notifies callbacks, destroys every handler, stops the player's worker
                // threads and drops the editor, then releases the core application.
                if (!manager.checkStatus(true, MTMediaStatus.CREATE)) {
                    shutDownMessage = "cannot shut down"
                } else {
                    val shutDownStartMillis = System.currentTimeMillis()
                    MediaLog.debug("MTMediaManager", "begin actionShutDown")
                    manager.editor?.player?.stop()
                    val callbacks = manager.callbacks
                    if (callbacks != null) {
                        for (callback in callbacks) {
                            callback.onRelease()
                        }
                        // Callbacks are notified first, then cleared, so a later pass finds none.
                        manager.callbacks.clear()
                    }
                    val shutDownEditor = manager.editor
                    if (shutDownEditor != null) {
                        for (feature in shutDownEditor.handlers.values) {
                            feature.destroy()
                        }
                        val player = shutDownEditor.player
                        if (player != null) {
                            val playerStartMillis = System.currentTimeMillis()
                            // Each handler's queue is emptied before its thread quits, so no
                            // queued render or progress message runs on a thread being shut down.
                            val workHandler = player.renderHandler
                            if (workHandler != null) {
                                workHandler.removeCallbacksAndMessages(null)
                                player.renderHandler = null
                            }
                            val workThread = player.renderThread
                            if (workThread != null) {
                                workThread.quit()
                                player.renderThread = null
                            }
                            val timerHandler = player.progressHandler
                            if (timerHandler != null) {
                                timerHandler.removeCallbacksAndMessages(null)
                                player.progressHandler = null
                            }
                            val timerThread = player.progressThread
                            if (timerThread != null) {
                                timerThread.quit()
                                player.progressThread = null
                                MediaLog.warn("MTGarsaRioPlayer", "quit timer thread")
                            }
                            player.timerStarted = false
                            // The event helper is let go: what it queued before now finds the player disposed
                            val eventHelper = player.eventHelper
                            if (eventHelper != null) {
                                eventHelper.host = null
                                player.eventHelper = null
                            }
                            if (player.viewConfig != null) {
                                player.viewConfig = null
                            }
                            if (player.progressTimer != null) {
                                player.progressTimer = null
                            }
                            MediaLog.debug("MTGarsaRioPlayer", "onShutDown, " + (System.currentTimeMillis() - playerStartMillis))
                            shutDownEditor.setPlayer(null)
                        }
                        MediaLog.debug("MTMediaEditor", "onShutDown")
                        manager.editor = null
                    }
                    // The listener is cleared before destroyAllResource, so the core application's
                    // teardown reports to no listener.
                    manager.coreApplication?.setListener(null)
                    MediaLog.warn("MTMediaManager", "end actionShutDown")
                    manager.coreApplication?.destroyAllResource()
                    // NONE marks the end of shutdown; the application is nulled after it.
                    manager.setStatus(MTMediaStatus.NONE)
                    manager.coreApplication = null
                    shutDownMessage = "onShutDown sync, " + (System.currentTimeMillis() - shutDownStartMillis)
                }
                MediaLog.debug("MTMediaManager", shutDownMessage)

                // The view model's references to this screen's views are dropped so they do not
                // outlive the removed screen.
                coverContainer = null
                timeLine = null
            }
        }
    }

    override fun setMtmvBackend(backend: ResultListener<*>?) {
        // Any backend that is not a FragmentLifecycleListener, including null, clears the stored one.
        mtmvBackend = backend as? FragmentLifecycleListener
    }

    /**
     * A nextAnim of 0 means no animation resource; AlphaAnimation(1f, 1f) keeps the view fully
     * opaque with no visible effect, yet its end callback still fires, so the timeline build
     * starts on both paths.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation {
        return (if (nextAnim != 0) AnimationUtils.loadAnimation(requireContext(), nextAnim) else AlphaAnimation(1f, 1f)).apply {
            setAnimationListener(AnimationListener(enter))
        }
    }

    /**
     * Created per animation with its direction; only the enter direction leads to a timeline
     * build.
     */
    inner class AnimationListener(private val isEnter: Boolean) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) = Unit

        override fun onAnimationEnd(animation: Animation?) {
            // Only an enter animation triggers this, and only until animationFinished is set; the
            // timeline build then waits for the studio's set-up (editStateLiveData) to emit.
            if (isEnter && !animationFinished) {
                // The observer stays registered for the screen's lifecycle, so each later
                // editStateLiveData emission also calls onAnimationFinished and builds again from
                // position 0.
                studioViewModel.editStateLiveData.observe(this@VideoStudioScreen) {
                    onAnimationFinished(this@VideoStudioScreen)
                }
            }
        }

        override fun onAnimationRepeat(animation: Animation?) = Unit

        /**
         * The flag is set before the coroutine starts, so another enter animation ending meanwhile
         * registers no second observer.
         */
        fun onAnimationFinished(screen: VideoStudioScreen) {
            screen.animationFinished = true
            screen.lifecycleScope.launch(Dispatchers.Main) {
                // The build block runs inside showLoading with an 800 ms value, building the
                // timeline from its start.
                screen.showLoading(LOADING_SHOW_DELAY_MS) {
                    screen.studioViewModel.buildTimeline(position = 0L)
                }
            }
        }
    }

    companion object {
        /**
         * Value passed to showLoading for the timeline build, in milliseconds.
         */
        private const val LOADING_SHOW_DELAY_MS = 800L
    }

    /**
     * The backend is told the screen was removed, then dropped, so onDetach and any later onResume
     * find no backend.
     */
    override fun onDestroy() {
        super.onDestroy()
        mtmvBackend?.onRemoved(this)
        mtmvBackend = null
    }

    /**
     * The backend is notified before super.onDetach, while the fragment is still attached.
     */
    override fun onDetach() {
        mtmvBackend?.onDetach()
        super.onDetach()
    }

    override fun onResume() {
        // requireActivity throws if the fragment is not attached, so the backend is attached and
        // told of the addition only while an activity is present.
        mtmvBackend?.let {
            requireActivity()
            it.attachFragment(this)
            it.onAdded(this)
        }
        // If playback was running at pause, the player is stopped again here; the flag is then
        // cleared on every resume.
        if (wasEditingOnPause) {
            studioViewModel.stopPlayer()
        }
        wasEditingOnPause = false
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Applied on each start, so the navigation bar colour returns after another screen has
        // changed it.
        applyNavigationBarColor(R.color.background)
    }
}
