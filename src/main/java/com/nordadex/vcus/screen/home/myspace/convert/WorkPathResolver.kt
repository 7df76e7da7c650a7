package com.nordadex.vcus.screen.home.myspace.convert

import android.net.Uri

import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity

class WorkPathResolver(workId: String, val rootPath: String) {
    
    var slomoEntity: SlomoEntity? = null
    var stickerEntities: List<StickerEntity>? = null

    /**
     * Plain join with one slash: root "/a" and "b.mp4" give "/a/b.mp4".
     */
    fun resolvePath(mediaPath: String): String {
        return "${rootPath}/${mediaPath}"
    }

    /**
     * Uri.parse does not percent-encode, so the path goes in as written.
     */
    fun toFileUri(mediaPath: String): Uri {
        return Uri.parse("file://${rootPath}/${mediaPath}")
    }
}
