/*
 * Shows one player's video in a TextureView, with layers of covers stacked above it. When the
 * texture's SurfaceTexture becomes available, a Surface is made from it and given to the player.
 * When the texture is destroyed, the player gets null and that Surface is released. addUiPackage
 * adds a full-size PlayerCoverContainer for each UiPackage and registers it as a player listener,
 * so its covers receive player events. reset undoes this, and release also frees the player and
 * the Surface.
 */
package com.nordadex.videokit.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import com.nordadex.videokit.UiPackage
import com.nordadex.videokit.VideoSource
import com.nordadex.videokit.decoder.Player
import com.nordadex.videokit.decoder.SysExoPlayer

/**
 * The view a video plays in: a TextureView for the frames and, over it, the covers of a UiPackage.
 */
class XVideoRenderView(context: Context) : FrameLayout(context), TextureView.SurfaceTextureListener {

    /**
     * The TextureView is added in its initializer, so it is the first child and containers added
     * later draw above it until setRenderIndex moves it.
     */
    private val textureView = TextureView(context).also {
        it.surfaceTextureListener = this
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }
    private var surface: Surface? = null
    private val coverContainers = mutableListOf<PlayerCoverContainer>()

    val player = RenderPlayer(SysExoPlayer())

    /**
     * Every Player method goes straight to core. attach(render) passes that view's current
     * surface, which is null until its texture is available.
     */
    inner class RenderPlayer(private val core: Player) : Player by core {
        fun attach(render: XVideoRenderView) = core.setSurface(render.surface)
        fun detach(render: XVideoRenderView) = core.setSurface(null)
        fun attach(container: XVideoContainer) = core.addListener(container)
        fun detach(container: XVideoContainer) = core.removeListener(container)
        fun setPlaySource(source: VideoSource) = core.setSource(source)
        fun setLooping(looping: Boolean) = core.setRepeat(looping)
    }

    fun setRenderIndex(index: Int) {
        removeView(textureView)
        // Removing the view first keeps it out of childCount, and coerceIn clamps the index: with
        // three other children, -1 becomes 0 and 9 becomes 3.
        addView(textureView, index.coerceIn(0, childCount))
    }

    fun addUiPackage(uiPackage: UiPackage<*>) {
        val container = PlayerCoverContainer(context)
        container.uiPackage = uiPackage
        container.player = player
        container.covers.addAll(uiPackage.covers)
        // Covers get onAttach before the container is registered, so no event reaches a cover
        // before it is attached.
        uiPackage.covers.forEach { it.onAttach(container) }
        player.addListener(container)
        coverContainers.add(container)
        addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Takes the covers off, so the view can serve another container. */
    fun reset() {
        coverContainers.forEach { container ->
            container.covers.forEach { it.onDetach() }
            player.removeListener(container)
            removeView(container)
        }
        coverContainers.clear()
    }

    fun release() {
        reset()
        player.release()
        surface?.release()
        surface = null
    }

    override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(st)
        player.setSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
        player.setSurface(null)
        surface?.release()
        surface = null
        // Returning true tells TextureView to release the SurfaceTexture itself once this returns.
        return true
    }

    override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
}
