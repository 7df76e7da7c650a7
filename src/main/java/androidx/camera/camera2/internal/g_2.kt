/*
 * Implements several callback interfaces in one class, so that one object built from a target and
 * an integer can be handed to camera, player, messaging and UI code. Methods that stand alone
 * ignore the integer and act on the target directly; only e and invoke switch on it. Each e branch
 * passes the completer to an executor, stores it, or completes it, and returns a tag string that
 * describes the resulting future. Every branch casts target, so the integer and the target must
 * match.
 */
package androidx.camera.camera2.internal

import android.hardware.camera2.CaptureRequest
import android.os.Build
import android.view.View
import androidx.camera.core.CameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.firebase.messaging.FirebaseMessaging
import com.miraclevision.vcus.R
import com.nordadex.uikit.rv.BaseItem
import com.nordadex.uikit.rv.OnItemChildClickListener
import com.nordadex.vcus.screen.devil.DevilScreen
import com.nordadex.vcus.screen.home.slomo.SlomoItemUiState
import com.nordadex.vcus.screen.home.slomo.page.SlomoTagPage
import com.nordadex.vcus.util.ProcessUtil
import com.nordadex.vcus.widget.Switch
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared implementation of several callback interfaces; [type] selects the behaviour where one is ambiguous.
 */
class g_2(val target: Any, val type: Int) : CallbackToFutureAdapter.b_2<Void>,
    androidx.camera.core.h0_2.g_2.c, l6.l_2.a_2<Any?>, y4.k_2, p7.e<Any?>, Switch.OnCheckedChangeListener,
    OnItemChildClickListener {

    /**
     * On API 26 and above, c and d are each set to 0 inside their own lock on b; on older versions
     * nothing is reset.
     */
    override fun a(info: androidx.camera.core.h0_2.f_2) {
        (target as u.k_2).run {
            if (Build.VERSION.SDK_INT >= 26) {
                synchronized(b) { c = 0 }
                synchronized(b) { d = 0 }
            }
        }
    }

    override fun d(): Array<y4.h_2> {
        (target as com.google.android.exoplayer2.n_2).run {
            val delegate = y5.i_2.a
            // If the delegate accepts this object, the extractor wraps the delegate's result in a
            // y5.j_2; otherwise a d_2.b_2 is built. Either way the returned array holds exactly
            // one extractor.
            val extractor: y4.h_2 = when {
                delegate.b(this) -> {
                    y5.j_2(delegate.a(this), this)
                }
                else -> {
                    com.google.android.exoplayer2.source.d_2.b_2(this)
                }
            }
            return arrayOf(extractor)
        }
    }

    override fun c(o: Any?) {
        (target as FirebaseMessaging).run {
            // Acts only when g.b() is true and h.a() is non-null; g(0L) is then called only if the
            // flag read under the object's lock is false.
            if (g.b()) {
                (o as aa.e0_2).run {
                    if (h.a() == null) return@c
                    synchronized(this) { g }.let {
                        if (!it) g(0L)
                    }
                }
            }
        }
    }

    override fun e(completer: CallbackToFutureAdapter.a_2<Void>): Any? {
        // Types 0, 1, 2 and 4 have their own branches; 3 and any other value go to the else
        // branch.
        when (type) {
            0 -> {
                (target as q_2).run {
                    // The completer goes into a j_2 runnable on executor c_3, so the future is
                    // completed on that executor, not here.
                    c_3.execute(j_2(this, completer, 0))
                }
                return "updateSessionConfigAsync"
            }
            1 -> {
                (target as i0.a_2).run {
                    a.h.let {
                        // When the camera is inactive, the future fails at once with
                        // OperationCanceledException and no request is sent.
                        if (!it.d) {
                            completer.e(CameraControl.OperationCanceledException("Camera is not active."))
                        } else {
                            // Builds one request with template it.n and e set to true, whose
                            // options hold only the AE precapture trigger set to START; the
                            // completer reaches the request only through b2_2 passed to b.
                            androidx.camera.core.impl.f_2.a_2().run {
                                c = it.n
                                e = true
                                val builder = androidx.camera.core.impl.n_2.E()
                                builder.H(m.a_2.D(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START)
                                d(m.a_2(androidx.camera.core.impl.o_2.D(builder)))
                                b(b2_2(completer))
                                it.a.t(Collections.singletonList(f()))
                            }
                        }
                    }
                    // b.b is set to true in both branches, even when the camera was inactive.
                    b.b = true
                }
                return "AePreCapture"
            }
            2 -> {
                (target as r.c).run {
                    // As in type 0, the completer goes into a j_2 runnable on executor d, so
                    // completion happens there.
                    d.execute(j_2(this, completer, 4))
                }
                return "addCaptureRequestOptions"
            }
            4 -> {
                (target as AtomicReference<Any?>).set(completer)
                return "Data closed"
            }
            else -> {
                (target as androidx.camera.view.f_2).k.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun invoke(o: Any?) {
        when(type){
            // Type 6 calls n() and then K(state.g) on the listener; every other type hands this
            // object to the listener's Q.
            6->{
                (target as r4.e0_2).let { state ->
                    (o as com.google.android.exoplayer2.w_2.c).run{
                        n()
                        K(state.g)
                    }
                }
            }
            else->{
                (target as com.google.android.exoplayer2.i_2).run {
                    val listener = o as com.google.android.exoplayer2.w_2.c
                    listener.Q(this)
                }
            }
        }
    }

    override fun onCheckedChange(isChecked: Boolean) {
        DevilScreen.onDuffleDebugChanged(target as DevilScreen, isChecked)
    }

    override fun onItemChildClick(position: Int, item: BaseItem, view: View) {
        (target as SlomoTagPage).run {
            // Clicks are ignored while ProcessUtil reports that processing is running.
            if (ProcessUtil.isProcessing()) return
            // Only the shoot and ifPlay child views respond; any other id does nothing.
            when (view.id) {
                R.id.shoot -> {
                    viewModel.shoot((item.entity as SlomoItemUiState).tag, (item.entity as SlomoItemUiState).data)
                }
                R.id.ifPlay -> {
                    viewModel.play((item.entity as SlomoItemUiState), true)
                }
            }
        }
    }
}
