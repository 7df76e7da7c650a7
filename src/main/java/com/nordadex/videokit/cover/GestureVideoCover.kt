/*
 * Passes touch gestures on a player's cover container to that container's covers, and toggles
 * playback on a tap that no cover claims. onAttach stores the container and adds a full-size
 * FrameLayout whose touch listener feeds each event to a lazily built gesture detector. Each
 * listener callback reads group.covers again and walks it from index 0. For Boolean callbacks the
 * first cover that returns true ends the walk. onLongPress, onShowPress, onSingleTap and
 * onPinchEnd reach every cover. onDetach removes the listener and the layer.
 */
package com.nordadex.videokit.cover

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.nordadex.videokit.view.PlayerCoverContainer

class GestureVideoCover : CoverGestureAdapter<Any>() {

    /**
     * Built once, on the first touch the layer receives, because it needs group.context and group
     * is only set in onAttach; reading it earlier would throw on the unset lateinit. The context
     * stays that of the group present at creation, while every callback below reads group anew on
     * each call.
     */
    private val gestureDetector by lazy {
        com.nordadex.videokit.cover.CoverGestureDetector(
            group.context,
            object : CoverGestureDetector.SimpleGestureListener() {

                // The walk stops at the first cover whose onTap returns true, so covers later in
                // the list never see that tap.
                override fun onTap(e1: MotionEvent?, e2: MotionEvent?): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        // consume is false at every call here, since a true result returns at
                        // once; the or therefore just records this cover's own answer.
                        consume = consume or cover.onTap(e1, e2)
                        if (consume) {
                            // This non-local return leaves onTap itself, not only the forEach
                            // lambda, so a claimed tap skips the playback toggle below.
                            return true
                        }
                    }
                    // No cover handled the tap: toggle playback
                    if (!consume) {
                        // Reached only when the list is empty or every cover returned false.
                        // Example: covers A and B both return false while the player is playing,
                        // so the tap pauses it; a second such tap starts it again.
                        if (group.player.isPlaying) {
                            group.player.pause()
                        } else {
                            group.player.start()
                        }
                    }
                    // The toggle does not make the result true; the value reported comes from the
                    // base SimpleGestureListener, as for the other gestures no cover claims.
                    return super.onTap(e1, e2)
                }

                // Same first-true-wins walk as onTap but with no playback fallback: if the second
                // of three covers returns true, the third never sees the fling.
                override fun onFlingFromBottomToTop(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onFlingFromBottomToTop(
                            e1,
                            e2,
                            velocityX,
                            velocityY
                        )
                        if (consume) {
                            return true
                        }
                    }
                    // Reached only when no cover returned true, including when group.covers is
                    // empty.
                    return super.onFlingFromBottomToTop(e1, e2, velocityX, velocityY)
                }

                // Horizontal counterpart of the walk above, with covers asked in list order.
                override fun onFlingFromLeftToRight(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onFlingFromLeftToRight(
                            e1,
                            e2,
                            velocityX,
                            velocityY
                        )
                        if (consume) {
                            return true
                        }
                    }
                    return super.onFlingFromLeftToRight(e1, e2, velocityX, velocityY)
                }

                // Same walk for the opposite horizontal direction.
                override fun onFlingFromRightToLeft(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onFlingFromRightToLeft(
                            e1,
                            e2,
                            velocityX,
                            velocityY
                        )
                        if (consume) {
                            return true
                        }
                    }
                    return super.onFlingFromRightToLeft(e1, e2, velocityX, velocityY)
                }

                // Same walk for a downward fling; the velocities reach each cover exactly as the
                // detector supplied them.
                override fun onFlingFromTopToBottom(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onFlingFromTopToBottom(
                            e1,
                            e2,
                            velocityX,
                            velocityY
                        )
                        if (consume) {
                            return true
                        }
                    }
                    return super.onFlingFromTopToBottom(e1, e2, velocityX, velocityY)

                }

                // Unlike the Boolean callbacks, every cover is notified and none can hold the
                // event back from the rest, because onLongPress returns nothing.
                override fun onLongPress(e: MotionEvent?) {
                    val covers = group.covers
                    covers.indices.forEach {
                        covers.elementAt(it).onLongPress(e)
                    }
                    super.onLongPress(e)
                }

                // Notifies all covers; unlike onLongPress and onSingleTap, the base listener's
                // onShowPress is not called here.
                override fun onShowPress(e: MotionEvent?) {
                    val covers = group.covers
                    covers.indices.forEach {
                        covers.elementAt(it).onShowPress(e)

                    }
                }

                // Every cover receives the single tap whatever it does, and this path never
                // touches the player; the play/pause toggle is only in onTap.
                override fun onSingleTap(e1: MotionEvent?, e2: MotionEvent?) {
                    val covers = group.covers
                    covers.indices.forEach {
                        covers.elementAt(it).onSingleTap(e1, e2)
                    }
                    super.onSingleTap(e1, e2)
                }

                // Generic fling, walked with the same first-true-wins rule as the directional
                // ones.
                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onFling(e1, e2, velocityX, velocityY)
                        if (consume) {
                            return true
                        }
                    }
                    return super.onFling(e1, e2, velocityX, velocityY)
                }

                // A cover returning true stops the rest of the list for this scroll event only;
                // the next scroll event walks the list again from index 0.
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onScroll(e1, e2, distanceX, distanceY)
                        if (consume) {
                            return true
                        }
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }

                // All three events from the detector are passed through unchanged; the first cover
                // to return true wins.
                override fun onDoubleTap(e1: MotionEvent?, e2: MotionEvent?, e3: MotionEvent?): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onDoubleTap(e1, e2, e3)
                        if (consume) {
                            return true
                        }
                    }
                    return super.onDoubleTap(e1, e2, e3)
                }

                // Lets a cover claim the release of a long press; covers after the claimant are
                // not told of it, whereas onLongPress reaches all of them.
                override fun onLongPressUp(e: MotionEvent?): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onLongPressUp(e)
                        if (consume) {
                            return true
                        }
                    }
                    return super.onLongPressUp(e)
                }

                // The major and minor finger callbacks all use the same walk; because each call
                // reads group.covers afresh, covers added or removed between events take effect on
                // the next event.
                override fun onMajorFingerDown(e: MotionEvent?): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onMajorFingerDown(e)
                        if (consume) {
                            return true
                        }
                    }
                    return super.onMajorFingerDown(e)
                }

                override fun onMajorFingerUp(e: MotionEvent?): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onMajorFingerUp(e)
                        if (consume) {
                            return true
                        }
                    }
                    return super.onMajorFingerUp(e)
                }

                // Scroll tied to the major finger, walked like onScroll.
                override fun onMajorScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume =
                            consume or cover.onMajorScroll(e1, e2, distanceX, distanceY)
                        if (consume) {
                            return true
                        }
                    }
                    return super.onMajorScroll(e1, e2, distanceX, distanceY)
                }

                // Same walk for a minor finger going down; the paired onMinorFingerUp below is
                // walked separately, so one cover may claim the down while another claims the up.
                override fun onMinorFingerDown(e: MotionEvent?): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onMinorFingerDown(e)
                        if (consume) {
                            return true
                        }
                    }
                    return super.onMinorFingerDown(e)
                }

                override fun onMinorFingerUp(e: MotionEvent?): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onMinorFingerUp(e)
                        if (consume) {
                            return true
                        }
                    }
                    return super.onMinorFingerUp(e)
                }

                // Pinch callbacks pass the detector itself to covers; onPinch and onPinchBegin
                // stop at the first true result.
                override fun onPinch(detector: CoverGestureDetector?): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onPinch(detector)
                        if (consume) {
                            return true
                        }
                    }
                    return super.onPinch(detector)
                }

                override fun onPinchBegin(detector: CoverGestureDetector?): Boolean {
                    val covers = group.covers
                    var consume = false
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        consume = consume or cover.onPinchBegin(detector)
                        if (consume) {
                            return true
                        }
                    }
                    return super.onPinchBegin(detector)

                }

                // Every cover gets onPinchEnd, including those that did not claim onPinchBegin, so
                // a cover can receive the end of a pinch it never claimed at its start.
                override fun onPinchEnd(detector: CoverGestureDetector?) {
                    val covers = group.covers
                    covers.indices.forEach {
                        val cover = covers.elementAt(it)
                        cover.onPinchEnd(detector)
                    }
                    super.onPinchEnd(detector)
                }
            })
    }

    /**
     * Set by onAttach and never cleared; reading it before the first onAttach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var group: PlayerCoverContainer

    /**
     * Kept so onDetach can find and remove the layer; it is null before attach and after detach.
     */
    private var touchLayer: View? = null

    override fun onAttach(uiGroup: PlayerCoverContainer) {
        this.group = uiGroup
        // The layer is an empty FrameLayout that only receives touches over the whole container.
        val view = FrameLayout(uiGroup.context)
        touchLayer = view
        view.setOnTouchListener(object : View.OnTouchListener {
            // If this returns false for a down event, Android's dispatch offers the touch to the
            // views beneath, and this layer receives no further events of that gesture.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return gestureDetector.onTouchEvent(event)
            }
        })
        // Added last, the layer sits above existing children and gets touches before them.
        uiGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * A second onDetach, or one without a prior onAttach, finds touchLayer null and does nothing;
     * group keeps its last value.
     */
    override fun onDetach() {
        touchLayer?.let { layer ->
            layer.setOnTouchListener(null)
            (layer.parent as? ViewGroup)?.removeView(layer)
        }
        touchLayer = null
    }
}
