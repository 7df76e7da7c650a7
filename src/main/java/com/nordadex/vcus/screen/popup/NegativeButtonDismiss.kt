/*
 * Click handler that only dismisses the dialog it is given.
 */
package com.nordadex.vcus.screen.popup

import com.nordadex.uikit.dialog.XDialog

internal object NegativeButtonDismiss : Function1<XDialog, Unit> {
    override fun invoke(d: XDialog) {
        d.dismiss()
    }
}
