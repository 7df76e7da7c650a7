/*
 * Forwards dialog dismiss events to a weakly held listener.
 */
package com.nordadex.uikit.dialog

import android.content.DialogInterface

import java.lang.ref.WeakReference

class OnDismissListenerDelegate(
    listener: DialogInterface.OnDismissListener
) : DialogInterface.OnDismissListener {
    //weak reference
    private val listenerWeakReference = WeakReference(listener)

    override fun onDismiss(dialog: DialogInterface) {
        // If the listener has already been collected, the dismissal goes nowhere.
        listenerWeakReference.get()?.onDismiss(dialog)
    }

}
