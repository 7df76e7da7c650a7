/*
 * Builds absolute file-system path strings for downloaded resources such as stickers, filters,
 * transitions, fonts and text templates, and for caches, saved projects and exported videos. Two
 * base directories are fixed once, when the object is first touched: the app's internal files dir
 * and its external files dir, which falls back to the internal one. Most resource kinds get a root
 * folder under one base, and each item's path appends the entity's mId and a file name. The
 * functions mostly just build strings, and only the preview-path helper creates directories.
 */
package com.nordadex.vcus.util

import android.net.Uri
import android.os.Environment

import com.nordadex.uikit.UIKitContext
import com.nordadex.vcus.model.datasource.database.entity.BorderEntity
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.curve.CurveEntity

import java.io.File

object PathUtils {

    /**
     * Resolved once at object initialisation, so UIKitContext.context must already be set the
     * first time anything in PathUtils is used.
     */
    private val DEFAULT_PACKAGE_NAME_PATH = UIKitContext.context.filesDir.absolutePath

    /**
     * getExternalFilesDir(null) returns null when shared storage is unavailable. Every external
     * root then lands under internal storage instead.
     */
    private val DEFAULT_EXTERNAL_PACKAGE_NAME_PATH =
        UIKitContext.context.getExternalFilesDir(null)?.absolutePath
            ?: DEFAULT_PACKAGE_NAME_PATH

    /**
     * Public DCIM/Camera folder, used only for exported videos. Nothing here checks that it exists
     * or can be written.
     */
    private val CAMERA_DIR =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath +
            "/Camera"

    private const val Sticker = "sticker"

    private const val Border = "border"

    private const val Filter = "filter"

    private const val Transition = "transition"

    private const val Template = "template"

    private const val Watermark = "watermark"

    private const val PlaceHolder = "placeholder"

    private const val BGAR = "BGAR"

    private const val TextFont = "textFont"

    private const val SPTransition = "mfx_template"

    private const val Emoji = "emoji"

    private const val SegmentReverseCache = "segmentReverseCache"

    private const val StudioCache = "studioCache"

    private const val Work = "work"

    private const val TextTemplate = "textTemplate"

    private const val TextAnim = "textAnim"

    private const val Slomo = "slomoGuide"

    /**
     * Joins the internal base with one child name: "slomoGuide" gives "<filesDir>/slomoGuide". It
     * is public, unlike its external counterpart below.
     */
    fun getFilesDir(childName: String): String =
        DEFAULT_PACKAGE_NAME_PATH + File.separator + childName

    private fun getExternalFilesDir(childName: String): String =
        DEFAULT_EXTERNAL_PACKAGE_NAME_PATH + File.separator + childName

    val filesRootDir: String = DEFAULT_PACKAGE_NAME_PATH

    /**
     * Slomo resources live in internal storage, while stickers, filters and most other kinds use
     * the external base.
     */
    val slomoRootPath: String get() = getFilesDir(Slomo)

    /**
     * The per-entity folder ends with "/" so the config, zip and music helpers can append bare
     * file names.
     */
    fun getSlomoPath(slomoEntity: SlomoEntity): String =
        slomoRootPath + "/" + slomoEntity.mId + "/"

    fun getSlomoConfigZipPath(slomoEntity: SlomoEntity): String =
        getSlomoPath(slomoEntity) + "curve.json.zip"

    /**
     * This is a relative path tied to neither base directory: mId "c1" gives
     * "slomo/curve/c1/config.json".
     */
    fun getCurveConfigPath(curveEntity: CurveEntity): String =
        "slomo/curve/" + curveEntity.mId + "/config.json"

    fun getSlomoConfigPath(slomoEntity: SlomoEntity): String =
        getSlomoPath(slomoEntity) + "effect.json"

    fun getSlomoMusicPath(slomoEntity: SlomoEntity): String {
        // The music file keeps the last segment of musicUrl, so a URL ending in "/a/song.mp3" maps
        // to "<slomo dir>/song.mp3". A URL with no path segment throws IllegalArgumentException.
        return getSlomoPath(slomoEntity) + requireNotNull(Uri.parse(slomoEntity.musicUrl).lastPathSegment) {
            "非法音乐路径"
        }
    }

    val stickerRootPath: String get() = getExternalFilesDir(Sticker)

    fun getStickerPath(stickerEntity: StickerEntity): String =
        stickerRootPath + "/" + stickerEntity.mId + "/"

    /**
     * The zip is stored inside the sticker's own folder, named after the last segment of the
     * download URL. It throws IllegalArgumentException when the URL has none; the filter and
     * transition zips follow the same rule.
     */
    fun getStickerZipPath(stickerEntity: StickerEntity): String =
        stickerRootPath + "/" + stickerEntity.mId + "/" +
            requireNotNull(Uri.parse(stickerEntity.file).lastPathSegment) {
                "非法贴纸压缩包路径"
            }

    val borderRootPath: String get() = getExternalFilesDir(Border)

    fun getBorderPath(borderEntity: BorderEntity): String {
        return borderRootPath + "/" + borderEntity.mId + "/"
    }

    val filterRootPath: String get() = getExternalFilesDir(Filter)

    fun getFilterPath(filterEntity: FilterEntity): String =
        filterRootPath + "/" + filterEntity.mId + "/"

    fun getFilterZipPath(filterEntity: FilterEntity): String =
        filterRootPath + "/" + filterEntity.mId + "/" +
            requireNotNull(Uri.parse(filterEntity.file).lastPathSegment) {
                "非法滤镜压缩包路径"
            }

    fun getFilterConfigPath(filterEntity: FilterEntity): String =
        getFilterPath(filterEntity) + "config.json"

    val transitionRootPath: String get() = getExternalFilesDir(Transition)

    fun getTransitionPath(transitionEntity: TransitionEntity): String =
        transitionRootPath + "/" + transitionEntity.mId + "/"

    fun getTransitionConfigurationPath(transition: TransitionEntity): String =
        getTransitionPath(transition) + "configuration.plist"

    /**
     * The AR variant of the transition config sits in an mvar subfolder of the same entity folder.
     */
    fun getTransitionArPath(transitionEntity: TransitionEntity): String =
        getTransitionPath(transitionEntity) + "mvar/configuration.plist"

    fun getTransitionZipPath(transitionEntity: TransitionEntity): String =
        transitionRootPath + "/" + transitionEntity.mId + "/" +
            requireNotNull(Uri.parse(transitionEntity.file).lastPathSegment) {
                "非法转场压缩包路径"
            }

    val mfxTemplateRootPath: String get() = getFilesDir(SPTransition)

    val templateRootPath: String get() = getExternalFilesDir(Template)

    /**
     * No trailing slash here, unlike the other per-entity folders, so getTemplateConfigPath adds
     * its own separator.
     */
    fun getTemplatePath(templateEntity: TemplateEntity): String =
        templateRootPath + "/" + templateEntity.mId

    fun getTemplateConfigPath(templateEntity: TemplateEntity): String =
        getTemplatePath(templateEntity) + "/config.json"

    val watermarkRootPath: String get() = getExternalFilesDir(Watermark)

    val watermarkIconPath: String get() = watermarkRootPath + "/watermark_logo.png"

    val placeHolderRootPath: String get() = getExternalFilesDir(PlaceHolder)

    val placeHolderIconPath: String get() = placeHolderRootPath + "/placeholder.png"

    val BGARRootPath: String get() = getFilesDir(BGAR)

    // 文字字体
    val textFontRootPath: String
        get() = getExternalFilesDir(TextFont)

    /**
     * The result sits in a per-font folder keyed by mId. It throws IllegalArgumentException when
     * fontEntity.file has no last path segment.
     */
    fun getTextFontPath(fontEntity: FontEntity): String {
        var file = requireNotNull(Uri.parse(fontEntity.file).lastPathSegment) {
            "非法文字字体资源路径"
        }
        if (file.contains(".")) {
            file = file + fontEntity.fontFileType
        }
        return textFontRootPath + "/" + fontEntity.mId + "/" + file
    }

    /**
     * A fixed path inside one font's folder. Nothing checks that the file exists.
     */
    val defaultFontImagePath: String get() = textFontRootPath + "/TF004/TF004.png"

    fun getEmojiPath(): String = getExternalFilesDir(Emoji) + "/TF002.otf"

    // 缓存数据以及配置信息
    fun createSegmentReverseCachePath(mediaInfo: MediaInfo?): String {
        // The default name is the current time in milliseconds, used when mediaInfo is null.
        var fileName = System.currentTimeMillis().toString() + ".mp4"
        mediaInfo?.let {
            // With media info, the source's file name is reused: "/sdcard/clip.mp4" gives
            // "reverse-clip.mp4", so the same source always maps to the same cache file. A path
            // with no "/" is kept whole, because lastIndexOf returns -1.
            fileName = it.path.run {
                substring(lastIndexOf("/") + 1)
            }
        }

        return segmentReverseCacheRootPath + "/reverse-" + fileName
    }

    val segmentReverseCacheRootPath: String get() = getExternalFilesDir(SegmentReverseCache)

    /**
     * Names are timestamps: rootPath "/r" gives "/r/studioCache<millis>.jpg". Two calls in the
     * same millisecond return the same path.
     */
    fun createVideoStudioImageCachePath(rootPath: String, prefix: String = StudioCache): String =
        rootPath + "/" + prefix + System.currentTimeMillis() + ".jpg"

    /**
     * For rootPath "/r", dir "d" and index 3 the path is "/r/preview/d/preview3.jpg". Its parent
     * folder is created here.
     */
    fun createVideoStudioCachePreviewPath(
        rootPath: String,
        dir: String,
        index: Int,
        prefix: String = "preview"
    ): String = "$rootPath/preview/$dir/$prefix${index}.jpg".also {
        val file = File(it)
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
    }

    fun createVideoStudioVideoCachePath(rootPath: String, prefix: String = StudioCache): String =
        rootPath + "/" + prefix + System.currentTimeMillis() + ".mp4"

    val videoStudioCacheRootPath: String get() = getExternalFilesDir(StudioCache)

    // 工程文件
    private val workRootPath: String get() = getExternalFilesDir(Work)

    /**
     * Each project gets a folder named by workId under the external work root, and its icon and
     * config live directly inside it.
     */
    fun getWorkPath(workId: String): String = "$workRootPath/$workId"

    fun getWorkIconPath(workId: String): String = getWorkPath(workId) + "/icon.jpg"

    fun getWorkConfigPath(workId: String): String = getWorkPath(workId) + "/config.json"

    /**
     * Exports go to the public camera folder with a millisecond timestamp, e.g.
     * "VcusStudio<millis>.mp4".
     */
    fun createVideoSavePath(prefix: String = "VcusStudio"): String =
        CAMERA_DIR + "/$prefix${System.currentTimeMillis()}.mp4"

    val textTemplateRootPath: String get() = getExternalFilesDir(TextTemplate)

    fun getTextTemplatePath(textTemplateEntity: TextTemplateEntity) =
        textTemplateRootPath + "/${textTemplateEntity.mId}/"

    fun getTextTemplateLuaPath(textTemplateEntity: TextTemplateEntity) =
        getTextTemplatePath(textTemplateEntity) + "run.lua"

    fun getTextTemplateConfigPath(textTemplateEntity: TextTemplateEntity) =
        getTextTemplatePath(textTemplateEntity) + "config.json"

    /**
     * Same zip rule as the sticker zip, written with an elvis throw instead of requireNotNull.
     * Both raise IllegalArgumentException.
     */
    fun getTextTemplateZipPath(textTemplateEntity: TextTemplateEntity) =
        textTemplateRootPath +
            "/${textTemplateEntity.mId}/${
                Uri.parse(textTemplateEntity.file).lastPathSegment ?: throw IllegalArgumentException("非法文字模板压缩包路径")
            }"

    val textAnimRootPath: String get() = getExternalFilesDir(TextAnim)

    fun getTextAnimPath(textAnimEntity: TextAnimEntity) =
        textAnimRootPath + "/${textAnimEntity.mId}/"

    fun getTextAnimZipPath(textAnimEntity: TextAnimEntity) =
        textAnimRootPath +
            "/${textAnimEntity.mId}/${
                Uri.parse(textAnimEntity.file).lastPathSegment ?: throw IllegalArgumentException("非法文字动画压缩包路径")
            }"
}
