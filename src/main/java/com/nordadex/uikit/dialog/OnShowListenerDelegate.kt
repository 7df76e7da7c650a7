package com.nordadex.uikit.dialog

import android.content.DialogInterface

import java.lang.ref.WeakReference

/**
 * Holds the OnShowListener only weakly, so the dialog doesn't keep it alive.
 */
class OnShowListenerDelegate(listener: DialogInterface.OnShowListener) : DialogInterface.OnShowListener {
    //weak reference
    private val listenerWeakReference = WeakReference(listener)

    /**
     * Does nothing once the listener has been garbage collected, so later show events are lost.
     */
    override fun onShow(dialog: DialogInterface) {
        listenerWeakReference.get()?.onShow(dialog)
    }
}
