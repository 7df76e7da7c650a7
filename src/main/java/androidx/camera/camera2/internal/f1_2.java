/*
 * Pairs a source object with LiveData of the camera state, which starts out CLOSED.
 */
package androidx.camera.camera2.internal;

import androidx.camera.core.CameraState;
import androidx.lifecycle.MutableLiveData;

public final class f1_2 {
    public final androidx.camera.core.impl.e a;
    public final MutableLiveData<CameraState> b;

    public f1_2(androidx.camera.core.impl.e source) {
        this.a = source;
        MutableLiveData<CameraState> liveData = new MutableLiveData<>();
        this.b = liveData;
        // postValue delivers on the main thread later, so observers may not see CLOSED right after
        // construction.
        liveData.postValue(CameraState.a(CameraState.Type.CLOSED));
    }
}
