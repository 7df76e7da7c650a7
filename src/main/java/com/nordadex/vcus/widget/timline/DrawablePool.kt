/*
 * Caches sticker icons as drawables keyed by icon path and skips emoji stickers. Bitmaps are
 * decoded on the IO dispatcher. The map write and the onLoadFinish callback happen on the main
 * dispatcher. getDrawable returns null until that load has finished. Entries are removed one
 * sticker at a time, or in bulk by keeping only a given list of keys.
 */
package com.nordadex.vcus.widget.timline

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.nordadex.uikit.getDp
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.util.BitmapUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 贴纸的图标缓存，贴纸的贴图是一张图片，emoji的贴图是一个字符
 */
class DrawablePool(
    val coroutineScope: CoroutineScope, val onLoadFinish: (Drawable) -> Unit
) {

    private val drawableMap = HashMap<String, Drawable>()


    private fun cacheAsDrawable(key: String, path: String, size: Int = getDp(80)) {
        // Presence is checked only when the call is made, and a key that is still loading is not
        // yet in the map.
        if (drawableMap[key] == null) {
            coroutineScope.launch(Dispatchers.IO) {
                val bitmap = BitmapUtils.loadBitmapFromFile(path, size, size)
                withContext(Dispatchers.Main) {
                    // A failed decode adds no entry and skips the callback, so a later
                    // cacheSticker call tries again.
                    if (bitmap != null) {
                        //如果不为空，放入缓存中
                        val drawable = BitmapDrawable(bitmap)
                        drawableMap[key] = drawable
                        onLoadFinish(drawable)
                    }
                }
            }
        }
    }

    private fun clearUnusedCache(key: String) {
        drawableMap.remove(key)
    }

    fun cacheSticker(stickerClipInfo: StickerClipInfo) {
        if (!stickerClipInfo.isEmoji) {
            cacheAsDrawable(stickerClipInfo.iconPath, stickerClipInfo.iconPath)
        }
    }

    /**
     * Emoji stickers never get entries, so there is nothing to remove for them.
     */
    fun clearUnusedCache(stickerClipInfo: StickerClipInfo) {
        if (!stickerClipInfo.isEmoji) {
            drawableMap.remove(stickerClipInfo.iconPath)
        }
    }

    /**
     * Keeps only entries whose key is in holders; an empty list removes every entry.
     */
    fun clearUnusedCache(holders: List<String>) {
        val iterator = drawableMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            var clear = true
            holders.forEach {
                if (entry.key == it) {
                    clear = false
                }
            }
            if (clear) {
                iterator.remove()
            }
        }
    }


    /**
     * 获取贴图缓存，未命中时返回null
     */
    fun getDrawable(key: String): Drawable? {
        return drawableMap[key]
    }

}
