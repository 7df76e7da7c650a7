/*
 * Loads template lists, template tags and one recommended template, and publishes each through a
 * shared flow that replays its latest value. onLoadInitialData first reads what is stored locally,
 * in parallel, and emits it. If all three are empty, it fetches all three online and waits for
 * them. Otherwise it refreshes non-empty lists in the background and fetches empty ones before
 * emitting them. Each list update sends the stored update rule to MaterialApi and lets
 * compareOnlineLocal diff the response against the DAO, writing inserts, updates and deletes and
 * saving the new rule, while the recommended template lives as JSON in MaterialPreferences.
 */
package com.nordadex.vcus.model.repository.template

import com.nordadex.http.asJson
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.extension.logDebug
import com.nordadex.vcus.model.datasource.api.HttpResult
import com.nordadex.vcus.model.datasource.api.MaterialApi
import com.nordadex.vcus.model.datasource.api.responseAsFlow
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.compareOnlineLocal
import com.nordadex.vcus.model.datasource.database.entity.TemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TemplateTagEntity
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.repository.Repository
import com.nordadex.vcus.util.GsonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.orhanobut.logger.Logger

/**
 * @param app app context
 */
class TemplateRepository(
    val app: VcusApp,
    private val database: VcusDatabase,
    private val materialApi: MaterialApi,
    val materialPreferences: MaterialPreferences
) : Repository() {
    /**
     * With replay = 1, a collector that subscribes after loading still gets the latest list, but
     * nothing is emitted until onLoadInitialData runs, so earlier collectors just wait.
     */
    private val _templateData = MutableSharedFlow<List<TemplateEntity>>(replay = 1)
    private val _templateTagData = MutableSharedFlow<List<TemplateTagEntity>>(replay = 1)
    /**
     * Holds whatever loadRecommendsJson last parsed, which may be null.
     */
    private val _recommendTemplates = MutableSharedFlow<TemplateRecommendModel?>(replay = 1)

    val templateDao = database.templateDao
    val templateTagDao = database.templateTagDao

    val templateTagData: Flow<List<TemplateTagEntity>> = _templateTagData

    val templateData: Flow<List<TemplateEntity>> = _templateData

    val recommendTemplates: SharedFlow<TemplateRecommendModel?> = _recommendTemplates

    /**
     * Queries the DAO directly rather than the cached flows; flowOn moves the query upstream onto
     * Dispatchers.IO.
     */
    fun findTemplateByIds(ids: List<String>): Flow<List<TemplateEntity>> {
        logDebug(ids.toString(), "csx")
        return templateDao.loadByMIds(ids).flowOn(Dispatchers.IO)
    }

    override suspend fun onLoadInitialData() {
        withContext<Unit>(Dispatchers.IO) {
            var localTemplateTagData = listOf<TemplateTagEntity>()
            var localTemplateData = listOf<TemplateEntity>()
            var localTemplateRecommend: TemplateRecommendModel? = null

            // Each job writes its result into a local var, so awaitAll must finish before the
            // emptiness check reads them.
            val job1 = async {
                localTemplateTagData = templateTagDao.loadAll().first()
                _templateTagData.emit(localTemplateTagData)
            }

            val job2 = async {
                localTemplateData = templateDao.loadAll().first()
                _templateData.emit(localTemplateData)
            }

            val job3 = async {
                localTemplateRecommend = loadRecommendsJson()
            }

            awaitAll(job1, job2, job3)

            // Nothing cached locally: fetch everything online and wait for it
            if (localTemplateTagData.isEmpty() &&
                localTemplateData.isEmpty() &&
                localTemplateRecommend == null
            ) {
                // Each job re-reads the DAO after updating, so the emitted list holds the rows the
                // diff just wrote rather than the empty snapshot.
                val job1 = async {
                    updateTemplateTagData()
                    _templateTagData.emit(templateTagDao.loadAll().first())
                }

                val job2 = async {
                    updateTemplateData()
                    _templateData.emit(templateDao.loadAll().first())
                }

                val job3 = async {
                    updateRecommendTemplate()
                    localTemplateRecommend = loadRecommendsJson()
                }

                awaitAll(job1, job2, job3)
            } else {
                // A non-empty list was already emitted, so the refresh runs in appScope without
                // blocking; its DAO writes are not re-emitted on _templateTagData.
                if (localTemplateTagData.isNotEmpty()) {
                    app.appScope.launch {
                        updateTemplateTagData()
                    }
                } else {
                    // An empty list is fetched inline and then emitted, so subscribers get data as
                    // soon as this call returns.
                    updateTemplateTagData()
                    _templateTagData.emit(templateTagDao.loadAll().first())
                }

                if (localTemplateData.isNotEmpty()) {
                    app.appScope.launch {
                        updateTemplateData()
                    }
                } else {
                    updateTemplateData()
                    _templateData.emit(templateDao.loadAll().first())
                }

                // In this branch the recommend update is always awaited, after the list refreshes
                // have been started or finished.
                updateRecommendTemplate()

                // The replayed value is the one loadRecommendsJson emitted in job3, so a reload
                // happens only when that was null; for example, tags are cached but no recommend
                // JSON is, and this reload then emits the JSON just saved.
                if (_recommendTemplates.first() == null) {
                    localTemplateRecommend = loadRecommendsJson()
                }
            }
        }
    }

    /**
     * Sends the stored rule (empty on first run). A matching update in the reply means nothing
     * changed. Otherwise the new rule and the first item's JSON are saved together, only when
     * safeGet(0) yields an item; if it yields none, the old rule is kept and sent again next time.
     */
    private suspend fun updateRecommendTemplate() {
        val updateRule = materialPreferences.getValue(
            MaterialPreferences.KEY_RECOMMEND_TEMPLATE_UPDATE,
            ""
        )
        val result = materialApi.recommendTemplates(updateRule)
            .asJson<HttpResult<List<TemplateRecommendModel>>> { }
        result.data?.let { model ->
            if (model.update == updateRule) {
                // A non-local return out of the inline let, which ends updateRecommendTemplate
                // without touching preferences.
                return
            }
            model.data?.safeGet(0)?.let { item ->
                materialPreferences.setValue(
                    MaterialPreferences.KEY_RECOMMEND_TEMPLATE_UPDATE,
                    model.update ?: ""
                )
                // This JSON is what loadRecommendsJson later parses back into the model.
                val json = GsonUtils.toJson(item)
                materialPreferences.setValue(
                    MaterialPreferences.KEY_RECOMMEND_TEMPLATE_JSON,
                    json
                )
                Logger.t("recommendTemplate").d(json)
            }
        }
    }

    /**
     * Every call emits to recommendTemplates, including a null parse result, which replaces any
     * earlier non-null value.
     */
    private suspend fun loadRecommendsJson(): TemplateRecommendModel? {
        val json =
            materialPreferences.getValue(MaterialPreferences.KEY_RECOMMEND_TEMPLATE_JSON, "")
        val data = GsonUtils.fromJsonNoException<TemplateRecommendModel>(json, TemplateRecommendModel::class.java)
        _recommendTemplates.emit(data)
        return data
    }

    /**
     * The stored rule lets the server answer relative to the last sync; compareOnlineLocal hands
     * back nullable add, update and delete sets, and only the non-null ones are written.
     */
    private suspend fun updateTemplateData() {
        val updateRule = materialPreferences.getValue(MaterialPreferences.KEY_TEMPLATE_UPDATE, "")
        materialApi.formula(updateRule).asJson<HttpResult<List<TemplateEntity>>> { }.also {
            compareOnlineLocal(
                updateRule,
                it.data.responseAsFlow(),
                templateDao.loadAll()
            ) { addFlow, updateFlow, deleteFlow, updateRules ->
                addFlow?.let {
                    templateDao.insert(it)
                }
                updateFlow?.let {
                    templateDao.update(it)
                }
                deleteFlow?.let {
                    templateDao.delete(it)
                }
                updateRules?.let {
                    // Saving the rule is launched in appScope and not awaited, so it may finish
                    // after this function returns.
                    app.appScope.launch {
                        materialPreferences.setValue(MaterialPreferences.KEY_TEMPLATE_UPDATE, it)
                    }
                }
            }
        }
    }

    /**
     * Same sync as updateTemplateData, applied to tags and keyed by KEY_TEMPLATE_TAG_UPDATE.
     */
    private suspend fun updateTemplateTagData() {
        val updateRule =
            materialPreferences.getValue(MaterialPreferences.KEY_TEMPLATE_TAG_UPDATE, "")
        materialApi.formulaTag(updateRule).asJson<HttpResult<List<TemplateTagEntity>>> { }.also {
            compareOnlineLocal(
                updateRule,
                it.data.responseAsFlow(),
                templateTagDao.loadAll()
            ) { addFlow, updateFlow, deleteFlow, updateRules ->
                addFlow?.let {
                    templateTagDao.insert(it)
                }
                updateFlow?.let {
                    templateTagDao.update(it)
                }
                deleteFlow?.let {
                    templateTagDao.delete(it)
                }
                updateRules?.let {
                    app.appScope.launch {
                        materialPreferences.setValue(
                            MaterialPreferences.KEY_TEMPLATE_TAG_UPDATE,
                            it
                        )
                    }
                }
            }
        }
    }
}
