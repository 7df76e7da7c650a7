/*
 * Turns video-editor user actions into analytics events and sends each one through
 * AnalyticsTracker as a map of string parameters. Most methods need no stored state. They build a
 * map from one entity, usually a type prefix plus the entity's mId, and pick from_module from
 * workRepository.editType. A save is tracked in order: videoSaveStart records the start time and
 * output format, applySlomo records the chosen slo-mo, and videoSaveFinish summarises the timeline
 * into one videoCreate event and then clears the timing state. The init block switches SpmConfig
 * on once the EU-residence preference is known and false.
 */
package com.nordadex.vcus.model.repository.analytics

import analytics.AnalyticsTracker
import analyticsconfig.SpmConfig
import androidx.camera.core.CameraSelector
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.SlomoTagEntity
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import com.nordadex.vcus.model.datasource.datastore.DevilPreferences
import com.nordadex.vcus.model.datasource.datastore.SettingPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.curve.CurveEntity
import com.nordadex.vcus.model.repository.video.edit.SegmentSource
import com.nordadex.vcus.model.repository.video.edit.WorkRepository
import com.nordadex.vcus.permission.PermissionState
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.VideoAspectRatio
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoResolution
import com.nordadex.vcus.screen.video.edit.VideoSaveInfo
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.util.addUnique
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * Analytics event builder for the editor. It keeps only the state needed to summarise one save
 * between videoSaveStart and videoSaveFinish, plus the last slo-mo selection from applySlomo.
 */
class AnalyticsRepository(
    private val app: VcusApp,
    private val settingPreferences: SettingPreferences,
    private val devilPreferences: DevilPreferences,
    val workRepository: WorkRepository
) : Repository() {

    /**
     * Save start time in milliseconds, with -1 meaning no save is in progress. videoSaveStart sets
     * it and videoSaveFinish resets it to -1. videoSaveFinish only logs when it is not -1 at
     * finish time.
     */
    private var startSaveTime = -1L

    /**
     * Set by videoSaveStart and read by videoSaveFinish for screen_type; cleared after every
     * finish.
     */
    private var videoAspectRatio: VideoAspectRatio? = null

    /**
     * Holds the optional save details; videoSaveFinish reads its duration for media_time, with 0
     * when it is null.
     */
    private var saveInfo: VideoSaveInfo? = null

    /**
     * Output resolution for the resolution parameter; videoSaveFinish falls back to Resolution720
     * when it is null.
     */
    private var resolution: VideoResolution? = null

    private var videoStudioTimelineInfo: VideoStudioTimelineInfo? = null

    /**
     * Set only by applySlomo and not cleared by videoSaveFinish, so the last selection is carried
     * into every later videoCreate event until applySlomo is called again.
     */
    private var slomoTag: SlomoTagEntity? = null
    private var slomo: SlomoEntity? = null

    init {
        // Runs on the application scope, so the collection outlives any single screen that uses
        // this repository.
        app.appScope.launch {
            // combine emits only after both flows have produced a value. The filterNotNull means
            // nothing happens until the EU flag has been stored at least once. After that, a
            // change in either preference re-runs the block with the latest pair.
            combine(
                settingPreferences.getNullableFlow(
                    SettingPreferences.KEY_LIVING_IN_EU
                ).filterNotNull(),
                devilPreferences.getFlow(DevilPreferences.KEY_ANALYTICS_DEBUG, false)
            ) { a, b -> a to b }.collect { (livingInEU, isDebug) ->
                if (!livingInEU) {
                    // SpmConfig is touched only when the user is not living in the EU. If the flag
                    // is true, whatever SpmConfig already holds is left as it is.
                    SpmConfig.enabled = true
                    SpmConfig.debugOverride = false
                    // The debug flag follows the analytics-debug preference, which defaults to
                    // false, on every emission while the user is outside the EU.
                    SpmConfig.debugEnabled = isDebug
                }
            }
        }
    }

    /**
     * Maps each item to an id, drops repeats while keeping first-seen order, and joins the result
     * with commas. For example, curve ids 3, 5, 3 with buildId "MDZ$id" give "MDZ3,MDZ5". An empty
     * list gives an empty string.
     */
    private fun <E> List<E>.filterRepeatId(buildId: ((item: E) -> String)): String {
        val result = ArrayList<String>()
        for (temp in this) {
            val id = buildId(temp)
            if (!result.contains(id)) {
                result.add(id)
            }
        }

        var ids = ""
        for (id in result) {
            // The first id is added bare and each later one gets a leading comma, so the result
            // has no stray separator.
            ids += if (ids.isEmpty()) {
                id
            } else {
                "," + id
            }
        }
        return ids
    }

    /**
     * 滤镜，点击，videoedit_sucai_click
     */
    fun trackFilterClickEvent(filter: FilterEntity) {
        // videoedit_sucai_click
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_click",
            HashMap<String, String>().apply {
                this["sucai_name"] = "滤镜"
                // A "none" filter is reported as FIL0 instead of its own mId.
                this["sucai_id"] = "FIL${if (filter.isNone()) 0 else filter.mId}"
                // from_module is "音乐" only in SLOMO edit mode and "配方编辑" for every other edit
                // type. Most events below use the same rule.
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 滤镜，点击确认，videoedit_func_yes
     */
    fun trackFilterConfirmEvent(filters: List<FilterEntity>, allApply: Boolean) {
        // An empty list logs nothing. This also keeps first() and substring(1) below from failing.
        if (filters.isEmpty()) {
            return
        }

        // videoedit_func_yes
        AnalyticsTracker.logEventWithParams(
            "videoedit_func_yes",
            HashMap<String, String>().apply {
                this["edit_func"] = "滤镜"
                this["fragment"] = if (allApply) "全片" else "片段"

                var ids = ""
                // In whole-video mode only the first filter's id is reported, whatever the rest of
                // the list holds.
                if (allApply) {
                    val firstFilter = filters.first()
                    ids = "FIL${if (firstFilter.isNone()) 0 else firstFilter.mId}"
                } else {
                    // Per-clip mode lists every filter in order and keeps duplicates, unlike
                    // filterRepeatId.
                    for (filter in filters) {
                        ids += ",FIL${if (filter.isNone()) 0 else filter.mId}"
                    }
                    // Strips the leading comma. For example, a filter with mId 7 followed by a
                    // none filter gives ",FIL7,FIL0", which becomes "FIL7,FIL0".
                    ids = ids.substring(1)
                }
                this["sucai_id"] = ids

                this["enter_way"] = "tab区"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 滤镜，点击曝光，videoedit_sucai_impression
     */
    fun trackFilterImpressionEvent(filter: FilterEntity) {
        // videoedit_sucai_impression
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_impression",
            HashMap<String, String>().apply {
                this["sucai_name"] = "滤镜"
                this["sucai_id"] = "FIL${if (filter.isNone()) 0 else filter.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 速度-Slo-mo，点击，videoedit_sucai_click
     */
    fun trackSlomoClickEvent(slomo: SlomoEntity, isFromSlomoPage: Boolean = true) {
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_click",
            HashMap<String, String>().apply {
                // When the event comes from the slo-mo page, both labels are fixed. Otherwise they
                // depend on edit mode: TEMPLATE gives "音乐" / "配方编辑", and any other mode falls back
                // to the slo-mo labels.
                if (isFromSlomoPage) {
                    this["sucai_name"] = "slo-mo模版"
                } else {
                    this["sucai_name"] =
                        if (workRepository.editType == StudioEditType.TEMPLATE) "音乐" else "slo-mo模版"
                }
                // The slo-mo id is prefixed with SOU and gets no "none" mapping.
                this["sucai_id"] = "SOU${slomo.mId}"
                if (isFromSlomoPage) {
                    this["from_module"] = "slo-mo"
                } else {
                    this["from_module"] =
                        if (workRepository.editType == StudioEditType.TEMPLATE) "配方编辑" else "slo-mo"
                }
            }
        )
    }

    /**
     * 速度-Slo-mo，点击曝光，videoedit_sucai_impression
     */
    fun trackSlomoImpression(slomo: SlomoEntity, isFromSlomoPage: Boolean = true) {
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_impression",
            HashMap<String, String>().apply {
                // Same label rules as trackSlomoClickEvent, sent as an impression instead of a
                // click.
                if (isFromSlomoPage) {
                    this["sucai_name"] = "slo-mo模版"
                } else {
                    this["sucai_name"] =
                        if (workRepository.editType == StudioEditType.TEMPLATE) "音乐" else "slo-mo模版"
                }
                this["sucai_id"] = "SOU${slomo.mId}"
                if (isFromSlomoPage) {
                    this["from_module"] = "slo-mo"
                } else {
                    this["from_module"] =
                        if (workRepository.editType == StudioEditType.TEMPLATE) "配方编辑" else "slo-mo"
                }
            }
        )
    }

    /**
     * 速度-Slo-mo，确定Shoot，videoedit_func_yes
     */
    fun trackSlomoShootEvent(slomo: SlomoEntity, isFromTemplate: Boolean = false) {
        // videoedit_func_yes
        AnalyticsTracker.logEventWithParams("videoedit_func_yes",
            HashMap<String, String>().apply {
                // The caller's isFromTemplate flag chooses the labels here, not
                // workRepository.editType. The fragment is always reported as the whole video.
                if (isFromTemplate) {
                    this["edit_func"] = "音乐"
                } else {
                    this["edit_func"] = "slo-mo模版"
                }
                this["fragment"] = "全片"
                this["sucai_id"] = "SOU${slomo.mId}"
                this["enter_way"] = "tab区"
                this["from_module"] = if (isFromTemplate) "配方编辑" else "slo-mo"
            })
    }

    /**
     * 速度-慢动作曲线，点击，videoedit_sucai_click
     */
    fun trackSpeedCurveClickEvent(curveEntity: CurveEntity) {
        // videoedit_sucai_click
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_click",
            HashMap<String, String>().apply {
                this["sucai_name"] = "慢动作曲线"
                this["sucai_id"] = "MDZ${curveEntity.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 速度-慢动作曲线，点击确认，videoedit_func_yes
     */
    fun trackSpeedCurveConfirmEvent(curves: List<CurveEntity>) {
        // An empty list logs nothing.
        if (curves.isEmpty()) {
            return
        }

        // videoedit_func_yes
        AnalyticsTracker.logEventWithParams(
            "videoedit_func_yes",
            HashMap<String, String>().apply {
                this["edit_func"] = "慢动作曲线"
                // Repeated curves are reported once. For example, curves with mId 2, 2, 4 give
                // "MDZ2,MDZ4".
                this["sucai_id"] = curves.filterRepeatId { "MDZ${it.mId}" }
                this["enter_way"] = "tab区"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 速度-慢动作曲线，点击曝光，videoedit_sucai_impression
     */
    fun trackSpeedCurveImpression(curveEntity: CurveEntity) {
        // videoedit_sucai_impression
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_impression",
            HashMap<String, String>().apply {
                this["sucai_name"] = "慢动作曲线"
                this["sucai_id"] = "MDZ${curveEntity.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 贴纸，点击，videoedit_sucai_click
     */
    fun trackStickerClickEvent(stickerEntity: StickerEntity) {
        // videoedit_sucai_click
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_click",
            HashMap<String, String>().apply {
                this["sucai_name"] = "贴纸"
                this["sucai_id"] = "STI${stickerEntity.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 贴纸，点击确认，videoedit_func_yes
     */
    fun trackStickerConfirmEvent(stickers: List<StickerEntity>) {
        // An empty list logs nothing, which also keeps substring(1) below from failing on an empty
        // string.
        if (stickers.isEmpty()) {
            return
        }

        // videoedit_func_yes
        AnalyticsTracker.logEventWithParams(
            "videoedit_func_yes",
            HashMap<String, String>().apply {
                this["edit_func"] = "贴纸"

                var ids = ""
                // Every sticker is listed in order, duplicates included.
                for (sticker in stickers) {
                    ids += ",STI${sticker.mId}"
                }
                ids = ids.substring(1)
                this["sucai_id"] = ids

                this["enter_way"] = "tab区"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 贴纸，点击曝光，videoedit_sucai_impression
     */
    fun trackStickerImpressionEvent(stickerEntity: StickerEntity) {
        // videoedit_sucai_impression
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_impression",
            HashMap<String, String>().apply {
                this["sucai_name"] = "贴纸"
                this["sucai_id"] = "STI${stickerEntity.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 音乐配方，点击，videoedit_sucai_click
     */
    fun trackTemplateClickEvent(templateEntity: TemplateEntity) {
        // videoedit_sucai_click
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_click",
            HashMap<String, String>().apply {
                this["sucai_name"] = "音乐配方"
                // The template id is sent without a type prefix, and from_module is fixed no
                // matter which edit mode is active.
                this["sucai_id"] = "${templateEntity.mId}"
                this["from_module"] = "配方"
            }
        )
    }

    /**
     * 音乐配方，点击确定，videoedit_func_yes
     */
    fun trackTemplateConfirmEvent(templateEntity: TemplateEntity) {
        // videoedit_func_yes
        AnalyticsTracker.logEventWithParams(
            "videoedit_func_yes",
            HashMap<String, String>().apply {
                this["edit_func"] = "音乐配方"
                // mId is assigned directly into a String-valued map, so it is already a String.
                this["sucai_id"] = templateEntity.mId
                this["enter_way"] = "tab区"
                // Same fixed module label as the click and impression events for templates.
                this["from_module"] = "配方"
            }
        )
    }

    /**
     * 音乐配方，点击曝光，videoedit_sucai_impression
     */
    fun trackTemplateImpression(templateEntity: TemplateEntity) {
        // videoedit_sucai_impression
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_impression",
            HashMap<String, String>().apply {
                this["sucai_name"] = "音乐配方"
                this["sucai_id"] = "${templateEntity.mId}"
                this["from_module"] = "配方"
            }
        )
    }

    /**
     * 文字动画，点击，videoedit_sucai_click
     */
    fun trackTextAnimClickEvent(textAnimEntity: TextAnimEntity) {
        // videoedit_sucai_click
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_click",
            HashMap<String, String>().apply {
                this["sucai_name"] = "文字动画"
                // Text animations use the TAN prefix, the same prefix videoSaveFinish uses when it
                // lists them.
                this["sucai_id"] = "TAN${textAnimEntity.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 文字动画，点击确定，videoedit_func_yes
     */
    fun trackTextAnimConfirmEvent(textAnimEntity: TextAnimEntity) {
        // videoedit_func_yes
        AnalyticsTracker.logEventWithParams(
            "videoedit_func_yes",
            HashMap<String, String>().apply {
                this["edit_func"] = "文字动画"
                this["sucai_id"] = "TAN${textAnimEntity.mId}"
                this["enter_way"] = "tab区"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 文字动画，点击曝光，videoedit_sucai_impression
     */
    fun trackTextAnimImpressionEvent(textAnimEntity: TextAnimEntity) {
        // videoedit_sucai_impression
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_impression",
            HashMap<String, String>().apply {
                this["sucai_name"] = "文字动画"
                this["sucai_id"] = "TAN${textAnimEntity.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 文字字体，点击，videoedit_sucai_click
     */
    fun trackTextFontClickEvent(font: FontEntity) {
        // videoedit_sucai_click
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_click",
            HashMap<String, String>().apply {
                this["sucai_name"] = "文字字体"
                // Fonts use the FON prefix; videoSaveFinish adds one for every text clip on the
                // timeline.
                this["sucai_id"] = "FON${font.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 文字字体，点击确定，videoedit_func_yes
     */
    fun trackTextFontConfirmEvent(font: FontEntity) {
        // videoedit_func_yes
        AnalyticsTracker.logEventWithParams(
            "videoedit_func_yes",
            HashMap<String, String>().apply {
                this["edit_func"] = "文字字体"
                this["sucai_id"] = "FON${font.mId}"
                this["enter_way"] = "tab区"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 文字字体，点击曝光，videoedit_sucai_impression
     */
    fun trackTextFontImpressionEvent(font: FontEntity) {
        // videoedit_sucai_impression
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_impression",
            HashMap<String, String>().apply {
                this["sucai_name"] = "文字字体"
                this["sucai_id"] = "FON${font.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 文字模版，点击，videoedit_sucai_click
     */
    fun trackTextTemplateClickEvent(textTemplateEntity: TextTemplateEntity) {
        // videoedit_sucai_click
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_click",
            HashMap<String, String>().apply {
                this["sucai_name"] = "文字模版"
                // Text templates use the TEX prefix, matching the ids videoSaveFinish collects
                // from text clips.
                this["sucai_id"] = "TEX${textTemplateEntity.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 文字模版，点击确定，videoedit_func_yes
     */
    fun trackTextTemplateConfirmEvent(textTemplateEntity: TextTemplateEntity) {
        // videoedit_func_yes
        AnalyticsTracker.logEventWithParams(
            "videoedit_func_yes",
            HashMap<String, String>().apply {
                this["edit_func"] = "文字模版"
                this["sucai_id"] = "TEX${textTemplateEntity.mId}"
                this["enter_way"] = "tab区"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 文字模板，点击曝光，videoedit_sucai_impression
     */
    fun trackTextTemplateImpressionEvent(textTemplateEntity: TextTemplateEntity) {
        // videoedit_sucai_impression
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_impression",
            HashMap<String, String>().apply {
                this["sucai_name"] = "文字模版"
                this["sucai_id"] = "TEX${textTemplateEntity.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 转场，点击，videoedit_sucai_click
     */
    fun trackTransitionClickEvent(transitionEntity: TransitionEntity) {
        // videoedit_sucai_click
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_click",
            HashMap<String, String>().apply {
                this["sucai_name"] = "转场"
                // Single transitions use the TRA prefix; transition templates use TRT.
                this["sucai_id"] = "TRA${transitionEntity.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 转场，点击确认，videoedit_func_yes
     */
    fun trackTransitionConfirmEvent(
        transitionTempEntity: TransitionTempEntity,
        inFullMode: Boolean
    ) {
        // videoedit_func_yes
        AnalyticsTracker.logEventWithParams(
            "videoedit_func_yes",
            HashMap<String, String>().apply {
                this["edit_func"] = "转场"
                // The segment label here is "分段", while the filter confirm event uses "片段" for the
                // same key.
                this["fragment"] = if (inFullMode) "全片" else "分段"

                // A custom template reports the deduplicated ids of the transitions it contains,
                // for example "TRA4,TRA9". Any other template reports its own id with the TRT
                // prefix and no "none" mapping.
                if (transitionTempEntity.isCustom()) {
                    val ids =
                        transitionTempEntity.transitions.filterRepeatId { "TRA${it.mId}" }
                    this["sucai_id"] = ids
                } else {
                    this["sucai_id"] = "TRT${transitionTempEntity.mId}"
                }

                this["enter_way"] = "tab区"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 转场，点击曝光，videoedit_sucai_impression
     */
    fun trackTransitionImpressionEvent(transitionEntity: TransitionEntity) {
        // videoedit_sucai_impression
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_impression",
            HashMap<String, String>().apply {
                this["sucai_name"] = "转场"
                this["sucai_id"] = "TRA${transitionEntity.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 转场，模式转换，button_click
     */
    fun trackTransitionModeChange(inFullMode: Boolean) {
        // button_click
        AnalyticsTracker.logEventWithParams(
            "button_click",
            HashMap<String, String>().apply {
                this["page_name"] = "转场"
                // Sends "full" for whole-video mode and "clips" for per-clip mode.
                this["button_type"] = if (inFullMode) "full" else "clips"
            }
        )
    }

    /**
     * 转场模版，点击，videoedit_sucai_click
     */
    fun trackTransitionTemplateClickEvent(temp: TransitionTempEntity) {
        // videoedit_sucai_click
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_click",
            HashMap<String, String>().apply {
                this["sucai_name"] = "转场模版"
                // A "none" template is reported as TRT0.
                this["sucai_id"] = "TRT${if (temp.isNone()) 0 else temp.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 转场模版，点击确定，videoedit_func_yes
     */
    fun trackTransitionTemplateConfirmEvent(temp: TransitionTempEntity) {
        // videoedit_func_yes
        AnalyticsTracker.logEventWithParams(
            "videoedit_func_yes",
            HashMap<String, String>().apply {
                this["edit_func"] = "转场模版"
                this["sucai_id"] = "TRT${if (temp.isNone()) 0 else temp.mId}"
                this["enter_way"] = "tab区"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    /**
     * 转场模版，点击曝光，videoedit_sucai_impression
     */
    fun trackTransitionTemplateImpressionEvent(temp: TransitionTempEntity) {
        // videoedit_sucai_impression
        AnalyticsTracker.logEventWithParams(
            "videoedit_sucai_impression",
            HashMap<String, String>().apply {
                this["sucai_name"] = "转场模版"
                // isNone is checked first, then isRecommend. A none template gives TRT0, a
                // recommended one gives TRT1, and any other gives TRT plus its mId. This matches
                // the TRT0/TRT1 mapping in videoSaveFinish.
                this["sucai_id"] =
                    "TRT${if (temp.isNone()) 0 else if (temp.isRecommend()) 1 else temp.mId}"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            }
        )
    }

    fun trackVmakeGuideImpression() {
        AnalyticsTracker.logEventWithParams(
            "edit_button_impression",
            HashMap<String, String>().apply {
                // The button_type label here is the same one trackVmakeGuideButtonClick sends when
                // its type is 0.
                this["button_type"] = "导流入口"
            }
        )
    }

    /**
     * Logs the album permission result at most once, using a stored flag. The work runs in a
     * coroutine, so this method returns before the preference is read or the event is sent.
     */
    fun trackWriteExternalStoragePermissionStateIfNeeded(permissionState: PermissionState) {
        app.appScope.launch {
            val track =
                settingPreferences.getValue(SettingPreferences.KEY_ALBUM_PERMISSION_TRACK, false)
            // Once the flag is true, later calls do nothing. GRANTED is sent as "ok" and every
            // other state as "block".
            if (!track) {
                AnalyticsTracker.logEvent(
                    "album_limits",
                    "limits_type",
                    if (permissionState == PermissionState.GRANTED) {
                        "ok"
                    } else {
                        "block"
                    }
                )

                // The flag is written only after the event has been logged.
                settingPreferences.setValue(SettingPreferences.KEY_ALBUM_PERMISSION_TRACK, true)
            }
        }
    }

    /**
     * Must be called before videoSaveFinish. Without it, startSaveTime stays -1 and the finish
     * call logs nothing.
     */
    fun videoSaveStart(
        videoStudioTimelineInfo: VideoStudioTimelineInfo,
        saveInfo: VideoSaveInfo?,
        videoAspectRatio: VideoAspectRatio,
        resolution: VideoResolution
    ) {
        // videoCreate
        this.videoStudioTimelineInfo = videoStudioTimelineInfo
        this.saveInfo = saveInfo
        this.videoAspectRatio = videoAspectRatio
        this.resolution = resolution
        // This timestamp is the baseline for save_time in videoSaveFinish.
        startSaveTime = System.currentTimeMillis()
    }

    /**
     * Logs one videoCreate event that summarises the saved timeline, and only when a start was
     * recorded and the save succeeded. In every case it then clears the timing and format state.
     */
    fun videoSaveFinish(success: Boolean, videoStudioTimelineInfo: VideoStudioTimelineInfo) {
        var videoStudioTimelineInfo: VideoStudioTimelineInfo? = videoStudioTimelineInfo
        // The local copy becomes null for a failed save or a missing start, so the whole summary
        // block is skipped.
        videoStudioTimelineInfo =
            if (startSaveTime != -1L && success) videoStudioTimelineInfo else null

        // Read before the summary is built, so save_time does not include the time spent building
        // it.
        val finishTime = System.currentTimeMillis()

        if (videoStudioTimelineInfo != null) {

            // Each list collects prefixed ids in first-seen order; all of them are joined into
            // edit_func later.
            val filterIds = ArrayList<String>()
            val transitionIds = ArrayList<String>()
            val transitionCustomCurveIds = ArrayList<String>()
            val stickerIds = ArrayList<String>()
            val textIds = ArrayList<String>()
            val fontIds = ArrayList<String>()
            val textAnimIds = ArrayList<String>()

            // Null when the timeline has no transition template.
            var videoTemplateId: String? =
                videoStudioTimelineInfo.transitionTemp?.mId

            // The special template ids are mapped as follows: TRT_NONE becomes TRT0,
            // TRT_RECOMMENDED becomes TRT1, TRT_CUSTOM becomes empty (its transitions are listed
            // below instead), any other id X becomes TRTX, and null becomes empty.
            if (videoTemplateId == "TRT_NONE") {
                videoTemplateId = "TRT0"
            } else if (videoTemplateId == "TRT_RECOMMENDED") {
                videoTemplateId = "TRT1"
            } else if (videoTemplateId == "TRT_CUSTOM") {
                videoTemplateId = ""
            } else {
                videoTemplateId = if (videoTemplateId != null) "TRT$videoTemplateId" else ""
            }

            // Only a custom template contributes single transitions. They are added with no repeat
            // check, so duplicates appear in edit_func.
            if (videoStudioTimelineInfo.transitionTemp != null && videoStudioTimelineInfo.transitionTemp!!.isCustom()) {
                val transitions =
                    videoStudioTimelineInfo.transitionTemp!!.transitions
                if (transitions.isNotEmpty()) {
                    for (transition in transitions) {
                        transitionIds.add("TRA" + transition.mId)
                    }
                }
            }

            // Per-clip counters. Later steps only ask whether each one is zero, so the exact
            // counts matter only for video_number and picture_number.
            var videoNumber = 0
            var pictureNumber = 0
            var fromGallery = 0
            var fromCamera = 0
            var backCamera = 0
            var frontCamera = 0
            var clipRotate = 0
            var clipMirror = 0
            var clipInverse = 0
            var clipChange = 0

            for (videoClipInfo in videoStudioTimelineInfo.videoClips) {
                // A clip's speed curve id is added once, only when the curve and its mId are both
                // non-null.
                if (videoClipInfo.curve != null && videoClipInfo.curve!!.mId != null && !transitionCustomCurveIds.contains(
                        "MDZ" + videoClipInfo.curve!!.mId
                    )
                ) {
                    transitionCustomCurveIds.add("MDZ" + videoClipInfo.curve!!.mId)
                }

                // A filter id is added when it is non-null and not already listed. Clips whose
                // filter mId equals "F00000" are left out.
                if (videoClipInfo.filterInfo.filter?.mId != null && !filterIds.contains("FIL" + videoClipInfo.filterInfo.filter?.mId) && "F00000" != videoClipInfo.filterInfo.filter?.mId) {
                    videoClipInfo.filterInfo.filter?.mId?.let { filterIds.add("FIL" + it) }
                }

                // Any clip that is not VIDEO counts as a picture, including a clip with null
                // mediaInfo.
                if (videoClipInfo.mediaInfo?.mediaType == MediaType.VIDEO) {
                    videoNumber++
                } else {
                    pictureNumber++
                }

                // Clips with no lens facing count toward neither camera. Any value other than
                // LENS_FACING_FRONT counts as the back camera.
                if (videoClipInfo.lensFacing != null) {
                    if (videoClipInfo.lensFacing == CameraSelector.LENS_FACING_FRONT) {
                        frontCamera++
                    } else {
                        backCamera++
                    }
                }

                // Every clip whose source is not ALBUM counts as coming from the camera.
                if (videoClipInfo.source == SegmentSource.ALBUM) {
                    fromGallery++
                } else {
                    fromCamera++
                }

                if (videoClipInfo.slomoFlag) {
                }

                // Rotate, mirror, reverse and replace are each counted per clip, and only whether
                // each count is above zero reaches the event.
                if (videoClipInfo.trimFuncAnalyticsInfo.rotateUsed) {
                    clipRotate++
                }

                if (videoClipInfo.trimFuncAnalyticsInfo.mirrorUsed) {
                    clipMirror++
                }

                if (videoClipInfo.trimFuncAnalyticsInfo.reverseUsed) {
                    clipInverse++
                }

                if (videoClipInfo.trimFuncAnalyticsInfo.replaceUsed) {
                    clipChange++
                }
            }

            // Overlay tracks add sticker and text ids through addUnique. Clip types other than
            // sticker and text are ignored.
            for (trackInfo in videoStudioTimelineInfo.tracks) {
                for (clipInfo in trackInfo.clips) {
                    if (clipInfo is StickerClipInfo) {
                        stickerIds.addUnique("STI" + clipInfo.stickerEntity.mId)
                    } else if (clipInfo is TextClipInfo) {
                        val template = clipInfo.template
                        // Text templates that are missing or "none" are not reported.
                        if (template != null && !template.isNone()) {
                            textIds.addUnique("TEX${template.mId}")
                        }

                        val textEffect = clipInfo.textEffect

                        // Every text clip contributes its font id, with no "none" check.
                        fontIds.addUnique("FON${textEffect.font.mId}")

                        val animation = textEffect.animation
                        if (animation != null && !animation.isNone()) {
                            textAnimIds.addUnique("TAN${animation.mId}")
                        }
                    }
                }
            }


            // Aspect ratio codes: 9:16 gives 1, 16:9 gives 2, 1:1 gives 3, 4:5 gives 4, 3:4 gives
            // 5. A null or any other ratio gives 0.
            var screenType = 0

            if (videoAspectRatio == VideoAspectRatio.RATIO_1_1) {
                screenType = 3
            } else if (videoAspectRatio == VideoAspectRatio.RATIO_9_16) {
                screenType = 1
            } else if (videoAspectRatio == VideoAspectRatio.RATIO_16_9) {
                screenType = 2
            } else if (videoAspectRatio == VideoAspectRatio.RATIO_4_5) {
                screenType = 4
            } else if (videoAspectRatio == VideoAspectRatio.RATIO_3_4) {
                screenType = 5
            }

            // Material code: 1 is video only, 2 is pictures only, 3 is both, and 0 means the
            // timeline has no clips.
            var materialType = 0

            if (videoNumber > 0 && pictureNumber > 0) {
                materialType = 3
            } else if (videoNumber > 0) {
                materialType = 1
            } else if (pictureNumber > 0) {
                materialType = 2
            }

            // Category: 2 is gallery only and 3 is gallery plus camera. The default of 1 covers
            // camera-only timelines and timelines with no clips.
            var category = 1
            if (fromGallery > 0 && fromCamera > 0) {
                category = 3
            } else if (fromGallery > 0) {
                category = 2
            }

            // Camera code: 1 is front only, 2 is back only, 3 is both, and 4 means no clip
            // recorded a lens facing.
            var camera = 4
            if (frontCamera > 0 && backCamera > 0) {
                camera = 3
            } else if (frontCamera > 0) {
                camera = 1
            } else if (backCamera > 0) {
                camera = 2
            }

            // Every entry is added with a leading comma, and the first comma is dropped when the
            // event is built. For example, a rotated clip plus filter 7 gives ",旋转,FIL7", which is
            // sent as "旋转,FIL7". Entries follow a fixed order: trim functions, slo-mo, template,
            // transitions, curves, filters, stickers, text, fonts, animations.
            var editFuncs = ""
            if (clipRotate > 0) {
                editFuncs += ",旋转"
            }

            if (clipMirror > 0) {
                editFuncs += ",镜像"
            }

            if (clipInverse > 0) {
                editFuncs += ",倒放"
            }

            if (clipChange > 0) {
                editFuncs += ",替换"
            }

            // Slo-mo is added only after applySlomo has stored a selection. The timeline's own
            // slo-mo id is preferred, and the stored one is the fallback.
            if (this.slomo != null) {
                val realSlomoId = videoStudioTimelineInfo.slomo?.mId ?: this.slomo?.mId
                editFuncs += ",SOU" + realSlomoId
            }

            // An empty template id, as produced for none-mapped-empty, custom or missing
            // templates, is skipped.
            if (videoTemplateId != null && videoTemplateId.isNotEmpty()) {
                editFuncs += ",$videoTemplateId"
            }

            for (transitionId in transitionIds) {
                editFuncs += ",$transitionId"
            }

            for (transitionCustomCurveId in transitionCustomCurveIds) {
                editFuncs += ",$transitionCustomCurveId"
            }

            for (filterId in filterIds) {
                editFuncs += ",$filterId"
            }

            for (stickerId in stickerIds) {
                editFuncs += ",$stickerId"
            }

            for (textId in textIds) {
                editFuncs += ",$textId"
            }

            for (fontId in fontIds) {
                editFuncs += ",$fontId"
            }

            for (textAnimId in textAnimIds) {
                editFuncs += ",$textAnimId"
            }

            AnalyticsTracker.logEventWithParams(
                "videoCreate", HashMap<String, String>().apply {
                    this["video_id"] = videoStudioTimelineInfo.label
                    this["video_number"] = "$videoNumber"
                    this["slow_motion"] =
                        if (videoStudioTimelineInfo.editType == StudioEditType.SLOMO) "1" else "0"
                    this["screen_type"] = "$screenType"
                    // Elapsed save time in milliseconds. For example, a start at 1000 and a finish
                    // at 4500 give "3500". startSaveTime cannot be -1 here because of the earlier
                    // check.
                    this["save_time"] = "${finishTime - startSaveTime}"
                    this["resolution"] = (resolution ?: VideoResolution.Resolution720).desc
                    this["picture_number"] = "$pictureNumber"
                    // music_tab_id is sent only after applySlomo has stored a tag. The tag then
                    // stays for every later save.
                    this@AnalyticsRepository.slomoTag?.let {
                        this["music_tab_id"] = "FP" + it.mId
                    }
                    this["media_time"] = "${saveInfo?.duration ?: 0L}"
                    this["material_type"] = "$materialType"

                    // from_type: 1 when editing comes from an existing work, which takes
                    // precedence; otherwise 2 in TEMPLATE mode and 0 for anything else.
                    var type = "0"
                    if (workRepository.fromWork) {
                        type = "1"
                    } else {
                        if (workRepository.editType == StudioEditType.TEMPLATE) {
                            type = "2"
                        }
                    }

                    this["from_type"] = type
                    this["category"] = "$category"
                    this["camera"] = "$camera"
                    // A length greater than 1 means at least one entry was added. Otherwise
                    // edit_func is left out of the event.
                    if (editFuncs.length > 1) {
                        this["edit_func"] = editFuncs.substring(1)
                    }
                    this["music_type"] = "1"
                    // recipes_id and recipes_tab are sent only when the timeline's subtitle and
                    // caption are non-null.
                    if (videoStudioTimelineInfo.subtitle != null) {
                        this["recipes_id"] = videoStudioTimelineInfo.subtitle!!
                    }

                    if (videoStudioTimelineInfo.caption != null) {
                        this["recipes_tab"] = videoStudioTimelineInfo.caption!!
                    }
                })
        }

        // Reset even when nothing was logged, so a second finish without a new start logs nothing.
        // slomoTag and slomo are not cleared here.
        startSaveTime = -1

        saveInfo = null
        videoAspectRatio = null

        resolution = null
    }

    /**
     * Stores the slo-mo selection that the next videoSaveFinish reports as music_tab_id and in
     * edit_func.
     */
    fun applySlomo(slomoTag: SlomoTagEntity, slomo: SlomoEntity) {
        this.slomoTag = slomoTag
        this.slomo = slomo
    }

    fun trackPassageSelected(position: Int) {
        // The position is sent as its decimal string.
        AnalyticsTracker.logEvent("passage_selected", "passage_loc", "${position}")
    }

    fun trackSharePagePlatformClick(
        platform: String,
        shareFrom: ShareFrom
    ) {
        AnalyticsTracker.logEventWithParams(
            "videoSharePageClick",
            HashMap<String, String>().apply {
                // The page comes from shareFrom.title and the button from the platform string,
                // unchanged.
                this["from_page"] = shareFrom.title
                this["btn_name"] = platform
            })
    }

    fun trackShareVcusDialogImpression() {
        AnalyticsTracker.logEventWithParams(
            "PopupImpression",
            HashMap<String, String>().apply {
                this["popup_name"] = "分享解锁导出"
                this["popup_id"] = ""
            })
    }

    fun trackShareVcusDialogPositiveClick() {
        AnalyticsTracker.logEventWithParams(
            "PopupClick",
            HashMap<String, String>().apply {
                this["popup_name"] = "分享解锁导出"
                this["popup_id"] = ""
                this["popup_button"] = "分享解锁导出弹窗：分享"
            })
    }

    /**
     * A null tab logs nothing. Otherwise the tab's analyticsTitle is sent with the same module
     * rule as the material events.
     */
    fun trackStudioTabClick(videoEditTabType: VideoEditTabType?) {
        if (videoEditTabType == null) {
            return
        }

        AnalyticsTracker.logEventWithParams("videoedit_func_click",
            HashMap<String, String>().apply {
                this["edit_func"] = videoEditTabType.analyticsTitle
                this["enter_way"] = "tab区"
                this["from_module"] =
                    if (workRepository.editType == StudioEditType.SLOMO) "音乐" else "配方编辑"
            })
    }

    fun trackVmakeGuideButtonClick(type: Int) {
        AnalyticsTracker.logEventWithParams("edit_button_click", HashMap<String, String>().apply {
            // Type 0 sends the same label as trackVmakeGuideImpression; any other value sends the
            // second label.
            this["button_type"] = if (type == 0) "导流入口" else "导流"
        })
    }
}
