/*
 * Holds file helpers in the companion object for creating, deleting, copying and unzipping, plus
 * utilities for byte escaping, awaiting coroutines and index mapping. The class itself acts as a
 * callback for several interfaces. ensureFile relies on pathExists and ensureDirectory to build
 * missing parents, and deletePath goes through deleteFile. copyFile hands its open streams to
 * copyStream, which then owns and closes them. The instance methods log HTTP errors and responses,
 * fill an empty-list view and convert message bundles, while the companion fields hold
 * process-wide state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.files

import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.protobuf.ByteString
import com.google.android.gms.internal.measurement.f9_2
import com.google.android.gms.measurement.internal.u2_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.miraclevision.vcus.R
import com.nordadex.http.HttpLogger
import com.nordadex.http.request.XRequest
import com.nordadex.uikit.datamask.OnInflateListener
import com.nordadex.uikit.resString
import config.Settings
import config.SettingsCache
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.Deferred
import com.orhanobut.logger.Logger
import app.log.AppLogger
import tasks.MessageConverter
import tasks.RpcCall
import tasks.Tasks
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipInputStream

class FileUtils : u2_2, OnInflateListener, HttpLogger, MessageConverter {

    constructor()

    /**
     * Sets up swipe-to-dismiss. The view starts fading once 10% of its width has been swiped and
     * is fully faded at 60%, and only start-to-end swipes dismiss it.
     */
    constructor(behavior: SwipeDismissBehavior<*>) {
        behavior.setStartAlphaSwipeDistance(0.1f)
        behavior.setEndAlphaSwipeDistance(0.6f)
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END)
    }

    companion object {
        /**
         * Returns the file at [filePath], creating it when it is missing.
         * @param filePath file path
         * @return target file, or null when it could not be created
         */
        fun ensureFile(filePath: String?): File? {
            // An empty or null path skips everything and returns null. For "/a/b/c.txt", a missing
            // "/a/b/" is created first and fileTemp becomes "/a/b/". If that parent is still
            // unusable, fileTemp stays at the external storage root.
            if (!TextUtils.isEmpty(filePath)) {
                val file = File(filePath)
                if (file.exists()) {
                    return file
                }
                if (file.isDirectory) {
                    file.mkdirs()
                    return file
                }
                var fileTemp = Environment.getExternalStorageDirectory().path + "/"
                if (!TextUtils.isEmpty(filePath)) {
                    val firstPath = File(filePath).parent
                    if (!TextUtils.isEmpty(firstPath)) {
                        val parentPath = "$firstPath/"
                        if (!pathExists(parentPath)) {
                            ensureDirectory(parentPath)
                        }
                        val parentDir = File(parentPath)
                        try {
                            if (parentDir.exists() && parentDir.path != "" && parentDir.path != "/") {
                                fileTemp = parentPath
                            }
                        } catch (e: Exception) {
                        }
                    }
                }

                // The file is returned whenever createNewFile does not throw, even if it returned
                // false. An IOException leads to null.
                if (File(fileTemp).exists()) {
                    try {
                        file.createNewFile()
                        return file
                    } catch (e: IOException) {
                    }
                } else if (File(fileTemp).mkdirs()) {
                    try {
                        file.createNewFile()
                        return file
                    } catch (e: IOException) {
                    }
                }
            }
            return null
        }

        /**
         * Creates the directory at [dir] when it does not exist yet.
         * @param dir directory
         * @return file
         */
        fun ensureDirectory(dir: String?): File? {
            // The File is returned even when mkdirs fails, so existence is not guaranteed. Only an
            // empty path yields null.
            if (TextUtils.isEmpty(dir)) {
                return null
            }
            val file = File(dir)
            if (!file.exists()) {
                file.mkdirs()
            }
            return file
        }

        fun pathExists(p: String?): Boolean {
            return if (!TextUtils.isEmpty(p)) {
                File(p).exists()
            } else {
                false
            }
        }

        fun deletePath(p: String?): Boolean {
            var flag = false
            if (!TextUtils.isEmpty(p)) {
                flag = deleteFile(File(p))
            }
            return flag
        }


        fun escapeBytes(input: ByteString): String {
            // Produces a C-style escaped string: control characters, quotes and backslash get
            // named escapes, printable ASCII is kept as is, and every other byte becomes a
            // three-digit octal escape.
            val builder = StringBuilder(input.size())
            for (i in 0 until input.size()) {
                val b = input.byteAt(i).toInt()
                when (b) {
                    // Java does not recognize \a or \v, apparently.
                    0x07 -> builder.append("\\a")
                    '\b'.code -> builder.append("\\b")
                    '\t'.code -> builder.append("\\t")
                    '\n'.code -> builder.append("\\n")
                    0x0b -> builder.append("\\v")
                    '\u000c'.code -> builder.append("\\f")
                    '\r'.code -> builder.append("\\r")
                    '\''.code -> builder.append("\\'")
                    '"'.code -> builder.append("\\\"")
                    '\\'.code -> builder.append("\\\\")
                    else -> {
                        if (b in 0x20..0x7e) {
                            builder.append(b.toChar())
                        } else {
                            // three-digit octal escape
                            builder.append('\\')
                            // byteAt yields a signed byte, so 0xFF arrives as -1. The masks keep
                            // only the low eight bits, which gives \377; 0x01 gives \001.
                            builder.append(((b ushr 6 and 0x3) + '0'.code).toChar())
                            builder.append(((b ushr 3 and 0x7) + '0'.code).toChar())
                            builder.append(((b and 0x7) + '0'.code).toChar())
                        }
                    }
                }
            }
            return builder.toString()
        }

        fun deleteFile(file: File): Boolean {
            // A missing file or a failed rename returns false. Otherwise the result comes from
            // File.delete, which fails for a non-empty directory.
            if (file.exists()) {
                // rename first so the path is free again right away
                val to = File(file.absolutePath + System.currentTimeMillis())
                if (file.renameTo(to)) {
                    return to.delete()
                }
            }
            return false
        }
        /**
         * Two distinct objects, both built with the no-argument constructor.
         */
        val instance = FileUtils()
        val sharedInstance = FileUtils()
        /**
         * A counter shared by all callers. decrementPending floors it at zero, so calling it at 0
         * leaves 0.
         */
        var pendingCount: Int = 0
        fun decrementPending() {
            if (pendingCount > 0) pendingCount--
        }
        @Volatile var settingsCache: SettingsCache? = null
        @Volatile var settings: Settings? = null
        /**
         * Empty paths throw IOException before any stream opens. If the output cannot be opened,
         * the already-open input is closed and the original error is rethrown. After that,
         * copyStream closes both streams.
         */
        fun copyFile(srcFilePath: String?, destFilePath: String?) {
            if (TextUtils.isEmpty(srcFilePath)) {
                throw IOException("param srcFilePath is empty")
            } else if (TextUtils.isEmpty(destFilePath)) {
                throw IOException("param destFilePath is empty")
            } else {
                val srcFile = File(srcFilePath)
                val destFile = File(destFilePath)
                val `in` = FileInputStream(srcFile)
                val out = try {
                    FileOutputStream(destFile)
                } catch (e: Throwable) {
                    try {
                        `in`.close()
                    } catch (ignored: IOException) {
                    }
                    throw e
                }
                copyStream(`in`, out)
            }
        }
        fun copyStream(`in`: InputStream?, out: OutputStream?) {
            try {
                // A null stream throws NullPointerException here, but the finally block still
                // closes the other stream if it is non-null.
                val input = `in`!!
                val output = out!!
                val buffer = ByteArray(8192)
                var len: Int
                // Copies in 8 KiB chunks until read returns -1. Read and write errors propagate,
                // while errors from close are swallowed.
                while (input.read(buffer).also { len = it } != -1) {
                    output.write(buffer, 0, len)
                }
                output.flush()
            } finally {
                try {
                    `in`?.close()
                } catch (e: IOException) {
                }
                try {
                    out?.close()
                } catch (e: IOException) {
                }
            }
        }
        suspend fun <T> awaitAll(deferreds: Collection<Deferred<T>>): List<T> {
            // Results keep the collection's order. kotlinx awaitAll fails as soon as any of the
            // deferreds fails.
            if (deferreds.isEmpty()) return emptyList()
            return deferreds.awaitAll()
        }
        suspend fun <T> awaitArray(deferreds: Array<out Deferred<T>>): List<T> {
            // fast path for empty array
            if (deferreds.size == 0) return emptyList()
            // The spread array goes to the vararg awaitAll imported from kotlinx.coroutines,
            // because the companion's own overload takes a Collection.
            return awaitAll(*deferreds)
        }
        fun shiftIndexOneBased(i: Int): Int {
            // Maps 0..6 to 1..7, so 3 gives 4. Any other value, negatives included, gives 0.
            return when (i) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                else -> 0
            }
        }
        fun preferNonNaN(left: Double, right: Double): Double {
            if (left.isFinite()) {
                return right
            }
            return if (!right.isFinite() && left != right) Double.NaN else left
        }
        fun unzipFile(fileName: String?, destPathName: String): Boolean {
            var destPathName = destPathName
            val BUF_SIZE = 1024 * 4
            val buf = ByteArray(BUF_SIZE)
            // Entry names are appended directly, so without the trailing slash "out" plus "a.txt"
            // would become "outa.txt".
            if (!destPathName.endsWith("/")) {
                destPathName = "$destPathName/"
            }

            System.currentTimeMillis()
            var inZip: ZipInputStream? = null
            var out: OutputStream? = null
            try {
                inZip = ZipInputStream(BufferedInputStream(FileInputStream(fileName)))
                // The canonical form resolves ".." and symlinks. The added separator stops
                // "/data/out" from matching a sibling such as "/data/outer".
                val canonicalDest = File(destPathName).canonicalPath.let { if (it.endsWith(File.separator)) it else it + File.separator }
                while (true) {
                    val zipEntry = inZip.nextEntry ?: break
                    val unzipFilePath = File(destPathName + zipEntry.name)
                    // For example, destination "/data/out/" with entry "../x" resolves to
                    // "/data/x", which fails the prefix check below.
                    val duplicatedCheckSafeFilePath = unzipFilePath.canonicalPath

                    // entries resolving outside the destination are skipped
                    if (duplicatedCheckSafeFilePath.startsWith(canonicalDest)) {
                        if (!zipEntry.isDirectory) {
                            val fileParent = unzipFilePath.parentFile
                            if (!fileParent.exists()) {
                                fileParent.mkdirs()
                            }
                            // Each file entry gets its own stream, closed after its data is
                            // written. out keeps the last one, which later decides the return
                            // value.
                            out = BufferedOutputStream(FileOutputStream(unzipFilePath), BUF_SIZE)

                            var numBytesRead: Int
                            // inZip.read returns -1 at the end of the current entry, not at the
                            // end of the archive.
                            while ((inZip.read(buf, 0, BUF_SIZE).also { numBytesRead = it }) != - 1) {
                                out.write(buf, 0, numBytesRead)
                            }
                            out.flush()
                            out.close()
                        } else {
                            unzipFilePath.mkdirs()
                        }
                    }
                    inZip.closeEntry()
                }
            } catch (e: Throwable) {
                // Any failure, such as a missing archive or a write error, closes whatever is open
                // and returns false. Files already extracted stay on disk.
                try {
                    out?.close()
                } catch (e: IOException) {
                }
                try {
                    inZip?.close()
                } catch (e: IOException) {
                }
                return false
            }
            // true only when at least one entry was written to a file
            val wroteFile = out != null
            try {
                out?.close()
            } catch (e: IOException) {
            }
            try {
                inZip?.close()
            } catch (e: IOException) {
            }
            return wroteFile
        }
    }

    override fun onHttpError(retry: Boolean, throwable: Throwable?) {
        // A null throwable logs nothing. A missing message is concatenated as "null", so a timeout
        // with no cause logs "timeout ,cause: null".
        if (throwable != null) {
            AppLogger.error(throwable.message + " ,cause: " + throwable.cause?.message)
        }
    }

    override fun onHttpResponse(request: XRequest<*>, json: String) {
        val reqMapping = request.requestMapping
        // Logger.t sets a one-off tag for the next log call, so the JSON below is printed under
        // the request mapping.
        if (reqMapping != null) {
            Logger.t(reqMapping)
        }
        Logger.json(json)
    }

    override fun zza(): Any? {
        return f9_2.d.zza().m()
    }

    override fun onInflate(view: View) {
        // Sets the empty-album text only if the inflated view contains tvEmpty; otherwise nothing
        // happens.
        view?.findViewById<TextView>(R.id.tvEmpty)?.run {
            text = resString(R.string.common_empty_album)
        }
    }

    override fun convert(input: Any?): RpcCall<Bundle?> {
        // A bundle holding the "google.messenger" key becomes a null result, and any other bundle,
        // or null, passes through unchanged. Input that is not a Bundle makes the cast throw
        // ClassCastException.
        val data = input as Bundle?
        return Tasks.forResult(if (data != null && data.containsKey("google.messenger")) null else data)
    }
}
