package utils

import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.io.Closeable
import java.io.File
import java.text.DecimalFormat

object IoUtils {

    val decimalFormat = DecimalFormat("0.00")

    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: Exception) {
        }
    }

    /** MemTotal and MemFree of /proc/meminfo, as "N kB"; "未知大小" each where unreadable. */
    fun readRamInfo(context: Context): Array<String> {
        val lines = try {
            File("/proc/meminfo").readLines()
        } catch (e: Exception) {
            emptyList()
        }
        return Array(2) { i -> lines.getOrNull(i)?.split(":\\s+".toRegex())?.getOrNull(1)?.trim() ?: "未知大小" }
    }

    /** Total and available storage of the data folder, as "N kB"; "未知大小" where unreadable. */
    fun readRomInfo(context: Context): Array<String> = try {
        val fs = StatFs(Environment.getDataDirectory().path)
        arrayOf("${fs.totalBytes / 1024} kB", "${fs.availableBytes / 1024} kB")
    } catch (e: Exception) {
        arrayOf("未知大小", "未知大小")
    }
}
