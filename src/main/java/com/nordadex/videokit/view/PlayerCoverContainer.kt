/*
 * Holds the cover adapters for one player and, acting as a VideoEventListener, passes every player
 * event code to each cover in list order.
 */
package com.nordadex.videokit.view

import android.content.Context
import android.widget.FrameLayout

import com.nordadex.videokit.UiPackage
import com.nordadex.videokit.cover.CoverGestureAdapter
import com.nordadex.videokit.decoder.Player
import com.nordadex.videokit.decoder.VideoEventListener

class PlayerCoverContainer(context: Context) : FrameLayout(context, null), VideoEventListener {

    /**
     * Both lateinit properties throw UninitializedPropertyAccessException if read before they are
     * assigned.
     */
    lateinit var uiPackage: UiPackage<*>
    lateinit var player: Player
    var covers: MutableList<CoverGestureAdapter<*>> = mutableListOf()

    // Forwards each player event to every cover.
    override fun onPlayerEventChange(event: Int) {
        for (i in 0 until covers.size) {
            covers.elementAt(i).onPlayerEventChange(event)
        }
    }

}
