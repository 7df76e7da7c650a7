/*
 * Maps each deferrable surface to a rank from its container class alone, so that
 * SurfaceTypeComparator can sort outputs by kind.
 */
package app.camera2;

import android.media.MediaCodec;

import androidx.camera.core.VideoCapture;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.Preview;

import camerautil.AnnotationUtils;
import camerautil.VideoEncoder;

public final class SurfaceTypeClassifier {
    public final boolean videoEncoderFound = AnnotationUtils.find(VideoEncoder.class) != null;

    // Video surfaces sort last, Preview surfaces first, everything else in between.
    public final int classify(DeferrableSurface surface) {
        Class containerClass = surface.getContainerClass();
        // MediaCodec and VideoCapture containers both count as video and get rank 2. Any other
        // container, null included, takes this branch.
        if (containerClass != MediaCodec.class && containerClass != VideoCapture.class) {
            return containerClass == Preview.class ? 0 : 1;
        } else {
            return 2;
        }
    }
}
