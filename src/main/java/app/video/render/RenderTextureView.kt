/*
 * Renders video into a TextureView and sizes the view in onMeasure from the video size, rotation
 * and scaling mode; the setters store these in a shared layout state and then call requestLayout.
 * Surface events go through SurfaceTextureHandler, which wraps each texture it gets in a new
 * PlayerSurfaceBinder and passes that binder to the RenderCallback. The callback's owner then
 * calls attachToPlayer to give the player a Surface. With take-over on, a destroyed texture is
 * kept in ownSurfaceTexture rather than released, and later binders either put it back on the view
 * or draw onto it. release frees the kept texture and the current Surface and removes the
 * listener, so prepare must install a fresh listener before the view is used again.
 */
package app.video.render

import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Build
import android.view.Surface
import android.view.TextureView
import android.view.View
import com.nordadex.videokit.decoder.Player
import java.lang.ref.WeakReference
import kotlin.math.min

class RenderTextureView(context: Context) : TextureView(context, null), VideoRenderView {
    val TAG = "RenderTextureView"

    /**
     * Holds the video size, rotation, scaling mode and last measured size; the setters write it
     * and onMeasure reads and updates it.
     */
    private val layoutState = VideoLayoutState()
    private var renderCallback: RenderCallback? = null
    /**
     * Texture kept past its destruction when take-over is on; it is released when a different
     * texture replaces it or when release runs.
     */
    var ownSurfaceTexture: SurfaceTexture? = null
        private set
    /**
     * Read when a texture is destroyed and when a binder attaches, so it must be set before either
     * happens.
     */
    private var takeOverSurface = false
    /**
     * Surface last given to the player; the previous one is released whenever a different Surface
     * takes its place.
     */
    private var currentSurface: Surface? = null

    init {
        surfaceTextureListener = SurfaceTextureHandler()
    }

    override fun setScalingMode(scalingMode: Int) {
        layoutState.scalingMode = scalingMode
        requestLayout()
    }

    //video size change
    override fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        this.layoutState.videoWidth = videoWidth
        this.layoutState.videoHeight = videoHeight
        this.requestLayout()
    }

    /**
     * The specs are swapped for 90 and 270 degrees because setVideoRotation rotates the whole
     * view, so the measured width lies along the screen's height. Until both video dimensions are
     * positive, the size comes from getDefaultSize alone.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        if (this.layoutState.rotation == 90 || this.layoutState.rotation == 270) {
            val temp = widthMeasureSpec
            widthMeasureSpec = heightMeasureSpec
            heightMeasureSpec = temp
        }
        var resultWidth = getDefaultSize(this.layoutState.videoWidth, widthMeasureSpec)
        var resultHeight = getDefaultSize(this.layoutState.videoHeight, heightMeasureSpec)
        if (this.layoutState.videoWidth > 0 && this.layoutState.videoHeight > 0) {
            val widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec)
            val widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec)
            val heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec)
            val heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec)
            if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                resultHeight = heightSpecSize
                resultWidth = widthSpecSize
                val specAspectRatio = widthSpecSize.toFloat() / heightSpecSize.toFloat()
                val displayAspectRatio = this.layoutState.videoWidth.toFloat() / this.layoutState.videoHeight.toFloat()
                val shouldBeWider = displayAspectRatio > specAspectRatio
                // Example with both specs EXACTLY 1080x1920 and a 1920x1080 video: the spec ratio
                // is 0.5625 and the video ratio about 1.78, so shouldBeWider is true. Mode 4 gives
                // 3413x1920, mode 5 gives 1080x607, and any other mode gives min(1920,1080)=1080
                // wide by 607 high.
                when (this.layoutState.scalingMode) {
                    // Fill the view and crop the overflowing side
                    4 -> if (shouldBeWider) {
                        // Height stays at heightSpecSize from above; only the width grows past the
                        // spec.
                        resultWidth = (heightSpecSize.toFloat() * displayAspectRatio).toInt()
                    } else {
                        resultHeight = (widthSpecSize.toFloat() / displayAspectRatio).toInt()
                        resultWidth = widthSpecSize
                    }
                    // Fit inside the view
                    5 -> if (shouldBeWider) {
                        resultHeight = (widthSpecSize.toFloat() / displayAspectRatio).toInt()
                        resultWidth = widthSpecSize
                    } else {
                        resultWidth = (heightSpecSize.toFloat() * displayAspectRatio).toInt()
                    }
                    // Fit inside the view without scaling beyond the video size
                    else -> if (shouldBeWider) {
                        resultWidth = min(this.layoutState.videoWidth, widthSpecSize)
                        resultHeight = (resultWidth.toFloat() / displayAspectRatio).toInt()
                    } else {
                        resultHeight = min(this.layoutState.videoHeight, heightSpecSize)
                        resultWidth = (resultHeight.toFloat() * displayAspectRatio).toInt()
                    }
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                resultHeight = heightSpecSize
                if (this.layoutState.videoWidth * resultHeight < widthSpecSize * this.layoutState.videoHeight) {
                    resultWidth = this.layoutState.videoWidth * resultHeight / this.layoutState.videoHeight
                } else {
                    if (this.layoutState.videoWidth * resultHeight > widthSpecSize * this.layoutState.videoHeight) {
                        resultHeight = widthSpecSize * this.layoutState.videoHeight / this.layoutState.videoWidth
                    }
                    resultWidth = widthSpecSize
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // Width is EXACTLY: the height follows the aspect ratio unless it exceeds an
                // AT_MOST bound. For example, width 1080 with a 1920x1080 video gives 607, but
                // under AT_MOST 500 the height stays at the 500 from getDefaultSize.
                resultWidth = widthSpecSize
                val scaledHeight = this.layoutState.videoHeight * widthSpecSize / this.layoutState.videoWidth
                if (heightSpecMode != View.MeasureSpec.AT_MOST || scaledHeight <= heightSpecSize) {
                    resultHeight = scaledHeight
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // Height is EXACTLY: the width follows the aspect ratio and is clipped to an
                // AT_MOST bound without changing the height.
                resultHeight = heightSpecSize
                resultWidth = this.layoutState.videoWidth * heightSpecSize / this.layoutState.videoHeight
                if (widthSpecMode == View.MeasureSpec.AT_MOST && resultWidth > widthSpecSize) {
                    resultWidth = widthSpecSize
                }
            } else {
                // Neither side is exact: start from the video's own size, then shrink to each
                // AT_MOST bound in turn while keeping the ratio; the width check runs second, so
                // it can shrink the height again.
                var fitWidth = this.layoutState.videoWidth
                var fitHeight = this.layoutState.videoHeight
                if (heightSpecMode == View.MeasureSpec.AT_MOST && fitHeight > heightSpecSize) {
                    fitHeight = heightSpecSize
                    fitWidth = heightSpecSize * this.layoutState.videoWidth / this.layoutState.videoHeight
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && fitWidth > widthSpecSize) {
                    fitWidth = widthSpecSize
                    fitHeight = widthSpecSize * this.layoutState.videoHeight / this.layoutState.videoWidth
                }
                resultWidth = fitWidth
                resultHeight = fitHeight
            }
        }
        this.layoutState.measuredWidth = resultWidth
        this.layoutState.measuredHeight = resultHeight
        setMeasuredDimension(this.layoutState.measuredWidth, this.layoutState.measuredHeight)
    }

    /**
     * Stores the angle for the spec swap in onMeasure and rotates the view itself by the same
     * number of degrees.
     */
    fun setVideoRotation(degree: Int) {
        layoutState.rotation = degree
        rotation = degree.toFloat()
    }

    override fun getRenderView(): View {
        return this
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Installs a new listener so texture callbacks reach renderCallback again; this is needed
     * after release has cleared the listener.
     */
    override fun prepare() {
        surfaceTextureListener = SurfaceTextureHandler()
    }

    /**
     * Frees the kept texture and the player's last Surface and removes the listener; prepare must
     * be called before reuse.
     */
    override fun release() {
        ownSurfaceTexture?.release()
        ownSurfaceTexture = null
        currentSurface?.release()
        currentSurface = null
        surfaceTextureListener = null
    }

    fun setRenderCallback(callback: RenderCallback?) {
        renderCallback = callback
    }

    fun setTakeOverSurfaceTexture(takeOverSurfaceTexture: Boolean) {
        takeOverSurface = takeOverSurfaceTexture
    }


    /**
     * A new binder is made for each texture callback; it wraps that texture in its own Surface and
     * holds the view only weakly, so a stale binder does nothing once the view is gone.
     */
    inner class PlayerSurfaceBinder(surfaceTexture: SurfaceTexture) : PlayerSurfaceSetter {
        private var ownerView: WeakReference<RenderTextureView>? = WeakReference(this@RenderTextureView)
        private val createdSurface = Surface(surfaceTexture)
        private var surfaceRef: WeakReference<Surface>? = WeakReference(createdSurface)

        override fun attachToPlayer(player: Player) {
            if (surfaceRef == null) {
                return
            }
            val view = ownerView?.get() ?: return
            val ownSurfaceTexture = view.ownSurfaceTexture
            val currentSurfaceTexture = view.surfaceTexture
            // SurfaceTexture.isReleased needs API 26; below that, a kept texture is assumed to be
            // still usable.
            val isOwnSurfaceTextureReleased = ownSurfaceTexture != null && Build.VERSION.SDK_INT >= 26 && ownSurfaceTexture.isReleased
            val hasOwnSurfaceTexture = ownSurfaceTexture != null && !isOwnSurfaceTextureReleased
            val surface: Surface
            if (view.takeOverSurface && hasOwnSurfaceTexture) {
                // If the view is showing another texture, the kept one is put back and the method
                // returns without setting the player's surface.
                if (ownSurfaceTexture != currentSurfaceTexture) {
                    view.setSurfaceTexture(ownSurfaceTexture!!)
                    return
                }
                // Replace the previous surface with a new one on the kept texture
                if (view.currentSurface != null) {
                    view.currentSurface?.release()
                }
                surface = Surface(ownSurfaceTexture)
            } else {
                // Without take-over, the player draws on this binder's own Surface; the method
                // returns early only if that reference has been cleared.
                surface = surfaceRef?.get() ?: return
            }
            player.setSurface(surface)
            // Releasing only when the Surface differs keeps a re-attached identical Surface alive
            // for the player.
            if (view.currentSurface != surface) {
                view.currentSurface?.release()
            }
            view.currentSurface = surface
        }

    }


    /**
     * Each callback builds a new binder, so each binder wraps the texture in a Surface of its own.
     */
    inner class SurfaceTextureHandler : SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            renderCallback?.onSurfaceAvailable(PlayerSurfaceBinder(surface))
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            renderCallback?.onSurfaceSizeChanged(PlayerSurfaceBinder(surface))
        }

        /**
         * When taking over, returning false tells TextureView not to release the texture, so it is
         * kept in ownSurfaceTexture; any different texture kept earlier is released first, so only
         * one is held. Without take-over, returning true lets TextureView release it.
         */
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            renderCallback?.onSurfaceDestroyed(PlayerSurfaceBinder(surface))
            if (ownSurfaceTexture != surface) {
                ownSurfaceTexture?.release()
                ownSurfaceTexture = null
            }
            if (takeOverSurface) {
                ownSurfaceTexture = surface
            }
            return !takeOverSurface
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
    }


}
