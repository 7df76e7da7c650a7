/*
 * Groups several download tasks into one request that has a single combined listener. Executor
 * collects triples of task, optional per-task listener and queue. execute builds a CombineRequest,
 * which on an IO coroutine queues each task or joins a queued task with the same URL, and
 * subscribes itself to it. Progress is the mean of the per-URL fractions in taskProgressMap.
 * Success is reported once that mean reaches 100 percent after truncation.
 */
package com.nordadex.http.download

import com.nordadex.http.XHttp
import com.nordadex.http.exception.HttpException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CombineRequest(val executor: Executor) : DownloadListener {

    class Executor {
        private var withProgressDialog = false
        /**
         * Set by the first cancel call so that later calls return at once.
         */
        var isCancel = false
        var isHighPriority = false

        var onDownloadListener: OnDownloadListener? = null

        /**
         * 任务,监听,队列
         */
        var tasks =
            ConcurrentLinkedQueue<Triple<BaseDownloadTask, SimpleDownloadListener?,
                    DownloadQueue>>()

        /**
         * Without a listener, the triple stores null and no per-task observer is attached later.
         */
        fun addTask(
            task: BaseDownloadTask,
            queue: DownloadQueue = XHttp.asyncDownloadQueue,
            onDownloadListener: OnDownloadListener? = null
        ): Executor {
            if (onDownloadListener == null) {
                tasks.add(Triple(task, null, queue))
            } else {
                tasks.add(Triple(task, SimpleDownloadListener(onDownloadListener), queue))
            }
            return this
        }

        fun setHighPriority(isHighPriority: Boolean) = apply {
            this.isHighPriority = isHighPriority
        }

        fun setWithProgressDialog(isProgress: Boolean) = apply {
            this.withProgressDialog = isProgress
        }

        /**
         * With no tasks, the returned request is never started and the listener is never called.
         */
        fun execute(onDownloadListener: OnDownloadListener): CombineRequest {
            val combineRequest = CombineRequest(this)
            if (tasks.isEmpty())
                return combineRequest

            this.onDownloadListener = onDownloadListener

            combineRequest.execute(withProgressDialog, onDownloadListener)

            return combineRequest
        }

        fun execute(simpleDownloadListener: SimpleDownloadListener) {
            // The cast selects the OnDownloadListener overload instead of calling this method
            // again.
            execute(simpleDownloadListener as OnDownloadListener)
        }

        fun cancel() {
            if (isCancel) return
            isCancel = true
            XHttp.globalScope.launch(Dispatchers.IO) {
                // 先停止所有任务（不删除文件），再重新启动各自的队列
                tasks.forEach {
                    // A queue shared by several tasks gets start() once per task in the second
                    // loop.
                    it.third.stop(it.first.downloadUrl, false)
                }

                tasks.forEach {
                    it.third.start()
                }
            }
        }
    }

    /**
     * Holds the caller's listener or the one supplied by the dialog extension; receives the
     * aggregated callbacks.
     */
    var onDownloadListener: OnDownloadListener? = null

    /**
     * [DownloadListener] 更新进度
     * key = downloadUrl
     * value = [0,1.0]
     */
    private val taskProgressMap = ConcurrentHashMap<String, Float>()
    /**
     * Last percentage reported; it only rises, so onProgressChange sees strictly increasing
     * values.
     */
    private var progress = 0

    fun getTasksCount(): Int {
        return executor.tasks.size
    }

    fun onCreateTasks() {
        //创建任务
        executor.tasks.forEach {
            // Looks up a queued task by URL; a match means this task joins it instead of being
            // queued again.
            val task = it.third.getTask(it.first.downloadUrl)
            if (task == null) {
                // Seeded at 0 so the average counts this task before it reports. Because keys are
                // URLs, two tasks with the same URL share one entry.
                taskProgressMap[it.first.downloadUrl] = 0f
                it.second?.let { it1 -> it.first.addObservers(it1) }
                it.first.addObservers(this)
                // High priority uses insert, otherwise add.
                if (executor.isHighPriority) {
                    it.third.insert(it.first)
                } else {
                    it.third.add(it.first)
                }
            } else if (task is BaseDownloadTask) {
                //队列中已有相同url的任务，复用该任务并追加监听
                if (task is CommonDownloadTask && it.first is CommonDownloadTask) {
                    // The new task is not queued; it is recorded on the existing task only when
                    // both are CommonDownloadTask.
                    task.appendDownloadTasks.add(it.first as CommonDownloadTask)
                }
                taskProgressMap[it.first.downloadUrl] = 0f
                it.second?.let { it1 -> task.addObservers(it1) }
                task.addObservers(this)
            }
        }
    }

    /**
     * 计算下载进度(各任务进度的平均值)
     */
    private fun caculateFloatProgress(): Float {
        val map = taskProgressMap.values
        if (map.isEmpty()) {
            return 0f
        }
        // Three tasks at 1.0, 0.5 and 0 give 0.5. An empty map returns 0 before any division.
        return map.sum() / map.size
    }

    fun execute(onDownloadListener: OnDownloadListener?) {
        execute(false, onDownloadListener)
    }

    fun execute(withProgressDialog: Boolean, onDownloadListener: OnDownloadListener?) {
        // The dialog path needs a registered extension; its returned listener replaces the
        // caller's one.
        if (withProgressDialog && XHttp.downloadDialogUIExtension != null) {
            this.onDownloadListener =
                XHttp.downloadDialogUIExtension?.onDownloadProgressDialogShow(this)
        } else {
            this.onDownloadListener = onDownloadListener
        }

        XHttp.globalScope.launch(Dispatchers.IO) {
            onDownloadListener?.onStart()
            onCreateTasks()
        }
    }

    override fun onFail(task: DownloadTask, e: Throwable) {
        // A failure of any single task is reported as an error of the whole request.
        onDownloadListener?.onError(e)
    }

    override fun onFinish(task: DownloadTask, path: String) {
        taskProgressMap[task.downloadUrl] = 1f
        // With two tasks, the first finish gives a mean of 0.5, or 50, so nothing is sent; the
        // second gives 100 and calls onSuccess.
        val progress = (caculateFloatProgress() * 100).toInt()
        if (progress == 100) {
            onDownloadListener?.onSuccess()
        }
    }

    override fun onProgress(task: DownloadTask, curBytes: Long, totalBytes: Long) {
        // 25 of 100 bytes stores 0.25 for that URL.
        taskProgressMap[task.downloadUrl] = 1f * curBytes / totalBytes
        val progress = (caculateFloatProgress() * 100).toInt()
        // If the previous value was 40, a new 40 is skipped and 42 is reported.
        if (progress != this.progress && progress > this.progress) {
            this.progress = progress
            onDownloadListener?.onProgressChange(progress)
        }
    }

    override fun onStart(task: DownloadTask) {
        taskProgressMap[task.downloadUrl] = 0f
    }

    override fun onStop(task: DownloadTask) {
        // Any stop, including one caused by cancel, reaches the listener as an HttpException with
        // message "onStop".
        onDownloadListener?.onError(
            HttpException(
                "onStop"
            )
        )
    }

    // 取消下载任务
    fun cancelDownloadTask() {
        executor.cancel()
    }

}
