/*
 * Picks whether AlertDialog lays its two buttons side by side or stacked.
 */
package com.nordadex.vcus.dialog

import androidx.annotation.Keep

@Keep
enum class AlertDialogStyle {
    HORIZONTAL, VERTICAL
}
