/*
 * Adapts one captured target object to many callback interfaces at once. Each override casts
 * target to the type that callback needs and forwards the call. Only e and invoke read kind to
 * choose between targets, and every other override ignores it. An instance therefore works only
 * through the interfaces whose cast matches its target, and any other call throws
 * ClassCastException.
 */
package androidx.camera.camera2.internal

import android.os.Looper
import android.view.Display
import android.view.View
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.renvozo.library.mtmediakit.ar.model.MTARBubbleModel
import com.renvozo.mvar.MTAREventDelegate
import com.renvozo.mvar.OnWeakAREventListener
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.BaseRecyclerViewAdapter
import com.nordadex.uikit.rv.BaseViewHolder
import com.nordadex.uikit.rv.OnItemChildClickListener
import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import com.nordadex.vcus.screen.home.slomo.page.RecommendSlomoPage
import com.nordadex.vcus.screen.video.record.VideoRecordScreen
import com.nordadex.vcus.widget.Switch
import app.text.linkspan.LinkClickableSpan
import kotlin.jvm.functions.Function0

class CallbackDispatcher(val target: Any?, val kind: Int) :
    CallbackToFutureAdapter.b_2<Any?>
    , o4.a_2.a_3<Any?>
    , com.google.android.exoplayer2.m_2.e
    , l6.l_2.a_2<Any?>
    , MediaCodecUtil.f_2<Any?>
    , v4.f_2.a_2
    , m6.i_2.b_2.a_2
    , OnWeakAREventListener
    , BaseViewHolder.OnItemClickListener
    , LinkClickableSpan.OnLinkClickListener
    , OnItemChildClickListener
    , Switch.OnCheckedChangeListener {
    // Stores the completer on the target so it can finish the future later, and returns a fixed
    // label string. Kind 0 uses an i0.e target and every other kind a z.c target.
    override fun e(completer: CallbackToFutureAdapter.a_2<Any?>): Any? {
        when (kind) {
            0-> return (target as i0.e).run{
                a = completer
                "waitFor3AResult"
            }
            else-> return (target as z.c).run {
                a = completer
                "SurfaceOutputImpl close future complete"
            }
        }
    }

    // Kinds 4 and 5 pass a value taken from target to the listener i. Any other kind calls M on i
    // and leaves target unused.
    override fun invoke(i: Any?) {
        when (kind) {
            4-> {
                val info = target as r4.e0_2
                (i as com.google.android.exoplayer2.w_2.c).I(info.i.d)
            }
            5-> {
                val value = target as l5.a_2
                (i as com.google.android.exoplayer2.w_2.c).x(value)
            }
            else-> (i as s4.b_2).M()
        }
    }
    override fun onEvent(delegate: MTAREventDelegate?, i: Int, code: Int) {
        with(target as ua.d_2) {
            // Events are handled only off the main thread. On the main looper every code is
            // ignored, as are codes not listed below on any thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // Falls back to -1 when delegate is null, and only code 1023 uses this value.
                // Codes 1022, 1004 and 1026 to 1028 read delegate!!.trackID instead and throw
                // NullPointerException on a null delegate.
                val trackId = delegate?.trackID ?: -1
                if (code == 1020) {
                    // Code 1020 posts nothing while f is null.
                    if (f != null) {
                        // Pooled events are reused when available.
                        val item = (A.b() as ua.d_2.b_2?) ?: this.b_2()
                        item.c = delegate
                        lb.a_2.b(item)
                    }
                } else if (code == 1024) {
                    lb.a_2.b(
                        androidx.activity.d_2(this, 8)
                    )
                } else if (code == 1021) {
                    lb.a_2.b(
                        androidx.appcompat.widget.d1_2(this, 9)
                    )
                } else if (code == 1022) {
                    val trackID = delegate!!.trackID
                    lb.a_2.b(ua.b_2(this, trackID))
                } else if (code == 1023) {
                    // Same reuse pattern as code 1020: a pooled event from B if one is returned, a
                    // new one otherwise. With a null delegate the event carries -1.
                    val event = (B.b() as ua.d_2.c?) ?: this.c()
                    event.c = trackId
                    lb.a_2.b(event)
                } else if (code == 1004) {
                    val effect = this.y(delegate!!.trackID)
                    if (effect != null && effect is wa.e) {
                        val bubble = effect
                        // A missing effect, or one that is not a wa.e, is ignored. If s is false,
                        // P is called with k as an MTARBubbleModel. Otherwise n is run if set and
                        // then cleared, so a later 1004 does not run it again.
                        if (!bubble.s) bubble.P(bubble.k as MTARBubbleModel) else {
                            val pending = effect.n
                            if (pending != null) {
                                pending.run()
                            }
                            bubble.n = null
                        }
                    }
                } else if (code == 1025) {
                    lb.a_2.b(androidx.camera.core.f0_2(this, 10))
                } else if (code == 1026 || code == 1027 || code == 1028) {
                    s(code, delegate!!.trackID)
                }
            }
        }
    }

    override fun a(display: Display?) {
        with(target as m6.i_2) {
            val offset: Long
            if (display != null) {
                // Frame period in nanoseconds; the offset is 80% of it.
                k = (1E9 / display.refreshRate).toLong()
                // For a 60 Hz display, k is 1e9/60 truncated to 16666666 ns and the offset is
                // 16666666*80/100 = 13333332 ns. Multiplying before dividing keeps the integer
                // result close.
                offset = k * 80L / 100L
            } else {
                l6.m_2.g("VideoFrameReleaseHelper", "Unable to query display refresh rate")
                // Without a display, k and l both get the same fixed constant in place of measured
                // values.
                offset = -9223372036854775807L
                k = -9223372036854775807L
            }
            l = offset
        }
    }

    override fun b(i: Any?): Int {
        val format = target as com.google.android.exoplayer2.n_2
        val decoderInfo = i as com.google.android.exoplayer2.mediacodec.d_2
        var score = -1
        try {
            // Score 1 when e accepts the format, 0 when it does not.
            score = if (decoderInfo.e(format)) 1 else 0
        } catch (e: MediaCodecUtil.DecoderQueryException) {
            // A decoder that cannot be queried keeps a score of -1.
        }
        return score
    }

    override fun onLinkClick() {
        (target as Function0<*>).invoke()
    }

    override fun execute(): Any? {
        return (target as n4.d_2).cleanUp()
    }
    override fun onCheckedChange(checked: Boolean) = VideoRecordScreen.setSlomoEnabled(target as VideoRecordScreen, checked)
    override fun onClick(position: Int, baseItem: BaseItem): Boolean {
        // Returns the adapter's dispatch result unchanged.
        return BaseRecyclerViewAdapter.dispatchItemClick(target as BaseRecyclerViewAdapter, position, baseItem)
    }

    override fun onItemChildClick(position: Int, baseItem: BaseItem, view: View) {
        with(target as RecommendSlomoPage) {
            // Only the view with id shoot is handled. Clicks on other child views do nothing, and
            // so does a click on an item whose entity is null.
            when (view.id) {
                R.id.shoot -> {
                    baseItem.getEntity<SlomoItemUiState>()?.let {
                        slomoViewModel.onShootClick(it)
                    }
                }
            }
        }
    }
}
