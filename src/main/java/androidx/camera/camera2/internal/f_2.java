/*
 * Checks capture results and completes the stored future completer with null once q_2.q accepts a
 * result for the stored value a.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.TotalCaptureResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class f_2 implements q_2.c {
    public final long a;
    public final CallbackToFutureAdapter.a_2 b;

    public f_2(long timestamp, CallbackToFutureAdapter.a_2 completer) {
        this.a = timestamp;
        this.b = completer;
    }

    @Override
    public final boolean a(TotalCaptureResult totalCaptureResult) {
        if (q_2.q(totalCaptureResult, this.a)) {
            this.b.b(null);
            return true;
        }
        // Returning false leaves the completer untouched, so a later result can still complete it.
        return false;
    }
}
