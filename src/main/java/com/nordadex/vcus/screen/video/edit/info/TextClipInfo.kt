/*
 * Holds the state of one text clip on the video editing timeline and writes it to the clip's
 * native text track. A clip has a main TextEffect and may have child TextEffects, which makes it
 * multi-text. updateAllTextEffect applies each effect either to the track itself or to a named
 * content that getTextEffectContent fetches and caches. initBoundChange reads each effect's
 * bounding box back from the track into its rectF and matrix, and fetchTextEffect uses those boxes
 * to hit-test canvas taps. The content and music lookups throw unless the track is present and not
 * natively released.
 */
package com.nordadex.vcus.screen.video.edit.info

import android.graphics.RectF
import com.renvozo.media.mtmvcore.MTAudioTrack
import com.renvozo.media.mtmvcore.MTVFXContent
import com.miraclevision.vcus.R
import com.nordadex.core.pixmveffectlua.MfxTextEffectFactory
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.resString
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.screen.video.edit.DecorateClipInfo
import com.nordadex.vcus.util.ColorUtils
import com.nordadex.vcus.util.PathUtils

class TextClipInfo : DecorateClipInfo(0L, 0L) {
    /**
     * Runs when the clip is constructed, so every text clip starts with the text subject colour
     * from resources.
     */
    init {
        subjectColor = resColor(R.color.text_subject_color)
    }

    private val defaultTextColor = android.graphics.Color.BLACK
    var template: TextTemplateEntity? = null

    /**
     * The main effect starts with an empty name, so updateTextEffect writes it straight to the
     * track instead of to a named content. Its text is the input hint string and its colour is
     * defaultTextColor.
     */
    var textEffect = TextEffect("", FontEntity.buildDefaultFont(), null, resString(R.string.video_text_input_hint), defaultTextColor)
    var childTextEffects = ArrayList<TextEffect>()
    /**
     * Cache that getTextEffectContent fills on demand, so each named content is fetched from the
     * track once.
     */
    var childEffectContent = HashMap<String, MTVFXContent>() //name->entity
    /**
     * Filled only through cacheContentMusicTrack and read by getContentMusicTrack, keyed by effect
     * name.
     */
    var childMusic = HashMap<String, MTAudioTrack>()
    var isMute = false

    fun isMultiText(): Boolean {
        return childTextEffects.isNotEmpty()
    }

    /**
     * True when the main effect or any child effect reports music.
     */
    fun hasMusic() = textEffect.hasMusic || (childTextEffects.find { it.hasMusic }  != null)

    /**
     * The template's config wins over the animation's config. When neither is set, the offset
     * falls back to 1000.
     */
    val validOffsetTime: Long get() {
        template?.let {
            it.configEntity?.let { config ->
                return config.timeOffset
            }
        }
        textEffect.animation?.let {
            it.configEntity?.let { config ->
                return config.timeOffset
            }
        }
        return 1000L
    }

    fun isArEffect(): Boolean {
        // Gives false when there is no template or the template has no config.
        return template?.configEntity?.type == "ARText"
    }

    /**
     * Fills textEffect in place from a template and its config. The template's first bundled font
     * and animation are preferred, and the config's fontId and actionId are only looked up when
     * those lists are empty.
     */
    fun parseTextEffectFromConfig(
        textEffect: TextEffect,
        templateEntity: TextTemplateEntity,
        configEntity: TemplateConfigEntity
    ) {
        val font = templateEntity.fonts.firstOrNull()
        val anim = templateEntity.textAnims.firstOrNull()
        textEffect.font = font ?: templateEntity.getFont(configEntity.fontId)
        textEffect.animation = anim ?: templateEntity.getAnim(configEntity.actionId)
        textEffect.hollowColor = ColorUtils.convertHexColor(configEntity.hollowColor)
        // An alpha string that does not parse, such as "abc", gives fully opaque 1.0. "0.5" gives
        // 0.5.
        textEffect.hollowAlpha = configEntity.hollowAlpha.toFloatOrNull() ?: 1.0f
        textEffect.outlineColor = ColorUtils.convertHexColor(configEntity.outlineColor)
        textEffect.outlineAlpha = configEntity.outlineAlpha.toFloatOrNull() ?: 1.0f
        textEffect.textColor = ColorUtils.convertHexColor(configEntity.fontColor)
        textEffect.text = configEntity.text
    }


    /**
     * Keeps the clip's music track in step with the clip. isMute switches the volume between 0 and
     * 1, and the start and duration follow the clip's own values. The music track is skipped if
     * its native side is released.
     */
    override fun updateTrack(zLevel: Int, canvasWidth: Int, canvasHeight: Int, isSelect: Boolean) {
        super.updateTrack(zLevel, canvasWidth, canvasHeight, isSelect)
        musicTrack?.takeIf { !it.isNativeReleased() }?.let { musicTrack ->
            musicTrack.setVolume(if (isMute) 0.0f else 1.0f)
            musicTrack.setStartPos(startTime)
            musicTrack.setDuration(duration)
        }
    }

    /**
     * Pushes one effect to the native side. An empty name targets the track itself, and any other
     * name targets the content with that name. With a name set, getTextEffectContent throws if the
     * track is missing or released, whereas the unnamed path just does nothing in that case.
     */
    private fun updateTextEffect(textEffect: TextEffect, textEffectFactory: MfxTextEffectFactory) {
        if (textEffect.name.isEmpty()) {
            track?.takeIf { !it.isNativeReleased() }?.let {
                it.setString(textEffect.text)
                // The fixed size is only set when no template is attached, so a template's own
                // size is left alone.
                if (!hasTemplate()) {
                    it.setFontSize(getDpf(30))
                }

                // 对齐方式：0 和 2 原样传入，其余都按 1 处理
                when (textEffect.hGravity) {
                    0 -> {
                        it.setHAlignment(0)
                    }
                    2 -> {
                        it.setHAlignment(2)
                    }
                    else -> {
                        it.setHAlignment(1)
                    }
                }

                // AR text is styled through the effect factory rather than through outline and
                // colour calls. Its config is reset before each use, so no settings carry over
                // from the last effect.
                if (isArEffect()) {
                    textEffectFactory.resetConfig()
                    textEffectFactory.setConfigString(
                        "fontPath1",
                        PathUtils.getTextFontPath(textEffect.font)
                    )
                    textEffect.textColor?.let {
                        // The channels are passed in the 0 to 255 range, not scaled to 0 to 1, and
                        // alpha is always 255.
                        val r = android.graphics.Color.red(it).toFloat()
                        val g = android.graphics.Color.green(it).toFloat()
                        val b = android.graphics.Color.blue(it).toFloat()
                        textEffectFactory.nativeSetConfigValueVec4(
                            textEffectFactory.mNativeContext,
                            "fontColor",
                            r,
                            g,
                            b,
                            255f
                        )
                    }
                    textEffectFactory.applyToTrack(it)
                } else {
                    // Only one style applies, in this order: hollow, then outline, then plain
                    // colour. Hollow and outline both use enableOutline, with hollowSize and false
                    // for hollow, or outlineSize and true for outline.
                    if (textEffect.hollowColor != null) {
                        textEffect.hollowColor?.let { hollowColor ->
                            it.enableOutline(
                                ColorUtils.rgb2rgba(hollowColor),
                                textEffect.hollowSize,
                                false
                            )
                            textEffect.textColor?.let { textColor ->
                                it.setFontColor(
                                    ColorUtils.rgb2rgba(textColor)
                                )
                            }
                        }
                    } else if (textEffect.outlineColor != null) {
                        textEffect.outlineColor?.let { outlineColor ->
                            it.enableOutline(
                                ColorUtils.rgb2rgba(outlineColor),
                                textEffect.outlineSize,
                                true
                            )
                            textEffect.textColor?.let { textColor ->
                                it.setFontColor(
                                    ColorUtils.rgb2rgba(textColor)
                                )
                            }
                        }
                    } else if (textEffect.textColor != null) {
                        textEffect.textColor?.let { textColor ->
                            it.setFontColor(ColorUtils.rgb2rgba(textColor))
                            it.disableOutline()
                        }
                    } else {
                        // With no colours set at all, any earlier outline is cleared.
                        it.disableOutline()
                    }

                    if (textEffect.backgroundColor != null) {
                        textEffect.backgroundColor?.let { backgroundColor ->
                            LogUtils.logDebug("背景颜色:$backgroundColor", "csx")
                            it.enableBackColor(ColorUtils.rgb2rgba(backgroundColor))
                        }
                    }
                }

                // Each lineSpacing step is worth 8 units. For example, 3 gives 24, and negative
                // results are kept no lower than getDpf(-30).
                val lineSpace = textEffect.lineSpacing * 8f

                it.setLineSpacing(lineSpace.coerceAtLeast(getDpf(-30)))
            }
        }
        else {
            // Named effects use the shared cache, so repeated updates reuse the same content
            // object.
            getTextEffectContent(textEffect.name)?.let {
                if (textEffect.name.isNotEmpty() || textEffect.isUserEdited) {
                    it.setString(textEffect.text)
                    LogUtils.logDebug("上效果Content String：${textEffect.text}", "csx")
                }
                if (!hasTemplate()) {
                    it.setFontSize(getDpf(30))
                }
                when (textEffect.hGravity) {
                    0 -> {
                        it.setHAlignment(0)
                    }
                    2 -> {
                        it.setHAlignment(2)
                    }
                    else -> {
                        it.setHAlignment(1)
                    }
                }

                if (isArEffect()) {
                    textEffectFactory.resetConfig()
                    textEffectFactory.setConfigString(
                            "fontPath1",
                            PathUtils.getTextFontPath(textEffect.font)
                    )
                    textEffect.textColor?.let {
                        val r = android.graphics.Color.red(it).toFloat()
                        val g = android.graphics.Color.green(it).toFloat()
                        val b = android.graphics.Color.blue(it).toFloat()
                        textEffectFactory.nativeSetConfigValueVec4(
                                textEffectFactory.mNativeContext,
                                "fontColor",
                                r,
                                g,
                                b,
                                255f
                        )
                    }
                    textEffectFactory.applyToTrack(track)
                } else {
                    if (textEffect.hollowColor != null) {
                        textEffect.hollowColor?.let { hollowColor ->
                            it.enableOutline(
                                    ColorUtils.rgb2rgba(hollowColor),
                                    textEffect.hollowSize,
                                    false
                            )
                            textEffect.textColor?.let { textColor ->
                                it.setFontColor(
                                        ColorUtils.rgb2rgba(textColor)
                                )
                            }
                        }
                    } else if (textEffect.outlineColor != null) {
                        textEffect.outlineColor?.let { outlineColor ->
                            it.enableOutline(
                                    ColorUtils.rgb2rgba(outlineColor),
                                    textEffect.outlineSize,
                                    true
                            )
                            textEffect.textColor?.let { textColor ->
                                it.setFontColor(
                                        ColorUtils.rgb2rgba(textColor)
                                )
                            }
                        }
                    } else if (textEffect.textColor != null) {
                        textEffect.textColor?.let { textColor ->
                            it.setFontColor(ColorUtils.rgb2rgba(textColor))
                            it.disableOutline()
                        }
                    }
                }

                // Named contents use calculateLineSpacing, whose negative range differs from the
                // unnamed path's simple multiply-and-clamp.
                val lineSpace = calculateLineSpacing(textEffect.lineSpacing)
                it.setLineSpacing(lineSpace)
            }
        }
    }

    /**
     * Updates the main effect first and then the children in list order. displayText is refreshed
     * last, so it reflects the texts just written.
     */
    fun updateAllTextEffect(factory: MfxTextEffectFactory) {
        updateTextEffect(textEffect, factory)
        childTextEffects.forEach {
            updateTextEffect(it, factory)
        }
        updateDisplayText()
    }

    var displayText = ""
    fun updateDisplayText() {
        // When the main effect is disabled, the first child's text is shown. If there are no
        // children either, it falls back to the main effect's text.
        val effect = if (textEffect.isEnable) null else childTextEffects.safeGet(0)
        displayText = effect?.text ?: textEffect.text
    }

    /**
     * Single-text clips always return the main effect. Otherwise each child's local rect is mapped
     * through its transform matrix into canvas space and tested against the point, and the first
     * child in list order that contains it wins. tempRectF is overwritten on every iteration so
     * that a caller can pass one rect and avoid allocations.
     */
    fun fetchTextEffect(canvasX: Float, canvasY: Float, tempRectF: RectF = RectF()): TextEffect {
        if (!isMultiText()) {
            return textEffect
        }
        for (effect in childTextEffects) {
            val rectF = tempRectF.apply {
                set(effect.rectF)
                effect.matrix.matrix.mapRect(this)
            }
            if (rectF.contains(canvasX, canvasY)) {
                return effect
            }
        }
        // A tap outside every child box selects the base effect.
        return baseTextEffect
    }

    /**
     * The effect treated as primary: the main effect while it is enabled, otherwise the first
     * child, and the main effect again if there are no children.
     */
    val baseTextEffect: TextEffect get() {
        if (textEffect.isEnable) {
            return textEffect
        }
        return childTextEffects.safeGet(0) ?: textEffect
    }

    fun cacheContentMusicTrack(name: String, musicTrack: MTAudioTrack) {
        childMusic[name] = musicTrack
    }

    /**
     * Throws when the track is null or natively released, because the safe-call comparison is not
     * false in both cases. An empty name returns null, which is the unnamed main effect's case.
     */
    fun getTextEffectContent(name: String): MTVFXContent? {
        track?: run {
            throw IllegalArgumentException("无track")
        }
        if (track?.isNativeReleased() != false) {
            throw IllegalArgumentException("track已经被释放调用获取Content")
        }

        if (name.isEmpty()) {
            return null
        }

        // 尝试从缓存中获取Content实例
        return childEffectContent[name] ?: run {
            // 如果缓存中没有，从track获取
            track?.getContent(name)?.also { content ->
                // 将获取的Content添加到缓存中
                childEffectContent[name] = content
            }
        }
    }

    /**
     * Follows the same track checks as getTextEffectContent but only reads childMusic and never
     * asks the track.
     */
    fun getContentMusicTrack(name: String): MTAudioTrack? {
        track?:run {throw IllegalArgumentException("无track")}
        if (track?.isNativeReleased() != false) {throw IllegalArgumentException("track已经被释放调用获取musicTrack")}
        return childMusic[name]
    }

    fun hasTemplate(): Boolean {
        return template != null
    }

    /**
     * Only multi-text clips with a live track refresh effect bounds. The clip centre is turned
     * from a 0 to 1 offset into canvas pixels before querying, so 0.5 on a 1080-wide canvas gives
     * 540.
     */
    override fun initBoundChange(canvasWidth: Int, canvasHeight: Int, width: Int, height: Int): Boolean {
        val boundChange = super.initBoundChange(canvasWidth, canvasHeight, width, height)

        track?.takeIf { !it.isNativeReleased() && isMultiText() }?.let {
            it.getBoundingMsg(position.centerOffset.x * canvasWidth, position.centerOffset.y * canvasHeight).let { bounds ->
                val boundingBox = bounds.find { box -> box.mName == "track_${it.trackID}" }
                boundingBox?.apply {
                    textEffect.rectF.set(mRect)
                    textEffect.matrix.set(mTransform)
                }

                childTextEffects.forEach { effect ->
                    val box = bounds.find { box -> box.mName == effect.name }
                    // A child without a matching box keeps its previous rect and matrix, so
                    // hit-testing uses stale bounds until a box appears.
                    box?.let { bbox ->
                        effect.rectF.set(bbox.mRect)
                        effect.matrix.set(bbox.mTransform)
                    }
                }
            }
        }

        return boundChange
    }

    override fun clone(): Any {
        val clone = super.clone()
        return clone
    }

    /**
     * The template reference is shared with the source, while the main and child effects each get
     * their own copy. Setting track to null means the copy holds no native track and must be given
     * one before any content or music lookup.
     */
    override suspend fun copy(): TextClipInfo {
        val copy = super.copy()
        val baseInfo = copy as TextClipInfo
        baseInfo.template = template
        baseInfo.textEffect = textEffect.copy()
        baseInfo.childTextEffects = arrayListOf<TextEffect>().apply {
            childTextEffects.forEach {
                add(it.copy())
            }
        }
        baseInfo.track = null
        return baseInfo
    }

    /**
     * Positive progress scales linearly by 8, so 2 gives 16. Negative progress is divided by -20
     * and then scaled by getDpf(30), so -10 gives 0.5, which becomes -0.5 × getDpf(30), and -20
     * gives -getDpf(30).
     */
    fun calculateLineSpacing(progress: Int): Float {
        val MIN_LINE_SPACING = -20f
        val MAX_LINE_SPACING = 8f
        val spacing = if (progress >= 0) {
            progress * MAX_LINE_SPACING
        } else {
            val value = (progress / MIN_LINE_SPACING).toFloat() // 因为progress是负数，这里实际上是正数
            -value * getDpf(30)
        }
        return spacing
    }
}
