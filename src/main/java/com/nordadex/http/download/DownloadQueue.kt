/*
 * Runs download tasks with a cap on how many run at once. Each added task has its listener wrapped
 * and enters the ready queue, and strike moves tasks to the running queue and starts them until
 * the cap is reached. When a running task fails or finishes, the wrapper frees its slot and calls
 * strike again. On finish, it also completes any waiting tasks with the same URL and target path.
 * Public methods are synchronized on the queue instance.
 */
package com.nordadex.http.download

import android.text.TextUtils
import com.nordadex.http.XHttp
import com.nordadex.http.net.NetworkSpeedMonitor
import kotlin.jvm.Synchronized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue

class DownloadQueue @JvmOverloads constructor(maxRequests: Int = 1) {

    /**
     * The cap on running tasks; strike stops starting tasks once runningRequests reaches this
     * size.
     */
    private var maxRequests = 1
    /**
     * Tasks waiting to start, kept in insertion order; strike walks it from the head.
     */
    private val readyRequests: ConcurrentLinkedQueue<DownloadTask>
    private val runningRequests: ConcurrentLinkedQueue<DownloadTask>
    private var isStop = false

    /**
     * On failure the slot is freed, and strike is posted to the main dispatcher through the global
     * scope instead of being called directly, so the next task is started on the main thread.
     */
    @Synchronized
    private fun handleHttpRequestException(task: DownloadTask) {
        runningRequests.remove(task)
        NetworkSpeedMonitor.removeDownloadCount()
        XHttp.globalScope.launch(Dispatchers.Main) { strike() }
    }

    /**
     * Wraps the task's current listener so queue bookkeeping runs before the caller's callbacks;
     * the caller's listener may be null.
     */
    private fun decorateTask(task: DownloadTask) {
        val delegate = task.downloadListener
        task.downloadListener = object : DownloadListener {

            override fun onFail(task: DownloadTask, e: Throwable) {
                handleHttpRequestException(task)
                delegate?.onFail(task, e)
            }

            override fun onFinish(task: DownloadTask, path: String) {
                // Only a task still counted as running frees a slot, so a finish arriving after
                // stop or pauseAll removed the task skips the duplicate handling.
                if (runningRequests.contains(task)) {
                    handleHttpRequestFinish(task)
                }
                delegate?.onFinish(task, path)
            }

            override fun onProgress(task: DownloadTask, curBytes: Long, totalBytes: Long) {
                delegate?.onProgress(task, curBytes, totalBytes)
            }

            override fun onStart(task: DownloadTask) {
                delegate?.onStart(task)
            }

            override fun onStop(task: DownloadTask) {
                delegate?.onStop(task)
            }

        }
    }

    /**
     * Waiting tasks whose URL and target path both match the finished task are removed and given
     * onFinish with their own path, without downloading. For example, two queued requests for the
     * same URL and path cost one download. This step is skipped if either field is empty, and
     * strike then fills the freed slot.
     */
    @Synchronized
    private fun handleHttpRequestFinish(task: DownloadTask) {
        runningRequests.remove(task)
        if (!TextUtils.isEmpty(task.downloadUrl) && !TextUtils.isEmpty(task.targetPath)) {
            val successTasks = LinkedList<DownloadTask>()
            val iterator: MutableIterator<DownloadTask> = readyRequests.iterator()
            while (iterator.hasNext()) {
                val t = iterator.next()
                if (task.downloadUrl == t.downloadUrl && task.targetPath == t.targetPath) {
                    successTasks.add(t)
                    iterator.remove()
                }
            }
            if (successTasks.isNotEmpty()) {
                for (successTask in successTasks) {
                    successTask.downloadListener?.onFinish(successTask, successTask.targetPath)
                }
            }
        }
        strike()
    }

    /**
     * Walks the ready queue from the head, starting tasks while slots remain. A task met after the
     * cap is reached stays queued, because continue skips its removal. A task whose targetPath is
     * the empty string is dropped without starting. Example: with cap 2, one task running and
     * three ready, only the first ready task starts.
     */
    @Synchronized
    private fun strike() {
        if (runningRequests.size >= maxRequests) {
            return
        }
        if (readyRequests.isEmpty()) {
            return
        }
        val i: MutableIterator<DownloadTask> = readyRequests.iterator()
        while (i.hasNext()) {
            val task = i.next()

            // 没有缓存文件路径就不下载
            if ("" != task.targetPath) {
                if (runningRequests.size >= maxRequests) {
                    continue
                }

                //否则开始下载
                runningRequests.add(task)
                task.start()
            }
            i.remove()
        }
    }

    @Synchronized
    fun add(task: DownloadTask?) {
        // A tag of -1 is used when none is given.
        add(task, -1)
    }

    @Synchronized
    fun add(task: DownloadTask?, tag: Int) {
        if (task == null) {
            return
        }
        task.tag = tag
        decorateTask(task)
        readyRequests.add(task)
        strike()
    }

    @Synchronized
    fun clear() {
        for (task in runningRequests) {
            task.stop()
        }
        for (task in readyRequests) {
            task.downloadListener?.onStop(task)
        }
        readyRequests.clear()
        runningRequests.clear()
    }

    val downloadingCount: Int
        get() = runningRequests.size

    val readyRequestsCount: Int
        get() = readyRequests.size

    /**
     * Running tasks are searched before waiting ones, and the first URL match in that order is
     * returned.
     */
    @Synchronized
    fun getTask(downloadUrl: String): DownloadTask? {
        if (TextUtils.isEmpty(downloadUrl)) return null
        if (!runningRequests.isEmpty()) {
            for (task in runningRequests) {
                if (task.downloadUrl == downloadUrl) {
                    return task
                }
            }
        }
        if (!readyRequests.isEmpty()) {
            for (task in readyRequests) {
                if (task.downloadUrl == downloadUrl) {
                    return task
                }
            }
        }
        return null
    }

    @Synchronized
    fun insert(task: DownloadTask?) {
        insert(task, -1)
    }

    @Synchronized
    fun insert(task: DownloadTask?, tag: Int) {
        if (task == null) {
            return
        }
        task.tag = tag
        decorateTask(task)
        readyRequests.add(task)
        strike()
    }

    @Synchronized
    fun isDownloading(tag: Int): Boolean {
        for (task in runningRequests) {
            if (tag == task.tag) {
                return true
            }
        }
        return false
    }

    @Synchronized
    fun isDownloading(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        for (task in runningRequests) {
            if (url == task.downloadUrl) {
                return true
            }
        }
        return false
    }

    @Synchronized
    fun isInQueue(tag: Int): Boolean {
        if (isDownloading(tag)) {
            return true
        }
        for (task in readyRequests) {
            if (tag == task.tag) {
                return true
            }
        }
        return false
    }

    @Synchronized
    fun isInQueue(url: String?): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        }
        if (isDownloading(url)) {
            return true
        }
        for (task in readyRequests) {
            if (url == task.downloadUrl) {
                return true
            }
        }
        return false
    }

    @Synchronized
    fun pauseAll() {
        val iterator: MutableIterator<DownloadTask> = runningRequests.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            XHttp.cancelRequest(task.request)
            iterator.remove()
            readyRequests.add(task)
        }
    }

    @Synchronized
    fun start() {
        strike()
    }

    @Synchronized
    fun stop(tag: Int) {
        var task: DownloadTask?
        var iterator = readyRequests.iterator()
        while (iterator.hasNext()) {
            task = iterator.next()
            if (task != null && tag == task.tag) {
                task.downloadListener?.onStop(task)
                iterator.remove()
            }
        }
        iterator = runningRequests.iterator()
        while (iterator.hasNext()) {
            task = iterator.next()
            if (task != null && tag == task.tag) {
                task.stop()
                iterator.remove()
            }
        }
        strike()
    }

    @Synchronized
    @JvmOverloads
    fun stop(url: String?, isNext: Boolean = true) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        var task: DownloadTask?
        var iterator = readyRequests.iterator()
        while (iterator.hasNext()) {
            task = iterator.next()
            if (task != null && url == task.downloadUrl) {
                task.downloadListener?.onStop(task)
                iterator.remove()
            }
        }
        iterator = runningRequests.iterator()
        while (iterator.hasNext()) {
            task = iterator.next()
            if (url == task?.downloadUrl) {
                task?.stop()
                iterator.remove()
            }
        }
        if (isNext) {
            strike()
        }
    }

    /**
     * The constructor value replaces the field's default of 1; a value of zero or less makes
     * strike start nothing.
     */
    init {
        runningRequests = ConcurrentLinkedQueue()
        readyRequests = ConcurrentLinkedQueue()
        this.maxRequests = maxRequests
    }
}
