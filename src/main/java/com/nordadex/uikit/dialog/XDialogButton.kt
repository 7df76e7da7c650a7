/*
 * Holds a button's uiState, label and a click action taking an XDialog.
 */
package com.nordadex.uikit.dialog

data class XDialogButton(
    var uiState: Int,
    var text: String,
    var onClick: ((dialog: XDialog) -> Unit),
) {
}
