/*
 * Floating label that shows an XSeekBar's progress as text and follows the thumb horizontally.
 * bind registers the label as the bar's progress listener. The tracking callbacks then update the
 * text and shift translationX so the label's center sits at leftDx. The label fades in when
 * tracking starts and fades out 300ms after it stops, unless isShowAllTheTime keeps it fully
 * opaque. It starts invisible at alpha 0.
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

class XSeekTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), XSeekBar.OnProgressChangeListener {

    val textView by lazy {
        TextView(context)
    }

    private var xSeekBar: XSeekBar? = null

    private var isShowAllTheTime = false

    init {
        textView.setTextColor(Color.WHITE)
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        textView.setShadowLayer(
            2f, 1f, 1f, 0x88000000.toInt()
        )
        addView(
            textView,
            LayoutParams(getDp(50), getDp(20)).apply {
                addRule(CENTER_IN_PARENT)
            },
        )
        alpha = 0f
    }

    /**
     * Callbacks only arrive after this call; a null bar just clears the stored reference and
     * registers nothing.
     */
    fun bind(xSeekBar: XSeekBar?, isShowAllTheTime: Boolean = false) {
        this.isShowAllTheTime = isShowAllTheTime
        if (isShowAllTheTime) {
            alpha = 1f
        }
        this.xSeekBar = xSeekBar
        xSeekBar?.addOnProgressChangeListener(this)
    }

    override fun onPositionChange(progress: Int, leftDx: Float, fromUser: Boolean) {
        super.onPositionChange(progress, leftDx, fromUser)
        textView.text = progress.toString()
        // Centers the label on leftDx: with a 100px-wide label and leftDx 300, translationX
        // becomes 250.
        translationX = leftDx - width / 2f
    }

    override fun onProgressChange(progress: Int, leftDx: Float, fromUser: Boolean) {
        super.onProgressChange(progress, leftDx, fromUser)
    }

    override fun onStartTracking(progress: Int, leftDx: Float) {
        super.onStartTracking(progress, leftDx)
        textView.text = progress.toString()
        // Copies the bar's vertical offset, so the label lines up with the bar if the bar was
        // shifted.
        xSeekBar?.let { translationY = it.translationY }
        translationX = leftDx - width / 2f
        if (isShowAllTheTime) {
            alpha = 1f
        } else {
            // Cancelling first stops a pending fade-out from overriding this fade-in.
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
        textView.text = progress.toString()
        translationX = leftDx - width / 2f
        // Snaps to opaque, so the delayed fade-out starts from full visibility even if the fade-in
        // was still running.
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
