/*
 * Finishes a download by first copying or unzipping the fetched file into the destinations of
 * appended tasks, then handling this task's own result. For its own result it either reports the
 * file or unzips it into its own folder, deletes the archive, and then reports. Any failure goes
 * through onFail, which can also remove the target file.
 */
package com.nordadex.http.download

import app.files.FileUtils
import com.nordadex.http.exception.HttpException
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet

class CommonDownloadTask(
    downloadUrl: String?,
    targetPath: String?,
    private val needUnzip: Boolean = false,
    private val unzipPath: String? = null
) : BaseDownloadTask(downloadUrl!!, targetPath!!) {
    /**
     * When true, onFail moves the target file to a new name and deletes it after the base class
     * has been told of the failure.
     */
    var clearOnFail = false
    /**
     * Other tasks fed from this task's downloaded file in parseAppendTask; iteration over this
     * copy-on-write set sees a snapshot, so tasks can be added while onFinish runs.
     */
    val appendDownloadTasks = CopyOnWriteArraySet<CommonDownloadTask>()

    /**
     * Returns quietly when the file is missing, which leaves parseSource to report that. A task
     * needing unzip gets the archive unpacked into its unzipPath, which is created if absent.
     * Other tasks get a plain file copy. Destinations equal to this task's own are skipped, since
     * parseSource handles those.
     */
    private fun parseAppendTask(path: String) {
        if (!File(path).exists()) {
            return
        }
        for (task in appendDownloadTasks) {
            if (task.needUnzip) {
                if (unzipPath != task.unzipPath) {
                    val srcPath = path
                    val destPath = task.unzipPath
                    val file = File(destPath!!)
                    if (!file.exists()) {
                        file.mkdir()
                    }
                    FileUtils.unzipFile(srcPath, task.unzipPath)
                }
            } else {
                if (targetPath != task.targetPath) {
                    // An IOException thrown here stops parseAppendTask before parseSource runs, so
                    // onFinish reports it through onFail.
                    FileUtils.copyFile(path, task.targetPath)
                }
            }
        }
    }

    /**
     * Reports through the base class rather than this class's onFail, so clearOnFail is not
     * applied here. The archive is deleted whether or not unzipping succeeds, and onFinish still
     * receives the deleted archive path.
     */
    private fun parseSource(task: DownloadTask, path: String) {
        val file = File(path)
        if (!file.exists()) {
            super.onFail(this, HttpException("下载文件不存在"))
            return
        }
        if (!needUnzip) {
            super.onFinish(task, path)
            return
        }
        val unzipFile = File(unzipPath!!)
        if (!unzipFile.exists()) {
            unzipFile.mkdir()
        }
        val n = FileUtils.unzipFile(path, unzipPath)
        FileUtils.deleteFile(file)
        if (n) {
            super.onFinish(task, path)
        } else {
            super.onFail(this, HttpException("未解压成功"))
        }
    }

    /**
     * The file is renamed to its path plus the current time in milliseconds, such as a.zip
     * becoming a.zip12345. It is deleted only if that rename succeeds.
     */
    override fun onFail(task: DownloadTask, e: Throwable) {
        super.onFail(task, e)
        if (!clearOnFail) {
            return
        }
        val targetFile = File(targetPath)
        if (targetFile.exists()) {
            val temp = File(targetFile.absolutePath + System.currentTimeMillis())
            if (targetFile.renameTo(temp)) {
                temp.delete()
            }
        }
    }

    /**
     * Appended destinations are filled before this task's own result is handled. An IOException
     * while filling them ends here through onFail, so parseSource is never reached.
     */
    override fun onFinish(task: DownloadTask, path: String) {
        try {
            parseAppendTask(path)
        } catch (e: IOException) {
            onFail(task, e)
            return
        }
        parseSource(task, path)
    }

}
