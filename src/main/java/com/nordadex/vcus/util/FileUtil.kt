/*
 * Copies, reads, writes, deletes and logs files and folders on local storage and in the app's
 * assets. Directory copies recurse one entry at a time, joining each child name onto both source
 * and target with File.separator, and treat anything with no listed entries as a single file.
 * Reads pull bytes through a 4096-byte buffer into memory and decode them with the platform
 * default charset; fromJson builds on readFile. Asset copies remove an existing target through the
 * private rename-then-delete helper before streaming bytes in.
 */
package com.nordadex.vcus.util

import android.content.Context

import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.extension.LogUtils

import app.files.FileUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset

import app.log.AppLogger

object FileUtil {
    /**
     * Returns null when readFile returns null; otherwise the whole text is logged before GsonUtils
     * parses it into clazz.
     */
    fun <T> fromJson(path: String, clazz: Class<T>): T? =
        readFile(path)?.let { json ->
            AppLogger.log(json)
            GsonUtils.fromJsonNoException(json, clazz)
        }

    /**
     * Walks srcPath depth-first and ANDs every child's result, so one failed child makes the whole
     * call false while its siblings are still copied. A plain file, for which list() returns null,
     * and an empty directory both take the single-file branch.
     */
    fun copyFiles(srcPath: String, dstPath: String): Boolean {
        var result = true
        val from = File(srcPath)
        try {
            val ent = from.list()
            if (ent != null && ent.isNotEmpty()) {
                // mkdir creates only the last level, so the parent of dstPath must already exist
                // for the top call; nested calls get it from the level above.
                File(dstPath).mkdir()
                for (fn in ent!!) {
                    result = result and copyFiles(srcPath + File.separator + fn, dstPath + File.separator + fn)
                }
            } else {
                // Any existing dstPath is passed to deletePath before copyFile runs.
                FileUtils.deletePath(dstPath)
                FileUtils.copyFile(srcPath, dstPath)
            }
        } catch (e: IOException) {
            // Only IOException is caught here; it makes this level's result false and is not
            // logged.
            result = false
        }
        return result
    }

    /**
     * Same walk as copyFiles but over the asset tree, where listing a file gives an empty array.
     * For example, a folder holding a and b gets targetFilePath made with mkdirs, and the call
     * returns true only if both copies do.
     */
    fun copyFileDirFromAssets(context: Context, assetsFilePath: String, targetFilePath: String): Boolean {
        var result = true
        try {
            val ent: Array<String>?
            ent = context.assets.list(assetsFilePath)
            if (ent == null || ent.isEmpty()) {
                result = copyFromAssets(context, assetsFilePath, targetFilePath)
            } else {
                File(targetFilePath).mkdirs()
                for (fn in ent!!) {
                    result = result and copyFileDirFromAssets(context, assetsFilePath + File.separator + fn, targetFilePath + File.separator + fn)
                }
            }
        } catch (e: IOException) {
            // A listing failure is logged but leaves result unchanged.
            LogUtils.logMessage(e.toString(), LogLevel.ERROR)
        }
        return result
    }

    // 通过复制实现的assets文件复制
    fun copyFromAssets(context: Context, assetsFilePath: String, targetFilePath: String): Boolean {
        var inputStream: InputStream? = null
        var out: FileOutputStream? = null
        val destFile = File(targetFilePath)
        var result = false
        try {
            inputStream = context.assets.open(assetsFilePath)
            // An existing target is removed first; a new target gets its parent folders created.
            if (destFile.exists()) {
                deleteFile(destFile)
            } else {
                destFile.parentFile?.mkdirs()
                destFile.createNewFile()
            }
            out = FileOutputStream(targetFilePath)
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            val buff = ByteArray(1024)
            var len = 0
            while (true) {
                len = inputStream.read(buff)
                if (len == -1) {
                    break
                }
                out.write(buff, 0, len)
            }
            result = true
        } catch (e: Throwable) {
            LogUtils.logMessage(e.toString(), LogLevel.ERROR)
            try {
                deleteFile(destFile)
            } catch (de: Exception) {
                LogUtils.logMessage(de.toString(), LogLevel.ERROR)
            }
        } finally {
            // Each stream closes in its own try, so a failing close on out still lets the input
            // stream close.
            try {
                out?.close()
            } catch (e: Exception) {
                LogUtils.logMessage(e.toString(), LogLevel.ERROR)
            }
            try {
                inputStream?.close()
            } catch (e: Exception) {
                LogUtils.logMessage(e.toString(), LogLevel.ERROR)
            }
        }
        return result
    }

    /**
     * Deletes children depth-first, then the entry itself. Only the final delete decides the
     * result, so a child left behind makes the parent's delete fail on a non-empty folder. Null or
     * missing input returns false.
     */
    fun deleteDir(dir: File?): Boolean {
        if (dir != null && dir.exists()) {
            if (dir.isDirectory) {
                val children = dir.listFiles()
                if (children != null && children.isNotEmpty()) {
                    for (child in children!!) {
                        deleteDir(child)
                    }
                }
                return dir.delete()
            } else {
                return dir.delete()
            }
        }
        return false
    }

    /**
     * Creates missing parent folders, then overwrites the file with data in the default charset;
     * any exception, including a path with no parent, returns false.
     */
    fun writeStringToFile(data: String, path: String): Boolean {
        var writer: FileWriter? = null
        try {
            val file = File(path)
            if (!file.exists()) {
                file.getParentFile().mkdirs()
            }
            writer = FileWriter(file)
            writer.write(data)
            return true
        } catch (e: Exception) {
            return false
        } finally {
            try {
                writer?.close()
            } catch (ignored: Exception) {
            }
        }
    }
    /**
     * 根据路径删除指定的目录或文件，无论存在与否
     *
     * @param file
     * 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    private fun deleteFile(file: File?): Boolean {
        if (file != null && file.exists()) {
            // Renaming to the absolute path plus the current millisecond time frees the original
            // name before the delete; a missing file or failed rename returns false.
            val to = File(file.absolutePath + System.currentTimeMillis())
            if (file.renameTo(to)) {
                return to.delete()
            }
        }
        return false
    }

    fun readFromAssets(name: String?): String? {
        var inStream: InputStream? = null
        try {
            // A null name throws at name!!, which is not an IOException and so is not caught here.
            inStream = UIKitContext.context.assets.open(name!!)
            val buff = ByteArray(4096)
            val output = ByteArrayOutputStream()
            var count = 0
            while (true) {
                count = inStream.read(buff)
                // A count of 0 or -1 both end the loop.
                if (count <= 0) {
                    break
                }
                output.write(buff, 0, count)
            }
            return output.toString(Charset.defaultCharset().name())
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inStream?.close()
            } catch (e: IOException) {
            }
        }
        return null
    }

    fun readFile(path: String?): String? {
        var inStream: FileInputStream? = null
        var buff = ByteArray(4096)
        var output = ByteArrayOutputStream()
        try {
            // A missing file throws FileNotFoundException, an IOException, so the call prints the
            // trace and returns null.
            inStream = FileInputStream(path)
            var count: Int = 0
            while (true) {
                count = inStream.read(buff)
                if (count <= 0) {
                    break
                }
                output.write(buff, 0, count)
            }
            return output.toString(Charset.defaultCharset().name())
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (inStream != null) {
                try {
                    inStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
        }
        return null
    }

    // 获取当前文件夹下所有文件的路径
    fun printDir(file: File?) {
        // Logs each directory before its children, so output is in pre-order; null or missing
        // files log nothing, and a directory whose listFiles is null logs only its own path.
        file?.let {
            if (it.exists()) {
                if (it.isDirectory) {
                    LogUtils.logMessage("dir path = ${it.absolutePath}", LogLevel.DEBUG)
                    it.listFiles()?.let { files ->
                        if (files.isNotEmpty()) {
                            for (child in files){
                                printDir(child);
                            }
                        }
                    }
                } else {
                    LogUtils.logMessage("file path = ${it.absolutePath}", LogLevel.DEBUG)
                }
            }
        }
    }
}
