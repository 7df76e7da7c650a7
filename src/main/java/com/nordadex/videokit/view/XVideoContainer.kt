/*
 * Hosts an optional render view with attach and detach callbacks and relays player events to one
 * settable listener; when removed from the window it calls XPlayerTools.releaseView before the
 * superclass detach.
 */
package com.nordadex.videokit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.nordadex.videokit.XPlayerTools
import com.nordadex.videokit.decoder.VideoEventListener

class XVideoContainer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), VideoEventListener {
    var renderView: XVideoRenderView? = null
    var onAttachRenderView: ((XVideoRenderView) -> Unit)? = null
    var onDetachRenderView: (() -> Unit)? = null
    var onVideoEventListener: VideoEventListener? = null

    fun hasRenderView() = renderView != null

    override fun onDetachedFromWindow() {
        XPlayerTools.releaseView(this)
        super.onDetachedFromWindow()
    }

    override fun onPlayerEventChange(event: Int) {
        // Events are dropped when no listener is set.
        onVideoEventListener?.onPlayerEventChange(event)
    }
}
