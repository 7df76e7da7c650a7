/*
 * Adapter that, depending on c, either records a future's completer or forwards an RPC completion.
 * Case 0 registers the release completer on a CaptureSession, and any other case stores the
 * completer in an AtomicReference. onComplete ignores both c and the call and just invokes a() on
 * the stored registration.
 */
package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class k1_2 implements CallbackToFutureAdapter.Resolver, pipeline.Stage.Listener, com.google.android.exoplayer2.source.l_2.a_2,
        rpc.CompleteListener {
    public final int c;
    public final Object d;

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (c) {
            case 0: {
                CaptureSession session = (CaptureSession) this.d;
                synchronized (session.a) {
                    // Asserts that no release completer was set before, so a session holds at most
                    // one.
                    androidx.camera.core.impl.utils.j_2.u(session.n == null, "Release completer expected to be null");
                    session.n = completer;
                    return "Release[session=" + session + "]";
                }
            }
            default:
                ((AtomicReference) this.d).set(completer);
                return "Terminate InputBuffer";
        }
    }

    public k1_2(Object target, int caseId) {
        this.c = caseId;
        this.d = target;
    }

    @Override
    public final void onComplete(rpc.RpcCall call) {
        com.google.firebase.messaging.c.a_2 listenerRegistration = (com.google.firebase.messaging.c.a_2) this.d;
        int i = com.google.firebase.messaging.b_2.b;
        listenerRegistration.a();
    }
}
