/*
 * Future callback for opening a processing capture session: success is ignored, while failure logs
 * the cause and then closes the held session field a.
 */
package androidx.camera.camera2.internal;

public final class ProcessingSessionOpenCallback implements futures.ResultCallback {
    public final ProcessingCaptureSession a;

    public ProcessingSessionOpenCallback(ProcessingCaptureSession session) {
        this.a = session;
    }

    @Override
    public final void onSuccess(Object result) {
        Void ignored = (Void) result;
    }

    @Override
    public final void onFailure(Throwable e) {
        androidx.camera.core.n0_2.d("ProcessingCaptureSession", "open session failed ", e);
        a.close();
    }
}
