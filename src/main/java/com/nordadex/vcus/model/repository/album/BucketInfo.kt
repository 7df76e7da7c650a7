/*
 * Immutable-name album bucket record whose path, thumbnail, date and childNum are mutable.
 */
package com.nordadex.vcus.model.repository.album

import android.net.Uri

data class BucketInfo(val bucketName:String, val bucketId:String?, var path:String, var thumbnailUri: Uri, var date: Long, var childNum:Int)
