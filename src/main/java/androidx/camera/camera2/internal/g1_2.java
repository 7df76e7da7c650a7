/*
 * Adapts a CameraCaptureCallback to the camera2 CaptureCallback interface. Each completed capture
 * is passed on together with the TagBundle that was stored as the request's tag. Each failure is
 * passed on as a CameraCaptureFailure with reason ERROR.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import androidx.camera.core.impl.CameraCaptureFailure;

import capture.CameraCaptureCallback;
import capture.TagBundle;

import java.util.Objects;

public final class g1_2 extends CameraCaptureSession.CaptureCallback {
    public final CameraCaptureCallback a;

    public g1_2(CameraCaptureCallback cameraCaptureCallback) {
        Objects.requireNonNull(cameraCaptureCallback, "cameraCaptureCallback is null");
        this.a = cameraCaptureCallback;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        super.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
        Object tag = captureRequest.getTag();
        TagBundle tagBundle = TagBundle.EMPTY;
        // Requests without a tag get the empty bundle; a non-null tag of any other type is passed
        // to j_2.p as a false condition with this message.
        if (tag != null) {
            androidx.camera.core.impl.utils.j_2.p(tag instanceof TagBundle, "The tagBundle object from the CaptureResult is not a TagBundle object.");
            tagBundle = (TagBundle) tag;
        }
        // The result handed on pairs the request's tag bundle with the full camera2 result.
        e result = new e(tagBundle, totalCaptureResult);
        this.a.onCaptureCompleted(result);
    }

    @Override
    public final void onCaptureFailed(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, CaptureFailure captureFailure) {
        super.onCaptureFailed(cameraCaptureSession, captureRequest, captureFailure);
        // Every camera2 failure maps to reason ERROR, and the details in CaptureFailure are not
        // passed on.
        CameraCaptureFailure failure = new CameraCaptureFailure(CameraCaptureFailure.Reason.ERROR);
        this.a.onCaptureFailed(failure);
    }
}
