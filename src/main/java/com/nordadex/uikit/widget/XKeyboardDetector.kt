/*
 * Registers itself as a global layout listener on contentView when constructed. On each layout
 * pass it measures how far the visible window frame ends above the bottom of anchorView's root
 * view. That gap is taken as the keyboard height, and only changes from the last value are
 * reported. release unregisters the listener.
 */
package com.nordadex.uikit.widget

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Watches the layouts of contentView (a window that the soft keyboard resizes) and reports the
 * keyboard opening, changing height and closing.
 */
class XKeyboardDetector(
    private val contentView: View,
    private val anchorView: View,
    private val listener: OnKeyboardStateListener
) : ViewTreeObserver.OnGlobalLayoutListener {

    interface OnKeyboardStateListener {
        fun onKeyboardClose()
        fun onKeyboardHeightChange(keyboardHeight: Int)
        fun onKeyboardOpen(keyboardHeight: Int)
    }

    private var keyboardHeight = 0

    init {
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        contentView.getWindowVisibleDisplayFrame(visible)
        // Clamped at 0 so a frame reaching past the root's bottom counts as closed. For example, a
        // root height of 2000 and a visible bottom of 1200 give 800.
        val height = (anchorView.rootView.height - visible.bottom).coerceAtLeast(0)
        if (height == keyboardHeight) return
        val old = keyboardHeight
        keyboardHeight = height
        // A change from 0 is an open, a change to 0 is a close, and any change between two
        // non-zero heights is a height change.
        when {
            old == 0 -> listener.onKeyboardOpen(height)
            height == 0 -> listener.onKeyboardClose()
            else -> listener.onKeyboardHeightChange(height)
        }
    }

    fun release() {
        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    companion object {
        fun showSoftKeyboard(view: View) {
            val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
