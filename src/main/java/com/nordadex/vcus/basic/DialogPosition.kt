/*
 * Choices for how a BasicDialogFragment animates, read in onCreateDialog.
 */
package com.nordadex.vcus.basic

enum class DialogPosition {
    CENTER, BOTTOM
}
