/*
 * Reads the device's image and video collections through MediaStore and shapes them for an album
 * picker. loadAllBucket runs one folder query per media type through _loadAllBucket, merges the
 * folders by bucket id, pins Camera and Screenshots and puts a Recent folder at the front.
 * loadImages and loadVideos return cold flows that query one folder, or every folder when the id
 * is null, and emit the whole result as a single list. Each entry point checks read permission
 * first and throws IllegalArgumentException when it is missing, so callers must obtain it
 * beforehand. Timestamps are MediaStore DATE_MODIFIED values, in seconds.
 */
package com.nordadex.vcus.model.repository.album

import android.Manifest
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import com.miraclevision.vcus.R
import com.nordadex.uikit.ipermission.IPermission
import com.nordadex.uikit.resString
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.VcusApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import com.orhanobut.logger.Logger

/**
 * Keeps no state besides app, whose contentResolver every query goes through; each call queries
 * MediaStore again and nothing is cached.
 */
class MediaProvider(val app: VcusApp) {

    /**
     * Result order is Recent, Camera and Screenshots (when present), then the other folders in
     * HashMap order, which is unspecified; createRecent false leaves out Recent.
     */
    suspend fun loadAllBucket(createRecent:Boolean = true): List<BucketInfo> {

        return withContext(Dispatchers.IO) {

            // Images are merged first and videos second, so a folder holding both keeps the image
            // entry object and is updated in place.
            val albumMap = _loadAllBucket(true)
            val videoMap = _loadAllBucket(false)

            val hashMap = HashMap<String,BucketInfo>(4)
            albumMap.forEach { item ->

                val old = hashMap[item.key]
                if (old == null) {
                    hashMap[item.key] = item.value
                } else {
                    if (item.value.date >= old.date) {
                        old.date = item.value.date
                        old.path = item.value.path
                        old.thumbnailUri = item.value.thumbnailUri
                    }
                    old.childNum += item.value.childNum
                }
            }

            videoMap.forEach { item ->

                val old = hashMap[item.key]
                if (old == null) {
                    hashMap[item.key] = item.value
                } else {

                    // On an equal or newer date the incoming entry's cover wins, and counts always
                    // add up. Example: images newest at 1000 with 5 items and videos newest at
                    // 1200 with 2 items give date 1200, the video cover and childNum 7.
                    if (item.value.date >= old.date) {
                        old.date = item.value.date
                        old.path = item.value.path
                        old.thumbnailUri = item.value.thumbnailUri
                    }
                    old.childNum += item.value.childNum
                }
            }

            // list is reordered while mountainList keeps the unmodified order for lookups; both
            // hold the same BucketInfo objects.
            val list = hashMap.values.toMutableList()
            val mountainList = hashMap.values.toMutableList();
            // 进行置顶排序，置顶为Screenshots和Camera

            var bucket:BucketInfo?;
            // The match ignores case and only the first such folder is pinned. Screenshots moves
            // to the front first, so Camera, moved afterwards, ends up ahead of it.
            bucket = mountainList.firstOrNull { it.bucketName.equals("screenshots", true) }
            if (bucket != null) {
                list.remove(bucket)
                // Both branches put the bucket at index 0.
                if (list.size > 0) {
                    list.add(0,bucket)
                } else {
                    list.add(bucket)
                }
            }
            bucket = mountainList.firstOrNull { it.bucketName.equals("camera", true) }
            if (bucket != null) {
                list.remove(bucket)
                if (list.size > 0) {
                    list.add(0,bucket)
                } else {
                    list.add(bucket)
                }
            }

            if (createRecent) {
                // The Recent cover comes from whatever is first after pinning, which is Camera's
                // newest item when Camera exists, not necessarily the newest item overall.
                val first = list.safeGet(0)

                // Sums every folder's count, so each item is counted once in its folder and again
                // in Recent; Camera 10 plus Screenshots 3 gives Recent 13.
                var allNum: Int = 0
                list.forEach {
                    allNum += it.childNum
                }

                // A null bucket id marks the all-media folder. With an empty list the fallbacks
                // give an empty path, Uri.EMPTY, count 0 and the current time in seconds to match
                // DATE_MODIFIED.
                bucket = BucketInfo(
                    R.string.common_recent.resString(),
                    null,
                    first?.path ?: "",
                    first?.thumbnailUri ?: Uri.EMPTY,
                    first?.date ?: (System.currentTimeMillis() / 1000),
                    allNum
                );

                if (list.size > 0) {
                    list.add(0,bucket)
                } else {
                    list.add(bucket)
                }
            }

            return@withContext list

        }
    }

    /**
     * Builds a map from bucket id to folder for one media type, with the cover and date taken from
     * the folder's newest row and childNum counting its rows.
     */
    private suspend fun _loadAllBucket(isImages: Boolean): HashMap<String,BucketInfo> {

        return withContext(Dispatchers.IO) {

            // From API 33 both media permissions are required even when only one type is queried,
            // because loadAllBucket calls this for both types.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                require(
                    IPermission.isGanted(Manifest.permission.READ_MEDIA_VIDEO) &&
                            IPermission.isGanted(Manifest.permission.READ_MEDIA_IMAGES)
                ) { "非法调用，需要申请必要的读取权限" }
            } else {
                require(IPermission.isGanted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { "非法调用，需要申请必要的读取权限" }
            }

            val hashMap = HashMap<String,BucketInfo>(4)
            val resolver = app.contentResolver
            val uri = if (isImages) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val BUCKET_DISPLAY_NAME = if (isImages) MediaStore.Images.Media.BUCKET_DISPLAY_NAME else MediaStore.Video.Media.BUCKET_DISPLAY_NAME
            val BUCKET_ID = if (isImages) MediaStore.Images.Media.BUCKET_ID else MediaStore.Video.Media.BUCKET_ID
            // DATA and _ID use the Images constants for both types. The requires below throw if
            // the video column names differ, since the same names are used to read the cursor.
            val DATA = MediaStore.Images.Media.DATA;
            val DATE_MODIFIED = if (isImages) MediaStore.Images.Media.DATE_MODIFIED else MediaStore.Video.Media.DATE_MODIFIED;
            val _ID = MediaStore.Images.Media._ID;

            require(BUCKET_DISPLAY_NAME == MediaStore.Images.Media.BUCKET_DISPLAY_NAME) {"不明系统出现BUCKET_DISPLAY_NAME不同列名"}
            require(BUCKET_ID == MediaStore.Images.Media.BUCKET_ID) {"不明系统出现BUCKET_ID不同列名"}
            require(DATA == MediaStore.Images.Media.DATA) {"不明系统出现DATA不同列名"}
            require(_ID == MediaStore.Images.Media._ID) {"不明系统出现_ID不同列名"}

            val projection = arrayOf(
                BUCKET_DISPLAY_NAME,
                BUCKET_ID,
                DATA,
                DATE_MODIFIED,
                _ID);
            // Newest rows come first, which lets the first row seen for a bucket supply its cover
            // and date.
            val sortOrder = "$DATE_MODIFIED DESC"

            var cursor: Cursor? = null
            // The query sits outside the try, so an exception here propagates to the caller; a
            // null cursor skips the loop and yields an empty map.
            cursor = resolver?.query(
                uri,
                projection,
                null,
                null,
                sortOrder
            )
            try {
                while (cursor?.moveToNext() == true) {
                    val name = cursor.getString(cursor.getColumnIndexOrThrow(BUCKET_DISPLAY_NAME))
                    // Rows without a folder name are skipped and not counted.
                    if (TextUtils.isEmpty(name))
                        continue
                    val id = cursor.getString(cursor.getColumnIndexOrThrow(BUCKET_ID))
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(DATA))
                    val thumbnailUri = ContentUris.withAppendedId(
                        uri,
                        cursor.getLong(cursor.getColumnIndexOrThrow(_ID))
                    )
                    val time = cursor.getLong(cursor.getColumnIndexOrThrow(DATE_MODIFIED))
                    if (hashMap[id] == null) {
                        // 按照倒叙排列，最新一个就是最新的
                        hashMap[id] = BucketInfo(name, id, path, thumbnailUri, time, 0)
                    }
                    // A new folder is created with 0 and incremented at once, so its count starts
                    // at 1.
                    hashMap[id]!!.childNum++
                }
            } catch (throwable: Throwable) {
                // A failure while reading rows is only logged, and the folders built so far are
                // still returned.
                Logger.e("loadBucketError")
            } finally {
                cursor?.close()
            }

            return@withContext hashMap
        }

    }

    /**
     * The permission check runs when this is called, not when the flow is collected. Each
     * collection runs the query again on Dispatchers.IO and emits exactly one list, newest first.
     */
    fun loadImages(bucketId: String?): Flow<List<MediaInfo>> {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            require(IPermission.isGanted(Manifest.permission.READ_MEDIA_IMAGES)) { "非法调用，需要申请必要的读取权限" }
        } else {
            require(IPermission.isGanted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { "非法调用，需要申请必要的读取权限" }
        }

        return flow {
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.WIDTH,
                MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.SIZE
            )
            val sortOrder = "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
            // A null bucketId selects images from every folder. Otherwise the placeholders are
            // bound by position, so selectionArgs must keep the bucket id first and the excluded
            // MIME type second.
            val selection =
                if (bucketId == null) MediaStore.Images.Media.MIME_TYPE + "!=?" else MediaStore.Images.Media.BUCKET_ID + " =? and " + MediaStore.Images.Media.MIME_TYPE + "!=?"
            val selectionArgs: Array<String>  =
                if (bucketId == null) arrayOf("image/vnd.wap.wbmp") else arrayOf<String>(
                    bucketId,
                    "image/vnd.wap.wbmp"
                )

            val list = arrayListOf<MediaInfo>()

            var cursor: Cursor? = null
            // Exceptions here are not caught and reach the collector, while finally still closes
            // the cursor.
            try {
                cursor = app.contentResolver?.query(
                    uri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )
                while (cursor?.moveToNext() == true) {
                    // The argument is the collection uri declared above, because the new val is
                    // not in scope in its own initializer.
                    val uri = ContentUris.withAppendedId(
                        uri,
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    )
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                    val time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED))
                    val width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH))
                    val height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT))
                    val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE))

                    // Images carry no duration, so 0 is passed.
                    list.add(MediaInfo(MediaType.IMAGE,uri, path, time, 0,width, height, size))
                }
            } finally {
                cursor?.close()
            }

            emit(list)

        }.flowOn(Dispatchers.IO)

    }

    /**
     * Same contract as loadImages, for videos and READ_MEDIA_VIDEO.
     */
    fun loadVideos(bucketId: String?): Flow<List<MediaInfo>> {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            require(IPermission.isGanted(Manifest.permission.READ_MEDIA_VIDEO)) { "非法调用，需要申请必要的读取权限" }
        } else {
            require(IPermission.isGanted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { "非法调用，需要申请必要的读取权限" }
        }

        return flow {
            val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val projection = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE
            )
            val sortOrder = "${MediaStore.Video.Media.DATE_MODIFIED} DESC"

            val selection =
                if (bucketId == null) MediaStore.Images.Media.MIME_TYPE + "!=?" else MediaStore.Video.Media.BUCKET_ID + " =? and " + MediaStore.Images.Media.MIME_TYPE + "!=?"
            val selectionArgs: Array<String> =
                if (bucketId == null) arrayOf("image/vnd.wap.wbmp") else arrayOf<String>(
                    bucketId,
                    "image/vnd.wap.wbmp"
                )

            val list = arrayListOf<MediaInfo>()

            var cursor: Cursor? = null
            try {
                cursor = app.contentResolver?.query(
                    uri,
                    projection,
                    selection,
                    selectionArgs,
                    sortOrder
                )
                while (cursor?.moveToNext() == true) {
                    val uri = ContentUris.withAppendedId(
                        uri,
                        cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID))
                    )
                    val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                    val time = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED))
                    val width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH))
                    val height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT))
                    // MediaStore stores DURATION in milliseconds, so it is read as a long.
                    val duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                    val size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))

                    list.add(MediaInfo(MediaType.VIDEO,uri, path, time, duration, width, height, size))
                }
            } finally {
                cursor?.close()
            }

            emit(list)

        }.flowOn(Dispatchers.IO)

    }

}
