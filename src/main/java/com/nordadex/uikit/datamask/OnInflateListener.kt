/*
 * Receives a mask's inflated root view before its click listeners are attached.
 */
package com.nordadex.uikit.datamask

import android.view.View

interface OnInflateListener {
    fun onInflate(view: View)
}
