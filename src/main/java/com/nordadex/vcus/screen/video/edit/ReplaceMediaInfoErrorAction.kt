/*
 * Shows an error toast with the common broken-resource message string.
 */
package com.nordadex.vcus.screen.video.edit

import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.vcus.util.XToast

class ReplaceMediaInfoErrorAction {

    suspend fun run() {
        XToast.error(resString(R.string.common_resource_broken))
    }
}
