/*
 * Queues analytics events onto one background worker thread and hands them, in submission order,
 * to whatever eventSink is set when each task runs.
 */
package analytics

import android.os.Process
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AnalyticsTracker {

	var eventSink: EventTracker? = null
    var enabled: Boolean = false
	val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        // Queued during object initialization, so it runs before any event task and lowers the
        // worker thread's priority once.
        executor.execute(ThreadPriorityTask.instance)
    }

	fun logEvent(event: String, key: String, value: String) {
		executor.execute(EventRunnable(event, key, value))
	}

	fun logEventWithParams(event: String, paramMap: Map<String, String>) {
		executor.execute(ParamsEventRunnable(event, paramMap))
	}

	class ThreadPriorityTask : Runnable {

		override fun run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
		}

		companion object {
			val instance = ThreadPriorityTask()
		}
	}

	class EventRunnable(val event: String, val key: String, val value: String): Runnable {
		override fun run() {
			// The sink is read when the task runs, not when it is queued, and if it is null then
			// the event is dropped.
			eventSink?.apply {
				logEvent(event, HashMap<String, String>(4).apply {
					this[key] = value
				})
			}
		}
	}

	class ParamsEventRunnable(val event: String, val paramMap: Map<String, String>): Runnable {
		override fun run() {
			eventSink?.apply {
				logEvent(event, paramMap)
			}
		}
	}
}
