/*
 * Implements BitmapTranscoder with one cache field that holds whatever the chosen constructor
 * stored: a bitmap pool, a NetworkInfoService (unless init is 3), or null. describeNetwork later
 * replaces that value with a device description string. describeNetwork needs cache to be null or
 * a String, while toBitmapResource casts it to the pool type, so each method fits only the
 * matching constructor.
 */
package media.transcode

import android.text.TextUtils
import com.bumptech.glide.load.engine.s_2
import com.github.penfeizhou.animation.decode.FrameSeqDecoder
import options.TranscodeOptions
import service.NetworkInfoService
import service.ServiceLocator
import transcoder.BitmapTranscoder
import java.io.IOException

class FrameBitmapTranscoder : BitmapTranscoder {

    /** 依构造方式保存位图池或网络信息服务，或缓存拼好的描述字符串。 */
    @JvmField
    var cache: Any? = null

    constructor(bitmapPool: com.bumptech.glide.load.engine.bitmap_recycle.c) {
        cache = bitmapPool
    }

    constructor(init: Int) {
        if (init != 3) {
            var networkService = ServiceLocator.get(NetworkInfoService::class.java)
            cache = networkService
        }
    }

    /**
     * The string is built once, while cache is empty, and then returned as it is. It reads like
     * rain:a,b;roin:c,d;nw:x;lip:y, and lip with its label is left out when localIp is null.
     */
    fun describeNetwork(): String {
        if (TextUtils.isEmpty(cache as String?)) {
            val sb = StringBuilder()
            val rainValues = androidx.camera.core.impl.utils.executor.DeviceFacts.ramInfo
            val rain: String? = if (rainValues != null) rainValues[0] else null
            val rain2: String? = if (rainValues != null) rainValues[1] else null

            // Both ram values are blanked when the first entry equals the unknown-size marker. A
            // null ramInfo array passes null through kbToMbText, so the text null is appended
            // twice.
            sb.append("rain:")
                .append(if (rain == "未知大小") "" else kbToMbText(rain))
                .append(",")
                .append(if (rain == "未知大小") "" else kbToMbText(rain2))
                .append(";")
            val roinValues = androidx.camera.core.impl.utils.executor.DeviceFacts.romInfo
            val roin: String? = if (roinValues != null) roinValues[0] else null
            val roin2: String? = if (roinValues != null) roinValues[1] else null
            sb.append("roin:")
                .append(if (roin == "未知大小") "" else kbToMbText(roin))
                .append(",")
                .append(if (roin == "未知大小") "" else kbToMbText(roin2))
                .append(";")
            val nw = androidx.camera.core.impl.utils.executor.DeviceFacts.networkType
            sb.append("nw:")
                .append(nw)
                .append(";")
            val lip = androidx.camera.core.impl.utils.executor.DeviceFacts.localIp
            if (lip != null) {
                sb.append("lip:")
                    .append(lip)
            }
            cache = sb.toString()
        }
        return cache as String? ?: ""
    }

    fun kbToMbText(str: String?): String? {
        return if (str == null) null
        else {
            // Strips " kB" and parses the rest, so any other trailing text throws
            // NumberFormatException. "2097152 kB" gives 2097152 / 1024 / 1024 = 2.0, formatted as
            // "2.00" in the default locale.
            var toFloat = java.lang.Long.parseLong(str.replace(" kB", ""))
            String.format("%.2f", toFloat / 1024f / 1024)
        }
    }

    override fun toBitmapResource(resource: s_2, options: TranscodeOptions): s_2? {
        val drawableCache = resource.get() as FrameSeqDecoder<*, *>
        // An IOException is printed and becomes a null result. A resource that is not a
        // FrameSeqDecoder fails earlier, at the cast, with ClassCastException.
        return try {
            com.bumptech.glide.load.resource.bitmap.e.e(
                drawableCache.d(),
                cache as com.bumptech.glide.load.engine.bitmap_recycle.c
            )
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
