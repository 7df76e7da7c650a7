/*
 * Runnable that switches on c_3 to one of fifteen small deferred actions, with d and f as the two
 * captured operands; the constructor takes (first, second, caseId). Each case casts d and f to the
 * types it expects and forwards them, often completing a CallbackToFutureAdapter.Completer or
 * firing a camera, encoder, stream or listener callback. Any caseId not listed runs the default
 * branch, which enqueues a u_2 task on the stub's work queue.
 */
package androidx.camera.camera2.internal;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import androidx.camera.core.impl.SessionConfig;
import androidx.camera.video.internal.BufferProvider;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.firebase.firestore.util.Logger;

import java.util.Objects;

public final class j_2 implements Runnable {
    public final int c_3;
    public final Object d;
    public final Object f;

    @Override
    public final void run() {
        switch (c_3) {
            case 0:
                q_2 source = (q_2) this.d;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.f;
                // The time is read when the task runs, the new future is built with it, and that
                // future's outcome is propagated into completer.
                long time = source.u();
                futures.FutureUtils.propagate(CallbackToFutureAdapter.getFuture(new h_2(source, time)), completer);
                return;
            case 1:
                SessionConfig.c holder = (SessionConfig.c) this.d;
                SessionConfig.SessionError error = SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET;
                holder.a();
                return;
            case 2:
                compat.StateCallbacks.Forwarder holder2 = (compat.StateCallbacks.Forwarder) this.d;
                CameraCaptureSession session = (CameraCaptureSession) this.f;
                holder2.target.onActive(session);
                return;
            case 3:
                compat.AvailabilityCallbacks.Forwarder holder3 = (compat.AvailabilityCallbacks.Forwarder) this.d;
                String cameraId = (String) this.f;
                holder3.target.onCameraUnavailable(cameraId);
                return;
            case 4:
                ((requests.CameraRequestQueue) this.d).enqueue((CallbackToFutureAdapter.Completer) this.f);
                return;
            case 5:
                androidx.camera.core.o0_2 target = (androidx.camera.core.o0_2) this.d;
                s.d0_2.a_2 callback = (s.d0_2.a_2) this.f;
                Objects.requireNonNull(target);
                callback.a(target);
                return;
            case 6:
                androidx.core.util.Consumer consumer = (androidx.core.util.Consumer) this.d;
                Surface surface = (Surface) this.f;
                consumer.accept(new androidx.camera.core.h_2(4, surface));
                return;
            case 7:
                EncoderImpl.c encoderPair = (EncoderImpl.c) this.d;
                CallbackToFutureAdapter.Completer completer2 = (CallbackToFutureAdapter.Completer) this.f;
                BufferProvider.State state = encoderPair.b;
                // Only an ACTIVE provider hands out a buffer: the encoder's future is piped into
                // completer2, a p2_2 listener reacts to cancelling the completer, the future is
                // added to encoderPair.c, and a v_2 listener is attached on executor this$0.g.
                if (state == BufferProvider.State.ACTIVE) {
                    com.google.common.util.concurrent.ListenableFuture future = encoderPair.this$0.e();
                    futures.FutureUtils.propagate(future, completer2);
                    completer2.addCancellationListener(new p2_2(encoderPair, future, 7), cover.CoverUtils.executor());
                    encoderPair.c.add(future);
                    future.addListener(new v_2(encoderPair, future, 4), encoderPair.this$0.g);
                } else if (state == BufferProvider.State.INACTIVE) {
                    // INACTIVE and any other state both fail the caller's future at once instead
                    // of leaving it pending; for the unknown case the message names the state
                    // found.
                    completer2.setException(new IllegalStateException("BufferProvider is not active."));
                } else {
                    completer2.setException(new IllegalStateException(
                            app.codec.DecoderInfoProvider.newBuilderFrom("Unknown state: ").append(encoderPair.b).toString()));
                }
                return;
            case 8:
                PreviewView.d_2 holder4 = (PreviewView.d_2) this.d;
                ((SurfaceTexture) this.f).getTimestamp();
                holder4.a();
                return;
            case 9:
                com.google.android.exoplayer2.drm.c.a_2 eventPair = (com.google.android.exoplayer2.drm.c.a_2) this.d;
                ((com.google.android.exoplayer2.drm.c) this.f).l0(eventPair.a, eventPair.b);
                return;
            case 10:
                androidx.activity.i_2.m(this.d);
                throw null;
            case 11:
                messages.Dispatcher.Entry callbackPair = (messages.Dispatcher.Entry) this.d;
                messages.Message message = (messages.Message) this.f;
                messages.Dispatcher owner = callbackPair.dispatcher;
                int responseId = connection.SystemInfo.VERSION;
                owner.dispatch(message);
                return;
            case 12:
                bridge.LazyProvider cacheHolder = (bridge.LazyProvider) this.d;
                inject.Provider provider = (inject.Provider) this.f;
                // Provision is one-shot: a delegate other than EMPTY means a provider was already
                // supplied, so a second call throws.
                if (cacheHolder.delegate != bridge.LazyProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                inject.DeferredValue.Handler listener;
                // Reading and clearing the handler and setting the delegate happen in one locked
                // step; the handler is then called after the lock is released.
                synchronized (cacheHolder) {
                    listener = cacheHolder.handler;
                    cacheHolder.handler = null;
                    cacheHolder.delegate = provider;
                }
                listener.onComplete(provider);
                return;
            case 13:
                stream.Stream.Callback streamer = (stream.Stream.Callback) this.d;
                Object val = this.f;
                Objects.requireNonNull(streamer);
                // The log line is formatted only when debug logging is on; the value is forwarded
                // to the owning stream's onNext either way.
                boolean isaBoolean = Logger.c();
                if (isaBoolean) {
                    Logger.a(streamer.this$0.getClass().getSimpleName(), "(%x) Stream received: %s", System.identityHashCode(streamer.this$0), val);
                }
                streamer.this$0.onNext(val);
                return;
            default:
                stream.GrpcStub stub = (stream.GrpcStub) this.d;
                io.grpc.e0_2 call = (io.grpc.e0_2) this.f;
                // Default branch: a new u_2 task built from the stub and the call is queued on the
                // stub's work queue instead of running inline.
                stub.workQueue.enqueue(new u_2(stub, call, 12));
                return;
        }
    }

    public j_2(Object first, Object second, int caseId) {
        this.c_3 = caseId;
        this.d = first;
        this.f = second;
    }
}
