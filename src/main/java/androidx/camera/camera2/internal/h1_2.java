/*
 * Adapts a camera2 CaptureCallback to a CameraCaptureCallback, keeping the wrapped callback in a.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;

import capture.CameraCaptureCallback;

import java.util.Objects;

public final class h1_2 extends CameraCaptureCallback {
    public final CameraCaptureSession.CaptureCallback a;

    public h1_2(CameraCaptureSession.CaptureCallback captureCallback) {
        // A null callback throws NullPointerException at construction, so a is never null.
        Objects.requireNonNull(captureCallback, "captureCallback is null");
        this.a = captureCallback;
    }
}
