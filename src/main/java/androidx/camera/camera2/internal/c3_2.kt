/*
 * Bundles many unrelated deferred actions into one Runnable; the integer given at construction
 * picks the action carried out on each run. The actions include cancelling a future, logging a
 * recorder timeout, finishing a stream open, repeating an index backfill, refreshing player
 * listeners and storing a sticker panel height. The branches share no state, and each one casts
 * target to its own class, so a type paired with the wrong target throws ClassCastException only
 * when run.
 */
package androidx.camera.camera2.internal

import androidx.camera.video.Recorder
import androidx.camera.video.internal.encoder.EncoderImpl
import com.google.firebase.firestore.remote.Stream
import com.google.firebase.firestore.util.AsyncQueue
import com.google.firebase.firestore.util.Logger
import com.renvozo.library.mtmediakit.ar.model.MTARBubbleModel
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerTabPage
import app.databinding.BaseSelectPanelBinding as StickerTabBinding
import app.ar.effect.ArTextEffect
import app.garsario.player.PlayerEventHelper
import java.util.Collections

/**
 * Runnable that performs the task selected by [type] on [target].
 */
class c3_2(val target: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                (target as androidx.camera.core.b1_2).d()
            }
            1 -> {
                (target as com.google.common.util.concurrent.m_2<*>).cancel(true)
            }
            2 -> {
                (target as androidx.camera.video.internal.encoder.g_2).run {
                    androidx.camera.core.n0_2.a(
                        "Recorder",
                        "The source didn't become non-streaming before timeout. Waited 1000ms"
                    )
                    // The recorder is only called when the lookup for c0.c returns a non-null
                    // value; the timeout is logged either way.
                    if (c0.d_2.a(c0.c::class.java) != null) {
                        Recorder.o(this)
                    }
                }
            }
            3 -> {
                (target as EncoderImpl).let {
                    t.e.a(it.e(), androidx.camera.video.internal.encoder.p_2(it), it.g)
                }
            }
            4 -> {
                val callback = (target as androidx.room.o_2).c
                Collections.emptyList<Any>()
                callback.a()
            }

            5 -> {
                (target as n9.g_2.a_2).run {
                    val outer = `this$0`
                    // The backfill runs through outer.b's R under the label "Backfill Indexes",
                    // and its result is cast to Int and logged as the number of documents written.
                    val numDocumentsUpdated: Int = outer.b.R("Backfill Indexes", s0_2(outer, 9)) as Int
                    Logger.a("IndexBackfiller", "Documents written: %s", numDocumentsUpdated)
                    // Schedules a new type-5 runnable on the same target on the INDEX_BACKFILL
                    // timer with delay n9.g_2.g, so each run books the next one and the backfill
                    // repeats.
                    a.a(AsyncQueue.TimerId.INDEX_BACKFILL, n9.g_2.g, c3_2(this, 5))
                }
            }
            6 -> {
                (target as q9.a_2.c).run {
                    val outer = `this$0`
                    Logger.a(outer.javaClass.simpleName, "(%x) Stream is open", System.identityHashCode(outer))
                    // The state becomes Open before outer.m.b() runs, so that call already sees
                    // the open stream.
                    outer.i = Stream.State.Open
                    outer.m.b()
                    // The a_5 handle is created only while it is null, so opening again does not
                    // schedule a second one.
                    if (outer.a_5 == null) {
                        outer.a_5 = outer.f.a(outer.h, q9.a_2.q, androidx.camera.core.h1_2(outer, 4))
                    }
                }
            }
            7 -> {
                (target as ArTextEffect).let { it.updateBubble(it.model as MTARBubbleModel) }
            }
            8 -> {
                (target as PlayerEventHelper).run {
                    // Listeners are refreshed only while the player is valid; otherwise the run
                    // does nothing.
                    if (!isPlayerInvalid()) {
                        listeners.forEach { it.onRefresh() }
                    }
                }
            }
            else -> {
                (target as StickerTabPage).run {
                    // Stores flContent's current height, which is 0 if the view has not been laid
                    // out yet.
                    originHeight = (binding as StickerTabBinding).flContent.height
                }
            }
        }
    }
}
