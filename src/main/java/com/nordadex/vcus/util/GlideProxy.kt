/*
 * Wraps Glide image loading so screens chain settings and start one load. with() picks a
 * RequestManager from an Activity, Context or Fragment and hands it to GlideRequestProxy. The
 * proxy's setters only record values until into() or submit() calls build(), which turns them into
 * one Glide request. A proxy made for a finishing or destroyed Activity holds no RequestManager,
 * so its loads do nothing and submit() returns null. The preload helpers download only the source
 * file at original size through UIKitContext.context, either queued in the background or by
 * blocking for the cached File.
 */
package com.nordadex.vcus.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target.SIZE_ORIGINAL
import com.bumptech.glide.signature.ObjectKey
import com.nordadex.uikit.ResourcesUtils
import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.model.repository.album.RotateType
import java.io.File
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target

object GlideProxy {
    /**
     * One shared strategy instance, reused by every CENTER_CROP build instead of a new object per
     * request.
     */
    private val CENTER_OUTSIDE_MEMORY = CenterOutsideMemory()

    const val DRAWABLE_TYPE = "drawable://"

    const val ASSETS_TYPE = "file:///android_asset/"

    fun clearView(context: Context?, imageView: ImageView?) {
        // Glide.with() throws for a destroyed Activity, so clearing stops here when the Activity
        // is finishing or destroyed.
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return
            }
        }
        Glide.with(context!!)
            .clear(imageView!!)
    }

    fun preloadAsync(imageUrl: String?) {
        // Passes empty non-null options, so the overload below takes its apply() branch.
        preloadAsync(imageUrl, RequestOptions())
    }

    /**
     * The FutureTarget from submit() is dropped, so the caller learns nothing of success or
     * failure; the null check only decides whether apply() is called.
     */
    fun preloadAsync(imageUrl: String?, requestOptions: RequestOptions?) {
        try {
            if(requestOptions == null) {
                Glide.with(UIKitContext.context)
                    .downloadOnly()
                    .load(imageUrl)
                    .submit(SIZE_ORIGINAL, SIZE_ORIGINAL)
            } else {
                Glide.with(UIKitContext.context)
                    .downloadOnly()
                    .load(imageUrl)
                    .apply(requestOptions)
                    .submit(SIZE_ORIGINAL, SIZE_ORIGINAL)
            }
        } catch (e: Exception) {

        }
    }

    fun preloadSync(imageUrl: String?) : File? {
        return preloadSync(imageUrl, RequestOptions())
    }

    /**
     * get() blocks until the download ends and Glide refuses it on the main thread, where the
     * catch turns that into null, so call this from a background thread. The result is the File in
     * Glide's disk cache, or null when the load fails.
     */
    fun preloadSync(imageUrl: String?, requestOptions: RequestOptions) : File? {
        var imageCacheFile : File? = null
        try {
            imageCacheFile = Glide.with(UIKitContext.context)
                .downloadOnly()
                .load(imageUrl)
                .apply(requestOptions)
                .submit(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .get()
        } catch (e: Exception) {
        }

        return imageCacheFile
    }

    /**
     * Same blocking download as preloadSync but through the given context and with no extra
     * options; catching Throwable turns errors as well as exceptions into null.
     */
    fun readImageCachePathFromPath(context: Context?, imageUrl: String?): File? {
        try {
            return Glide.with(context!!)
                .downloadOnly()
                .load(imageUrl)
                .submit(SIZE_ORIGINAL, SIZE_ORIGINAL)
                .get()
        } catch (e: Throwable) {
        }
        return null
    }

    // Scales so the image covers the requested size, rounding the sample size for lower memory use.
    class CenterOutsideMemory : DownsampleStrategy() {
        /**
         * The larger factor makes the scaled image cover both sides; e.g. source 400x200 into
         * 100x100 gives 0.25 and 0.5, so 0.5 scales to 200x100, which covers the target for
         * cropping.
         */
        override fun getScaleFactor(sourceWidth: Int, sourceHeight: Int, requestedWidth: Int, requestedHeight: Int): Float {
            val widthFactor = requestedWidth / sourceWidth.toFloat()
            val heightFactor = requestedHeight / sourceHeight.toFloat()

            return Math.max(widthFactor, heightFactor)
        }

        /**
         * MEMORY rounding lets Glide round the sample size up, so the decoded bitmap may come out
         * smaller than the exact factor asks, using less memory.
         */
        override fun getSampleSizeRounding(sourceWidth: Int, sourceHeight: Int, requestedWidth: Int, requestedHeight: Int): DownsampleStrategy.SampleSizeRounding {
            return DownsampleStrategy.SampleSizeRounding.MEMORY
        }
    }

    /**
     * Holds the settings of one load; each setter stores a value and returns this so calls chain,
     * and nothing reaches Glide until into() or submit() runs build().
     */
    class GlideRequestProxy constructor(private val glideRequests: RequestManager?) {
        private var targetView: ImageView? = null // target view
        private var customViewTarget: Target<Drawable>? = null // custom view
        private var imagePath: String? = null // local or assets or online path
        private var imageUri: Uri? = null // uri
        /**
         * 0 means no resource id; build() checks drawableRes, then imageUri, then imagePath, so a
         * set id wins over any uri or path.
         */
        private var drawableRes = 0
        private var roundRadius = 0
        private var scaleType: ImageView.ScaleType? = null
        private var requestListener: RequestListener<Drawable>? = null
        /**
         * Both override values must be non-zero for build() to use them.
         */
        private var overrideWidth = 0
        private var overrideHeight = 0
        /**
         * Cross-fade length in milliseconds; 0 adds no transition.
         */
        private var fadeTime = 0
        private var placeHolderDrawable: Drawable? = null
        private var thumbnailRequestProxy: GlideRequestProxy? = null
        private var errorRequestProxy: GlideRequestProxy? = null
        private var signature: String? = null
        /**
         * Merged last in build(); the flip, rotate and matrix setters create it on first use, and
         * requestOptions() replaces it whole.
         */
        private var requestOptions: RequestOptions? = null
        /**
         * When true it turns off memory and disk caching together and skipMemory is ignored.
         */
        private var isNotCache = false
        private var skipMemory = false
        fun loadAssets(path: String?): GlideRequestProxy {
            // Writes the same field as load(path), so whichever call comes last decides the path.
            imagePath = ASSETS_TYPE + path
            return this
        }

        private fun display() {
            if (glideRequests == null) {
                return
            }
            // targetView takes precedence when both a view and a custom target are set.
            if (targetView != null) {
                build().into(targetView!!)
            } else if (customViewTarget != null) {
                build().into(customViewTarget!!)
            }
        }

        private fun build(): RequestBuilder<Drawable> {
            var glideRequestBuilder: RequestBuilder<Drawable> = if (drawableRes != 0) {
                glideRequests!!.asDrawable().load(drawableRes)
            } else if (imageUri != null) {
                glideRequests!!.asDrawable().load(imageUri)
            } else {
                glideRequests!!.asDrawable().load(imagePath)
            }
            glideRequestBuilder = glideRequestBuilder.addListener(requestListener)
            if (isNotCache) {
                glideRequestBuilder = glideRequestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            } else {
                glideRequestBuilder = glideRequestBuilder.skipMemoryCache(skipMemory).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            }
            if (scaleType != null) {
                when (scaleType) {
                    // CENTER_CROP decodes with CENTER_OUTSIDE_MEMORY so the sampled bitmap still
                    // covers the view, then crops; scale types not listed here add nothing.
                    ImageView.ScaleType.CENTER_CROP -> glideRequestBuilder = glideRequestBuilder.downsample(CENTER_OUTSIDE_MEMORY)
                        .transform(CenterCrop())
                    ImageView.ScaleType.CENTER_INSIDE -> glideRequestBuilder = glideRequestBuilder.centerInside()
                    ImageView.ScaleType.FIT_CENTER -> glideRequestBuilder = glideRequestBuilder.fitCenter()
                    else -> {
                    }
                }
            }
            if (roundRadius != 0) {
                // transform() replaces earlier transformations, so CENTER_CROP passes CenterCrop
                // again with RoundedCorners to keep the crop before the corners are rounded.
                glideRequestBuilder = if (scaleType == ImageView.ScaleType.CENTER_CROP) glideRequestBuilder.transform(CenterCrop(), RoundedCorners(roundRadius)) else glideRequestBuilder.transform(RoundedCorners(roundRadius))
            }
            if (placeHolderDrawable != null) {
                // One drawable shows while loading, when the load fails and when the model is
                // null.
                glideRequestBuilder = glideRequestBuilder.placeholder(placeHolderDrawable!!).error(placeHolderDrawable).fallback(placeHolderDrawable)
            }
            if (overrideWidth != 0 && overrideHeight != 0) {
                glideRequestBuilder = glideRequestBuilder.override(overrideWidth, overrideHeight)
            }
            if (thumbnailRequestProxy != null) {
                // The thumbnail proxy is built recursively from its own settings and shows until
                // the main request finishes.
                glideRequestBuilder = glideRequestBuilder.thumbnail(thumbnailRequestProxy!!.build())
            }
            if (fadeTime != 0) {
                glideRequestBuilder = glideRequestBuilder.transition(DrawableTransitionOptions.withCrossFade(fadeTime))
            }
            if (errorRequestProxy != null) {
                // The error proxy's whole request runs only when the main load fails.
                glideRequestBuilder = glideRequestBuilder.error(errorRequestProxy!!.build())
            }
            if (requestOptions != null) {
                // Merged after every setting above, so where both set the same option the value in
                // requestOptions wins.
                glideRequestBuilder = glideRequestBuilder.apply(requestOptions!!)
            }
            if (signature != null) {
                // The signature joins the cache key, so changing the string loads the same path
                // fresh instead of reusing a cached copy.
                glideRequestBuilder = glideRequestBuilder.signature(ObjectKey(signature!!))
            }
            return glideRequestBuilder
        }

        fun error(glideRequestProxy: GlideRequestProxy?): GlideRequestProxy {
            errorRequestProxy = glideRequestProxy
            return this
        }

        fun fadeTransition(duration: Int): GlideRequestProxy {
            fadeTime = duration
            return this
        }

        fun flipTransform(flipMode: FlipMode): GlideRequestProxy {
            // Starts from empty options on first use, then merges a FlipTransform bitmap transform
            // into them.
            if (requestOptions == null) {
                requestOptions = RequestOptions()
            }
            requestOptions = requestOptions?.apply(RequestOptions.bitmapTransform(FlipTransform(flipMode)))
            return this
        }

        /**
         * Each into() stores its target and starts the load at once, so all setters must be called
         * before it.
         */
        fun into(imageView: ImageView?) {
            targetView = imageView
            display()
        }

        fun into(target: CustomViewTarget<out View, Drawable>?) {
            customViewTarget = target
            display()
        }

        fun into(target: DrawableImageViewTarget?) {
            customViewTarget = target
            display()
        }

        fun into(target: Target<Drawable>?) {
            customViewTarget = target
            display()
        }

        fun isNotCache(isNotCache: Boolean): GlideRequestProxy {
            this.isNotCache = isNotCache
            return this
        }

        fun listener(requestListener: RequestListener<Drawable>?): GlideRequestProxy {
            this.requestListener = requestListener
            return this
        }

        fun load(drawableId: Int): GlideRequestProxy {
            drawableRes = drawableId
            return this
        }

        fun load(imageUri: Uri?): GlideRequestProxy {
            this.imageUri = imageUri
            return this
        }

        fun load(path: String?): GlideRequestProxy {
            this.imagePath = path
            return this
        }

        fun matrixTransform(flipMode: FlipMode, rotateType: RotateType): GlideRequestProxy {
            if (requestOptions == null) {
                requestOptions = RequestOptions()
            }
            requestOptions = requestOptions?.apply(RequestOptions.bitmapTransform(MatrixTransform(flipMode, rotateType)))
            return this
        }

        fun override(size: Int): GlideRequestProxy {
            overrideWidth = size
            overrideHeight = size
            return this
        }

        fun override(width: Int, height: Int): GlideRequestProxy {
            overrideWidth = width
            overrideHeight = height
            return this
        }

        fun placeHolder(placeHolder: Int): GlideRequestProxy {
            // A 0 id leaves any earlier placeholder unchanged, as does an id that fails to
            // resolve.
            if (placeHolder != 0) {
                try {
                    placeHolderDrawable = ResourcesUtils.getDrawable(placeHolder)
                } catch (ignored: Exception) {
                }
            }
            return this
        }

        fun placeHolder(placeHolder: Drawable?): GlideRequestProxy {
            placeHolderDrawable = placeHolder
            return this
        }

        fun requestOptions(requestOptions: RequestOptions?): GlideRequestProxy {
            this.requestOptions = requestOptions
            return this
        }

        fun rotateTransform(rotateType: RotateType): GlideRequestProxy {
            if (requestOptions == null) {
                requestOptions = RequestOptions()
            }
            requestOptions = requestOptions?.apply(RequestOptions.bitmapTransform(RotateTransform(rotateType)))
            return this
        }

        fun round(roundRadius: Int): GlideRequestProxy {
            this.roundRadius = roundRadius
            return this
        }

        fun scaleType(scaleType: ImageView.ScaleType?): GlideRequestProxy {
            this.scaleType = scaleType
            return this
        }

        fun setSkipMemory(skipMemory: Boolean): GlideRequestProxy {
            this.skipMemory = skipMemory
            return this
        }

        fun signature(signature: String?): GlideRequestProxy {
            this.signature = signature
            return this
        }

        /**
         * Loads into a FutureTarget at original size instead of into a view.
         */
        fun submit(): FutureTarget<Drawable>? {
            return if (glideRequests == null) {
                null
            } else build().submit()
        }

        fun thumbnail(glideRequestProxy: GlideRequestProxy?): GlideRequestProxy {
            thumbnailRequestProxy = glideRequestProxy
            return this
        }

    }

    fun with(activity: Activity?): GlideRequestProxy {
        // A finishing or destroyed Activity yields a proxy with no RequestManager, so the chained
        // load is skipped instead of letting Glide.with() throw.
        return if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            GlideRequestProxy(Glide.with(activity))
        } else {
            GlideRequestProxy(null)
        }
    }

    fun with(context: Context?): GlideRequestProxy {
        // An Activity context goes through the lifecycle check above; any other context is passed
        // straight to Glide.
        if (context is Activity) {
            return with(context)
        }
        return GlideRequestProxy(Glide.with(context!!))
    }

    fun with(fragment: Fragment?): GlideRequestProxy {
        return GlideRequestProxy(Glide.with(fragment!!))
    }

    // Decodes the video frame closest to the given time in microseconds.
    class FrameOptions(frameMic: Long) : RequestOptions() {
        /**
         * OPTION_CLOSEST lets the decoder return any frame nearest frameMic, not only a sync
         * frame, at the cost of slower decoding.
         */
        init {
            set(VideoDecoder.FRAME_OPTION, MediaMetadataRetriever.OPTION_CLOSEST)
            frame(frameMic)
        }
    }
}
