/*
 * Creates an ImageWriter holding at most one image on the reprocessing input surface once a
 * capture session is configured, and stores it in the shared g3_2 object's field j.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.media.ImageWriter;
import android.view.Surface;

public final class ReprocessingWriterCallback extends CameraCaptureSession.StateCallback {
    public final g3_2 a;

    public ReprocessingWriterCallback(g3_2 capabilities) {
        this.a = capabilities;
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        Surface inputSurface = cameraCaptureSession.getInputSurface();
        // Sessions without a reprocessable input give null here, and j is then left as it was.
        if (inputSurface != null) {
            this.a.j = ImageWriter.newInstance(inputSurface, 1);
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
    }
}
