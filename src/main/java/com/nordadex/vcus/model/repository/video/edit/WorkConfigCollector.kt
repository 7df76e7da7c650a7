/*
 * Takes (workId, WorkConfig) pairs from a Flow. For each pair it saves the config as JSON in the
 * work's directory, then records the frame size, duration, clip count and edit type through the
 * repository. The JSON first goes to tempConfig.json. After that write, the current config is
 * moved aside to backupConfig.json, the temp file is renamed into the config path, and the backup
 * is then removed. The repository update runs whether or not the file write succeeded.
 */
package com.nordadex.vcus.model.repository.video.edit

import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.screen.home.myspace.convert.WorkConfig
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.GsonUtils
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import app.log.AppLogger

class WorkConfigCollector constructor(private val repository: WorkRepository): FlowCollector<Pair<String, WorkConfig>> {
    override suspend fun emit(value: Pair<String, WorkConfig>) {
        val workId = value.first
        val config = value.second
        LogUtils.logDebug("缓存的workId:${workId}","kmr")
        val path =  PathUtils.getWorkPath(workId)
        val configPath = PathUtils.getWorkConfigPath(workId)
        val oldFile = File(configPath)
        val tempConfigPath = path + "/tempConfig.json"
        //如果旧的存在，则删除旧的
        val oldTempFile = File(tempConfigPath)
        if(oldTempFile.exists() && oldTempFile.exists()){
            // The stale temp file is renamed to a timestamped name before it is deleted. This
            // frees the tempConfig.json path even if the delete then fails.
            val temp = File(oldTempFile.absolutePath + System.currentTimeMillis())
            if(oldTempFile.renameTo(temp)) {
                temp.delete()
            }
        }

        val gson = GsonUtils.toJson(config)
        AppLogger.log(gson)
        val writeSuccess = FileUtil.writeStringToFile(gson,  tempConfigPath)
        val backupConfigPath = path + "/backupConfig.json"
        val backupFile = File(backupConfigPath)
        //只有加工成功了，才更新本地的数据
        if (writeSuccess) {
            //保存旧的，更新新的
            if(oldFile.exists()){
                oldFile.renameTo(backupFile)
            }
            oldTempFile.renameTo(oldFile)
            //删除备份Config
            if(backupFile.exists()){
                val temp = File(backupFile.absolutePath + System.currentTimeMillis())
                if(backupFile.renameTo(temp)) {
                    temp.delete()
                }
            }
        }

        //保存作品
        LogUtils.logDebug("作品时长:${config.duration}","kmr")
        repository.insertOrUpdateWork(workId, config.frameOption.width, config.frameOption.height,
            config.duration,config.videoClipOptions.size,config.editType)
    }
}
