/*
 * VideoScrollGroup stacks one full-size root FrameLayout per registered ViewList. The main list's
 * root is the inner MainScrollContent, which owns all touch handling. Drags become damped scrolls,
 * flings and spring-backs run through an OverScroller, and jumps to a position run through an
 * XAnimator. Each scrollX change of MainScrollContent is copied to every other root, and then
 * every ViewList gets a layout pass followed by onScrollFractionChange. addMainScrollList must be
 * called first, because mainScrollContent is lateinit and almost every method reads it.
 */
package com.nordadex.vcus.widget.scroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.OverScroller
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.XAnimatorFraction
import com.nordadex.uikit.animation.animationListener
import com.nordadex.uikit.gesture.GestureDetectorPro
import kotlin.math.abs

class VideoScrollGroup @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    companion object {
        /**
         * Divisor for drag steps taken at or beyond an edge: with dx 30 and scrollX 0, translate
         * scrolls only 15.
         */
        const val DAMP_VALUE = 2f
    }

    private lateinit var mainScrollContent: MainScrollContent
    /**
     * Maps each root FrameLayout to the list drawn in it; the main list's key is the
     * MainScrollContent itself, which onScrollChanged skips when mirroring scrollX.
     */
    private val lists = hashMapOf<FrameLayout, ViewList<*, *>>()
    /**
     * Fired after every dispatched layout; the fourth and fifth arguments receive fromFlingGesture
     * and fromPositionScroll.
     */
    var onScrollFractionChange: ((selectPosition: Int, fraction: Float, trackingTouch: Boolean, byPlayProgress: Boolean, byPositionScroll: Boolean) -> Unit)? = null
    var onStartTracking: ((selectPosition: Int, fraction: Float) -> Unit)? = null
    var onStopTracking: ((selectPosition: Int, fraction: Float) -> Unit)? = null
    /**
     * One-shot flag set by scrollToTargetX so that the next dispatched layout reports as
     * user-driven; dispatchLayoutChildrens clears it after use.
     */
    private var markAsGesture = false

    init {
        // make the VideoScrollGroup will dispatch onDraw call back
        setWillNotDraw(false)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Relays the pass to the lists so they lay out against the current scroll after the frame
        // positions its children.
        dispatchLayoutChildrens()
    }

    /** 通知内容视图发生布局变更 */
    private fun dispatchLayoutChildrens() {
        for ((key, list) in lists) {
            // Every list gets the main content's scrollX, which onScrollChanged has already
            // mirrored onto each root, plus whether a finger or a marked jump drives it.
            list.onLayoutChild((mainScrollContent.inTouch || markAsGesture), mainScrollContent.scrollX)
        }
        markAsGesture = false
        onScrollFractionChange?.invoke(
            mainScrollContent.mainList.selectPosition,
            mainScrollContent.mainList.calculateSelectScrollFraction(),
            mainScrollContent.startTracking,
            mainScrollContent.fromFlingGesture,
            mainScrollContent.fromPositionScroll
        )
    }

    /** dispatch the tap event */
    internal fun dispatchTapChildrens(event: MotionEvent?): Boolean {
        // Secondary lists see the tap before the main list, and the first handler returning true
        // ends dispatch; HashMap order fixes no order among secondaries; a null event yields
        // false.
        if (event != null) {
            for ((key, list) in lists) {
                if (mainScrollContent.mainList != list) {
                    if (list.handleTapEvent(event)) {
                        return true
                    }
                }
            }
            if (mainScrollContent.mainList.handleTapEvent(event)) {
                return true
            }
        }
        return false
    }

    /** add main list */
    fun addMainScrollList(viewList: ViewList<*, *>) {
        val tempMainScrollContent = MainScrollContent(context)
        // mainList is set before the content is added as a child, so layout and touch callbacks
        // that read it find it initialised.
        tempMainScrollContent.mainList = viewList
        mainScrollContent = tempMainScrollContent
        addViewList(viewList, mainScrollContent)
    }

    /** add the normal list , in the scroll group list , and the normal list can follow scroll */
    fun addViewList(viewList: ViewList<*, *>, rootView: FrameLayout = FrameLayout(context)) {
        // A list already registered is ignored, so its root is never added twice.
        if (!lists.values.contains(viewList)) {
            addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            lists[rootView] = viewList
            viewList.onInit(this, rootView, DisplayUtils.getScreenWidth())
        }
    }

    fun cancelAllAnimator() {
        mainScrollContent.cancel()
    }

    inner class MainScrollContent @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
    ) : FrameLayout(context, attrs) {
        lateinit var mainList: ViewList<*, *>
        var inTouch = false
        var startTracking = false
        var fromFlingGesture = false
        var fromPositionScroll = false
        var fromOverScroll = false
        /**
         * The scroller works on the negated axis: its position is -scrollX, bounded by
         * [-scrollLength, 0], and computeScroll negates it back.
         */
        internal val scroller by lazy {
            OverScroller(context, AccelerateInterpolator()).apply {
                setFriction(0.01f)
            }
        }
        private val gestureDetectorPro = GestureDetectorPro(context, object : GestureDetectorPro.SimpleOnGestureListener() {
            private var downTime = System.currentTimeMillis()
            override fun onScroll(event: MotionEvent?, event1: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
                // While a fling or spring-back runs, drag steps are consumed without moving, so
                // finger and scroller never fight.
                if (!scroller.isFinished) { // avoid gesture fight with fling
                    return true
                }
                // Only a mainly horizontal step starts tracking, but translate below still applies
                // distanceX for any step.
                if (abs(distanceX) > abs(distanceY)) {
                    if (!startTracking) {
                        startTracking = true
                        onStartTracking?.invoke(
                            mainList.selectPosition,
                            mainList.calculateSelectScrollFraction()
                        )
                    }
                }
                translate(distanceX)
                return true
            }

            override fun onSingleTap(event: MotionEvent?, event1: MotionEvent?) {
                super.onSingleTap(event, event1)
            }

            override fun onFling(event: MotionEvent?, event1: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
                // Flings start only strictly inside (0, scrollLength); at or past an edge, the
                // spring-back in onMajorFingerUp takes over.
                if (scrollX > 0 && scrollX < mainList.getScrollLength()) {
                    fromFlingGesture = true
                    // With scrollLength 1000 and scrollX 400 this flings from -400 within [-1000,
                    // 0] with 50 px overscroll; a leftward swipe has negative velocity, lowers
                    // -scrollX and so raises scrollX.
                    scroller.fling(-scrollX, 0, velocityX.toInt(), 0, -mainList.getScrollLength(), 0, 0, 0, 50, 0)
                    invalidate()
                }
                return true
            }

            override fun onPinch(detector: GestureDetectorPro?): Boolean {
                detector?.scaleFactor
                return super.onPinch(detector)
            }

            override fun onMajorFingerDown(event: MotionEvent?): Boolean {
                // Each new touch resets the per-gesture flags and stops any fling, so the finger
                // catches the moving content.
                downTime = System.currentTimeMillis()
                inTouch = true
                startTracking = false
                fromFlingGesture = false
                fromOverScroll = false
                scroller.forceFinished(true)
                return super.onMajorFingerDown(event)
            }

            override fun onMajorFingerUp(event: MotionEvent?): Boolean {
                // 如果正在fling中则不处理放手事件
                if (!scroller.isFinished) {
                    // Released mid-fling: only inTouch is cleared, and computeScroll sends the
                    // stop callback once the scroller settles.
                    inTouch = false
                    return true
                }

                // 不在fling中，放手后手势未完成就说明是点击事件，需要回调一下
                inTouch = false
                if (!startTracking) {
                    // A tap means no horizontal tracking began and down-to-up was shorter than the
                    // tap timeout.
                    if ((System.currentTimeMillis() - downTime) < ViewConfiguration.getTapTimeout()) {
                        if (dispatchTapChildrens(event)) {
                            return true
                        }
                    }
                }

                // 开始松手位移，同时判断位移后是否会触发overscroll
                scroller.springBack(-scrollX, 0, -mainList.getScrollLength(), 0, 0, 0);
                // If the release position lies outside [0, scrollLength], the scroller is
                // springing back, and the stop callback waits for computeScroll via
                // fromOverScroll.
                if (!scroller.isOverScrolled) {
                    if (startTracking) {
                        onStopTracking?.invoke(
                            mainList.selectPosition,
                            mainList.calculateSelectScrollFraction()
                        )
                        startTracking = false
                    }
                } else {
                    fromOverScroll = true
                }
                invalidate()
                return true
            }
        })
        internal val selectScrollFraction = XAnimatorFraction()
        /**
         * Runs 0 to 1; selectScrollFraction maps each value between the marked start and target
         * scrollX.
         */
        private val selectScrollAnimator = XAnimator.ofFloat(0f, 1f).duration(300)
            .interpolator(AccelerateDecelerateInterpolator()).animationListener {
                // fromPositionScroll stays true for the whole run, so layouts and
                // inScrollControllByUser see an animated jump.
                onStart = {
                    fromPositionScroll = true
                    onStartTracking?.invoke(
                        mainList.selectPosition,
                        mainList.calculateSelectScrollFraction()
                    )
                }
                onUpdate = { value, _ ->
                    scrollTo(selectScrollFraction.calculateValue(value).toInt(), 0)
                    invalidate()
                }
                onEnd = {
                    fromPositionScroll = false
                    onStopTracking?.invoke(
                        mainList.selectPosition,
                        mainList.calculateSelectScrollFraction()
                    )
                }
                // A cancelled jump clears the flag without calling onStopTracking.
                onCancel = {
                    fromPositionScroll = false
                }
            }

        internal fun translate(dx: Float) {
            // The edge test uses scrollX before the move, so a step that crosses an edge from
            // inside is undamped.
            if (scrollX <= 0 || scrollX >= mainList.getScrollLength()) {
                scrollBy((dx / DAMP_VALUE).toInt(), 0)
            } else {
                scrollBy(dx.toInt(), 0)
            }
        }

        fun scrollToPosition(position: Int, withAnimation: Boolean = true) {
            // Any running jump is cancelled first, which clears fromPositionScroll through
            // onCancel.
            selectScrollAnimator.cancel()
            if (withAnimation) {
                selectScrollAnimator.duration(300)
            } else {
                selectScrollAnimator.duration(0)
            }
            val findIt = mainList.findPosition(position)
            // An unknown position leaves the content where the cancelled animation stopped.
            if (findIt != null) {
                selectScrollFraction.mark(scrollX, findIt.startX)
                selectScrollAnimator.start()
            }
        }

        fun cancel() {
            selectScrollAnimator.cancel()
        }

        override fun computeScroll() {
            // Called during drawing; postInvalidate keeps frames coming until the scroller
            // finishes.
            if (scroller.computeScrollOffset()) {
                scrollTo(-scroller.currX, 0)
                postInvalidate()
            }
            if (!scroller.computeScrollOffset()) {
                // The flags are cleared only when tracking had begun; otherwise fromFlingGesture
                // stays set until the next finger down.
                if (fromFlingGesture || fromOverScroll) {
                    if (startTracking) {
                        onStopTracking?.invoke(
                            mainList.selectPosition,
                            mainList.calculateSelectScrollFraction()
                        )
                        startTracking = false
                        fromOverScroll = false
                        fromFlingGesture = false
                    }
                }
            }
            super.computeScroll()
        }

        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            super.onScrollChanged(l, t, oldl, oldt)
            for ((key, value) in lists) {
                // Every other root is scrolled to the same x, so all lists move in step with the
                // main content.
                if (key != this) {
                    key.scrollTo(mainScrollContent.scrollX, 0)
                }
            }
            dispatchLayoutChildrens()
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            return gestureDetectorPro.onTouchEvent(event)
        }
    }

    fun inScrollControllByUser(): Boolean {
        // True while a finger is down, a fling flag is set, a drag is tracking, or a position
        // animation runs.
        return mainScrollContent.inTouch || mainScrollContent.fromFlingGesture || mainScrollContent.startTracking || mainScrollContent.fromPositionScroll
    }

    fun scrollToPosition(position: Int, withAnimation: Boolean = true) {
        mainScrollContent.scrollToPosition(position, withAnimation)
    }

    fun scrollToTargetX(targetScrollX: Int, markAsGesture: Boolean = false) {
        // Set before scrollTo, because a changed scrollX reaches onScrollChanged, which reads and
        // clears the flag; an unchanged value leaves it pending until the next dispatch.
        this.markAsGesture = markAsGesture
        mainScrollContent.scrollTo(targetScrollX, 0)
        mainScrollContent.invalidate()
    }

    val currentScrollX: Int
        get() = mainScrollContent.scrollX
}
