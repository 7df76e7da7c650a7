/*
 * Adapter that implements several callback interfaces over one stored target c. Each method casts
 * c, or its argument, to the type that interface expects and runs one action on it. So the same
 * class can serve as a deferred-value handler, a database transaction body, a time converter, a
 * session-state hook, a future resolver, a worker task or a listener invocation, depending on what
 * c actually is. A target that does not match the interface being called fails with
 * ClassCastException at call time, not at construction.
 */
package androidx.camera.camera2.internal;

import android.database.sqlite.SQLiteDatabase;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Objects;

public final class j1 implements z0_2.a_2, CallbackToFutureAdapter.Resolver, sync.Guard.ResultListener,
        store.ContactsLoader.LoaderCallback, connection.ConnectionManager.ConnectionCallback, seek.Seeker.TimeConverter,
        inject.DeferredValue.Handler {
    public final Object c;

    @Override
    public final void onComplete(inject.Provider future) {
        // The provider swap and the change notification both run under the holder's lock; the
        // nested synchronized on the same object is reentrant, so it does not block.
        auth.CredentialSource holder = (auth.CredentialSource) c;
        synchronized (holder) {
            holder.tokenProvider = (token.TokenProvider) future.get();
            synchronized (holder) {
                holder.changeCount++;
                util.Listener<auth.User> listener = holder.listener;
                if (listener != null) {
                    listener.onValue(holder.currentUser());
                }
            }
            // The new provider is started only after the change count was bumped and any listener
            // was given the current user.
            holder.tokenProvider.start();
        }
    }

    public j1(Object target) {
        this.c = target;
    }

    @Override
    public final Object apply(Object input) {
        store.ContactsLoader loader = (store.ContactsLoader) c;
        SQLiteDatabase database = (SQLiteDatabase) input;
        encoding.Encoding tag = store.ContactsLoader.DEFAULT_ENCODING;
        Objects.requireNonNull(loader);
        // Clears the dropped-event table and then stamps the upload time from the loader's clock
        // on the same database handle; null is returned because no value is needed.
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + loader.clock.getTime()).execute();
        return null;
    }

    @Override
    public final long computeLong(long value) {
        return ((seek.SeekTable) c).timeAt(value);
    }

    public final void c() {
        CaptureSession session = (CaptureSession) c;
        synchronized (session.a) {
            // The state is checked while holding session.a, and session.l(session.g) runs only
            // when the session is OPENED; any other state makes this a no-op.
            if (session.l == CaptureSession.State.OPENED) {
                session.l(session.g);
            }
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        androidx.camera.core.w_2 processor = (androidx.camera.core.w_2) c;
        synchronized (processor.h) {
            // The completer is stored under processor.h so the close future can be completed
            // later; the returned string is only the future's debug label.
            processor.k = completer;
        }
        return "CaptureProcessorPipeline-close";
    }

    @Override
    public final Object execute() {
        ((sink.ListSink) c).worker.run();
        return null;
    }

    @Override
    public final void invoke(Object listener) {
        ((s4.b_2) listener).x();
    }
}
