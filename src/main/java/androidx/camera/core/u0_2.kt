/*
 * One callback object serves several library callback interfaces and always acts on the object
 * `d`. The code `c` only selects behaviour in `onComplete` and the single-argument `invoke`; every
 * other method ignores it and casts `d` to one fixed type. These include turning a messaging
 * registration bundle into a token or an IOException, grouping event metadata rows from a cursor,
 * storing a future completer and forwarding player state and flags to listeners.
 */
package androidx.camera.core

import analytics.AnalyticsListener
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.nordadex.vcus.basic.BaseScreen
import com.nordadex.vcus.screen.devil.DevilScreen
import app.databinding.BaseDebugSettingsBinding as DevilScreenBinding
import legal.TermsOfServiceText
import listeners.FlagSet
import listeners.ListenerSet
import playback.PlaybackInfo
import scheduling.EventStore
import tasks.Continuation
import tasks.OnCompleteListener
import tasks.Task
import java.io.IOException
import java.util.concurrent.ScheduledFuture

/**
 * Callback whose behaviour is selected by [c] and which acts on the object [d].
 */
class u0_2(@JvmField val d: Any?, @JvmField val c: Int) :
    CallbackToFutureAdapter.Resolver<Any>,
    EventStore.Function<Any?, Any?>,
    ListenerSet.Event<Any?>,
    ListenerSet.FlagsEvent<Any?>,
    com.google.firebase.firestore.remote.c.a_2,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    TermsOfServiceText.OnLinkClickListener {

    override fun onComplete(task: Task<Any?>) {
        when (c) {
            // `false` lets a task that is already running finish without being interrupted.
            8 -> (d as ScheduledFuture<*>).cancel(false)
            else -> {
                val screen: BaseScreen = d as DevilScreen
                DevilScreen.SCREEN_INDEX
                val textView: TextView
                val text: String?
                if (!task.isSuccessful()) {
                    textView = (screen.getBinding() as DevilScreenBinding).firebaseTokenText
                    text = "\u83b7\u53d6FirebaseToken\u5931\u8d25\uff0c\u8bf7\u786e\u8ba4\uff1a\r\n 1. \u662f\u5426\u8fde\u63a5\u6d77\u5916\u7f51 \r\n 2. \u662f\u5426\u5b89\u88c5 Google Service"
                } else {
                    text = task.getResult() as String?
                    textView = (screen.getBinding() as DevilScreenBinding).firebaseTokenText
                }
                textView.setText(text)
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Passing IOException makes a failure of that type be rethrown directly. A null bundle is
        // treated as the service being unavailable.
        val bundle = task.getResult(IOException::class.java) as Bundle?
        if (bundle == null) {
            throw IOException("SERVICE_NOT_AVAILABLE")
        }
        // The token is taken from "registration_id" first, then "unregistered". Only when both are
        // missing is "error" examined.
        var token = bundle.getString("registration_id")
        if (token == null) {
            token = bundle.getString("unregistered")
            if (token == null) {
                val error = bundle.getString("error")
                // "RST" is mapped to INSTANCE_ID_RESET, and any other error text becomes the
                // exception message.
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                // With no token and no error, the whole bundle is logged with a stack trace before
                // failing.
                Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return token
    }

    override fun invoke(listener: Any?) {
        when (c) {
            3 -> {
                val info = d as PlaybackInfo
                val playerListener = listener as com.google.android.exoplayer2.w_2.c
                com.google.android.exoplayer2.k_2.f0
                playerListener.g(info.state)
            }
            4 -> {
                val componentListener = d as com.google.android.exoplayer2.k_2.b_2
                (listener as com.google.android.exoplayer2.w_2.c).S(componentListener.`this$0`.L)
            }
            else -> (listener as AnalyticsListener).onPlayerEvent()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: Any?): Any? {
        // `d` is mutated in place and the method returns null.
        val metadataByEvent = d as MutableMap<Long, MutableSet<EventStore.Metadata>>
        val cursor = input as Cursor
        EventStore.ENCODING
        // Rows are grouped by event id in column 0, with columns 1 and 2 forming each metadata
        // entry. For example, rows (5,a,x) and (5,b,y) leave map[5] holding two entries.
        while (cursor.moveToNext()) {
            val eventId = cursor.getLong(0)
            var metadata = metadataByEvent[eventId]
            if (metadata == null) {
                metadata = HashSet()
                metadataByEvent[eventId] = metadata
            }
            metadata.add(EventStore.Metadata(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    override fun onLinkClick() {
        val onTermsOfServiceLinkClick = d as Function0<*>
        onTermsOfServiceLinkClick.invoke()
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? {
        val reader = d as w0_2
        // The completer is stored under the reader's lock so other code holding that lock sees it
        // consistently. The returned string serves only as the future's debug label.
        synchronized(reader.a) {
            reader.k = completer
            return "ProcessingImageReader-close"
        }
    }

    override fun invoke(listener: Any?, flags: FlagSet) {
        // The raw flags are wrapped in `w_2.b_2` before being passed with the player's `f` value.
        val player = d as com.google.android.exoplayer2.k_2
        (listener as com.google.android.exoplayer2.w_2.c).T(player.f, com.google.android.exoplayer2.w_2.b_2(flags))
    }
}
