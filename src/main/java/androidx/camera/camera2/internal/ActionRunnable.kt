/*
 * Defers one of many unrelated calls behind a single Runnable. The constructor captures a target,
 * an argument and an integer kind, and run picks the call by kind, casting both objects to the
 * types that branch needs. The kind must match the objects passed in, or the cast throws
 * ClassCastException. Any kind not listed in the when, 8 included, is handed to p2_2 with the same
 * three values.
 */
package androidx.camera.camera2.internal

import android.hardware.camera2.CameraCaptureSession
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.SessionConfig
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.DispatchQueue
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.firebase.firestore.util.Logger
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/**
 * Holds the three values until run is called; nothing is checked at construction, so a mismatched
 * kind only fails when the Runnable executes.
 */
class ActionRunnable(val target: Any?, val argument: Any?, val kind: Int) :
    Runnable {
    override fun run() {
        when (kind) {
            0-> (target as r2_2).f.q(argument as l2_2)
            1-> (target as n.f_2.c).a.onConfigureFailed(argument as CameraCaptureSession)
            2-> (target as n.a0_2.a_2).b.onCameraAvailable(argument as String)
            3-> (target as r.c).b(argument as CallbackToFutureAdapter.a_2)
            4-> (target as SurfaceRequest.g_2).b(argument as SurfaceRequest.f_2)
            5-> {
                val output = target as androidx.camera.video.u0_2
                (argument as SessionConfig.b_2).j(output)
            }
            6->(target as EncoderImpl).k.remove(argument as CallbackToFutureAdapter.a_2<*>)
            7-> {
                val callback = target as EncoderImpl.c
                val future = argument as com.google.common.util.concurrent.m_2<*>
                // Kind 7: if cancelling the future succeeds, nothing more happens. Otherwise the
                // future is expected to be finished, so its result is fetched and cancelled
                // instead.
                if (!future.cancel(true)) {
                    androidx.camera.core.impl.utils.j_2.u(future.isDone, null)
                    var error: Exception? = null
                    try {
                        (future.get() as androidx.camera.video.internal.encoder.t_2).cancel()
                        // Returning here skips the message below, which is reached only when get
                        // throws one of the three caught exceptions.
                        return
                    } catch (e: ExecutionException) {
                        error = e
                    } catch (e: InterruptedException) {
                        error = e
                    } catch (e: CancellationException) {
                        error = e
                    }
                    // The caught exception is folded into the message text, which is passed along
                    // with a_5 of the enclosing instance.
                    androidx.camera.core.n0_2.i(callback.`this$0`.a_5, "Unable to cancel the input buffer: $error")
                }
            }
            9->DispatchQueue.a(target as DispatchQueue, argument as Runnable)
            10->(target as com.google.android.exoplayer2.audio.b_2.a_2).b.r(argument as Exception)
            11-> {
                Objects.requireNonNull(target as AdsMediaSource.a_2)
                throw NullPointerException()
            }
            12-> {
                val lazySet = target as a9.p_2
                val provider = argument as u9.b_2
                // Locking on the set makes the null check and the add one step for any other code
                // that synchronizes on the same object.
                synchronized(lazySet) {
                    // Before the set is materialized, providers are queued instead of their values.
                    if (lazySet.b == null) {
                        lazySet.a.add(provider)
                    } else {
                        lazySet.b.add(provider.get())
                    }
                }
            }
            13-> {
                val observer = target as q9.a_2.c
                val headers = argument as io.grpc.h0_2
                // Kind 13: all header work is skipped unless Logger.c() returns true, so nothing
                // is decoded when it is false.
                if (Logger.c()) {
                    val map = HashMap<String, String?>()
                    val keys: Set<String>
                    if (headers.e()) {
                        keys = Collections.emptySet()
                    } else {
                        // Sized to the header count b; duplicate names collapse into one entry.
                        val names = HashSet<String>(headers.b)
                        for (index in 0 until headers.b) {
                            // Header names are stored as ASCII bytes.
                            names.add(java.lang.String(headers.g(index), 0).toString())
                        }
                        keys = Collections.unmodifiableSet(names)
                    }
                    for (key in keys) {
                        // Names are lowercased with Locale.ENGLISH so matching does not change
                        // with the device locale. For example, if d held only "content-type", a
                        // header named "Content-Type" would match and be stored under its original
                        // spelling, while other names are skipped.
                        if (com.google.firebase.firestore.remote.b_2.d.contains(key.lowercase(Locale.ENGLISH))) {
                            map[key] = headers.d(io.grpc.h0_2.c(key, io.grpc.h0_2.d)) as String?
                        }
                    }
                    // Nothing is logged when no header matched. The identity hash, formatted with
                    // %x, tells apart streams of the same class.
                    if (!map.isEmpty()) {
                        Logger.a(observer.`this$0`.javaClass.simpleName, "(%x) Stream received headers: %s",
                            System.identityHashCode(observer.`this$0`), map)
                    }
                }
            }
            14-> {
                val messaging = target as FirebaseMessaging
                val completion = argument as p7.h_2
                try {
                    // Kind 14: the result of a() goes to b, and any Exception thrown by a() or by
                    // b goes to a instead.
                    completion.b(messaging.a())
                } catch (e: Exception) {
                    completion.a(e)
                }
            }
            else -> p2_2(target, argument, kind).run()
        }
    }
}
