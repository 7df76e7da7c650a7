/*
 * Shows an error toast with the common resource-broken message string.
 */
package com.nordadex.vcus.model.repository.video.edit

import com.miraclevision.vcus.R
import com.nordadex.uikit.resString
import com.nordadex.vcus.util.XToast

/**
 * 资源损坏提示
 */
fun showResourceBroken() {
    XToast.error(R.string.common_resource_broken.resString())
}
