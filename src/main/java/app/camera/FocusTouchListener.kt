/*
 * Turns a touch on the focus view into focus metering on the video record screen. When metering
 * starts, it plays the focus animation at the touch point.
 */
package app.camera

import android.view.MotionEvent
import android.view.View
import com.nordadex.vcus.camera.CameraFocusView
import com.nordadex.vcus.screen.video.record.VideoRecordScreen
import record.RecordScreenHolder

class FocusTouchListener(val focusView: CameraFocusView) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        var result = false
        if (focusView.focusListener != null) {
            result = ((focusView.focusListener as RecordScreenHolder).screen as VideoRecordScreen).startFocusMetering(
                event.x,
                event.y
            )
        }
        if (result) {
            // These are stored before the animators start, so the scale listener centres the
            // square on this touch from the first frame.
            focusView.lastTouchX = event.x.toInt()
            focusView.lastTouchY = event.y.toInt()
            focusView.animatorSet.start()
        }
        return result
    }
}
