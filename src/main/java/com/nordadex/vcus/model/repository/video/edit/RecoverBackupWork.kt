/*
 * Replaces a work's directory with the shared backupWork directory, and returns false without
 * changing anything when no backup exists.
 */
package com.nordadex.vcus.model.repository.video.edit

import android.text.TextUtils
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.PathUtils
import java.io.File

/**
 * 恢复备份作品文件
 */
fun recoverBackupWork(workId:String):Boolean {
    val path = PathUtils.getWorkPath(workId)
    if (!File(PathUtils.getWorkPath("backupWork")).exists()) {
        return false
    }
    // The current work directory is wiped before the rename, so its old contents are gone even if
    // the rename then fails.
    FileUtil.deleteDir(File(path))
    val backupWorkPath = PathUtils.getWorkPath("backupWork")
    if (!TextUtils.isEmpty(path)) {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
    }
    val backupWorkFile = File(backupWorkPath)
    val originWorkFile = File(path)
    // If the rename fails, returns false and leaves the work directory empty.
    return backupWorkFile.renameTo(originWorkFile)
}
