/*
 * Converts between stored configs and the editor's timeline model in both directions.
 * convertTemplate makes sure the template config file is on disk, downloading it first if needed,
 * then tries the Airvid parser and falls back to the Vcus parser. convertWork reads a saved work
 * config JSON and rebuilds video clips, transitions and tracks through the clip converters and
 * database lookups. buildWorkConfig goes the other way: it snapshots the timeline's lists, builds
 * the config header and then fills the clip, transition and track options on the IO dispatcher.
 * Clip type codes 0 to 3 (video, text, sticker, music) and ratio indices 0 to 4 are used the same
 * way in both directions.
 */
package com.nordadex.vcus.screen.home.myspace.convert

import android.text.TextUtils
import com.nordadex.http.download.CombineRequest
import com.nordadex.http.download.CommonDownloadTask
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.WorkEntity
import com.nordadex.vcus.model.repository.border.BorderRepository
import com.nordadex.vcus.model.repository.slomo.SlomoRepository
import com.nordadex.vcus.model.repository.video.filter.FilterRepository
import com.nordadex.vcus.model.repository.video.sticker.StickerRepository
import com.nordadex.vcus.model.repository.video.text.TextRepository
import com.nordadex.vcus.model.repository.video.transition.TransitionRepository
import app.transition.TransitionPosInfo
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.screen.video.edit.BaseClipInfo
import com.nordadex.vcus.screen.video.edit.DecorateClipInfo
import com.nordadex.vcus.screen.video.edit.StudioEditType
import com.nordadex.vcus.screen.video.edit.TrackInfo
import com.nordadex.vcus.screen.video.edit.TrackType
import com.nordadex.vcus.screen.video.edit.VideoClipInfo
import com.nordadex.vcus.screen.video.edit.info.MusicClipInfo
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.util.ColorUtils
import com.nordadex.vcus.util.GsonUtils
import com.nordadex.vcus.screen.video.edit.VideoAspectRatio
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.PathUtils
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class TimelineConverterManager constructor(
    val database: VcusDatabase,
    val slomoRepository: SlomoRepository,
    val stickerRepository: StickerRepository,
    val transitionRepository: TransitionRepository,
    val filterRepository: FilterRepository,
    val textRepository: TextRepository,
    val borderRepository: BorderRepository,
) {
    /**
     * Each converter is given this manager, so it shares the database and repositories. The
     * sticker converter is held in filterClipConverter and handles clip type 2.
     */
    val overlayConverter = VideoClipConverter(this)
    val textClipConverter = TextClipConverter(this)
    val filterClipConverter = StickerClipConverter(this)
    val musicClipConverter = MusicClipConverter(this)

    suspend fun convertTemplate(templateEntity: TemplateEntity): VideoStudioTimelineInfo? {
        return withContext(Dispatchers.IO) {
            val timelineConfigPath = PathUtils.getTemplateConfigPath(templateEntity)
            // Suspends until the config path is known to exist or the download ends; the result is
            // the path, or null if the download reports an error.
            val downloadRequest = suspendCancellableCoroutine<String?> { continuation ->
                var request: CombineRequest? = null
                // A config file already on disk is used at once and no request is created.
                if (!TextUtils.isEmpty(timelineConfigPath) && File(timelineConfigPath).exists()
                ) {
                    continuation.resume(timelineConfigPath)
                } else {
                    // Otherwise one task downloads the template's file to the same config path
                    // that will be read afterward.
                    val executor = CombineRequest.Executor()
                    executor.addTask(
                        CommonDownloadTask(
                            templateEntity.file,
                            timelineConfigPath,
                            false,
                            null
                        )
                    )
                    request = CombineRequest(executor)
                    request!!.execute(DownloadContinuationListener(continuation, timelineConfigPath))
                }
                // Cancelling the coroutine cancels an in-flight download; in the local-file case
                // request stays null, so this does nothing.
                continuation.invokeOnCancellation {
                    request?.cancelDownloadTask()
                }
            }
            // A failed download yields no timeline rather than an exception.
            if (downloadRequest == null) {
                return@withContext null
            }

            val templateConfig = FileUtil.readFile(downloadRequest)

            // 不一定是airvid，可能是vcus模板配置
            convertAirvidTempalteConfig(templateConfig) ?: convertVcusTemplateConfig(templateConfig)
        }
    }

    suspend fun convertWork(workEntity: WorkEntity): VideoStudioTimelineInfo? {
        return withContext(Dispatchers.IO) {
            // Both reading the file and parsing it run on IO.
            val workConfig = FileUtil.readFile(PathUtils.getWorkConfigPath(workEntity.workId))
            workConfig.workConfigJson2VideoStudioTimlineInfo(workEntity.workId)
        }
    }

    suspend fun convertToWorkConfig(videoStudioTimelineInfo: VideoStudioTimelineInfo): WorkConfig {
        // buildWorkConfig starts on Main, so the timeline's lists are copied there, and only the
        // filling step moves to IO.
        return withContext(Dispatchers.Main) {
            buildWorkConfig(videoStudioTimelineInfo)
        }
    }

    suspend fun buildWorkConfig(timelineInfo: VideoStudioTimelineInfo): WorkConfig {
        // Shallow copies are taken before the IO switch, so later changes to the timeline's lists
        // do not affect the fill. The clips themselves are not copied.
        val clips = ArrayList(timelineInfo.videoClips)
        val transitions = ArrayList(timelineInfo.transitionPositions)
        // Each track is copied with its own clip list
        val tracks = ArrayList<TrackInfo>()
        for (track in timelineInfo.tracks) {
            val trackCopy = TrackInfo(track.trackType)
            trackCopy.clips = ArrayList(track.clips)
            tracks.add(trackCopy)
        }
        // The index written here is the inverse of getVideoAspectRatio. An unlisted ratio is
        // written as -1 and reads back as 9:16. The empty lists and null are placeholders that
        // fillWorkConfig replaces. With no transition template, TRT_CUSTOM is written as the
        // template id.
        val mConfig = WorkConfig(
            timelineInfo.editType.value,
            FrameOption(
                when (timelineInfo.aspectRatio) {
                    VideoAspectRatio.RATIO_1_1 -> 0
                    VideoAspectRatio.RATIO_9_16 -> 1
                    VideoAspectRatio.RATIO_4_5 -> 2
                    VideoAspectRatio.RATIO_16_9 -> 3
                    VideoAspectRatio.RATIO_3_4 -> 4
                    else -> -1
                },
                timelineInfo.aspectRatio.width,
                timelineInfo.aspectRatio.height,
            ),
            timelineInfo.slomo?.let {
                // The slomo entity's mId is saved as the music id, and convertWork looks it up
                // again with slomoDao.loadByMId.
                MusicOption(
                    it.mId
                )
            }
            ,
            TransitionTemplateOption(timelineInfo.transitionTemp?.mId ?: "TRT_CUSTOM"),
            timelineInfo.mediaDuration,
            timelineInfo.locked,
            emptyList(),
            emptyList(),
            null,
            emptyList()
        )
        // mConfig is mutated in place by the fill step and returned only after it completes.
        withContext(Dispatchers.IO) {
            fillWorkConfig(clips, transitions, tracks, mConfig, timelineInfo)
        }
        return mConfig
    }

    // Maps a stored ratio index to its aspect ratio; unknown or missing values fall back to 9:16.
    fun getVideoAspectRatio(ratio: Int?): VideoAspectRatio {
        return when (ratio) {
            0 -> VideoAspectRatio.RATIO_1_1
            1 -> VideoAspectRatio.RATIO_9_16
            2 -> VideoAspectRatio.RATIO_4_5
            3 -> VideoAspectRatio.RATIO_16_9
            4 -> VideoAspectRatio.RATIO_3_4
            else -> VideoAspectRatio.RATIO_9_16
        }
    }

    suspend fun downloadTemplateConfigIdentifiersMaterial(ids: Identifiers?) =
        DownloadTemplateConfigIdentifiersMaterial(ids, this)()

    /**
     * A null result here makes convertTemplate fall back to the Vcus parser.
     */
    private suspend fun convertAirvidTempalteConfig(json: String?) = AirvidTemplateConfigConverter(json, this)()

    private suspend fun convertVcusTemplateConfig(json: String?) = VcusTemplateConfigConverter(json, this).convert()
    // Reads a work's saved config back into a timeline; the work keeps its id and folder
    private suspend fun String?.workConfigJson2VideoStudioTimlineInfo(workId: String): VideoStudioTimelineInfo? {
        // If parsing yields null, no timeline is built.
        val config = GsonUtils.fromJsonNoException<WorkConfig>(this, WorkConfigTypeToken().type) ?: return null
        val resolver = WorkPathResolver(workId, PathUtils.getWorkPath(workId))
        // Clips that the converter cannot rebuild are dropped. Later clips then shift down, which
        // changes the neighbours paired with each transition below.
        val videoClips = config.videoClipOptions.mapNotNull { overlayConverter.convertClipConfig(resolver, it) }
        // Transition i sits between clip i-1 and clip i. With 3 clips and 4 transitions, index 0
        // has no previous clip (head) and index 3 has no next clip (tail).
        val positions = config.transitionOptions.mapIndexed { index, option ->
            val pre = videoClips.safeGet(index - 1)
            val next = videoClips.safeGet(index)
            TransitionPosInfo(config.editType == StudioEditType.SLOMO.value, pre == null, next == null, pre, next)
                .apply { setTransition(transitionOf(option.transitionId)) }
        }
        return VideoStudioTimelineInfo(videoClips, positions).apply {
            label = workId
            title = resolver.rootPath
            // An unknown edit type code falls back to SLOMO.
            editType = StudioEditType.values().firstOrNull { it.value == config.editType } ?: StudioEditType.SLOMO
            aspectRatio = getVideoAspectRatio(config.frameOption.proportion)
            mediaDuration = config.duration
            locked = config.isFilterFillAll
            slomo = database.slomoDao.loadByMId(config.musicOption?.musicId)
            // Transition entities that cannot be resolved are left out of transitions, but
            // transitionIds keeps every saved id.
            customTransition = config.customTransitionOptions?.let { options ->
                TransitionTempEntity.buildCustom().apply {
                    transitions.addAll(options.mapNotNull { transitionOf(it.transitionId) })
                    transitionIds = options.map { it.transitionId }
                }
            }
            // This depends on the order above: the custom id reuses customTransition, and the
            // recommend id needs slomo, both already set.
            transitionTemp = when (val id = config.transitionTemplateOption?.templateId) {
                null -> null
                TransitionTempEntity.ID_CUSTOM -> customTransition
                TransitionTempEntity.ID_RECOMMEND -> slomo?.let { transitionRepository.buildRecommendTransitionTemplate(it) }
                else -> database.transitionTempDao.loadByMId(id)
            }
            config.trackOptions.forEach { option ->
                val type = if (option.clips.firstOrNull()?.clipType == 3) TrackType.Music else TrackType.Decoration
                tracks.add(TrackInfo(type).apply {
                    clips.addAll(option.clips.mapNotNull {
                        when (it.clipType) {
                            1 -> textClipConverter.convertClipConfig(resolver, it)
                            2 -> filterClipConverter.convertClipConfig(resolver, it)
                            3 -> musicClipConverter.convertClipConfig(resolver, it)
                            else -> null
                        }
                    })
                })
            }
        }
    }

    /**
     * The none id gets a built entity without touching the database; any other id is a DAO lookup,
     * which may return null.
     */
    private fun transitionOf(id: String): TransitionEntity? =
        if (id == TransitionEntity.ID_NONE) TransitionEntity.buildNone() else database.transitionDao.loadByMId(id)

    /**
     * Every clip type shares this layout, with type as its code. The flip mode is derived from
     * horizontalFlip alone, while both flip flags are also stored.
     */
    private fun clipConfig(
        clip: BaseClipInfo, type: Int, reversed: Boolean = false, border: BorderOption? = null,
        media: MediaOption? = null, text: TextOption? = null, sticker: StickerOption? = null, music: MusicOption? = null
    ) = ClipConfig(
        type, clip.startTime, clip.endTime, clip.speed, clip.playMode.rawValue, clip.rotate.rawValue,
        (if (clip.horizontalFlip) FlipMode.HORIZONTAL else FlipMode.NONE).rawValue, clip.horizontalFlip,
        clip.verticalFlip, reversed, clip.isEnableSelect, clip.isEnableDrag, border, media, text, sticker, music
    )

    /**
     * Flattens the decoration's placement (center x and y, scale, rotation and flip) into the
     * saved form.
     */
    private fun DecorateClipInfo.decoratePosition() = DecoratePosition(
        position.centerOffset.x, position.centerOffset.y, position.scale, position.rotate, decorateHorizontalFlip
    )

    // Writes the clips, transitions and tracks of a timeline into its work config
    private fun fillWorkConfig(
        clips: List<VideoClipInfo>, transitions: List<TransitionPosInfo>, tracks: List<TrackInfo>,
        config: WorkConfig, timelineInfo: VideoStudioTimelineInfo
    ) {
        // Video clips are saved with type 0. strokeType is written plus one, and only the file
        // name of the media path is kept. Missing media fields become -1, 0 or null.
        config.videoClipOptions = clips.map { clip ->
            val media = clip.mediaInfo
            val border = clip.borderInfo
            clipConfig(
                clip, 0, clip.reversed,
                BorderOption(
                    border.frameBorder?.mId, border.enabled, border.strokeType + 1,
                    ColorUtils.generateHexColor(border.colorValue), border.selectedBorder?.mId, border.textureBorder?.mId
                ),
                MediaOption(
                    clip.index, clip.mediaStartTime, clip.segmentDuration, clip.source.value, clip.lensFacing ?: -1,
                    media?.mediaType?.rawValue ?: -1, media?.path?.let { File(it).name }, media?.duration ?: 0,
                    media?.reversePath, media?.width ?: 0, media?.height ?: 0, media?.size ?: 0,
                    clip.filterInfo.filter?.mId ?: "", clip.filterInfo.alpha, clip.slomoFlag, clip.curve?.mId ?: ""
                )
            )
        }
        // A position without a transition is saved with an empty id.
        config.transitionOptions = transitions.map { TransitionOption(it.transition?.mId ?: "") }
        config.customTransitionOptions = timelineInfo.customTransition?.transitions?.map { TransitionOption(it.mId) }
        // A clip of any other class is dropped. A track whose clips are all dropped is still
        // saved, as an empty track.
        config.trackOptions = tracks.map { track ->
            TrackOption(track.clips.mapNotNull { clip ->
                when (clip) {
                    is TextClipInfo -> clipConfig(
                        clip, 1, text = TextOption(
                            clip.template?.mId, clip.isMute, textClipConverter.toEffectOption(clip.textEffect),
                            clip.childTextEffects.map { textClipConverter.toEffectOption(it) }, clip.decoratePosition()
                        )
                    )
                    is StickerClipInfo -> clipConfig(
                        clip, 2, sticker = StickerOption(clip.stickerEntity.mId, clip.isEmoji, clip.decoratePosition())
                    )
                    is MusicClipInfo -> clipConfig(clip, 3, music = MusicOption(clip.slomoEntity?.mId ?: ""))
                    else -> null
                }
            })
        }
    }
}
