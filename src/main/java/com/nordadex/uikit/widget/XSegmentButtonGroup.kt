/*
 * A horizontal LinearLayout that paints a rounded background, an optional stroke and a rounded
 * indicator block behind its children, and slides the indicator between equal-width slots. A child
 * click goes through onClick to selectPosition, which clamps the target into forwardPosition and
 * animates the float position; the animator calls setPosition on each frame, and an uncancelled
 * end runs checkPosition, which snaps the indicator, marks the matching child selected and
 * notifies OnSelectListener. Slot count and width come from initSize during layout. Added
 * XSegmentIndicator objects draw after the built-in indicator.
 */
package com.nordadex.uikit.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.nordadex.uikit.dp
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.JvmOverloads

/**
 * strokeColor 描边的颜色
 * strokeWidth 描边的宽度
 * mBackgroundColor 的背景颜色
 * backgroundCorner 背景圆弧
 * indicatorColor 指示器的颜色
 * indicatorCorner 指示器的圆弧
 * isIndicatorShadowEnable 是否开启阴影
 * indicatorShadowColor 阴影颜色
 */
@Keep
public class XSegmentButtonGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr),
    View.OnClickListener {

    /**
     * Lazy, so the color is read once, on the first onDraw; later changes to mBackgroundColor do
     * not reach this paint.
     */
    private val mBackgroundPaint: Paint by lazy {
        val p = Paint().apply {
            isAntiAlias = true // 反锯齿
            color = mBackgroundColor
        }
        p
    }

    private var indicatorColor: Int = 0
    private var indicatorShadowColor: Int = 0    //阴影色
    private var isIndicatorShadowEnable: Boolean = false  //是否有阴影

    private var mBackgroundColor: Int = 0
    var backgroundCorner: Int = 60.dp

    /**
     * Built on first draw like the background paint, so the shadow flag and color are captured
     * once; the shadow has radius 5 and offset 3,3.
     */
    private val mIndicatorPaint: Paint by lazy {
        val p = Paint().apply {
            isAntiAlias = true // 反锯齿
            color = indicatorColor
        }
        if (isIndicatorShadowEnable) {
            p.setShadowLayer(5.0f, 3.0f, 3.0f, indicatorShadowColor)
        }
        p
    }

    var indicatorCorner: Int = 60.dp

    // 描边的颜色
    private var strokeColor: Int = 0

    // 描边的宽度
    private var strokeWidth: Int = 0

    /**
     * Outline-only paint; this@XSegmentButtonGroup is needed because Paint has its own strokeWidth
     * property, which would otherwise shadow the field.
     */
    private val strokePaint: Paint by lazy {
        val p = Paint().apply {
            isAntiAlias = true // 反锯齿
            color = strokeColor
            style = Paint.Style.STROKE
            strokeWidth = this@XSegmentButtonGroup.strokeWidth.toFloat()
            color = strokeColor
        }
        p
    }

    /**
     * When true, a click on any child toggles between slots 0 and 1 and skips the enable check,
     * e.g. forwardPosition 0 gives 1 - 0 = 1.
     */
    var isSupportInvertSelect: Boolean = false

    /**
     * forwardPosition is the target slot; position is the drawn slot, fractional mid-animation,
     * e.g. 0.5 halfway from 0 to 1.
     */
    private var forwardPosition = 0
    private var position = 0f
    private var vWidth: Int = 0
    private var vHeight: Int = 0
    /**
     * Integer division: a 301 px wide group with 3 children gives 100 px slots, leaving 1 px on
     * the right.
     */
    private var blockWidth: Int = 0
    private var maxCount: Int = 0
    /**
     * Inset of the indicator from the slot sides and from the top and bottom edges.
     */
    private var paddingChild = 3.dp
    private var onSelectListener: OnSelectListener? = null
    private var onPreSelectListener: OnPreSelectListener? = null

    /**
     * The animator finds setPosition by the property name "position", so that setter must keep its
     * name; the single 0f value is replaced in selectPosition.
     */
    private val indicatorAnimation: ObjectAnimator by lazy {
        val t = ObjectAnimator.ofFloat(this, "position", 0f).apply {
            duration = 200
            addListener(object : AnimatorListenerAdapter() {
                // Reset on every start, so one cancelled run does not suppress the next.
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    cancelled = false
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Only a run that finishes on its own reports a position.
                    if (!cancelled) checkPosition()
                }

                // Cancelling also ends the animator; that end is skipped so no mid-flight
                // position is reported.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    cancelled = true
                }
            })
        }
        t
    }

    private val backgroundRectf = RectF()
    private val indicatorRectf = RectF()
    private val strokeRectf = RectF()

    private var fromUser = false

    private val enableArray = SparseArray<Boolean>()
    private val XSegmentIndicators = CopyOnWriteArrayList<XSegmentIndicator>()

    init {
        init()
    }

    internal fun checkPosition() {
        // Truncates toward zero; after a completed run position already equals forwardPosition, so
        // this only removes float noise.
        val p = position.toInt()
        position = p.toFloat()
        invalidate()
        (0 until childCount).forEach {
            val child = getChildAt(it)
            child.isSelected = it.toFloat() == position
        }
        // fromUser is the value stored by the last selectPosition call.
        onSelectListener?.onSelect(p, fromUser)
    }

    private fun getIsEnable(position: Int): Boolean {
        // Slots with no entry count as enabled.
        return enableArray.get(position, true)
    }

    private fun init() {
        isClickable = true
        // ViewGroups skip onDraw by default; without this the background and indicator would never
        // be painted.
        setWillNotDraw(false)
        orientation = HORIZONTAL
    }

    private fun initSize(width: Int, height: Int) {
        // Runs once children exist: the count and click listeners are fixed then, so children
        // added later are neither counted nor listened to.
        if (maxCount == 0) {
            maxCount = childCount
            (0 until maxCount).forEach {
                getChildAt(it).setOnClickListener(this)
            }
        }
        vWidth = width
        vHeight = height
        // The guard avoids division by zero while the group has no children.
        blockWidth = if (maxCount > 0) vWidth / maxCount else 0
    }

    fun addIndicator(indicator: XSegmentIndicator) {
        // Duplicates are ignored; the copy-on-write list lets onDraw iterate while indicators are
        // added or removed.
        if (!XSegmentIndicators.contains(indicator)) {
            XSegmentIndicators.add(indicator)
        }
    }

    fun clearIndicators() {
        XSegmentIndicators.clear()
    }

    fun getBlockWidth(): Int {
        return blockWidth
    }

    fun getForwardPosition(): Int {
        return forwardPosition
    }

    fun getMaxCount(): Int {
        return maxCount
    }

    fun getPosition():Float {
        return position
    }

    // 由属性动画通过 "position" 调用
    fun setPosition(position: Float) {
        this.position = position
        // Called on each animator frame; the redraw places the indicator at the fractional slot.
        invalidate()
    }

    /**
     * 子按钮点击
     * @param view
     */
    override fun onClick(view: View) {
        if (isSupportInvertSelect) {
            selectPosition(1 - forwardPosition, true)
            return
        }

        val size = maxCount
        (0 until size).forEach {
            val child: View = getChildAt(it)
            if (child == view) {
                val isEnable = getIsEnable(it)
                if (!isEnable) {
                    // Only a disabled child asks the listener; a true result returns from onClick
                    // itself, skipping the selection and the marking below, while false or no
                    // listener lets the selection go ahead.
                    if (onPreSelectListener?.onPreSelect(isEnable) == true) return
                }
                this.selectPosition(it, true)
            }
        }

        (0 until maxCount).forEach {
            val child: View = getChildAt(it)
            child.isSelected = child == view
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // 背景
        backgroundRectf.set(0f, 0f, vWidth.toFloat(), vHeight.toFloat())

        // 描边
        if (strokeWidth > 0) {
            // The stroke is centered on its path, so insetting by half its width keeps it inside
            // the bounds, e.g. width 4 insets 2 px.
            strokeRectf.set(
                backgroundRectf.left + strokeWidth / 2f,
                backgroundRectf.top + strokeWidth / 2f,
                backgroundRectf.right - strokeWidth / 2f,
                backgroundRectf.bottom - strokeWidth / 2f
            )
        }

        // 指示器
        indicatorRectf.set(
            blockWidth * position + paddingChild,
            paddingChild.toFloat(),
            blockWidth * (position + 1) - paddingChild,
            height - paddingChild.toFloat()
        )

        // 绘制
        canvas.drawRoundRect(
            backgroundRectf,
            backgroundCorner.toFloat(),
            backgroundCorner.toFloat(),
            mBackgroundPaint
        )

        if (strokeWidth > 0) {
            canvas.drawRoundRect(
                strokeRectf,
                backgroundCorner.toFloat(),
                backgroundCorner.toFloat(),
                strokePaint
            )
        }

        // The indicator spans slot position with padding: blockWidth 100, position 1.5 and padding
        // 9 px give left 159 and right 241.
        canvas.drawRoundRect(
            indicatorRectf,
            indicatorCorner.toFloat(),
            indicatorCorner.toFloat(),
            mIndicatorPaint
        )

        // Extra indicators paint last, on top of the built-in one.
        XSegmentIndicators.forEach {
            it.onDraw(this, canvas)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        initSize(r - l, b - t)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        initSize(w, h)
    }

    fun removeIndicator(indicator: XSegmentIndicator) {
        if (XSegmentIndicators.contains(indicator)) {
            XSegmentIndicators.remove(indicator)
        }
    }

    /**
     * 选中指定位置，指示器以动画移动过去
     * @param position
     */
    @JvmOverloads
    fun selectPosition(position: Int, fromUser: Boolean = false) {
        var pos: Int
        // Compared before clamping, so re-selecting the current target neither restarts the
        // animation nor notifies.
        if (this.forwardPosition == position) return
        this.fromUser = fromUser
        pos = position
        if (pos < 0) {
            pos = 0
        }
        // Clamps into range: with 3 slots, 5 becomes 2 and -1 becomes 0.
        this.forwardPosition = if (pos >= maxCount) maxCount - 1 else pos
        if (indicatorAnimation.isRunning) {
            // Cancelling sets the listener's flag, so the interrupted run does not report its
            // mid-flight position.
            indicatorAnimation.cancel()
        }
        // Starting from the current fractional position lets an interrupted slide continue
        // smoothly toward the new target.
        indicatorAnimation.setFloatValues(this.position, forwardPosition.toFloat())
        indicatorAnimation.start()
    }

    fun setPositionEnable(position: Int, isEnable: Boolean) {
        // Read only by onClick; selectPosition and setSelected ignore this flag.
        enableArray.put(position, isEnable)
    }

    /**
     * 使用代码设置当前要选中的按钮
     * @param index
     */
    fun setSelected(index: Int) {
        // Jumps without animation, clamping or OnSelectListener callback.
        this.position = index.toFloat()
        this.forwardPosition = index
        invalidate()

        val size: Int = childCount
        for (i in 0 until size) {
            val child: View = getChildAt(i)
            child.isSelected = i.toFloat() == this.position
        }
    }

    fun getOnPreSelectListener(): OnPreSelectListener? {
        return onPreSelectListener
    }

    fun setOnPreSelectListener(listener: OnPreSelectListener?) {
        onPreSelectListener = listener
    }

    fun getOnSelectListener(): OnSelectListener? {
        return onSelectListener
    }

    fun setOnSelectListener(listener: OnSelectListener?) {
        onSelectListener = listener
    }

    /**
     * 预选中监听
     */
    interface OnPreSelectListener {
        /**
         * Receives false in every call that onClick makes, since it is called only for disabled
         * children; returning true blocks that selection.
         */
        fun onPreSelect(isEnable: Boolean): Boolean
    }

    /**
     * 选中监听
     */
    interface OnSelectListener {
        /**
         * fromUser is true when the selection came from a child click.
         */
        fun onSelect(position: Int, fromUser: Boolean)
    }

}
