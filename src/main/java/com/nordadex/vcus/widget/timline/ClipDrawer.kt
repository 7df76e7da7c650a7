/*
 * Draws a single timeline clip onto a Canvas. It first paints a tinted rounded bar, then content
 * chosen by the clip's kind: fitted text for text clips, an emoji or an icon for stickers, and a
 * name with amplitude bars for music. Last come an optional foreground tint, a selection frame
 * with drag handles, and a focus outline. drawClip is the only entry point: it translates the
 * canvas so that all geometry is in track-local coordinates. The sizing helpers share the scratch
 * rects clipRectF, tempRect and tempRectF with it and change the paints' textSize, so the order of
 * calls inside drawClip matters.
 */
package com.nordadex.vcus.widget.timline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint

import com.nordadex.uikit.R
import com.nordadex.uikit.ResourcesUtils
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor
import com.nordadex.vcus.screen.video.edit.BaseClipInfo
import com.nordadex.vcus.screen.video.edit.info.MusicClipInfo
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.util.TypeFontUtils

import kotlin.ranges.coerceAtMost

class ClipDrawer(val trackGroup: TrackGroup, val context: Context) {

    /**
     * Must be assigned before drawClip runs, because the default startX and endX and the canvas
     * translation all read it.
     */
    lateinit var timeline: StudioTimelineView

    /**
     * The handle drawables load lazily, on the first call that draws a selection frame.
     */
    private val clipPreDrawable: Drawable by lazy {
        ResourcesUtils.getDrawable(com.miraclevision.vcus.R.drawable.ic_clip_pre)
    }

    private val clipNextDrawable: Drawable by lazy {
        ResourcesUtils.getDrawable(com.miraclevision.vcus.R.drawable.ic_clip_next)
    }

    /**
     * One paint serves the background, the foreground tint and the selection frame; drawClip
     * resets its color and alpha on each call.
     */
    private val clipThemePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val musicAmplitudePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 1.2f.getDpf()
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * drawClip changes textAlign and textSize for each clip and never restores them, so every
     * branch sets what it needs before drawing.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = resColor(R.color.white)
        textAlign = Paint.Align.LEFT
        strokeWidth = 0.5F
        textSize = StudioTimelineView.maxTextSize
    }

    private val emojiPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        typeface = TypeFontUtils.getEmojiTypeFace(context)
        textSize = 18.getDpf()
        textAlign = Paint.Align.LEFT
    }

    private val clipFocusPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = StudioTimelineView.musicDrawAmplitudeWidth
        style = Paint.Style.STROKE
    }

    /**
     * Builds a square whose side is the smaller of the clip width and maxSize, starting at startX
     * and centred vertically on clipRectF, then shrinks it by 3dp on each side. With a 30px-wide
     * clip and a larger maxSize, the square is 30px before the inset. The result is written into
     * the shared tempRect, and clipRectF must already be set.
     */
    private fun calculateDrawableValidRect(startX: Float, maxSize: Int = StudioTimelineView.trackHeight): Rect {
        val rectSize = clipRectF.width().toInt().coerceAtMost(maxSize)
        tempRect.set(startX.toInt(),
                (clipRectF.centerY() - rectSize / 2f).toInt(),
                (startX + rectSize).toInt(),
                (clipRectF.centerY() + rectSize / 2f).toInt())
        tempRect.inset(3.getDp(), 3.getDp())
        return tempRect
    }

    // Largest emoji size (stepping down to the minimum text size) whose text fits the rect, 0 if none fits
    private fun calculateEmojiSize(text: String, textRectF: RectF): Float {
        // The loop steps down one pixel at a time from the truncated maximum and leaves
        // emojiPaint.textSize at the size it returns. The caller can then draw straight away with
        // that paint.
        for (i in StudioTimelineView.maxEmojiSize.toInt() downTo StudioTimelineView.minTextSize.toInt()) {
            emojiPaint.textSize = i.toFloat()
            if (emojiPaint.measureText(text) <= textRectF.width()) {
                return i.toFloat()
            }
        }
        return 0f
    }

    // Largest text size (stepping down to the minimum text size) whose text fits the rect, 0 if none fits
    private fun calculateTextSize(text: String, textRectF: RectF): Float {
        // On success textPaint keeps the fitted size. On a 0 result the paint stays at the minimum
        // size, and the caller then overrides it with 10dp.
        for (i in StudioTimelineView.maxTextSize.toInt() downTo StudioTimelineView.minTextSize.toInt()) {
            textPaint.textSize = i.toFloat()
            if (textPaint.measureText(text) <= textRectF.width()) {
                return i.toFloat()
            }
        }
        return 0f
    }

    /**
     * These scratch objects are reused on every draw so that no allocations happen during drawing.
     */
    private val clipRectF = RectF()

    private val selectRectF = RectF()

    private val selectPath = Path()

    private val tempPointF = PointF()

    private val tempRectF = RectF()

    private val tempRect = Rect()

    /**
     * startX and endX are scroll positions measured from the timeline's initX. startY defaults to
     * trackIndex times the per-track step. alpha (0 to 1) applies only to the background bar.
     */
    fun drawClip(canvas: Canvas,
                 clipInfo: BaseClipInfo,
                 trackIndex: Float,
                 startX: Float = timeline.calculateScrollX(clipInfo.startTime).toFloat(),
                 endX: Float = timeline.calculateScrollX(clipInfo.endTime).toFloat(),
                 startY: Float = StudioTimelineView.trackIndexStartY * trackIndex,
                 alpha: Float = 0.2f,
                 drawSelect: Boolean = false,
                 foregroundColor: Int? = null,
                 drawFocus: Boolean = false) {
        with(canvas) {
            save()
            translate(timeline.initX.toFloat(), startY)
            clipThemePaint.color = clipInfo.subjectColor
            // Converts the 0 to 1 alpha into 0 to 255; the default 0.2 becomes 51.
            clipThemePaint.alpha = (alpha * 255).toInt()
            clipRectF.set(
                    startX,
                    0f,
                    startX + (endX - startX),
                    StudioTimelineView.trackHeight.toFloat()
            )
            // Trimming 1dp from each side leaves a gap between neighbouring clips. The next two
            // checks undo this at the very start and end of the timeline, using exact float
            // equality.
            clipRectF.inset(1.getDpf(), 0f)
            if (startX == 0f) {
                clipRectF.left = 0f
            }
            if (endX == timeline.totalScrollX.toFloat()) {
                clipRectF.right = timeline.totalScrollX.toFloat()
            }
            drawRoundRect(
                    clipRectF,
                    StudioTimelineView.clipCornerValue,
                    StudioTimelineView.clipCornerValue,
                    clipThemePaint
            )
            // 绘制文本
            when (clipInfo) {
                is TextClipInfo -> {
                    // Text is laid out inside the clip with 8dp of horizontal padding.
                    tempRectF.set(clipRectF)
                    tempRectF.inset(8.getDpf(), 0f)
                    if (calculateTextSize(clipInfo.displayText, tempRectF) == 0f) {
                        textPaint.textAlign = Paint.Align.CENTER
                        textPaint.textSize = 10f.getDpf()
                        // If the text does not fit even at the minimum size, this shows the
                        // longest run of dots that is narrower than the unpadded clip width. The
                        // dots are drawn at 10dp and centred, and nothing is drawn if even one dot
                        // does not fit.
                        val showText = when {
                            textPaint.measureText("...") < clipRectF.width() -> "..."
                            textPaint.measureText("..") < clipRectF.width() -> ".."
                            textPaint.measureText(".") < clipRectF.width() -> "."
                            else -> ""
                        }
                        drawText(showText, tempRectF.centerX(), tempRectF.centerY(), textPaint)
                    } else {
                        textPaint.textAlign = Paint.Align.LEFT
                        // Shifting the baseline by 0.4 times the text size roughly centres the
                        // text vertically; a 30px size puts the baseline 12px below centre.
                        drawText(
                                clipInfo.displayText,
                                tempRectF.left,
                                tempRectF.centerY() + textPaint.textSize * 0.4f,
                                textPaint
                        )
                    }
                }
                is StickerClipInfo -> {
                    // For emoji stickers the sticker name is drawn as the emoji text. Nothing is
                    // drawn when the name is null or does not fit at any size.
                    if (clipInfo.isEmoji) {
                        tempRectF.set(clipRectF)
                        tempRectF.inset(8.getDpf(), 0f)
                        val displayText = clipInfo.stickerEntity.name
                        if (displayText != null) {
                            if (calculateEmojiSize(displayText, tempRectF) != 0f) {
                                emojiPaint.textAlign = Paint.Align.LEFT
                                drawText(
                                        displayText,
                                        tempRectF.left,
                                        tempRectF.centerY() + emojiPaint.textSize * 0.3f,
                                        emojiPaint
                                )
                            }
                        }
                    } else {
                        // The return value is ignored because the result is read from tempRect.
                        // The icon starts at startX rather than at the inset clipRectF.left.
                        calculateDrawableValidRect(startX)
                        // If the pool returns null, no icon is drawn.
                        val drawable = trackGroup.timeline.timelineInfoManager.drawablePool.getDrawable(clipInfo.iconPath)
                        if (drawable != null) {
                            drawable.setBounds(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom)
                            drawable.draw(this)
                        }
                    }
                }
                is MusicClipInfo -> {
                    // 添加名称
                    tempRectF.set(clipRectF)
                    tempRectF.inset(8.getDpf(), 0f)
                    textPaint.textAlign = Paint.Align.LEFT
                    // The music name is drawn at 8dp, with its baseline 10dp below the top of the
                    // track.
                    textPaint.textSize = 8.getDpf()
                    clipInfo.slomoEntity?.let {
                        drawText(it.name, tempRectF.left, 10f.getDpf(), textPaint)
                    }
                    val amplitudes = clipInfo.amplitudes
                    musicAmplitudePaint.color = clipInfo.subjectColor
                    // Each amplitude becomes one vertical line, with lines musicDrawAmplitudeSpace
                    // apart and the first one half a space in. Each line is centred 8dp above the
                    // bottom, and a value of 5 gives a 10px line. The bars are not clipped to the
                    // clip's width.
                    var leftX = clipRectF.left + StudioTimelineView.musicDrawAmplitudeSpace / 2f
                    amplitudes.forEach {
                        val value = it.toFloat()
                        drawLine(
                                leftX,
                                tempRectF.bottom - 8.getDpf() - value,
                                leftX,
                                tempRectF.bottom - 8.getDpf() + value,
                                musicAmplitudePaint
                        )
                        leftX += StudioTimelineView.musicDrawAmplitudeSpace
                    }
                }
                else -> {}
            }
            // Setting the color also replaces the alpha, so the foreground tint uses the alpha of
            // its own color value.
            foregroundColor?.let {
                clipThemePaint.color = it
                drawRoundRect(
                    clipRectF,
                    StudioTimelineView.clipCornerValue,
                    StudioTimelineView.clipCornerValue,
                    clipThemePaint
                )
            }
            // The outer rect extends clipDragIndicatorWidth past each side and the inner rect is
            // inset 1.5dp vertically. Because the two are added in opposite directions, the
            // default winding fill leaves the inside unpainted, giving a frame with wide side
            // handles and thin top and bottom edges.
            if (drawSelect) {
                selectRectF.set(clipRectF)
                selectRectF.inset(-StudioTimelineView.clipDragIndicatorWidth, 0f)
                tempRectF.set(clipRectF)
                tempRectF.inset(0f, 1.5f.getDpf())
                selectPath.reset()
                selectPath.addRoundRect(
                        selectRectF,
                        StudioTimelineView.clipCornerValue,
                        StudioTimelineView.clipCornerValue,
                        Path.Direction.CW
                )
                selectPath.addRoundRect(tempRectF, 2.5f.getDpf(), 2.5f.getDpf(), Path.Direction.CCW)
                // The frame is drawn fully opaque in whichever color was set last: the subject
                // color, or the foreground color if one was given.
                clipThemePaint.alpha = 255
                drawPath(selectPath, clipThemePaint)
                // Each handle icon, 5dp wide and 10dp tall, is centred within its side extension
                // of the frame.
                tempPointF.set(selectRectF.left + StudioTimelineView.clipDragIndicatorWidth / 2f, selectRectF.centerY())
                clipPreDrawable.setBounds(
                        (tempPointF.x - 2.5f.getDpf()).toInt(),
                        (tempPointF.y - 5.getDpf()).toInt(),
                        (tempPointF.x + 2.5f.getDpf()).toInt(),
                        (tempPointF.y + 5.getDpf()).toInt()
                )
                clipPreDrawable.draw(this)
                tempPointF.set(selectRectF.right - StudioTimelineView.clipDragIndicatorWidth / 2f, selectRectF.centerY())
                clipNextDrawable.setBounds(
                        (tempPointF.x - 2.5f.getDpf()).toInt(),
                        (tempPointF.y - 5.getDpf()).toInt(),
                        (tempPointF.x + 2.5f.getDpf()).toInt(),
                        (tempPointF.y + 5.getDpf()).toInt()
                )
                clipNextDrawable.draw(this)
            }
            // The focus outline uses the stroke paint with 4dp corners, drawn over everything
            // else.
            if (drawFocus) {
                clipFocusPaint.color = Color.WHITE
                drawRoundRect(clipRectF, 4f.getDpf(), 4f.getDpf(), clipFocusPaint)
            }
            // Pairs with the save() at the start and undoes the translation for later drawing on
            // the canvas.
            restore()
        }
    }
}
