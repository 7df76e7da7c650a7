/*
 * Keeps a local table of popup dialogs in step with the server and hands them out one at a time
 * for the home trigger. On initial load it queues the dialogs already stored, then fetches changes
 * since the saved update time and applies inserts, updates and deletes through the DAO. If the
 * queue is still empty afterwards, it rebuilds the queue from the synced rows. fetchOnlineData
 * takes the head of that queue, counts the show, saves it in the background and passes it to the
 * caller, so calls made before loading fills the queue return nothing.
 */
package com.nordadex.vcus.model.repository.popup

import com.nordadex.http.asJson
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.extension.logDebug
import com.nordadex.vcus.model.datasource.api.HttpResult
import com.nordadex.vcus.model.datasource.api.OperationApi
import com.nordadex.vcus.model.datasource.api.responseAsFlow
import com.nordadex.vcus.model.datasource.database.VcusDatabase
import com.nordadex.vcus.model.datasource.database.compareOnlineLocal
import com.nordadex.vcus.model.datasource.database.dao.OnlineDialogDao
import com.nordadex.vcus.model.datasource.database.entity.OnlineDialogEntity
import com.nordadex.vcus.model.datasource.datastore.MaterialPreferences
import com.nordadex.vcus.model.repository.Repository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnlineDialogRepository(
    private val app: VcusApp,
    private val operationApi: OperationApi,
    private val materialPreferences: MaterialPreferences,
    private val database: VcusDatabase
) : Repository() {
    private val onlineDao: OnlineDialogDao = database.onlineDialogDao

    /**
     * Holds only home-trigger dialogs in buildShowQueue order; every fetch removes the head, so
     * each dialog is handed out at most once per built queue.
     */
    private val queueOfHome = LinkedList<OnlineDialogEntity>()
    /**
     * Holds the same entity objects as the queue, which lets updateEntity reset bout across all
     * dialogs of a trigger and save them together.
     */
    private var curSessionEntity: List<OnlineDialogEntity> = ArrayList()

    override suspend fun onLoadInitialData() {
        withContext(Dispatchers.IO) {
            super.onLoadInitialData()

            loadData(this)

            val lastUpdateTime = materialPreferences.getValue(MaterialPreferences.KEY_ONLINE_DIALOG_UPDATE, "")
            val responseFlow = operationApi.pop(lastUpdateTime).asJson<HttpResult<List<OnlineDialogEntity>>> { }
                .data.responseAsFlow()
            val localFlow = onlineDao.loadAll()

            // Any of the three lists may be null and is then skipped; the new time is written on
            // the app scope, so the save is not tied to this IO block.
            compareOnlineLocal(lastUpdateTime, responseFlow, localFlow) { insertList, updateList, removeList, time ->
                logDebug(
                    "在线弹窗更新:insert-${insertList?.size},update-${updateList?.size},remove-${removeList?.size}",
                    "csx"
                )

                insertList?.let { list -> onlineDao.insert(list) }
                updateList?.let { list -> onlineDao.update(list) }
                removeList?.let { list -> onlineDao.delete(list) }
                if (time != null) {
                    app.appScope.launch {
                        materialPreferences.setValue(MaterialPreferences.KEY_ONLINE_DIALOG_UPDATE, time)
                    }
                }
            }
            // buildShowQueue appends without clearing, so reloading only when empty keeps the
            // queue from holding each dialog twice.
            if (queueOfHome.isEmpty()) {
                loadData(this)
            }
        }
    }

    private suspend fun loadData(scope: CoroutineScope) {
        awaitAll(scope.async {
            val sourceData = onlineDao.loadAll().first()

            val sessionList = ArrayList<OnlineDialogEntity>()
            sessionList.addAll(sourceData)
            // A new list is stored, while its elements are the same objects that end up in the
            // queue.
            curSessionEntity = sessionList
            buildShowQueue(sourceData)
        })
    }

    private fun buildShowQueue(sourceData: List<OnlineDialogEntity>) {

        // Orders by fewest bouts first, then higher weight, then larger createdAt; bout 0 with
        // weight 1 comes before bout 1 with weight 9.
        sourceData.sortedWith { o1, o2 ->
            if (o1.bout != o2.bout) o1.bout.compareTo(o2.bout)
            else if (o1.weight != o2.weight) o2.weight.compareTo(o1.weight)
            else o2.createdAt.compareTo(o1.createdAt)
        }
            .filter { entity ->
                entity.number > 0 && isCanShowToday(entity)
            }.forEach { entity ->
                if (entity.triggerType == TRIGGER_TYPE_HOME) {
                    queueOfHome.offerLast(entity)
                }
            }
    }

    private fun getDate(time: Long) = SimpleDateFormat("yyyy/MM/dd").format((Date(time)))

    /**
     * The parsed time is the start of that day in the default time zone, so the interval is
     * counted from midnight.
     */
    private fun getDateTime(date: String) = SimpleDateFormat("yyyy/MM/dd").parse(date).time

    private fun isCanShowToday(entity: OnlineDialogEntity): Boolean {
        val frequency = entity.trigger?.frequency ?: 0
        val cycle = entity.trigger?.cycle ?: 0
        // A missing or non-positive frequency, or a zero cycle, puts no limit on showing.
        if (frequency <= 0 || cycle == 0) return true

        val lastShowDate = entity.lastShowDate?.let { getDateTime(it) } ?: 0L
        if (lastShowDate == 0L) return true

        // Showable from the day the cycle interval after the last show ends
        val result = lastShowDate + when (cycle) {
            // With frequency 1 this adds zero days, so a dialog shown today stays showable today;
            // cycle 2 with frequency 1 waits seven days.
            1 -> frequency - 1
            2 -> frequency * 7
            3 -> frequency * 30
            else -> frequency * 365
        } * 24 * 3600000L + 100
        // Zero-padded yyyy/MM/dd strings sort in the same order as the dates, so comparing the
        // strings compares whole days.
        return getDate(System.currentTimeMillis()) >= getDate(result)
    }

    private fun updateEntity(entity: OnlineDialogEntity, triggerType: Int) {
        entity.number -= 1
        entity.bout += 1
        // Stamped only on the dialog handed out, so a round's save keeps the others' dates.
        entity.lastShowDate = getDate(System.currentTimeMillis())

        val sessionList = curSessionEntity.filter { it.triggerType == triggerType }

        app.appScope.launch(Dispatchers.IO) {
            // When no dialog of this trigger still has bout 0, all their bouts go back to 0 and
            // the whole list is saved. That list includes the handed-out entity, so its new number
            // and date are saved too.
            val isUpdateAll = sessionList.any() && sessionList.firstOrNull { it.bout == 0 } == null
            if (isUpdateAll) {
                sessionList.forEach { it.bout = 0 }
                onlineDao.update(sessionList)
            } else {
                onlineDao.update(entity)
            }
        }

    }

    private fun peekFirEntityIfSourceReady(
            queue: LinkedList<OnlineDialogEntity>,
            callBack: ((OnlineDialogEntity) -> Unit)? = null
    ) {
        logDebug("queueSize:${queue.size}", "csx")
        // Removes the head rather than peeking; on an empty queue the callback is not called.
        queue.pollFirst()?.let {
            callBack?.invoke(it)
        }
    }

    fun fetchOnlineData(triggerType: Int, callBack: ((OnlineDialogEntity) -> Unit)? = null) {
        // Other trigger types do nothing, and exceptions from the update or the caller's callback
        // are caught and printed here.
        if (triggerType == TRIGGER_TYPE_HOME) {
            try {
                peekFirEntityIfSourceReady(queueOfHome) {
                    updateEntity(it, triggerType)
                    callBack?.invoke(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        const val TRIGGER_TYPE_HOME = 1
    }

}
