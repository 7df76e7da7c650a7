/*
 * Draws a circular record button as one View whose look depends on currentState: an icon clipped
 * to an inner circle, a white ring, a gradient progress arc and a countdown label. Three linear
 * 0→1 animators (start, end, cancel) move the ring's width and radius between the resting layout
 * and the recording layout. A fourth, endless animator spins the loading drawable. While any of
 * the three transition animators runs, setState only queues the requested state in endState, and
 * it applies the state directly otherwise. The ENDING and CANCELLING frames read endState to
 * choose which icon fades in. onSizeChanged must run before onDraw, because it builds the clip
 * path, the shader and the drawable bounds that drawing reads.
 */
package com.nordadex.vcus.screen.video.record.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.miraclevision.vcus.R
import com.nordadex.vcus.screen.video.record.VideoRecordMode
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getDimensionPixelOffsetOrThrow
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.content.res.getIntOrThrow
import app.record.listener.RecordButtonEndingListener
import app.record.listener.RecordButtonIdleListener
import app.record.listener.RecordButtonRedrawListener
import app.record.listener.RecordButtonEndRedrawListener
import app.record.listener.RecordButtonLoadingRedrawListener
import app.record.listener.RecordButtonCancelRedrawListener
import app.record.listener.RecordButtonStateListener
import app.log.AppLogger
import java.util.Objects
import kotlin.math.min

/**
 * 录制按钮
 */
class VideoRecordButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0) {

    /**
     * White stroke paint for the ring; drawProgressRing overwrites its stroke width on every call.
     */
    private val circlePaint: Paint

    /**
     * Round-capped stroke paint for the progress arc; onSizeChanged sets its SweepGradient shader
     * around the view centre.
     */
    private val arcPaint: Paint

    /**
     * Paint for the remaining-time label drawn inside the ring.
     */
    private val timerPaint: TextPaint

    /**
     * Paint that uses the icon font, so glyph strings such as the arrow in drawArrowIcon render as
     * icons.
     */
    private val iconPaint: Paint

    /**
     * Covers the whole view, but drawIcon shows it only inside the outerRadius circle.
     */
    private val iconDrawable: Drawable

    /**
     * Wraps the loading image; loadingAnimator drives its level to turn it.
     */
    private val loadingDrawable: RotateDrawable

    /**
     * Side length in pixels of the centred square that holds the loading drawable.
     */
    private val loadingSize: Int

    /**
     * Radius of the icon clip circle; the resting ring sits outside it.
     */
    private val outerRadius: Int

    /**
     * Gap in pixels between the outerRadius circle and the inner edge of the resting ring.
     */
    private val ringOffset: Int

    /**
     * Ring width at rest (IDLE, LOADING, COMPLETED) and at the start of STARTING.
     */
    private val startSize: Int

    /**
     * Stroke width of the progress arc in every state.
     */
    private val strokeWidth: Int

    /**
     * Ring width while RECORDING.
     */
    private val endSize: Int

    /**
     * Integer half of the smaller view side, set in onSizeChanged; the recording ring is placed so
     * that the outer edge of the arc touches it.
     */
    private var radius = 0

    /**
     * Its 0→1 value drives the STARTING frames: the ring grows outward and the icon fades out.
     */
    private val startAnimator: ValueAnimator

    /**
     * Its 0→1 value drives the ENDING frames, moving the ring back to its resting place.
     */
    private val endAnimator: ValueAnimator

    /**
     * Drives the CANCELLING frames with the same geometry as endAnimator.
     */
    private val cancelAnimator: ValueAnimator

    /**
     * Cycles the loading drawable's level from 0 to 10000 once per second, forever; RotateDrawable
     * maps that level range onto its rotation from start angle to end angle.
     */
    private val loadingAnimator: ObjectAnimator

    /**
     * Total recording length in ms; together with progress it yields the countdown label.
     */
    var recordDuration = 0L

    /**
     * Fraction of recordDuration already elapsed; a value outside 0..1 throws
     * IllegalArgumentException, and every accepted value triggers a redraw.
     */
    var progress = 0f
        set(value) {
            require(value in 0f..1f) { "Recording progress must in [0.0, 1.0]." }
            field = value
            invalidate()
        }

    /**
     * Circle of outerRadius around the centre, built in onSizeChanged; onDraw reads it in every
     * state, so drawing before the first size change throws UninitializedPropertyAccessException.
     */
    private lateinit var clipsModeSweepGradiantClipPath: Path

    /**
     * 录制按钮状态
     */
    enum class State {
        /**
         * 闲置
         */
        IDLE,

        /**
         * 开始
         */
        STARTING,

        /**
         * 摄制
         */
        RECORDING,

        /**
         * 结束
         */
        ENDING,

        /**
         * 取消
         */
        CANCELLING,

        /**
         * 完成
         */
        COMPLETED,

        /**
         * 加载
         */
        LOADING,

        /**
         * 切换
         */
        SWITCHING;
    }

    /**
     * 当前状态，切换时同时控制加载动画
     */
    var currentState = State.IDLE
        /**
         * Only this class writes the state; outside callers go through applyState or setState.
         * Letting ENDING toward LOADING run the spinner means the drawable is already turning
         * while it fades in.
         */
        private set(state) {
            field = state
            // The spinner starts only when it is not already running and either the state is
            // LOADING or the state is ENDING with LOADING queued as endState. When neither holds,
            // it is cancelled.
            if (endState == State.LOADING && state == State.ENDING || state == State.LOADING) {
                if (!loadingAnimator.isRunning) loadingAnimator.start()
            } else {
                loadingAnimator.cancel()
            }
            invalidate()
        }

    /**
     * State to show after the current transition; the ENDING and CANCELLING frames use it to pick
     * which icon fades in, and null means nothing is queued.
     */
    var endState: State? = null

    init {
        val mode = VideoRecordMode.CLIPS
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VideoRecordButton)
        // Index 9 holds the mode and falls back to CLIPS when absent; any value other than
        // ONE_SHOT or CLIPS fails the require and throws IllegalArgumentException.
        val value = ta.getInt(9, mode.value)
        require(value == VideoRecordMode.ONE_SHOT.value || value == mode.value) { "Illegal mode value: $value" }
        // The OrThrow readers throw when the attribute is missing, so each attribute read this way
        // must be set.
        iconDrawable = ta.getDrawableOrThrow(11)
        loadingDrawable = RotateDrawable().apply {
            drawable = ta.getDrawableOrThrow(6)
        }
        loadingSize = ta.getDimensionPixelOffsetOrThrow(7)
        outerRadius = ta.getDimensionPixelOffsetOrThrow(2)
        ringOffset = ta.getDimensionPixelOffsetOrThrow(1)
        startSize = ta.getDimensionPixelOffsetOrThrow(3)
        strokeWidth = ta.getDimensionPixelOffsetOrThrow(5)
        endSize = ta.getDimensionPixelOffsetOrThrow(4)
        val labelSize = ta.getDimensionOrThrow(8)
        val shadowColor = ta.getColorOrThrow(10)
        val animatorDuration = ta.getIntOrThrow(0).toLong()
        // Recycled only after every value has been copied out, since a TypedArray cannot be read
        // once it is recycled.
        ta.recycle()
        // All three transition animators share the duration from index 0 and a linear
        // interpolator, so the animatedValue read in onDraw equals the elapsed fraction.
        startAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = animatorDuration
        }
        endAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = animatorDuration
        }
        cancelAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = animatorDuration
        }
        // Throws NullPointerException with this message if the icon font resolves to null.
        val iconTypeface = Objects.requireNonNull(
            ResourcesCompat.getFont(context, R.font.iconfont),
            "Icon resource must not be null."
        )
        iconPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            typeface = iconTypeface
            // 24.5dp converted to pixels: at density 3 the glyph size is 73.5px.
            textSize = context.applicationContext.resources.displayMetrics.density * 24.5f
            color = Color.WHITE
            setShadowLayer(1f, 0f, 1f, shadowColor)
        }
        timerPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = labelSize
            setShadowLayer(1f, 0f, 1f, shadowColor)
        }
        arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            setShadowLayer(1f, 0f, 1f, shadowColor)
        }
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            setShadowLayer(1f, 0f, 1f, shadowColor)
        }
        // Both start fully opaque; the draw helpers then set alpha on every frame.
        iconDrawable.alpha = 0xff
        loadingDrawable.alpha = 0xff
        loadingAnimator = ObjectAnimator.ofInt(loadingDrawable, "level", 0, 10000).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }

        // Setup listeners
        startAnimator.addUpdateListener(RecordButtonRedrawListener(this))
        endAnimator.addUpdateListener(RecordButtonEndRedrawListener(this))
        loadingAnimator.addUpdateListener(RecordButtonLoadingRedrawListener(this))
        cancelAnimator.addUpdateListener(RecordButtonCancelRedrawListener(this))
        startAnimator.addListener(RecordButtonStateListener(this))
        endAnimator.addListener(RecordButtonEndingListener(this))
        cancelAnimator.addListener(RecordButtonIdleListener(this))
    }

    /**
     * Sets currentState at once, ignoring running animators and endState, unlike setState;
     * reapplying the same state reruns the setter, which refreshes the spinner and redraws.
     */
    fun applyState(state: State) {
        currentState = state
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The state applied again restarts a spinner that the detach cancelled
        applyState(currentState)
    }

    override fun onDetachedFromWindow() {
        // Stops the endless spinner while the view is off-window; cancel runs before super.
        loadingAnimator.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Starts a recording of [duration] ms: the ring grows from IDLE through STARTING to RECORDING.
     */
    fun start(duration: Long) {
        // Resets progress through its setter, which redraws, then runs startAnimator; this method
        // changes no state itself.
        recordDuration = duration
        progress = 0f
        startAnimator.start()
    }

    /**
     * Ends a recording: the ring shrinks through ENDING to the state queued by setState, IDLE
     * when none is queued.
     */
    fun end() {
        // A state already queued by setState is kept; only a missing one defaults to IDLE.
        if (endState == null) endState = State.IDLE
        endAnimator.start()
    }

    /**
     * 自定义 UI
     *
     * @param canvas 绘图板
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val clipPath = clipsModeSweepGradiantClipPath
        // Each branch centres a ring of width size on a radius, so the ring spans radius ± size/2.
        // At rest the radius outerRadius + ringOffset + size/2 puts the inner edge exactly
        // ringOffset outside the icon circle. SWITCHING falls into the empty branch and draws
        // nothing.
        when (currentState) {
            State.IDLE -> {
                val size = startSize.toFloat()
                val stroke = strokeWidth.toFloat()
                val offset = outerRadius + ringOffset + size / 2
                drawIcon(canvas, clipPath, 1f)
                // A progress of 0 gives a zero sweep and hides the timer label.
                drawProgressRing(canvas, offset, size, stroke, 0f)
            }
            State.STARTING -> {
                val currentProgress = progress
                val animatedValue = startAnimator.animatedValue as Float
                val alpha = 1f - animatedValue
                // Width and radius interpolate with t. For example, startSize 12, endSize 4 and t
                // 0.25 give size 10, while the radius moves from the resting offset toward the
                // recording radius and the icon alpha drops from 1 to 0.
                val size = startSize + (endSize - startSize) * animatedValue
                val stroke = strokeWidth.toFloat()
                val offset = outerRadius + ringOffset + size / 2
                val radius = (this.radius - stroke / 2 - offset) * animatedValue + offset
                drawIcon(canvas, clipPath, alpha)
                drawProgressRing(canvas, radius, size, stroke, currentProgress)
            }
            State.RECORDING -> {
                val currentProgress = progress
                val stroke = strokeWidth.toFloat()
                // The arc of width stroke, centred at radius - stroke/2, ends exactly on the view
                // edge: radius 90 and stroke 6 give 87.
                val radius = this.radius - stroke / 2
                // Alpha 0 keeps the icon invisible while recording.
                drawIcon(canvas, clipPath, 0f)
                drawProgressRing(canvas, radius, endSize.toFloat(), stroke, currentProgress)
            }
            State.ENDING -> {
                val currentProgress = progress
                val animatedValue = endAnimator.animatedValue as Float
                // Mirrors STARTING: at t=0 the ring has its recording width and place, at t=1 its
                // resting ones. For example, endSize 4, startSize 12 and t 0.5 give size 8.
                val size = endSize + (startSize - endSize) * animatedValue
                val stroke = strokeWidth.toFloat()
                val from = radius - stroke / 2
                val to = outerRadius + ringOffset + size / 2
                val radius = (to - from) * animatedValue + from
                drawProgressRing(canvas, radius, size, stroke, currentProgress)
                // The queued endState picks the icon that fades in with t: the arrow for
                // COMPLETED, the spinner for LOADING, and the original icon otherwise, including
                // null.
                when (endState) {
                    State.COMPLETED -> drawArrowIcon(canvas, animatedValue)
                    State.LOADING -> drawLoading(canvas, animatedValue)
                    else -> drawIcon(canvas, clipPath, animatedValue)
                }
            }
            // Same geometry as ENDING, but timed by cancelAnimator.
            State.CANCELLING -> {
                val currentProgress = progress
                val animatedValue = cancelAnimator.animatedValue as Float
                val size = endSize + (startSize - endSize) * animatedValue
                val stroke = strokeWidth.toFloat()
                val from = radius - stroke / 2
                val to = outerRadius + ringOffset + size / 2
                val radius = (to - from) * animatedValue + from
                drawProgressRing(canvas, radius, size, stroke, currentProgress)
                when (endState) {
                    State.COMPLETED -> drawArrowIcon(canvas, animatedValue)
                    State.LOADING -> drawLoading(canvas, animatedValue)
                    else -> drawIcon(canvas, clipPath, animatedValue)
                }
            }
            State.LOADING -> {
                val size = startSize.toFloat()
                val stroke = strokeWidth.toFloat()
                val offset = outerRadius + ringOffset + size / 2
                drawProgressRing(canvas, offset, size, stroke, 0f)
                drawLoading(canvas, 1f)
            }
            State.COMPLETED -> {
                val size = startSize.toFloat()
                val stroke = strokeWidth.toFloat()
                val offset = outerRadius + ringOffset + size / 2
                drawProgressRing(canvas, offset, size, stroke, 0f)
                drawArrowIcon(canvas, 1f)
            }
            else -> {
            }
        }
    }

    /**
     * 尺寸变化
     *
     * @param w       宽度
     * @param h       高度
     * @param oldw    Old width
     * @param oldh    旧的高度
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val cx = w / 2f
        val cy = h / 2f
        // Integer division: w 200 and h 181 give radius 90.
        radius = min(w, h) / 2
        clipsModeSweepGradiantClipPath = Path().apply {
            addCircle(cx, cy, outerRadius.toFloat(), Path.Direction.CW)
        }
        // Centred on the view; the first and last colours are equal, so no seam shows where the
        // sweep wraps around.
        arcPaint.shader = SweepGradient(
            cx, cy, intArrayOf(
                Color.rgb(0xe4, 0x6a, 0xbc),
                Color.rgb(0x5d, 0xba, 0xff),
                Color.rgb(0xe4, 0x6a, 0xbc)
            ), null
        )
        iconDrawable.bounds = Rect(0, 0, w, h)
        // Centres the loading square: w 200 and loadingSize 48 give left 76.
        val left = (w - loadingSize) / 2
        val top = (h - loadingSize) / 2
        loadingDrawable.bounds = Rect(left, top, left + loadingSize, top + loadingSize)
    }

    /**
     * 设定状态
     */
    fun setState(state: State) {
        // Only the three transition animators count; a running spinner does not cause queuing.
        val isAnimating =
            startAnimator.isRunning || endAnimator.isRunning || cancelAnimator.isRunning
        AppLogger.log(
            "setState() called with: targetState = $state, endState = $endState, isAnimating = $isAnimating"
        )
        // During a transition the request is only queued, replacing any earlier one. Otherwise it
        // is applied at once, unless it equals the queued endState, in which case nothing changes.
        if (isAnimating) {
            endState = state
        } else if (endState != state) {
            currentState = state
        }
    }

    /**
     * 绘制右箭头图标
     *
     * @param canvas 绘图板
     * @param alpha  透明度
     */
    private fun drawArrowIcon(canvas: Canvas, alpha: Float) {
        // Maps 0..1 onto 0..255, truncating: 0.5 gives 127.
        iconPaint.alpha = (alpha * 0xff).toInt()
        val icon = resources.getString(R.string.ic_line_arrow_right)
        val metrics = iconPaint.fontMetrics
        val width = iconPaint.measureText(icon)
        val x = (this.width - width) / 2
        // fontMetrics.top is negative and bottom positive, so this baseline places the middle of
        // the glyph box at height/2.
        val y = (this.height / 2 - metrics.top / 2 - metrics.bottom / 2)
        canvas.drawText(icon, x, y, iconPaint)
    }

    /**
     * 绘图加载
     *
     * @param canvas 绘图板
     * @param alpha  透明度
     */
    private fun drawLoading(canvas: Canvas, alpha: Float) {
        loadingDrawable.alpha = (alpha * 0xff).toInt()
        loadingDrawable.draw(canvas)
    }

    /**
     * 绘制图标
     *
     * @param canvas 绘图板
     * @param clipPath 裁断路径
     * @param alpha 透明度
     */
    private fun drawIcon(canvas: Canvas, clipPath: Path, alpha: Float) {
        // save/restore limits the clip to the icon, so later ring drawing is not clipped.
        canvas.save()
        canvas.clipPath(clipPath)
        iconDrawable.alpha = (alpha * 0xff).toInt()
        iconDrawable.draw(canvas)
        canvas.restore()
    }

    /**
     * 绘制进度环
     *
     * @param canvas 绘图板
     * @param radius 半径
     * @param ringWidth 圆环宽度
     * @param strokeWidth 进度弧宽度
     * @param progress 进度
     */
    private fun drawProgressRing(
        canvas: Canvas,
        radius: Float,
        ringWidth: Float,
        strokeWidth: Float,
        progress: Float
    ) {
        val cx = width / 2f
        val cy = height / 2f
        // Both paints are shared by all states, so their stroke widths are set again before each
        // draw.
        with(circlePaint) {
            this.strokeWidth = ringWidth
            canvas.drawCircle(cx, cy, radius, this)
        }
        with(arcPaint) {
            this.strokeWidth = strokeWidth
            // Starts at -90° (12 o'clock) and sweeps clockwise by progress × 360°: 0.25 gives 90°,
            // ending at 3 o'clock.
            canvas.drawArc(
                cx - radius,
                cy - radius,
                cx + radius,
                cy + radius,
                -90f,
                progress * 360f,
                false,
                this
            )
        }
        // Record timer.
        if (progress > 0f) {
            val metrics = timerPaint.fontMetrics
            // Remaining seconds: recordDuration 15000 and progress 0.4 leave 9000 ms, so the label
            // reads "9.0s". String.format uses the default locale, so the decimal separator can
            // differ.
            val text = String.format("%.1f", (recordDuration - recordDuration * progress) / 1000.0)
            val label = "${text}s"
            val labelWidth = timerPaint.measureText(label)
            val labelLeft = (width - labelWidth) / 2
            val labelTop = (height / 2 - metrics.top / 2 - metrics.bottom / 2)
            canvas.drawText(label, labelLeft, labelTop, timerPaint)
        }
    }

    private companion object {

        const val DEFAULT_INDEX = 0
    }
}
