package com.nordadex.vcus.model.repository.video.edit

import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.PathUtils
import java.io.File

//清除cache目录
fun deleteCacheDir() = FileUtil.deleteDir(File(PathUtils.videoStudioCacheRootPath))
