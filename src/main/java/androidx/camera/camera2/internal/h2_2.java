/*
 * Runs after a processing capture session's underlying session is ready. It requires the session
 * to be in state SESSION_INITIALIZED and collects its processor surfaces into a new w0_2. It then
 * calls a_5.g and moves the state to ON_CAPTURE_SESSION_STARTED. Last, it replays the stored
 * session config and any pending capture config.
 */
package androidx.camera.camera2.internal;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.SessionConfig;

import capture.SessionProcessorSurface;
import functional.Transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class h2_2 implements Transformer {
    public final ProcessingCaptureSession a;

    public h2_2(ProcessingCaptureSession processingCaptureSession) {
        this.a = processingCaptureSession;
    }

    @Override
    public final Object apply(Object obj) {
        ProcessingCaptureSession session = this.a;
        Void unused = (Void) obj;
        // Any other state is passed to j_2.p as a false condition, with the current state in the
        // message.
        androidx.camera.core.impl.utils.j_2.p(session.j == ProcessingCaptureSession.ProcessorState.SESSION_INITIALIZED, "Invalid state state:" + session.j);
        CaptureSession captureSession = session.e_3;
        ArrayList<SessionProcessorSurface> arrayList = new ArrayList<>();
        for (DeferrableSurface next : session.i.b()) {
            // Every surface in the session config i must be a SessionProcessorSurface for the cast
            // below.
            androidx.camera.core.impl.utils.j_2.p(next instanceof SessionProcessorSurface, "Surface must be SessionProcessorSurface");
            arrayList.add((SessionProcessorSurface) next);
        }
        session.h = new w0_2(captureSession, arrayList);
        session.a_5.g();
        // The state is advanced before the stored configs below are replayed through e and c.
        session.j = ProcessingCaptureSession.ProcessorState.ON_CAPTURE_SESSION_STARTED;
        SessionConfig sessionConfig = session.g;
        if (sessionConfig != null) {
            session.e(sessionConfig);
        }
        if (session.k != null) {
            List asList = Arrays.asList(new androidx.camera.core.impl.f_2[]{session.k});
            // k is cleared before c runs, so the pending capture config is replayed only once.
            session.k = null;
            session.c(asList);
        }
        return null;
    }
}
