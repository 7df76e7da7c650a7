/*
 * Stacks a video render container, a cover image and a centered loading spinner in one
 * FrameLayout, so the cover hides the video until playback reaches state 6. play first releases
 * any earlier render view, then hands the source to XPlayerTools. Player events then switch the
 * cover and spinner. The spinner shows only after a 350 ms delay, and only when the latest play
 * call passed enableLoading. detach, which also runs when the view leaves the window, brings back
 * the cover, cancels the pending spinner and releases the render view, while prepareVideoCover
 * loads the cover image on its own.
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
class ListVideoContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {
    //视频控件
    val renderContainer: XVideoContainer
    //封面
    lateinit var videoCover: AppCompatImageView

    /**
     * Each play call sets this from enableLoading, and the state 10 branch reads it, so it always
     * holds the value from the latest play that did not return early.
     */
    private var isEnableLoading = false

    //加载动画
    lateinit var videoLoading: RotateLoadingView

    /**
     * Every branch that hides the spinner removes this runnable first, so a spinner that was
     * posted before playback settled cannot appear later.
     */
    private val loadingRunnable = Runnable {
        videoLoading.visible()
    }

    init {
        // These callbacks use videoCover and videoLoading, which are assigned further down, so no
        // event may fire before init finishes or the lateinit access throws.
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
                            //播放器错误，显示封面
                            videoCover.visible()
                            // A pending post is cancelled before the spinner is hidden, so it
                            // cannot show the spinner again afterwards.
                            removeCallbacks(loadingRunnable)
                            videoLoading.gone()
                        }
                        6 -> {
                            //隐藏封面与加载动画
                            videoCover.gone()
                            removeCallbacks(loadingRunnable)
                            videoLoading.gone()
                        }
                        10 ->{
                            //延迟显示加载动画
                            if(isEnableLoading) {
                                // Each state 10 event posts another copy of the runnable, and a
                                // single removeCallbacks in the other branches drops every queued
                                // copy.
                                postDelayed(loadingRunnable, 350)
                            }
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
            // The spinner starts hidden, and loadingRunnable is the only thing that makes it
            // visible.
            this.gone()
        }

        // The add order sets the drawing order: the render container at the bottom, the cover over
        // it and the 40dp spinner on top.
        addView(renderContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(videoCover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(videoLoading, LayoutParams(40.getDp(), 40.getDp(), Gravity.CENTER))

        elevation = 0f
    }

    /**
     * 视频控件分离
     */
    fun detach() {
        videoCover.visible()
        removeCallbacks(loadingRunnable)
        videoLoading.gone()
        // Cover and spinner are reset before the release, so the view looks idle even when no
        // render view was attached.
        XPlayerTools.releaseView(renderContainer)
    }

    fun isAttachVideo():Boolean{
        // play's lazy check uses this same test.
        return renderContainer.hasRenderView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the window releases playback, and nothing here restarts it on reattach, so a
        // recycled list item must call play again.
        detach()
    }

    /**
     * 播放视频
     */
    fun play(playSource: VideoSource, isLazy:Boolean = false, isLoop: Boolean = true, volume: Float = 0f, originPosition:Long = 0, aspectRatio:Int= 4, enableLoading:Boolean = false, videoUIPackage:UiPackage<XVideoStateHolder> = VideoPackages.getDefaultPackage()){
        //如果为懒加载，并且renderview存在，直接返回
        if(isLazy && renderContainer.hasRenderView()) return

        // For example, play(src, isLazy = true) with a render view already attached returns early
        // and keeps both the current playback and the old isEnableLoading.
        isEnableLoading = enableLoading

        XPlayerTools.apply {
            // Releasing first keeps at most one render view in the container; position, volume,
            // loop, aspectRatio and the trailing false pass through unchanged.
            releaseView(renderContainer)
        }.play(renderContainer, playSource, videoUIPackage, originPosition, volume, isLoop, aspectRatio, false)
    }

    /**
     * 显示视频封面
     */
    fun prepareVideoCover(coverPath:String?, isAssets:Boolean = false, overrideHeight:Int = -1, overrideWidth:Int = -1, placeHolder:Drawable = ColorDrawable(resColor(R.color.bg_c))){
        // The cover is made visible before loading starts, so the placeholder covers the video
        // while the image arrives.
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
        // Does nothing when no render view or player exists, and leaves the cover and spinner
        // untouched.
        renderContainer.renderView?.run {
            player?.pause()
        }
    }

    /**
     * 播放视频
     */
    fun requestStart(){
        // Only resumes a player that already exists; a player has to be created by play first.
        renderContainer.renderView?.run {
            player?.start()
        }
    }


}
