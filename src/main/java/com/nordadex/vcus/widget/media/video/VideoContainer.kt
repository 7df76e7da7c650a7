/*
 * Layers a render container, a cover image and a centered spinner like ListVideoContainer, and
 * switches them on player events. Here the spinner is always scheduled on state 10, 350 ms later.
 * State 0 hides the overlays only when the player reports it is playing, and state -1 logs before
 * restoring the cover. play always starts at position 0, takes its default volume from
 * XPlayer.volume.value and passes true as the last argument. detach runs on window detach, cancels
 * the pending spinner and releases the render view.
 */
package com.nordadex.vcus.widget.media.video

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

import com.miraclevision.vcus.R
import com.nordadex.uikit.getDp
import com.nordadex.uikit.gone
import com.nordadex.uikit.resColor
import com.nordadex.uikit.visible
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.util.GlideProxy
import com.nordadex.vcus.widget.RotateLoadingView
import com.nordadex.vcus.widget.media.XVideoStateHolder
import com.nordadex.videokit.UiPackage
import com.nordadex.videokit.VideoSource
import com.nordadex.videokit.XPlayerTools
import com.nordadex.videokit.decoder.VideoEventListener
import com.nordadex.videokit.view.XVideoContainer

/**
 * 组合视频控件，包含封面、视频和加载动画
 */
@Suppress("DEPRECATION")
class VideoContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {
    //视频控件
    val renderContainer: XVideoContainer
    //封面
    lateinit var videoCover: AppCompatImageView

    //加载动画
    lateinit var videoLoading: RotateLoadingView

    /**
     * internal lets other code in the module cancel or post the same runnable, and removeCallbacks
     * needs this exact instance to match.
     */
    internal val loadingRunnable = Runnable {
        videoLoading.visible()
    }

    init {
        // The callbacks reach videoCover and videoLoading, which are assigned below, so an event
        // during construction would hit an uninitialised lateinit.
        renderContainer = XVideoContainer(context, null).apply {
            onAttachRenderView = {

            }
            onDetachRenderView = {
                videoCover.visible()
            }
            onVideoEventListener = object :VideoEventListener{
                override fun onPlayerEventChange(state: Int) {
                    when(state){
                        -1 -> {
                            LogUtils.logDebug("播放器内部错误", "dev")
                            // The post is cancelled before the spinner is hidden, so a queued show
                            // cannot undo the hide.
                            removeCallbacks(loadingRunnable)
                            videoLoading.gone()
                            videoCover.visible()
                        }

                        // There is no opt-in flag here, so every state 10 posts one more delayed
                        // show, and each later hiding branch removes all of them at once.
                        10 ->{
                            //延迟显示加载动画
                            postDelayed(loadingRunnable, 350)
                        }

                        // State 0 alone is not enough to hide the overlays: if renderView or
                        // player is null, == true yields false and the cover stays up.
                        0 -> {
                            //正在播放时隐藏封面与加载动画
                            if (renderView?.player?.isPlaying() == true) {
                                videoCover.gone()
                                removeCallbacks(loadingRunnable)
                                videoLoading.gone()
                            }
                        }
                        // Unlike state 0, state 6 hides both overlays without checking isPlaying.
                        6 -> {
                            //隐藏封面与加载动画
                            videoCover.gone()
                            removeCallbacks(loadingRunnable)
                            videoLoading.gone()
                        }
                    }
                }
            }
        }
        videoCover = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
        }

        videoLoading = RotateLoadingView(context).apply {
            setImageResource(R.drawable.ic_video_loading)
            this.gone()
        }

        // The add order sets the drawing order: the video at the bottom, the cover above it and
        // the spinner on top.
        addView(renderContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(videoCover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(videoLoading, LayoutParams(40.getDp(), 40.getDp(), Gravity.CENTER))

        elevation = 0f
    }

    /**
     * 视频控件分离
     */
    fun detach() {
        // Cancels the delayed spinner and shows the cover, but leaves the spinner's current
        // visibility as it is.
        removeCallbacks(loadingRunnable)
        videoCover.visible()
        XPlayerTools.releaseView(renderContainer)
    }

    fun isAttachVideo():Boolean{
        // play's lazy check uses the same render-view test.
        return renderContainer.hasRenderView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // After detach the render view is released, so a reattached view shows only its cover
        // until play is called again.
        detach()
        removeCallbacks(loadingRunnable)
    }

    /**
     * 播放视频
     */
    fun play(playSource: VideoSource, isLazy:Boolean = false, isLoop: Boolean = true, volume: Float = XPlayer.volume.value, aspectRatio:Int= 4, videoUIPackage:UiPackage<XVideoStateHolder> = VideoPackages.getDefaultPackage()){
        //如果为懒加载，并且renderview存在，直接返回
        if(isLazy && renderContainer.hasRenderView()) return

        // A lazy call with a render view attached returns above; otherwise the old view is
        // released and playback restarts from position 0.
        XPlayerTools.apply {
            releaseView(renderContainer)
        }.play(renderContainer, playSource, videoUIPackage, 0, volume, isLoop, aspectRatio, true)
    }

    /**
     * 显示视频封面
     */
    fun prepareVideoCover(coverPath:String?, isAssets:Boolean = false, overrideHeight:Int = -1, overrideWidth:Int = -1, placeHolder:Drawable = ColorDrawable(resColor(R.color.bg_c))){
        // The cover is made visible before the load, so the placeholder is shown while the image
        // loads.
        videoCover.visible()
        GlideProxy.with(context).apply {
            if (isAssets) {
                loadAssets(coverPath)
            } else {
                load(coverPath)
            }
        }.override(overrideWidth,overrideHeight).placeHolder(placeHolder)
            .into(videoCover)
    }

    /**
     * 暂停视频
     */
    fun requestPause(){
        // Does nothing when no render view or player is attached.
        renderContainer.renderView?.run {
            player?.pause()
        }
    }

    /**
     * 播放视频
     */
    fun requestStart(){
        // Only restarts an existing player and never creates one, so play must come first.
        renderContainer.renderView?.run {
            player?.start()
        }
    }
}
