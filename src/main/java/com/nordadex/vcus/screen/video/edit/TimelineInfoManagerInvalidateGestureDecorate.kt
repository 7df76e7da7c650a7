/*
 * Runs in viewModelScope, so a pending refresh is dropped if the ViewModel is cleared before the
 * delay ends.
 */
package com.nordadex.vcus.screen.video.edit

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 延迟后在协程中刷新手势装饰，调用方不等待
internal fun TimelineInfoManager.invalidateGestureDecorate(delayMiles: Long) {
    studioViewModel.viewModelScope.launch {
        delay(delayMiles)
        markDataChanged()
    }
}
