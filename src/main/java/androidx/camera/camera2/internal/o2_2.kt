/*
 * Runnable that carries a target and one argument, and on each run picks a branch by an integer
 * set at construction. The branches cover capture-session cleanup, passing surfaces, typefaces or
 * strings to callbacks, encoder bookkeeping, handling a closed gRPC stream, resetting a channel
 * and scrolling a template banner. Each branch casts target and argument to its own classes, so
 * all three values must be built to match; several branches cast the argument to a nullable type
 * and accept null.
 */
package androidx.camera.camera2.internal

import android.graphics.Typeface
import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.camera.view.PreviewView
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import com.google.firebase.firestore.remote.Stream
import com.google.firebase.firestore.util.Logger
import com.nordadex.uikit.getDp
import com.nordadex.vcus.screen.home.template.TemplatePage
import app.databinding.TemplateBase
import io.grpc.Status
import java.util.Objects

/**
 * Runnable that applies [argument] to [target] in the way selected by [type].
 */
class o2_2(val target: Any, val argument: Any?, val type: Int) : Runnable {

    override fun run() {
        // Types 0 to 12 have their own branches; any other value, negatives included, goes to the
        // TemplatePage branch.
        when (type) {
            0 -> {
                (target as r2_2).let { session ->
                    (argument as l2_2?).let { request ->
                        session.b.run {
                            // The session is removed from both c and d in one block under lock b;
                            // only after that do q and f.m receive the request.
                            synchronized(b) {
                                c.remove(session)
                                d.remove(session)
                            }
                        }
                        session.q(request)
                        // Throws NullPointerException if f is null, before m is called on it.
                        Objects.requireNonNull(session.f)
                        session.f.m(request)
                    }
                }
            }
            1 -> {
                (target as n.f_2.c).run {
                    n.d_2.b(a, argument as CameraCaptureSession?)
                }
            }
            2 -> {
                (target as androidx.core.util.a_2<androidx.camera.core.h_2>).accept(androidx.camera.core.h_2(3, (argument as Surface?)))
            }
            3 -> {
                (target as EncoderImpl.c).run {
                    // A null argument throws NullPointerException here, so null never reaches the
                    // cast or remove.
                    Objects.requireNonNull(argument)
                    a.remove(argument as s.l0_2.a_2)
                }
            }
            4 -> {
                (target as PreviewView.a).let {
                    it.`this$0`.y.a((argument as SurfaceRequest?))
                }
            }
            5 -> {
                (target as v0.d_2.e).e((argument as Typeface?))
            }
            6 -> {
                FragmentStrictMode.b(target as String, argument as Violation?)
            }
            7 -> {
                (target as com.google.android.exoplayer2.audio.b_2.a_2).b.h(argument as v4.e?)
            }
            8 -> {
                (target as com.google.android.exoplayer2.drm.c.a_2).run {
                    (argument as com.google.android.exoplayer2.drm.c).c0(a, b)
                }
            }
            9 -> {
                androidx.activity.i_2.m(target)
                throw NullPointerException()
            }
            10 -> {
                (target as m6.m_2.a_2).run {
                    b.c((argument as String?))
                }
            }
            11 -> {
                (target as q9.a_2.c).run {
                    val outer = `this$0`
                    val status = (argument as Status)
                    // If e() is true the close is logged through Logger.a without the status;
                    // otherwise Logger.d logs it with the status.
                    if (status.e()) {
                        Logger.a(outer.javaClass.simpleName, "(%x) Stream closed.", System.identityHashCode(outer))
                    } else {
                        Logger.d(
                            outer.javaClass.simpleName,
                            "(%x) Stream closed with status: %s.",
                            System.identityHashCode(outer),
                            status
                        )
                    }
                    // Checks outer.d() with the message shown, before the stream is moved to Error
                    // with the same status.
                    e7.b_2.B(
                        outer
                            .d(), "Can't handle server close on non-started stream!"
                    )
                    outer.a(Stream.State.Error, status)
                }
            }
            12 -> {
                (target as q9.l_2).run {
                    Logger.a("GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.")
                    // The channel is reset first; then a type-9 v_2 built from this and the
                    // argument is handed to b.
                    a()
                    b.b(v_2(this, (argument as io.grpc.e0_2?), 9))
                }
            }
            else -> {
                (target as TemplatePage).run {
                    (argument as TemplateBase).run {
                        // The banner does not scroll while it is being touched; otherwise it moves
                        // 304 dp to the side, converted to pixels by getDp.
                        if (isTouching) return@run
                        bannerList.smoothScrollBy(304.getDp(), 0)
                    }
                }
            }
        }
    }
}
