/*
 * Dispatches on the integer code `c` and casts the object `d` to the type that case expects; a
 * mismatched pair fails with ClassCastException. Cases shut down an executor, notify player and
 * analytics listeners, run garbage collection and a one-time overlay migration on a local
 * database, wrap fatal errors, persist a string queue to shared preferences, notify observers and
 * fade out a cover view. Every code outside 0 to 11 falls to the cover fade. Nothing is shared
 * between cases beyond the two constructor values.
 */
package androidx.camera.core

import android.content.SharedPreferences
import auth.User
import callbacks.IndexedSupplier
import com.google.firebase.firestore.local.IndexManager
import com.nordadex.vcus.screen.video.edit.cover.BaseCover
import com.nordadex.vcus.screen.video.edit.cover.VideoTipsCover
import app.databinding.BaseFrameTextBinding
import events.Observer
import messaging.PreferenceQueue
import monitor.ObserverGroup
import mutation.MutationBatch
import session.ListenerHolder
import storage.DocumentsView
import storage.RowCallback
import util.Defaults
import analytics.AnalyticsCollector
import java.util.Objects
import java.util.concurrent.ExecutorService

/**
 * Runs the action selected by [c] on the object [d].
 */
class f0_2(@JvmField val d: Any?, @JvmField val c: Int) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (c) {
            0 -> (d as ExecutorService).shutdown()
            1 -> (d as androidx.camera.video.internal.encoder.h_2).d()
            2 -> {
                val player = d as com.google.android.exoplayer2.b0_2
                com.google.android.exoplayer2.b0_2.b_2.b
                player.e()
            }
            3 -> {
                val collector = d as AnalyticsCollector
                val eventTime = collector.createEventTime()
                // The event is sent before the listener set is released, so listeners still
                // receive it.
                collector.sendEvent(eventTime, 1028, androidx.camera.camera2.internal.q0_2(eventTime, 6))
                collector.listeners.release()
            }
            4 -> {
                val period = d as com.google.android.exoplayer2.source.m_2
                // When `Z` is set the callback is skipped. Otherwise `requireNonNull` throws
                // NullPointerException if `E` was never set.
                if (!period.Z) {
                    val callback = period.E
                    Objects.requireNonNull(callback)
                    callback.c(period)
                }
            }
            5 -> {
                val scheduler = d as com.google.firebase.firestore.local.b_2.a_2
                val gcDelegate = scheduler.b
                val collector = scheduler.`this$0`
                // Collection runs inside `R`, labelled "Collect garbage". The flag is set and
                // `a()` is called only after `R` returns.
                gcDelegate.a.R("Collect garbage", IndexedSupplier(gcDelegate, collector, 5)) as com.google.firebase.firestore.local.b_2.c
                scheduler.c = true
                scheduler.a()
            }
            6 -> {
                val migrations = d as com.google.firebase.firestore.local.k_2
                // A one-element array acts as a mutable holder that the row callback can write
                // into.
                val found = arrayOf(false)
                migrations.c.e0("SELECT migration_name FROM data_migrations").d(RowCallback(found, 2))
                // Overlays are rebuilt only when the row callback sets `found[0]`.
                if (found[0]) {
                    val uids = HashSet<String>()
                    // `use` closes the cursor even if reading a row throws.
                    migrations.c.e0("SELECT DISTINCT uid FROM mutation_queues").f().use { cursor ->
                        while (cursor.moveToNext()) {
                            uids.add(cursor.getString(0))
                        }
                    }
                    val remoteDocuments = migrations.c.f
                    for (uid in uids) {
                        val user = User(uid)
                        val persistence = migrations.c
                        val indexManager: IndexManager = persistence.z(user)
                        val mutationQueue = com.google.firebase.firestore.local.j_2(persistence,
                            persistence.c, user, indexManager)
                        // Keys are gathered in a set, so a document touched by several batches is
                        // recalculated once.
                        val keys: MutableSet<com.google.firebase.firestore.model.j_2> = HashSet()
                        for (batch in mutationQueue.j() as ArrayList<MutationBatch>) {
                            keys.addAll(batch.getKeys())
                        }
                        val overlayPersistence = migrations.c
                        val overlayCache = com.google.firebase.firestore.local.g_2(overlayPersistence,
                            overlayPersistence.c, user)
                        // Overlays are recalculated per user, using that user's own mutation
                        // queue, overlay cache and index manager.
                        DocumentsView(remoteDocuments, mutationQueue, overlayCache, migrations.c.z(user)).recalculateOverlays(keys)
                    }
                    val persistence = migrations.c
                    val args = arrayOfNulls<Any>(1)
                    Defaults.value
                    args[0] = "BUILD_OVERLAYS"
                    // Deleting the "BUILD_OVERLAYS" row removes the migration marker once every
                    // user has been processed.
                    persistence.c0("DELETE FROM data_migrations WHERE migration_name = ?", *args)
                }
            }
            7 -> (d as com.google.firebase.firestore.local.n_2).a
                .execSQL("CREATE TABLE data_migrations (migration_name TEXT, PRIMARY KEY (migration_name))")
            8 -> {
                // This case always throws. OutOfMemoryError is rewrapped as an OutOfMemoryError
                // with the original as cause, so it stays an Error; any other Throwable becomes a
                // RuntimeException.
                val error = d as Throwable
                if (error is OutOfMemoryError) {
                    val outOfMemory = OutOfMemoryError("Firestore (24.2.1) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.")
                    outOfMemory.initCause(error)
                    throw outOfMemory
                }
                throw RuntimeException("Internal error in Cloud Firestore (24.2.1).", error)
            }
            9 -> {
                val store = d as PreferenceQueue
                // Holding the queue's lock keeps items from changing while they are serialized.
                synchronized(store.queue) {
                    val editor: SharedPreferences.Editor = store.preferences.edit()
                    val key = store.queueName
                    val builder = StringBuilder()
                    for (item in store.queue) {
                        // Every item is followed by the separator, including the last. Items "a"
                        // and "b" with separator "," give "a,b,".
                        builder.append(item)
                        builder.append(store.itemSeparator)
                    }
                    // `commit()` writes synchronously on the calling thread.
                    editor.putString(key, builder.toString()).commit()
                }
            }
            10 -> {
                val listener = (d as ListenerHolder).listener
                if (listener != null) {
                    listener.onEvent()
                }
            }
            11 -> {
                val group = d as ObserverGroup
                // A disposed group skips notification entirely.
                if (!group.isDisposed()) {
                    for (observer in group.observers as ArrayList<Observer>) {
                        observer.update()
                    }
                }
            }
            else -> {
                // The frame fades to fully transparent over 300 ms.
                val cover: BaseCover = d as VideoTipsCover
                (cover.getBinding() as BaseFrameTextBinding).frame.animate().setDuration(300L).alpha(0.0f).start()
            }
        }
    }
}
