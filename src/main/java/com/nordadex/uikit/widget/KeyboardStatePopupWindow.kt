/*
 * Keeps an invisible popup window over an anchor view so that keyboard open, close and height
 * changes can be observed and passed on to a settable listener. The constructor sets up the popup,
 * queues showing it on the anchor, and hands its blank content view plus the anchor to an
 * XKeyboardDetector whose callbacks forward to keyboardStateListener. release only forwards to the
 * detector.
 */
package com.nordadex.uikit.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.nordadex.uikit.UIKitContext

class KeyboardStatePopupWindow(context: Context, anchorView: View) : PopupWindow() {
    private val keyboardDetector: XKeyboardDetector
    var keyboardStateListener: XKeyboardDetector.OnKeyboardStateListener? = null
    var context: Context

    init {
        this.context = context
        val contentView = View(context)
        setContentView(contentView)
        // Zero width, full height and a transparent background keep the popup from covering or
        // drawing over anything.
        width = 0
        height = ViewGroup.LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        // 1 is PopupWindow.INPUT_METHOD_NEEDED, and with SOFT_INPUT_ADJUST_RESIZE the popup window
        // is resized when the keyboard shows.
        inputMethodMode = 1
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // Posting defers showAtLocation to a later message, and nothing is shown once
        // UIKitContext.isDestory returns true for the context.
        anchorView.post(object : Runnable {
            override fun run() {
                if (!UIKitContext.isDestory(this@KeyboardStatePopupWindow.context)) {
                    showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0)
                }
            }
        })

        keyboardDetector = XKeyboardDetector(contentView, anchorView,
            object : XKeyboardDetector.OnKeyboardStateListener {
                // The listener is read on each event, so it may be set or swapped after
                // construction, and while it is null events are dropped.
                override fun onKeyboardClose() {
                    keyboardStateListener?.onKeyboardClose()
                }

                override fun onKeyboardHeightChange(keyboardHeight: Int) {
                    keyboardStateListener?.onKeyboardHeightChange(keyboardHeight)
                }

                override fun onKeyboardOpen(keyboardHeight: Int) {
                    keyboardStateListener?.onKeyboardOpen(keyboardHeight)
                }

            })

    }

    fun release() {
        keyboardDetector.release()
    }
}
