/*
 * Turns media paths stored relative to a work's folder into absolute paths and file URIs under the
 * root path.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import android.net.Uri
import java.io.File

import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity

class WorkPathResolver(workId: String, val rootPath: String) {
    
    var slomoEntity: SlomoEntity? = null
    var stickerEntities: List<StickerEntity>? = null

    fun resolvePath(mediaPath: String): String {
        // Plain joining with no normalising: root "/w" and "a.mp4" give "/w/a.mp4", and a path
        // starting with "/" gives a double slash.
        return "${rootPath}/${mediaPath}"
    }

    /**
     * Uri.fromFile percent-encodes, so characters such as '#' stay part of the path.
     */
    fun toFileUri(mediaPath: String): Uri {
        return Uri.fromFile(File(resolvePath(mediaPath)))
    }
}
