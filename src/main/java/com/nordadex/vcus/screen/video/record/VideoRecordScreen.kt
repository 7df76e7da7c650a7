/*
 * Runs a camera screen that records a series of video clips into empty slots and then moves to the
 * studio screen once the slots are filled. The UI state from VideoRecordViewModel is combined with
 * the CameraX provider, and each new value unbinds and rebinds a preview and a video capture use
 * case. Recording is handed to VideoRecorder, whose event flow hides or shows the controls, drives
 * the record button and stores finished clips back into the view model. The clip list flow then
 * updates the clips bar, the next and delete controls, and navigation. Two back callbacks are
 * stacked so that back cancels an active recording instead of leaving the screen.
 */
package com.nordadex.vcus.screen.video.record

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.miraclevision.vcus.R
import com.nordadex.uikit.visible
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.ToVideoStudioScreen
import com.nordadex.vcus.basic.BasicScreen
import com.nordadex.vcus.basic.launchOnMainThread
import com.nordadex.vcus.flow.asFlow
import com.nordadex.vcus.screen.album.MultiActionClickListener
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.record.widget.VideoRecordButton
import com.nordadex.vcus.util.DeviceInfo
import app.databinding.VideoRecordBinding
import logging.Logger
import record.RecordScreenHolder
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoRecordScreen : BasicScreen<VideoRecordBinding>(R.layout.video_record_screen) {

    private val vcusApp by inject<VcusApp>()

    val recordViewModel by viewModel<VideoRecordViewModel>()

    /**
     * Set only when the use cases are bound in the camera collector; until then it is null, and
     * startFocusMetering and toggleRecording do nothing.
     */
    private var camera: Camera? = null

    private var videoCapture: VideoCapture<Recorder>? = null

    /**
     * Every recorded clip file is written here, and onDestroy deletes the whole folder.
     */
    private val recordedClipsDir by lazy {
        File(vcusApp.cacheDir, "recorded_clips")
    }

    /**
     * Lazy because it needs requireContext(), so it can only be built once the fragment is
     * attached.
     */
    private val videoRecorder by lazy {
        VideoRecorder(requireContext(), lifecycleScope)
    }

    val recordBinding: VideoRecordBinding
        get() = getBinding()

    val previewView: PreviewView
        get() = recordBinding.previewView

    private var focusJob: Job? = null

    /**
     * Starts disabled and is switched on by the Start event and off by Cancel, Success and
     * Failure. It is added after backCallback, and the dispatcher tries the most recently added
     * enabled callback first, so back stops the recording rather than popping the screen.
     */
    private inner class RecordingBackCallback : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            val recorder = videoRecorder
            if (recorder.recording != null) {
                recorder.isCanceled = true
                recorder.recording!!.stop()
                recorder.musicPlayer.stop()
            }
        }
    }

    private val recordingBackCallback = RecordingBackCallback()

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@VideoRecordScreen.findNavController().popBackStack()
        }
    }

    /**
     * Emits a pair only after the view model has a non-null state and the provider future has
     * resolved. WhileSubscribed with a null initial value means callers must filterNotNull, and
     * every later UI state, such as a lens switch, emits a new pair and triggers a full rebind.
     */
    private val cameraFlow: StateFlow<Pair<VideoRecordScreenUiState, ProcessCameraProvider>?> by lazy {
        val context = requireContext()
        val executor = ContextCompat.getMainExecutor(context)
        combine(
            recordViewModel.uiState.filterNotNull(),
            ProcessCameraProvider.getInstance(context).asFlow(executor)
        ) { config, cameraProvider ->
            Pair(config, cameraProvider)
        }.stateIn(
            scope = lifecycleScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = null
        )
    }

    private val requiredPermissions = arrayOf(
        Manifest.permission.CAMERA
    )

    /**
     * Registers the recorder as a lifecycle observer of the view lifecycle and wires each control
     * to its handler.
     */
    override fun onBindingCreated(binding: VideoRecordBinding, savedInstanceState: Bundle?) {
        val viewBinding = binding

        // 注册 LifecycleObserver 以便管理状态.
        viewLifecycleOwner.lifecycle.addObserver(videoRecorder)

        viewBinding.flashView.setOnClickListener {
            onFlashViewClick()
        }
        viewBinding.thumbnailView.setOnClickListener {
            onThumbnailViewClick()
        }
        viewBinding.slomoSwitch.setOnCheckedChangeListener { isChecked ->
            setSlomoEnabled(isChecked)
        }
        viewBinding.modeIndicator.setOnClickListener {
            switchLens()
        }
        viewBinding.fcNext.setOnClickListener {
            onNextClick()
        }
        viewBinding.recordButton.setOnClickListener {
            toggleRecording()
        }
        // The preview mask is made visible before each rebind and is hidden only here, once frames
        // are actually streaming, which covers the blank surface during setup.
        viewBinding.previewView.previewStreamState.observe(viewLifecycleOwner) { state ->
            if (state == PreviewView.StreamState.STREAMING) {
                recordBinding.previewMask.visibility = View.INVISIBLE
            }
        }
        viewBinding.focusView.setOnFocusListener(RecordScreenHolder(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launchOnMainThread { applyNavigationBarColor(R.color.video_record_screen_background) }

        // A restored instance is not resumed; the stack is popped back to the home screen and that
        // screen is kept.
        if (savedInstanceState != null) {
            findNavController().popBackStack(R.id.home_screen, false)
        }
        setImmersive(true)
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        requireActivity().onBackPressedDispatcher.addCallback(this, recordingBackCallback)

        // Turns recorder events into UI changes. Stop only finishes the button animation; the
        // controls come back on the Cancel, Success or Failure event that follows.
        launchOnMainThread {
            videoRecorder.readOnlyEventFlow.collect {
                when (it) {
                    is VideoRecordState.Start -> {
                        hideControls()
                        recordingBackCallback.isEnabled = true
                        recordBinding.recordButton.start(it.targetDuration)
                    }
                    is VideoRecordState.Update -> {
                        recordBinding.recordButton.progress = it.progress
                    }
                    is VideoRecordState.Stop -> {
                        recordBinding.recordButton.progress = 1.0f
                        recordBinding.recordButton.end()
                    }
                    is VideoRecordState.Cancel -> {
                        showControls()
                        recordBinding.recordButton.end()
                        recordingBackCallback.isEnabled = false
                    }
                    is VideoRecordState.Success -> {
                        showControls()
                        recordingBackCallback.isEnabled = false
                        // The new clip goes into the view model, and the clips collector below
                        // then redraws the bar and may navigate.
                        recordViewModel.insertVideoClip(
                            uri = it.uri,
                            duration = it.recordedDuration,
                            width = it.width,
                            height = it.height,
                            size = it.size,
                            rotation = it.rotation,
                        )
                        recordBinding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                    }
                    is VideoRecordState.Failure -> {
                        showControls()
                        recordingBackCallback.isEnabled = false
                    }
                }
            }
        }

        launchOnMainThread {
            // The camera is only set up once CAMERA is granted; a denial leaves the screen.
            executeWithPermissions(
                permissions = requiredPermissions,
                shouldShowRationaleRequired = true,
                onPermissionDenied = {
                    findNavController().popBackStack()
                }
            ) {
                    cameraFlow.filterNotNull().collect { cameraPair ->
                        val camera = cameraPair.first
                        val cameraProvider = cameraPair.second
                        Logger.debug("Setup camera with: $camera")

                        recordBinding.previewMask.visibility = View.VISIBLE

                        // 设置 camera 前先清空配置.
                        cameraProvider.unbindAll()

                        // Resolves once the preview has been laid out with its new constraints.
                        val previewView = suspendCoroutine<PreviewView> { continuation ->
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(recordBinding.controlLayout)
                            constraintSet.setDimensionRatio(R.id.preview_view, "3:4")
                            constraintSet.connect(
                                R.id.preview_view,
                                ConstraintSet.TOP,
                                R.id.top_controls_bottom_edge,
                                ConstraintSet.BOTTOM
                            )
                            constraintSet.connect(
                                R.id.preview_view,
                                ConstraintSet.BOTTOM,
                                R.id.bottom_controls,
                                ConstraintSet.TOP
                            )
                            constraintSet.applyTo(recordBinding.controlLayout)
                            val view: View = recordBinding.previewView
                            view.post(PreviewLayoutRunnable(this@VideoRecordScreen, Ref.ObjectRef(), continuation))
                        }

                        // Only SM-J730GM uses 16:9; every other model, ELE-AL00 included, uses
                        // 4:3.
                        val aspectRatio = when (Build.MODEL) {
                            "SM-J730GM" -> AspectRatio.RATIO_16_9
                            "ELE-AL00" -> AspectRatio.RATIO_4_3
                            else -> AspectRatio.RATIO_4_3
                        }

                        val previewUseCase = Preview.Builder()
                            .setTargetAspectRatio(aspectRatio)
                            .build()

                        previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER)
                        previewUseCase.setSurfaceProvider(previewView.surfaceProvider)

                        val deviceLevel = DeviceInfo.deviceLevel
                        // Builds the quality list from the device level, then keeps only the
                        // qualities allowed for the chosen ratio. For example a HIGH device with
                        // 4:3 goes from [FHD, HD, SD] to [SD], and SM-J730GM goes from [HD, SD]
                        // with 16:9 to [HD]. A level other than LOW, MIDDLE or HIGH throws.
                        val videoQualities = when {
                            Build.MODEL == "SM-J730GM" -> {
                                listOf(
                                    Quality.HD,
                                    Quality.SD
                                )
                            }
                            deviceLevel == DeviceInfo.Level.LOW -> {
                                listOf(Quality.SD)
                            }
                            deviceLevel == DeviceInfo.Level.MIDDLE -> {
                                listOf(
                                    Quality.HD,
                                    Quality.SD
                                )
                            }
                            deviceLevel == DeviceInfo.Level.HIGH -> {
                                listOf(
                                    Quality.FHD,
                                    Quality.HD,
                                    Quality.SD
                                )
                            }
                            else -> {
                                throw IllegalArgumentException("Illegal device info.")
                            }
                        }.toMutableList().filter { quality ->
                            when (aspectRatio) {
                                AspectRatio.RATIO_4_3 -> quality in arrayOf(Quality.SD)
                                AspectRatio.RATIO_16_9 -> quality in arrayOf(Quality.FHD, Quality.HD)
                                else -> throw UnsupportedOperationException()
                            }
                        }
                        // If none of the listed qualities is supported, the fallback takes the
                        // nearest lower quality, or one above LOWEST.
                        val qualitySelector = QualitySelector.fromOrderedList(
                            videoQualities,
                            FallbackStrategy.lowerQualityOrHigherThan(Quality.LOWEST)
                        )
                        val recorder = Recorder.Builder().setQualitySelector(qualitySelector).build()
                        val videoCaptureUseCase = VideoCapture.withOutput(recorder)

                        val cameraSelector = CameraSelector.Builder()
                            .requireLensFacing(camera.lensFacing)
                            .build()
                        // Binding both use cases with the preview's view port crops the recorded
                        // video to the same field that is shown on screen.
                        val viewPort = previewView.viewPort
                        require(viewPort != null) { "ViewPort must not be null." }
                        val useCaseGroup = UseCaseGroup.Builder()
                            .addUseCase(previewUseCase)
                            .addUseCase(videoCaptureUseCase)
                            .setViewPort(viewPort)
                            .build()

                        // Bind use cases to camera.
                        this@VideoRecordScreen.camera = cameraProvider.bindToLifecycle(
                            this@VideoRecordScreen,
                            cameraSelector,
                            useCaseGroup
                        )
                        this@VideoRecordScreen.videoCapture = videoCaptureUseCase
                    }
            }
        }

        launchOnMainThread {
            // Navigation from this collector only happens while canRecord is true, and it is reset
            // right after navigating, so one set of filled clips leads to at most one automatic
            // jump.
            recordViewModel.canRecord = false
            recordViewModel.clips.collect { clips ->
                val fullClips = clips.all { clip -> clip.state != VideoRecordClip.State.EMPTY }
                val hasDeletable = clips.any { clip -> clip.state == VideoRecordClip.State.DELETABLE }
                val isFullyEmpty = clips.all { clip -> clip.state == VideoRecordClip.State.EMPTY }
                recordBinding.fcNext.visibility =
                    if (!isFullyEmpty && !fullClips) View.VISIBLE else View.GONE
                recordBinding.flashView.setImageResource(
                    if (hasDeletable) R.drawable.ic_delete_clip_selected
                    else R.drawable.ic_delete_clip
                )
                recordBinding.flashView.visibility = if (isFullyEmpty) View.INVISIBLE else View.VISIBLE
                // The delete label mirrors the visibility of flashView, which here serves as the
                // delete clip button.
                recordBinding.root.findViewById<View>(R.id.record_delete_label)!!.visibility = recordBinding.flashView.visibility
                recordBinding.clipsBar.setClips(clips)
                recordBinding.recordButton.setState(
                    if (fullClips) VideoRecordButton.State.COMPLETED
                    else VideoRecordButton.State.IDLE
                )
                if (fullClips && recordViewModel.canRecord) {
                    recordViewModel.clearDisplayMode()
                    navigate(ToVideoStudioScreen(StudioEditType.SLOMO))
                    recordViewModel.canRecord = false
                }
            }
        }

        // The first emission sets the switch directly with no animation, because emitted is still
        // false. Later changes run the toggle animator, or snap the thumb if an animation is
        // already running. Nothing happens when the switch already matches.
        launchOnMainThread {
            var emitted = false
            recordViewModel.slomoEnabled.collect { enabled ->
                val slomoSwitch = recordBinding.slomoSwitch
                val isChanged = emitted
                if (slomoSwitch.checked != enabled) {
                    slomoSwitch.checked = enabled
                    slomoSwitch.checkedPaint.alpha = if (enabled) 255 else 0
                    slomoSwitch.uncheckedPaint.alpha = if (enabled) 0 else 255
                    if (isChanged) {
                        if (!slomoSwitch.toggleAnimator.isRunning) {
                            slomoSwitch.toggleAnimator.start()
                        } else {
                            slomoSwitch.thumbPaint.alpha = if (enabled) 255 else 0
                            slomoSwitch.thumbOffset = if (enabled) slomoSwitch.thumbMaxOffset else 0f
                        }
                    } else {
                        slomoSwitch.thumbPaint.alpha = if (enabled) 255 else 0
                        slomoSwitch.thumbOffset = if (enabled) slomoSwitch.thumbMaxOffset else 0f
                    }
                }
                emitted = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup record clips.
        vcusApp.appScope.launch {
            recordedClipsDir.deleteRecursively()
        }
        // Cleanup music player.
        videoRecorder.musicPlayer.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the clip slots whenever the view is torn down, so a new view starts with a fresh
        // set.
        recordViewModel.resetVideoClips()
    }

    override fun onPause() {
        super.onPause()
        val recorder = videoRecorder
        // Applies the same cancel steps as the back callback: isCanceled is set before the
        // recording is stopped and the music is stopped.
        if (recorder.recording != null) {
            recorder.isCanceled = true
            recorder.recording!!.stop()
            recorder.musicPlayer.stop()
        }
    }

    /**
     * Returns false when no camera is bound or a previous focus request is still running, and true
     * once a new request is launched. The point is in preview view coordinates.
     */
    fun startFocusMetering(x: Float, y: Float): Boolean {
        val camera = camera ?: return false
        if (focusJob != null) return false
        focusJob = lifecycleScope.launch {
            val meteringPoint = previewView.meteringPointFactory.createPoint(x, y)
            val cameraControl = camera.cameraControl
            val meteringAction = FocusMeteringAction.Builder(meteringPoint)
                // auto calling cancelFocusAndMetering in 3 seconds
                .setAutoCancelDuration(3000, TimeUnit.MILLISECONDS)
                .build()
            // catch absorbs a cancelled or failed request, so onCompletion always runs: it clears
            // focusJob so the next tap is accepted, and it hides the focus ring.
            cameraControl
                .startFocusAndMetering(meteringAction)
                .asFlow(ContextCompat.getMainExecutor(requireContext()))
                .catch {
                    Logger.debug("Focus and metering cancelled.")
                }
                .onCompletion {
                    focusJob = null
                    val focusView = recordBinding.focusView
                    focusView.drawable.alpha = 0
                    focusView.invalidate()
                }
                .collect {
                    Logger.debug("Focus and metering finished: ${it.isFocusSuccessful}")
                }
        }
        return true
    }

    fun switchLens() {
        // Does nothing until the view model has a UI state. A switch updates uiState, which makes
        // cameraFlow rebind with the other lens.
        recordViewModel.uiState.value?.let(recordViewModel::switchLensFacing)
    }

    fun toggleRecording() {
        val clips = recordViewModel.clips.value
        // isNotEmpty() is needed because all() on an empty list would be true and would send the
        // user to the studio with no clips.
        val composedVideoAvailable = clips.isNotEmpty() && clips.all { clip ->
            clip.state != VideoRecordClip.State.EMPTY
        }
        if (composedVideoAvailable) {
            recordViewModel.clearDisplayMode()
            navigate(ToVideoStudioScreen(StudioEditType.SLOMO))
            return
        }

        // Ignores taps while a recording is in progress.
        if (videoRecorder.recordJob != null && videoRecorder.recording != null) return

        val camera = camera
        val videoCapture = videoCapture
        val emptyClip = recordViewModel.findEmptyClip()
        // Recording starts only when a camera and a capture use case are bound and a free slot
        // exists. The slot's duration and music settings are passed on, and the file name takes
        // the current time in milliseconds.
        if (camera != null && videoCapture != null && emptyClip != null) {
            val videoFile = File(recordedClipsDir, "clip_${System.currentTimeMillis()}.mp4")
            val outputOptions = FileOutputOptions.Builder(videoFile).build()
            val recorder = videoCapture.output
            videoRecorder.start(
                camera,
                recorder,
                emptyClip.duration,
                emptyClip.musicPath,
                emptyClip.musicStartTime,
                outputOptions
            )
        }
    }

    /**
     * Undoes hideControls. fcNext is only ever shown here and never hidden, so it stays gone after
     * a recording unless some clips are filled and some are still empty.
     */
    private fun showControls() {
        Logger.debug("showControls() called")
        recordBinding.thumbnailView.visibility = View.VISIBLE
        recordBinding.slomoSwitch.visibility = View.VISIBLE
        recordBinding.modeIndicator.visibility = View.VISIBLE
        recordBinding.clipsBar.visibility = View.VISIBLE
        val isFullyEmpty = recordViewModel.clips.value.all { clip -> clip.state == VideoRecordClip.State.EMPTY }
        recordBinding.flashView.visibility = if (isFullyEmpty) View.INVISIBLE else View.VISIBLE
        // Each control's word shows and hides with it
        labels.forEach { recordBinding.root.findViewById<View>(it)!!.visibility = View.VISIBLE }
        recordBinding.root.findViewById<View>(R.id.record_delete_label)!!.visibility = recordBinding.flashView.visibility
        // fcNext is shown when at least one clip is filled and at least one is still empty.
        if (!isFullyEmpty && recordViewModel.findEmptyClip() != null) {
            recordBinding.fcNext.visible()
        }
    }

    /**
     * The text labels under the controls. This list is filled when the fragment is constructed,
     * before any show or hide call can run.
     */
    private val labels = listOf(R.id.record_back_label, R.id.record_slomo_label, R.id.record_lens_label, R.id.record_delete_label)

    private fun hideControls() {
        Logger.debug("hideControls() called")
        recordBinding.thumbnailView.visibility = View.INVISIBLE
        recordBinding.slomoSwitch.visibility = View.INVISIBLE
        recordBinding.modeIndicator.visibility = View.INVISIBLE
        recordBinding.clipsBar.visibility = View.INVISIBLE
        recordBinding.flashView.visibility = View.INVISIBLE
        labels.forEach { recordBinding.root.findViewById<View>(it)!!.visibility = View.INVISIBLE }
        // GONE rather than INVISIBLE, which also removes the next button from the layout while
        // recording.
        recordBinding.fcNext.visibility = View.GONE
    }

    private fun setSlomoEnabled(enabled: Boolean) {
        recordViewModel.setSlomoEnabled(enabled)
    }

    private fun onNextClick() {
        recordViewModel.clearDisplayMode()
        navigate(ToVideoStudioScreen(StudioEditType.SLOMO))
    }

    private fun onFlashViewClick() {
        // Each click is passed to a new MultiActionClickListener built with this screen and the
        // flash view.
        MultiActionClickListener(this, 9).onClick(recordBinding.flashView)
    }

    private fun onThumbnailViewClick() {
        findNavController().popBackStack()
    }

    override fun applyWindowInsets(insets: Insets) {
        super.applyWindowInsets(insets)
        // Moves the top guideline down by the status bar inset, so the top controls, and the
        // preview constrained under them, start below it.
        recordBinding.guideline.setGuidelineBegin(insets.top)
    }

}
