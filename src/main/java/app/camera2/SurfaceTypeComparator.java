/*
 * Sorts session output configs by the rank the classifier gives each one's surface, so Preview
 * outputs come first and video outputs come last.
 */
package app.camera2;

import androidx.camera.core.impl.SessionConfig;

import java.util.Comparator;
import java.util.Objects;

public final class SurfaceTypeComparator implements Comparator {
    public final SurfaceTypeClassifier classifier;

    public SurfaceTypeComparator(SurfaceTypeClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    public final int compare(Object first, Object second) {
        SurfaceTypeClassifier surfaceClassifier = this.classifier;
        // Elements that are not OutputConfig throw ClassCastException here.
        SessionConfig.OutputConfig firstConfig = (SessionConfig.OutputConfig) first;
        SessionConfig.OutputConfig secondConfig = (SessionConfig.OutputConfig) second;
        Objects.requireNonNull(surfaceClassifier);
        // Ranks lie in 0..2, so the difference stays within -2..2 and cannot overflow. For
        // example, Preview (0) against MediaCodec (2) gives -2, which places the Preview output
        // first.
        return surfaceClassifier.classify(firstConfig.getSurface()) - surfaceClassifier.classify(secondConfig.getSurface());
    }
}
