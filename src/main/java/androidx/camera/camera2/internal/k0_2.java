/*
 * Multi-role adapter where c selects the behaviour and d and f hold two captured operands. As an
 * RPC interceptor, case 6 re-dispatches an intent when the call's result is 402 on a supported
 * platform, and other cases drop a pending request by its ID. As a future resolver, case 0
 * attaches the completer to a still-capture request, and other cases pass the completer and a
 * pending recording to the recorder. As a listener invoker it calls one or two methods on an
 * s4.b_2.
 */
package androidx.camera.camera2.internal;

import android.content.Context;
import android.content.Intent;

import androidx.camera.video.Recorder;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Objects;

public final class k0_2 implements CallbackToFutureAdapter.Resolver, connection.ConnectionManager.ConnectionCallback, rpc.RpcInterceptor {
    public final int c;
    public final Object d;
    public final Object f;

    @Override
    public final Object transform(rpc.RpcCall call) {
        switch (c) {
            case 6:
                Context context = (Context) this.d;
                Intent intent = (Intent) this.f;
                Object obj = drm.IntentDispatcher.LOCK;
                // Only a 402 result on a supported platform replaces the call with the
                // dispatcher's continuation; any other result, or an unsupported platform, passes
                // the original call through.
                if (platform.Versions.isSupported() && ((Integer) call.getResult()).intValue() == 402) {
                    return drm.IntentDispatcher.dispatch(context, intent).continueWith(drm.DrmExecutors.DIRECT, store.StoreCallbacks.CONTINUATION);
                }
                return call;
            default:
                drm.PendingRequests cache = (drm.PendingRequests) this.d;
                String firid = (String) this.f;
                // Removal is done while holding the cache's lock, and the call itself is returned
                // unchanged.
                synchronized (cache) {
                    cache.requests.remove(firid);
                }
                return call;
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (c) {
            case 0: {
                i0.c controller = (i0.c) this.d;
                androidx.camera.core.impl.f_2.a_2 captureRequest = (androidx.camera.core.impl.f_2.a_2) this.f;
                Objects.requireNonNull(controller);
                // The completer is wrapped in p0 and attached to the capture request; the returned
                // tag only labels the future.
                captureRequest.b(new p0(completer));
                return "submitStillCapture";
            }
            default:
                Recorder recorder = (Recorder) this.d;
                Recorder.c pendingRecording = (Recorder.c) this.f;
                // The completer and the pending recording go into a new e0_2, which is handed to
                // recorder.A together with recorder.c_3.
                recorder.A.o(new androidx.camera.video.e0_2(recorder, completer, pendingRecording), recorder.c_3);
                return "videoEncodingFuture";
        }
    }

    @Override
    public final void invoke(Object listener) {
        switch (c) {
            case 2:
                ((s4.b_2) listener).h0();
                ((s4.b_2) listener).N();
                return;
            case 3:
                s4.b_2.a_2 eventTime = (s4.b_2.a_2) this.d;
                media.MediaInfo info = (media.MediaInfo) this.f;
                ((s4.b_2) listener).o(eventTime, info);
                return;
            case 4:
                ((s4.b_2) listener).h();
                return;
            default:
                ((s4.b_2) listener).W();
                return;
        }
    }

    public k0_2(Object first, Object second, int caseId) {
        this.c = caseId;
        this.d = first;
        this.f = second;
    }
}
