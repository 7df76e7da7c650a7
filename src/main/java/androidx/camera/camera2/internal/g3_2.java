/*
 * Holds one camera's reprocessing state, built from its characteristics. The constructor sets f
 * when the capabilities list contains 4, and maps each reprocessing input format to the first of
 * its input sizes after sorting. It also makes a new FrameClock. Fields g, h, i and j start null
 * and are filled later; j receives the ImageWriter made by ReprocessingWriterCallback.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageWriter;
import android.util.Size;

import androidx.camera.core.o0_2$a;

import capture.SurfaceConfig;
import clock.FrameClock;
import compat.CameraCharacteristicsWrapper;

import java.util.Arrays;
import java.util.HashMap;

public final class g3_2 {
    public androidx.camera.core.b1_2 g;
    public o0_2$a h;
    public SurfaceConfig i;
    public ImageWriter j;
    public boolean d = false;
    public boolean e = false;
    public boolean f = false;
    public final CameraCharacteristicsWrapper b;
    public final HashMap a;
    public final FrameClock c;

    public g3_2(CameraCharacteristicsWrapper characteristicsWrapper) {
        boolean supportsReprocessing;
        this.b = characteristicsWrapper;
        int[] capabilities = characteristicsWrapper.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES);
        // The scan runs from the last capability back to the first; a null array gives -1, so the
        // loop ends at once with false.
        int length = (capabilities == null ? 0 : capabilities.length) - 1;
        while (true) {
            if (length >= 0) {
                // Capability 4 is private reprocessing.
                if (capabilities[length] == 4) {
                    supportsReprocessing = true;
                    break;
                }
                length--;
            } else {
                supportsReprocessing = false;
                break;
            }
        }
        this.f = supportsReprocessing;
        StreamConfigurationMap map = (StreamConfigurationMap) this.b.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        // With no stream map or no input formats, a is left empty.
        if (map == null || map.getInputFormats() == null) {
            this.a = new HashMap();
        } else {
            this.a = new HashMap();
            for (int format : map.getInputFormats()) {
                Size[] inputSizes = map.getInputSizes(format);
                if (inputSizes != null) {
                    // Each format's sizes are sorted with the c(true) comparator and element 0 is
                    // kept; formats whose sizes are null get no entry.
                    Arrays.sort(inputSizes, new androidx.camera.core.impl.utils.c(true));
                    this.a.put(format, inputSizes[0]);
                }
            }
        }
        e3_2 listener = e3_2.d;
        this.c = new FrameClock();
    }
}
