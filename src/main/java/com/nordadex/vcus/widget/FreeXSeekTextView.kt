/*
 * Shows a floating text label that follows an XSeekBar's thumb. bind registers this view as the
 * bar's progress listener. Each position, start-tracking and stop-tracking callback rewrites the
 * label, using the supplied formatter or the raw progress number when the formatter is absent or
 * returns null, and shifts the view so its centre sits at leftDx. The label starts invisible,
 * fades in when tracking starts and fades out 300 ms after it stops, unless bind was called with
 * isShowAllTheTime, which keeps it fully opaque.
 */
package com.nordadex.vcus.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.nordadex.uikit.getDp
import com.nordadex.uikit.seek.XSeekBar

class FreeXSeekTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), XSeekBar.OnProgressChangeListener {

    /**
     * Created on first access, which happens in init, so it becomes the one child, centred in this
     * layout at 50 by 20 dp.
     */
    val textView: TextView by lazy {
        TextView(context)
    }

    private var xSeekBar: XSeekBar? = null

    private var textOnProgressChanged: ((progress: Int) -> String?)? = null

    private var isShowAllTheTime: Boolean = false

    init {
        textView.apply {
            setTextColor(Color.WHITE)
            textSize = 14f
            gravity = Gravity.CENTER
            setShadowLayer(2f, 1f, 1f, Color.argb(0x88, 0, 0, 0))
        }
        addView(textView, LayoutParams(getDp(50), getDp(20)).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        })
        // Stays hidden until tracking starts or bind asks for the label to stay visible.
        alpha = 0f
    }

    fun bind(
        xSeekBar: XSeekBar?,
        isShowAllTheTime: Boolean = false,
        textOnProgressChanged: ((progress: Int) -> String?)? = null
    ) {
        this.isShowAllTheTime = isShowAllTheTime
        if (isShowAllTheTime) {
            alpha = 1f
        }
        // The nullable bar is kept so onStartTracking can copy its vertical translation.
        this.xSeekBar = xSeekBar
        this.textOnProgressChanged = textOnProgressChanged
        xSeekBar?.addOnProgressChangeListener(this)
    }

    override fun onPositionChange(progress: Int, leftDx: Float, fromUser: Boolean) {
        super.onPositionChange(progress, leftDx, fromUser)
        textView.text = textOnProgressChanged?.invoke(progress) ?: progress.toString()
        // Centres the view on the thumb: with leftDx 120 and a width of 100 px, translationX
        // becomes 70.
        translationX = leftDx - width / 2f
    }

    override fun onProgressChange(progress: Int, leftDx: Float, fromUser: Boolean) {
        super.onProgressChange(progress, leftDx, fromUser)
    }

    override fun onStartTracking(progress: Int, leftDx: Float) {
        super.onStartTracking(progress, leftDx)
        textView.text = textOnProgressChanged?.invoke(progress) ?: progress.toString()
        // Copying the bar's translationY keeps the label level with a bar that has been moved
        // vertically.
        xSeekBar?.let { translationY = it.translationY }
        translationX = leftDx - width / 2f
        if (isShowAllTheTime) {
            alpha = 1f
        } else {
            // Cancelling first stops a pending delayed fade-out from onStopTracking overriding
            // this fade-in.
            animate().cancel()
            animate()
                .setStartDelay(0)
                .alpha(1f)
                .setDuration(200)
                .start()
        }
    }

    override fun onStopTracking(progress: Int, leftDx: Float, fromUser: Boolean) {
        super.onStopTracking(progress, leftDx, fromUser)
        textView.text = textOnProgressChanged?.invoke(progress) ?: progress.toString()
        translationX = leftDx - width / 2f
        // Snaps to full opacity so the fade-out always starts from 1, even if the fade-in was
        // still running.
        alpha = 1f
        if (!isShowAllTheTime) {
            animate().cancel()
            animate()
                .setStartDelay(300)
                .setDuration(200)
                .alpha(0f)
                .start()
        }
    }
}
