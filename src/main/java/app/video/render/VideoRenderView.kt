package app.video.render

import android.view.View

/** A view that shows a player's video, sized by the video's size and scaling mode. */
interface VideoRenderView {
    fun setScalingMode(scalingMode: Int)
    fun setVideoSize(videoWidth: Int, videoHeight: Int)
    fun getRenderView(): View
    fun prepare()
    fun release()
}

/** The sizes and mode that a render view measures itself with. */
class VideoLayoutState {
    var scalingMode = 0
    var videoWidth = 0
    var videoHeight = 0
    var rotation = 0
    var measuredWidth = 0
    var measuredHeight = 0
}

/** Hands a render view's surface to a player. */
interface PlayerSurfaceSetter {
    fun attachToPlayer(player: com.nordadex.videokit.decoder.Player)
}

/** Told when a render view's surface comes, changes size or goes. */
interface RenderCallback {
    fun onSurfaceAvailable(setter: PlayerSurfaceSetter)
    fun onSurfaceSizeChanged(setter: PlayerSurfaceSetter)
    fun onSurfaceDestroyed(setter: PlayerSurfaceSetter)
}
