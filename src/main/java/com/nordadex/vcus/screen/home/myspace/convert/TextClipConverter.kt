/*
 * Turns text clips from three sources into TextClipInfo: a Text from a Vcus timeline, a ClipConfig
 * from a saved work, and a TextBoxOption from an Airvid timeline. toEffectOption maps a TextEffect
 * back to TextEffectOption. Each convert path follows the same order. It sets timing and
 * placement, then loads an optional text template by id and parses its JSON config into
 * configEntity. Next it builds TextEffect objects, fetching font and animation from the DAOs on
 * Dispatchers.Default. It then turns off the main effect for "ARText" templates and finally calls
 * updateDisplayText. Moving a step earlier changes the result, because the template check reads
 * the finished textEffect.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import android.text.TextUtils
import com.miraclevision.vcus.R
import com.nordadex.uikit.DisplayUtils
import com.nordadex.uikit.resColor
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.edit.info.TemplateConfigEntity
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.screen.video.edit.info.TextEffect
import com.nordadex.vcus.util.ColorUtils
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.PathUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Its type arguments match the three inputs: TextClipInfo is the result, TextBoxOption feeds
 * convertAirvidConfig and Text feeds convertVcusConfig.
 */
class TextClipConverter(manager: TimelineConverterManager) : BaseClipConverter<TextClipInfo, TextBoxOption, Text>(manager, 1) {
    override suspend fun convertVcusConfig(
        timeline: VideoStudioTimelineInfo, info: Text
    ): TextClipInfo {
        val entity = TextClipInfo()
        entity.startTime = info.start
        entity.endTime = info.start + info.duration
        // Skipping the division when either canvas side is zero avoids dividing by zero and leaves
        // the offsets at their defaults; otherwise a center of 540 on a 1080-wide canvas becomes
        // 0.5.
        if (timeline.canvasWidth != 0 && timeline.canvasHeight != 0) {
            entity.position.centerOffset.x = info.centerX / timeline.canvasWidth
            entity.position.centerOffset.y = info.centerY / timeline.canvasHeight
        }
        entity.position.scale = info.scale
        entity.position.rotate = info.rotate
        // The matrix scale is set from position.scale so both hold the same value.
        entity.matrix.setScale(entity.position.scale)
        entity.isMute = info.isMuted

        // Any missing font becomes the default font, while animation may stay null. The content
        // named "track" gets an empty name, and null text becomes "". isUserEdited is true only
        // when the text is non-empty.
        suspend fun convertEffect(textEntity: TextContent): TextEffect = withContext(Dispatchers.Default) {
            val font = converterManager.database.fontDao.loadByMId(textEntity.fontID)
                ?: FontEntity.buildDefaultFont()
            val animation = converterManager.database.textAnimDao.loadByMId(textEntity.actionID)
            TextEffect(
                if (textEntity.name == "track") "" else textEntity.name,
                font,
                animation,
                textEntity.text ?: "",
                ColorUtils.convertHexColor(textEntity.fontColor),
                textEntity.alignment,
                outlineColor = ColorUtils.convertHexColor(textEntity.outlineColor),
                isUserEdited = !TextUtils.isEmpty(textEntity.text),
                lineSpacing = textEntity.lineSpacing
            )
        }

        // The template is looked up by the clip's own id; with no match there is no template and
        // the ARText step below does nothing.
        val exModel = converterManager.database.textTemplateDao.loadByMId(info.id)
        exModel?.run {
            val configPath = PathUtils.getTextTemplateConfigPath(this)
            configEntity = FileUtil.fromJson(configPath, TemplateConfigEntity::class.java)
            // This throws IllegalStateException when the template's config file yields null, which
            // stops the whole conversion.
            checkNotNull(configEntity) { "模板套用配置为空" }
            entity.template = this
        }

        // Clearing first means childTextEffects holds only the effects built from this clip's
        // contents.
        entity.childTextEffects.clear()
        info.contents?.forEach {
            // The entry named "track" becomes the main effect and every other entry becomes a
            // child in list order. If several entries are named "track", the last one wins. If
            // none is, textEffect keeps TextClipInfo's default.
            if (it.name == "track") {
                entity.textEffect = convertEffect(it)
            } else {
                entity.childTextEffects.add(convertEffect(it))
            }
        }

        exModel?.run {
            // This must follow the effect loop so it changes the converted main effect; for a
            // template of type "ARText", that effect is turned off.
            configEntity?.let { entity.textEffect.isEnable = it.type != "ARText" }
        }

        // The display text is rebuilt only after the main and child effects are in place.
        entity.updateDisplayText()
        return entity
    }

    override suspend fun convertClipConfig(
        pathResolver: WorkPathResolver, config: ClipConfig
    ): TextClipInfo {
        // A ClipConfig without textOption fails here with IllegalStateException before any entity
        // is built.
        val textOption = checkNotNull(config.textOption) { "文字配置为空" }
        val entity = TextClipInfo().apply {
            isFromWork = true
            startTime = config.startTime
            endTime = config.endTime
            speed = config.speed
            playMode = config.playMode.toPlayMode()
            // The clip is flipped horizontally when either the flip enum maps to HORIZONTAL or the
            // horizontalFlip flag is set.
            horizontalFlip = config.flip.toFlipMode() == FlipMode.HORIZONTAL || config.horizontalFlip
            verticalFlip = config.verticalFlip
            rotate = config.rotate.toRotateType()
            // The subject color always comes from the app resource, not from the config.
            subjectColor = resColor(R.color.text_subject_color)
            isEnableSelect = config.isEnableSelect
            isEnableDrag = config.isEnableDrag
            isMute = textOption.isMute
            position.centerOffset.x = textOption.position.centerX
            position.centerOffset.y = textOption.position.centerY
            position.scale = textOption.position.scale
            position.rotate = textOption.position.rotate
            matrix.setScale(position.scale)
        }

        // Unlike the Vcus path, the name and text are copied unchanged and isUserEdited comes from
        // the config.
        suspend fun generateTextEffect(config: TextEffectOption): TextEffect = withContext(Dispatchers.Default) {
            val font = converterManager.database.fontDao.loadByMId(config.fontId)
                ?: FontEntity.buildDefaultFont()
            val animation = converterManager.database.textAnimDao.loadByMId(config.animationId)
            TextEffect(
                config.name,
                font,
                animation,
                config.text,
                ColorUtils.convertHexColor(config.textColor),
                hGravity = config.hGravity,
                hollowColor = ColorUtils.convertHexColor(config.hollowColor),
                hollowSize = config.hollowSize,
                hollowAlpha = config.hollowAlpha,
                outlineSize = config.outlineSize,
                outlineAlpha = config.outlineAlpha,
                outlineColor = ColorUtils.convertHexColor(config.outlineColor),
                backgroundAlpha = config.backgroundAlpha,
                backgroundColor = ColorUtils.convertHexColor(config.backgroundColor),
                lineSpacing = config.lineSpacing,
                isUserEdited = config.isTextFromUserEdited
            )
        }

        // Here the template id comes from textOption rather than from the clip.
        val model = converterManager.database.textTemplateDao.loadByMId(textOption.templateId)

        model?.run {
            val configPath = PathUtils.getTextTemplateConfigPath(this)
            configEntity = FileUtil.fromJson(configPath, TemplateConfigEntity::class.java)
            checkNotNull(configEntity) { "模板套用配置为空" }
            entity.template = this
        }

        // The main effect comes from content, and the children come from childContents in their
        // stored order.
        entity.textEffect = generateTextEffect(textOption.content)
        entity.childTextEffects.clear()
        textOption.childContents.forEach {
            entity.childTextEffects.add(generateTextEffect(it))
        }
        model?.run {
            configEntity?.let { entity.textEffect.isEnable = it.type != "ARText" }
        }

        entity.updateDisplayText()

        return entity
    }

    override suspend fun convertAirvidConfig(
        timeline: VideoStudioTimelineInfo, info: TextBoxOption
    ): TextClipInfo {
        val entity = TextClipInfo()
        entity.startTime = info.begin
        entity.endTime = info.begin + info.duration
        if (timeline.canvasWidth != 0 && timeline.canvasHeight != 0) {
            entity.position.centerOffset.x = info.centerX / timeline.canvasWidth
            entity.position.centerOffset.y = info.centerY / timeline.canvasHeight
        }
        // The stored scale is reduced to 70 percent, so a scale of 2 becomes 1.4 on both the
        // position and the matrix.
        entity.position.scale = info.scale * 0.7f
        entity.position.rotate = info.rotate
        entity.matrix.setScale(entity.position.scale)
        entity.isMute = info.isMuted
        val model = converterManager.database.textTemplateDao.loadByMId(info.templateId)
        model?.run {
            val configPath = PathUtils.getTextTemplateConfigPath(this)
            configEntity = FileUtil.fromJson(configPath, TemplateConfigEntity::class.java)
            checkNotNull(configEntity) { "模板套用配置为空" }
            entity.template = this
        }
        // Only the track entry of contentDict is converted; when contentDict or track is null,
        // textEffect keeps its default.
        info.contentDict?.track?.let { textEntity ->
            entity.textEffect = withContext(Dispatchers.Default) {
                val font = converterManager.database.fontDao.loadByMId(textEntity.fontId)
                    ?: FontEntity.buildDefaultFont()
                val animation = converterManager.database.textAnimDao.loadByMId(textEntity.animationId)
                LogUtils.logDebug(
                    "color:${textEntity.color},hollowColor:${textEntity.hollowColor},outlineColor:${textEntity.strockColor}", "txt"
                )
                // Stroke width is converted from px to dp and truncated to an Int. backgroundAlpha
                // goes from a 0–100 range to a fraction, so 50 becomes 0.5. The effect is always
                // marked as user edited.
                TextEffect(
                    "",
                    font,
                    animation,
                    textEntity.text,
                    ColorUtils.convertHexColor(textEntity.color),
                    hollowColor = ColorUtils.convertHexColor(textEntity.hollowColor),
                    outlineSize = DisplayUtils.px2dip(textEntity.strockWidth).toInt(),
                    outlineColor = ColorUtils.convertHexColor(textEntity.strockColor),
                    backgroundColor = ColorUtils.convertHexColor(textEntity.backgroundColor),
                    backgroundAlpha = textEntity.backgroundAlpha / 100f,
                    isUserEdited = true
                )
            }
        }

        model?.run {
            configEntity?.let { entity.textEffect.isEnable = it.type != "ARText" }
        }
        entity.updateDisplayText()

        return entity
    }

    /**
     * This is the reverse of generateTextEffect: colors go back to hex strings, and font and
     * animation are stored by mId, with a null animation giving a null id. The arguments are
     * positional, so their order must match the TextEffectOption constructor.
     */
    fun toEffectOption(info: TextEffect): TextEffectOption {
        val option = TextEffectOption(
            info.name,
            info.font.mId,
            info.animation?.mId,
            info.text,
            ColorUtils.generateHexColor(info.textColor),
            ColorUtils.generateHexColor(info.hollowColor),
            info.hollowSize,
            info.hollowAlpha,
            ColorUtils.generateHexColor(info.outlineColor),
            info.outlineSize,
            info.outlineAlpha,
            ColorUtils.generateHexColor(info.backgroundColor),
            info.backgroundAlpha,
            info.hGravity,
            info.lineSpacing,
            info.isUserEdited
        )
        return option
    }
}
