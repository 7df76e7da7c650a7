/*
 * Forwards dialog cancel events to a weakly held listener.
 */
package com.nordadex.uikit.dialog

import android.content.DialogInterface

import java.lang.ref.WeakReference

class OnCancelListenerDelegate(
    listener: DialogInterface.OnCancelListener
) : DialogInterface.OnCancelListener {
    //weak reference
    private val listenerWeakReference = WeakReference(listener)

    override fun onCancel(dialog: DialogInterface) {
        // Once the listener is collected, the cancel is silently dropped.
        listenerWeakReference.get()?.onCancel(dialog)
    }

}
