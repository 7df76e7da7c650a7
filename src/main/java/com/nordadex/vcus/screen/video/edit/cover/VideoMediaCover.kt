/*
 * Shows the video canvas in a card view that is scaled and translated to fit the free screen area.
 * A cover image stays visible until rendering starts. initViews sizes the card, wires the gesture
 * view and player container, and subscribes observers to insets, display mode, aspect ratio,
 * selection, saving, progress, refresh and color-pick data. updateDisplayMatrix rebuilds the cover
 * group's shared displayMatrix whenever the free area changes. It then pushes the matrix to the
 * card, gesture and color-pick views.
 */
package com.nordadex.vcus.screen.video.edit.cover

import android.graphics.RectF
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.dp
import com.nordadex.uikit.gone
import com.nordadex.uikit.setSize
import com.nordadex.uikit.visible
import com.nordadex.vcus.screen.album.multi.LiveDataObserver
import com.nordadex.vcus.screen.video.edit.ScreenChangeObserver
import com.nordadex.vcus.screen.video.edit.VideoEditDataObserver
import com.nordadex.vcus.screen.video.edit.VideoEditObserver
import com.nordadex.vcus.screen.video.edit.VideoEditUiObserver
import com.nordadex.vcus.util.GlideProxy
import com.nordadex.vcus.util.MathUtil
import com.nordadex.vcus.util.getScreenHeight
import com.nordadex.vcus.util.getScreenWidth
import app.databinding.ColorPickBinding

class VideoMediaCover : BaseCover<ColorPickBinding>(R.layout.video_edit_media_cover) {

    companion object {
        @JvmStatic
        fun syncCardSize(co: VideoMediaCover) {
            co.binding.cardView.setSize(width = co.studioViewModel.editState.canvasWidth, height = co.studioViewModel.editState.canvasHeight)
            co.updateDisplayMatrix(
                co.pageViewModel.leftFraction.value,
                co.pageViewModel.topFraction.value,
                co.pageViewModel.rightFraction.value,
                co.pageViewModel.bottomFraction.value
            )
        }
    }

    @JvmField
    val coverRect = RectF()

    override fun initViews() {
        binding.gestureView.studioViewModel = studioViewModel
        binding.gestureView.pageViewModel = pageViewModel
        // The card is sized before any insets arrive, so the first matrix already uses the canvas
        // dimensions.
        syncCardSize(this)

        coverGroup.playerContainer = binding.frameLayout
        pageViewModel.insetsData.observe(coverGroup.fragment) {
            // Insets map to left, top, right and bottom, the order in which updateDisplayMatrix
            // subtracts its four parameters.
            updateDisplayMatrix(it.insets.left, it.insets.top, it.insets.right, it.insets.bottom)
        }
        pageViewModel.displayModeData.observe(coverGroup.fragment, VideoEditUiObserver(this, 2))
        binding.gestureView.onDecorateGestureListener = studioViewModel.decorateGestureListener
        studioViewModel.aspectRatioLiveData.observe(coverGroup.fragment, ScreenChangeObserver(this, 2))

        studioViewModel.timelineInfoManager.timelineState.let {
            // The cover image is loaded with the timeline's flip mode and rotation, so it matches
            // the video until rendering replaces it.
            GlideProxy.with(coverGroup.fragment)
                .load(it.coverUri)
                .matrixTransform(it.flipMode, it.rotateType)
                .into(binding.imageView)
        }
        studioViewModel.timelineInfoManager.selectedClipInfoLiveData.observe(coverGroup.fragment, VideoEditObserver(this, 2))
        studioViewModel.isSavingLiveData.observe(coverGroup.fragment, VideoEditDataObserver(this, 2))
        studioViewModel.progressLiveData.observe(coverGroup.fragment, LiveDataObserver(this, 3))
        studioViewModel.timelineInfoManager.refreshLiveData.observe(coverGroup.fragment, com.nordadex.vcus.screen.album.page.LiveDataObserver(this, 2))
        studioViewModel.colorPickLiveData.observe(coverGroup.fragment, CoverStateObserver(this, 1))
    }

    fun updateDisplayMatrix(videoW: Float, videoH: Float, viewWidth: Float, viewHeight: Float) {
        val canvasHeight = studioViewModel.editState.canvasHeight
        val canvasWidth = studioViewModel.editState.canvasWidth
        val statusHeight = DisplayUtils.getStatusHeight()
        // The first and third arguments are subtracted from the width, and the other two plus the
        // status bar from the height. For example, a 1080x2340 screen with margins 0, 100, 0, 400
        // and a 60 status bar gives 1080x1780, offset to start at (0, 100).
        coverRect.set(0.0f, 0.0f, getScreenWidth() - videoW - viewWidth, getScreenHeight() - videoH - viewHeight - statusHeight)
        coverRect.offset(videoW, videoH)
        // The shared matrix is reset and rebuilt from coverRect and the canvas size, with height
        // passed before width. updateMatrixFloat runs before scaleX, transX and the others are
        // read below.
        coverGroup.displayMatrix.reset()
        MathUtil.generateInscribeMatrix(
            coverRect, canvasHeight,
            canvasWidth, coverGroup.displayMatrix.matrix
        )
        coverGroup.displayMatrix.updateMatrixFloat()
        // A pivot at (0, 0) makes the view's scale apply from its top-left corner, so scale plus
        // translation match the matrix.
        binding.cardView.pivotX = 0.0f
        binding.cardView.pivotY = 0.0f
        binding.cardView.scaleX = coverGroup.displayMatrix.scaleX
        binding.cardView.scaleY = coverGroup.displayMatrix.scaleY
        binding.cardView.translationX = coverGroup.displayMatrix.transX
        binding.cardView.translationY = coverGroup.displayMatrix.transY
        // The gesture view also gets the fourth parameter minus 44dp, truncated to Int.
        binding.gestureView.dispatchCanvasMatrixChange(coverGroup.displayMatrix, (viewHeight - 44.dp).toInt())
        binding.colorPickView.dispatchCanvasMatrixChange(coverGroup.displayMatrix)
    }

    override fun onPlayerStatusChanged(status: MTMediaPlayerStatus) {
        when (status) {
            // The cover image hides once rendering starts and shows again on prepare. Every other
            // status leaves it as it is.
            MTMediaPlayerStatus.MTMediaPlayerStatusRenderStart -> binding.imageView.gone()
            MTMediaPlayerStatus.MTMediaPlayerStatusOnPrepare -> binding.imageView.visible()
            else -> {}
        }
    }
}
