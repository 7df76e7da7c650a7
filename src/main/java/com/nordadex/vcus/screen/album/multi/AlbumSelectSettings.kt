/*
 * Carries an album pick's tip text, duration limit and result callback; the public constructor
 * fixes selectCount at 1.
 */
package com.nordadex.vcus.screen.album.multi

import com.nordadex.vcus.model.repository.album.MediaInfo

data class AlbumSelectSettings private constructor(val selectTips:String,
                          val selectCount:Int,
                          val limitDuration:Long,
                          val onSelected:(List<MediaInfo>)->Unit){
    // Selection is always limited to a single item.
    constructor(selectTips: String, limitDuration: Long, onSelected: (List<MediaInfo>) -> Unit) :
            this(selectTips, 1, limitDuration, onSelected)
}
