/*
 * Keeps template tags, templates, fonts and text animations in the local database, refreshes them
 * from the material API and replays each table through a shared flow that replays its last value,
 * and queues their file downloads. onLoadInitialData launches the location lookup and copies the
 * bundled default font, then loads fonts, animations and templates in parallel. Each load emits
 * the cached rows first, then refreshes online, inline when the cache is too thin and otherwise on
 * the app scope. Collectors started in init trigger automatic downloads on each non-empty font or
 * animation emission, and downloads run in CombineRequest executors whose listeners report through
 * the three DownloadNotifiers.
 */
package com.nordadex.vcus.model.repository.video.text

import android.graphics.Color
import android.text.TextUtils
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.renvozo.core.parse.MtePlistParser
import com.nordadex.http.asJson
import com.nordadex.http.download.CombineRequest
import com.nordadex.http.download.CommonDownloadTask
import com.nordadex.http.download.OnDownloadListener
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.model.datasource.api.HttpResult
import com.nordadex.vcus.model.datasource.api.LocationApi
import com.nordadex.vcus.model.datasource.api.MaterialApi
import com.nordadex.vcus.model.datasource.api.responseAsFlow
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.compareOnlineLocal
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateTagEntity
import com.nordadex.vcus.model.datasource.datastore.VideoEditPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.model.util.DownloadNotifier
import com.nordadex.vcus.model.util.DownloadStatus
import com.nordadex.vcus.util.FileUtil
import com.nordadex.vcus.util.GsonUtils
import com.nordadex.vcus.util.LogLevel
import com.nordadex.vcus.util.PathUtils
import device.DeviceUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Internal members are shared with the extension functions in this package, such as
 * textAnimUpdateCallback and the notify helpers, which read the DAOs, flows, preferences and app
 * scope.
 */
class TextRepository(internal val app: VcusApp, private val database: VcusDatabase,
                     internal val materialApi: MaterialApi, private val locationApi: LocationApi, internal val videoEditPreferences: VideoEditPreferences) : Repository() {

    /**
     * DAOs are taken from the database once at construction; internal so package extensions can
     * write through them.
     */
    internal val textTemplateTagDao = database.textTemplateTagDao
    internal val textTemplateDao = database.textTemplateDao
    internal val textFontDao = database.fontDao
    internal val textAnimDao = database.textAnimDao

    /**
     * Each internal MutableSharedFlow has a replay of 1, so a late collector gets the last list at
     * once; outside the module only the read-only SharedFlow view is visible.
     */
    internal val _textTemplateTagData = MutableSharedFlow<List<TextTemplateTagEntity>>(replay = 1)
    val textTemplateTagData: SharedFlow<List<TextTemplateTagEntity>> = _textTemplateTagData

    internal val _textTemplateData = MutableSharedFlow<List<TextTemplateEntity>>(replay = 1)
    val textTemplateData: SharedFlow<List<TextTemplateEntity>> = _textTemplateData

    internal val _textFontData = MutableSharedFlow<List<FontEntity>>(replay = 1)
    val textFontData: SharedFlow<List<FontEntity>> = _textFontData

    internal val _textAnimData = MutableSharedFlow<List<TextAnimEntity>>(replay = 1)
    val textAnimData: SharedFlow<List<TextAnimEntity>> = _textAnimData

    /**
     * Private with no internal access; only loadLocationData emits into it.
     */
    private val _locationData = MutableSharedFlow<LocationInfo>(replay = 1)
    val locationData: SharedFlow<LocationInfo> = _locationData

    /**
     * Per-type notifiers; this class calls notifyError, notifyUpdate and notifySuccess on them for
     * single entities.
     */
    val fontDownloadNotifier = DownloadNotifier<FontEntity>()
    val textAnimDownloadNotifier = DownloadNotifier<TextAnimEntity>()
    val textTemplateDownloadNotifier = DownloadNotifier<TextTemplateEntity>()

    init {
        // These collectors never complete, so they live as long as app.appScope; every emission,
        // the cached list and each post-refresh list, reruns the auto-download check.
        app.appScope.launch {
            _textFontData.collect { fontEntities ->
                if (fontEntities.isNotEmpty()) {
                    autoDownloadFontsIfNeeded(fontEntities)
                }
            }
        }
        app.appScope.launch {
            _textAnimData.collect { textAnimEntities ->
                if (textAnimEntities.isNotEmpty()) {
                    autoDownloadTextAnimsIfNeeded(textAnimEntities)
                }
            }
        }
    }

    /**
     * If the default font's path is empty or its file is missing, copies both the preview image
     * and the ttf from assets and inserts the default entity. Runs before the font load, so the
     * first font emission already holds it.
     */
    private fun copyLocalFontIfNeeded() {
        val defaultFont = FontEntity.buildDefaultFont()
        val fontPath = PathUtils.getTextFontPath(defaultFont)
        if (TextUtils.isEmpty(fontPath) || !File(fontPath).exists()) {
            // The image goes to the fixed default image path, while the font file goes to the path
            // computed for the default entity.
            FileUtil.copyFromAssets(app, "text/TF004.png", PathUtils.defaultFontImagePath)
            FileUtil.copyFromAssets(app, "text/TF004.ttf", PathUtils.getTextFontPath(defaultFont))
            textFontDao.insert(defaultFont)
        }
    }

    internal suspend fun loadFontData() = withContext(Dispatchers.IO) {
        // first() takes a single snapshot of the DAO flow instead of staying subscribed.
        val initFonts = textFontDao.loadAll().first()
        _textFontData.emit(initFonts)
        // An empty table, or one with only the default font, is refreshed inline so the caller
        // waits for server data; with two or more rows the refresh is launched on the app scope
        // and this returns at once. Example: 1 font is awaited, 5 fonts run in the background.
        if (initFonts.isEmpty() || initFonts.size == 1) {
            updateFontData()
        } else {
            app.appScope.launch {
                updateFontData()
            }
        }
    }

    private suspend fun updateFontData() {
        // The stored version string, empty when never saved, is sent with the request and also
        // passed to compareOnlineLocal as the local version.
        val lastFontUpdateResp = videoEditPreferences.getValue(VideoEditPreferences.KEY_TEXT_FONT_UPDATE, "")
        val onlineData = materialApi.materialFont(lastFontUpdateResp)
            .asJson { object : TypeToken<HttpResult<List<FontEntity>>>() {} }
            .data.responseAsFlow()
        // The fourth parameter keeps its default value
        compareOnlineLocal(lastFontUpdateResp,
                onlineData,
                textFontDao.loadAll(), callback = FontDataUpdateHandler(this))
        // Re-read after the handler has applied the diff, so the flow carries the updated rows;
        // this emission also reruns auto-download.
        _textFontData.emit(textFontDao.loadAll().first())
    }

    /**
     * Fire-and-forget on the IO dispatcher: first replays the location cached in preferences, then
     * queries the IP location API.
     */
    private fun loadLocationData() {
        app.appScope.launch(Dispatchers.IO) {
            val info = videoEditPreferences.getValue(VideoEditPreferences.KEY_LOCATION_INFO, "")
            // A blank cache is skipped, and a cache that fails to parse yields null, so nothing is
            // emitted for it.
            if (info.isNotEmpty()) {
                GsonUtils.fromJsonNoException<LocationInfo>(info, LocationInfo::class.java)?.let {
                    _locationData.emit(it)
                }
            }
            // Each entry value of the JSON object that parses as LocationInfo is emitted and
            // stored; with several parseable entries the last one is what remains replayed and
            // saved.
            locationApi.ipLocation().asJson { object : TypeToken<JsonObject>() {} }.data?.let { jsonObject ->
                jsonObject.entrySet()?.let { entries ->
                    for (entry in entries) {
                        GsonUtils.fromJsonNoException<LocationInfo>(entry.value.toString(), LocationInfo::class.java)?.let { res1 ->
                            _locationData.emit(res1)
                            videoEditPreferences.setValue(VideoEditPreferences.KEY_LOCATION_INFO, entry.value.toString())
                        }
                    }
                }
            }
        }
    }

    internal suspend fun loadTemplateData() = withContext(Dispatchers.IO) {
        // Vars so each async block can fill one; awaitAll guarantees both are set before the check
        // below.
        var initTag: List<TextTemplateTagEntity> = emptyList()
        var initTemplate: List<TextTemplateEntity> = emptyList()

        // Tags and templates are read and emitted concurrently, so their first emissions can
        // arrive in either order.
        awaitAll(async {
            initTag = textTemplateTagDao.loadAll().first()
            _textTemplateTagData.emit(initTag)
        }, async {
            initTemplate = textTemplateDao.loadAll().first()
            _textTemplateData.emit(initTemplate)
        })
        // If either table is empty, the online refresh is awaited; only when both have rows does
        // it run in the background. Example: 3 tags and 0 templates is awaited.
        if (initTag.isEmpty() || initTemplate.isEmpty()) {
            updateTemplateData()
        } else {
            app.appScope.launch {
                updateTemplateData()
            }
        }
    }

    /**
     * Fetches the tags and templates online (updateData), then re-reads both tables and replays
     * them, tags before templates.
     */
    private suspend fun updateTemplateData() {
        coroutineScope {
            updateData()
            _textTemplateTagData.emit(textTemplateTagDao.loadAll().first())
            _textTemplateData.emit(textTemplateDao.loadAll().first())
        }
    }

    internal suspend fun loadTextAnimData() = withContext(Dispatchers.IO) {
        val initAnims = textAnimDao.loadAll().first()
        _textAnimData.emit(initAnims)
        // Unlike fonts, any non-empty animation table is refreshed in the background; only an
        // empty one is refreshed inline.
        if (initAnims.isNotEmpty()) {
            app.appScope.launch {
                updateTextAnimData()
            }
        } else {
            updateTextAnimData()
        }
    }

    /**
     * Internal so loadTextAnimDataStep can call it directly. The new version is written by
     * textAnimUpdateCallback in a coroutine not awaited here, so a call right after this may still
     * read the older version.
     */
    internal suspend fun updateTextAnimData() {
        val lastTextAnimsUpdateResp = videoEditPreferences.getValue(VideoEditPreferences.KEY_TEXT_ANIM_UPDATE, "")
        val onlineData = materialApi.materialFontAnimation(lastTextAnimsUpdateResp)
            .asJson { object : TypeToken<HttpResult<List<TextAnimEntity>>>() {} }
            .data.responseAsFlow()
        // The fourth parameter keeps its default value
        compareOnlineLocal(
            lastTextAnimsUpdateResp,
            onlineData,
            textAnimDao.loadAll(), callback = textAnimUpdateCallback())
        // Re-read after the callback's DAO writes, which run before the version save is launched;
        // this emission reruns auto-download.
        _textAnimData.emit(textAnimDao.loadAll().first())
    }

    /**
     * loadLocationData only launches its work, so it does not delay the rest;
     * copyLocalFontIfNeeded runs synchronously first so the default font row exists when fonts are
     * read. awaitAll returns once every load has emitted its cache and finished any inline
     * refresh, while background refreshes keep running.
     */
    override suspend fun onLoadInitialData() {
        withContext(Dispatchers.IO) {
            loadLocationData()
            copyLocalFontIfNeeded()
            awaitAll(async {
                loadFontData()
            }, async {
                loadTextAnimData()
            }, async {
                loadTemplateData()
            })
        }
    }

    /**
     * Starts a single font download. A font that is already downloaded, downloading, disabled or
     * without a file URL counts as a start failure: the callback gets ON_START_FAILED and, unless
     * the font is downloading, the notifier gets an error with a null cause, posted on the main
     * dispatcher.
     */
    fun requestDownloadFont(fontEntity: FontEntity, onDownloadStatusChanged: ((DownloadStatus, FontEntity) -> Unit)?) {
        if (fontEntity.isDownloaded() || fontEntity.isDownloading() || !fontEntity.isEnable() || fontEntity.file.isNullOrEmpty()) {
            if (!fontEntity.isDownloading()) {
                app.appScope.launch(Dispatchers.Main) {
                    fontDownloadNotifier.notifyError(fontEntity, null)
                }
            }
            onDownloadStatusChanged?.invoke(DownloadStatus.ON_START_FAILED, fontEntity)
            return
        }
        fontEntity.downloadProgress = 1
        // A one-task executor; per-font status goes to the FontDownloadTask listener, while the
        // executor-level listener is the shared SimpleDownloadListener.
        CombineRequest.Executor().apply {
            addFontDownloadTask(this, fontEntity, onDownloadStatusChanged)
        }.execute(Repository.SimpleDownloadListener())
    }

    /**
     * Same checks and flow as requestDownloadFont, reporting start failures through
     * textAnimDownloadNotifier.
     */
    fun requestDownloadTextAnim(textAnimEntity: TextAnimEntity, onDownloadStatusChanged: ((DownloadStatus, TextAnimEntity) -> Unit)?) {
        if (textAnimEntity.isDownloaded() || textAnimEntity.isDownloading() || !textAnimEntity.isEnable() || textAnimEntity.file.isNullOrEmpty()) {
            if (!textAnimEntity.isDownloading()) {
                app.appScope.launch(Dispatchers.Main) {
                    textAnimDownloadNotifier.notifyError(textAnimEntity, null)
                }
            }
            onDownloadStatusChanged?.invoke(DownloadStatus.ON_START_FAILED, textAnimEntity)
            return
        }
        textAnimEntity.downloadProgress = 1
        CombineRequest.Executor().apply {
            addTextAnimDownloadTask(this, textAnimEntity, onDownloadStatusChanged)
        }.execute(Repository.SimpleDownloadListener())
    }

    /**
     * The font file is downloaded straight to its computed font path, with none of the extra
     * arguments the template and animation tasks pass.
     */
    private fun addFontDownloadTask(executor: CombineRequest.Executor, fontEntity: FontEntity, onDownloadStatusChanged: ((DownloadStatus, FontEntity) -> Unit)?) {
        executor.addTask(CommonDownloadTask(fontEntity.file, PathUtils.getTextFontPath(fontEntity)),
            onDownloadListener = FontDownloadTask(fontEntity, this, onDownloadStatusChanged))
    }

    /**
     * Unlike the font task, template and text animation tasks take a zip path, a true flag and a
     * second PathUtils path; status goes to TemplateDownloadTask, which gets no caller callback.
     */
    private fun addTemplateDownloadTask(executor: CombineRequest.Executor, template: TextTemplateEntity) {
        executor.addTask(
            CommonDownloadTask(template.file, PathUtils.getTextTemplateZipPath(template),
                true, PathUtils.getTextTemplatePath(template)),
            onDownloadListener = TemplateDownloadTask(template, this))
    }

    private fun addTextAnimDownloadTask(executor: CombineRequest.Executor, textAnimEntity: TextAnimEntity, onDownloadStatusChanged: ((DownloadStatus, TextAnimEntity) -> Unit)?) {
        executor.addTask(
            CommonDownloadTask(textAnimEntity.file, PathUtils.getTextAnimZipPath(textAnimEntity),
                true, PathUtils.getTextAnimPath(textAnimEntity)),
            onDownloadListener = TextAnimDownloadListener(textAnimEntity, this, onDownloadStatusChanged))
    }

    /**
     * Queues in one executor every font that is enabled, neither downloaded nor downloading, and
     * whose download type allows the current network. Example: on mobile data a type-2 font is
     * skipped and a type-3 font queued; on Wi-Fi both are queued.
     */
    internal fun autoDownloadFontsIfNeeded(allFonts: List<FontEntity>) {
        // The network is checked once per call; "NoNetwork" is the fallback passed to DeviceUtils,
        // and it does not equal "WIFI".
        val wifi = DeviceUtils.getNetworkType(app, "NoNetwork") == "WIFI"
        val fontNeedDownload = mutableListOf<FontEntity>()
        allFonts.forEach {
            // Download type 3 downloads on any network, type 2 only on Wi-Fi
            if (it.isEnable() && !it.isDownloaded() && !it.isDownloading()
                && (it.downloadType == 3
                        || it.downloadType == 2 && wifi)) {
                fontNeedDownload.add(it)
            }
        }
        // When nothing qualifies, no executor is built or run.
        if (fontNeedDownload.isNotEmpty()) {
            CombineRequest.Executor().apply {
                fontNeedDownload.forEach { font ->
                    addFontDownloadTask(this, font, null)
                }
            }.execute(Repository.SimpleDownloadListener())
        }
    }

    /**
     * Same selection rules and single-executor batching as autoDownloadFontsIfNeeded, applied to
     * text animations.
     */
    internal fun autoDownloadTextAnimsIfNeeded(allTextAnims: List<TextAnimEntity>) {
        val wifi = DeviceUtils.getNetworkType(app, "NoNetwork") == "WIFI"
        val textAnimNeedDownload = mutableListOf<TextAnimEntity>()
        allTextAnims.forEach {
            // Download type 3 downloads on any network, type 2 only on Wi-Fi
            if (it.isEnable() && !it.isDownloaded() && !it.isDownloading()
                && (it.downloadType == 3
                        || it.downloadType == 2 && wifi)) {
                textAnimNeedDownload.add(it)
            }
        }
        if (textAnimNeedDownload.isNotEmpty()) {
            CombineRequest.Executor().apply {
                textAnimNeedDownload.forEach { textAnim ->
                    addTextAnimDownloadTask(this, textAnim, null)
                }
            }.execute(Repository.SimpleDownloadListener())
        }
    }

    /**
     * Adds a task to a caller-supplied executor without running it; an unknown id or an already
     * downloaded animation adds nothing, and the caller runs the executor.
     */
    fun buildFontAnimationDownloadExecutor(executor: CombineRequest.Executor, fontAnimationId: String) {
        val textAnimEntity = textAnimDao.loadByMId(fontAnimationId)
        textAnimEntity?.also {
            if (!it.isDownloaded()) {
                addTextAnimDownloadTask(executor, textAnimEntity, null)
            }
        }
    }

    /**
     * Same as the animation builder: adds a font task only for a known, not yet downloaded font,
     * and leaves running to the caller.
     */
    fun buildFontDownloadExecutor(executor: CombineRequest.Executor, fontId: String) {
        val font = textFontDao.loadByMId(fontId)
        font?.also {
            if (!it.isDownloaded()) {
                addFontDownloadTask(executor, font, null)
            }
        }
    }

    /**
     * Adds to the caller's executor every font and animation looked up from the template's info
     * ids, then the template itself. Returns early for an unknown or already downloaded template.
     * Unlike the two builders above, it queues fonts and animations whether or not they are
     * downloaded.
     */
    suspend fun buildTemplateDownloadExecutor(executor: CombineRequest.Executor, fontTemplateId: String) {
        val template = textTemplateDao.loadByMId(fontTemplateId)
        template?.also {
            if (it.isDownloaded()) {
                // Because also is inline, this return leaves the whole function, not just the
                // lambda.
                return
            }
            it.fontInfos?.let { fontInfos ->
                val fonts = textFontDao.loadByMIds(fontInfos.mapNotNull { info -> info.mId }).first()
                it.fonts.clear()
                it.fonts.addAll(fonts)
            }
            // When animInfos is null, the existing textAnims list is kept and still queued below.
            it.animInfos?.let { animInfos ->
                val anims = textAnimDao.loadByMIds(animInfos.mapNotNull { info -> info.mId }).first()
                it.textAnims.clear()
                it.textAnims.addAll(anims)
            }
            it.fonts.forEach { font ->
                addFontDownloadTask(executor, font, null)
            }
            it.textAnims.forEach { anim ->
                addTextAnimDownloadTask(executor, anim, null)
            }
            addTemplateDownloadTask(executor, it)
        }
    }

    /**
     * Parses the bundled colour plist, where each entry must be an "r,g,b" string; "255,0,0" gives
     * Color.rgb(255, 0, 0). Entries with another number of parts are skipped, while a part that
     * fails toInt throws, and the catch returns an empty list, dropping colours already parsed.
     */
    fun buildTextColorData(): List<TextColor> {
        val textColorParser = MtePlistParser()
        try {
            val dict = textColorParser.parse("text/text_colors.plist", app.assets)
            // A null or empty dictionary falls through to the empty list.
            if (dict != null && dict.size() > 0) {
                val res = mutableListOf<TextColor>()
                for (index in 0 until dict.size()) {
                    (dict.objectForIndex(index) as? String)?.let { info ->
                        val rgb = info.split(",")
                        if (rgb.size == 3) {
                            res.add(TextColor(Color.rgb(rgb[0].toInt(), rgb[1].toInt(), rgb[2].toInt())))
                        }
                    }
                }
                return res
            }
        } catch (e: Exception) {
            LogUtils.logMessage("e = $e", LogLevel.ERROR)
        }
        return listOf()
    }

    /**
     * Queues the template, plus each of its fonts and animations not yet downloaded, in one
     * executor, setting progress to 1 on each queued entity before the executor runs.
     */
    fun requestDownloadTextTemplate(template: TextTemplateEntity) {
        val executor = CombineRequest.Executor()
        template.apply { downloadProgress = 1 }
        addTemplateDownloadTask(executor, template)
        template.fonts.forEach { font ->
            if (!font.isDownloaded()) {
                LogUtils.logDebug("download font = ${font.mId}", "dev1")
                font.apply { downloadProgress = 1 }
                addFontDownloadTask(executor, font, null)
            }
        }
        template.textAnims.forEach { anim ->
            if (!anim.isDownloaded()) {
                LogUtils.logDebug("download anim = ${anim.mId}", "dev1")
                anim.apply { downloadProgress = 1 }
                addTextAnimDownloadTask(executor, anim, null)
            }
        }
        // The combined listener reports only on the template: start and each progress step send an
        // update, an error sends its cause from a coroutine launched without a dispatcher
        // argument, and success goes through notifyTemplateDownloadSuccess on the main dispatcher.
        executor.execute(object : OnDownloadListener {
            override fun onError(e: Throwable) {
                app.appScope.launch {
                    textTemplateDownloadNotifier.notifyError(template, e)
                }
            }

            override fun onSuccess() {
                app.appScope.launch(Dispatchers.Main) {
                    notifyTemplateDownloadSuccess(template)
                }
            }

            override fun onProgressChange(progress: Int) {
                // The progress value is not passed on; the notifier receives only the template.
                textTemplateDownloadNotifier.notifyUpdate(template)
            }

            override fun onStart() {
                textTemplateDownloadNotifier.notifyUpdate(template)
            }
        })
    }

}

// Returns null for a missing or wildcard ("*") location, else the location itself.
fun String?.isLocationValid() = this.takeIf { it != "*" }
