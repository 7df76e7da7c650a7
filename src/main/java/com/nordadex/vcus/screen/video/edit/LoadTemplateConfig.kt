/*
 * Loads a text template's JSON config from its path, stores it on the entity and attaches the
 * template to the clip. An empty result throws before the clip is touched, so on failure the clip
 * keeps its previous template.
 */
package com.nordadex.vcus.screen.video.edit

import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.screen.video.edit.info.TemplateConfigEntity
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.PathUtils

/**
 * 加载模板的配置 json，重写 TextClipInfo
 */
fun loadTemplateConfig(textTemplateEntity: TextTemplateEntity, clipInfo: TextClipInfo) {
    textTemplateEntity.configEntity = FileUtil.fromJson(
        PathUtils.getTextTemplateConfigPath(textTemplateEntity),
        TemplateConfigEntity::class.java
    )
    textTemplateEntity.configEntity ?: error("模板套用配置为空")
    // 重写
    clipInfo.template = textTemplateEntity
}
