// Stands in for the analytics service's event sink (Firebase Analytics, an outside service): each
// event is logged with its parameters and kept, in order, in events.
package analytics

import android.content.Context
import android.util.Log

class EventTracker(context: Context) {

    val events = mutableListOf<Pair<String, Map<String, String>>>()

    fun logEvent(event: String, params: Map<String, String>) {
        Log.i("EventTracker", "$event $params")
        synchronized(events) { events += event to params }
    }
}
