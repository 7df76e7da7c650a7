/*
 * Holds the trim tabs, built once on first access from every TrimTabType in declaration order,
 * plus a trim state that starts as null.
 */
package com.nordadex.vcus.screen.video.edit.page

import com.nordadex.vcus.basic.BaseViewModel

class SegmentTrimViewModel : BaseViewModel() {
    val trimTabs by lazy {
        arrayListOf<TrimTabType>().apply {
            addAll(TrimTabType.values())
        }
    }

    var trimState : TrimInfo? = null

}
