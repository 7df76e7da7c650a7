/*
 * Holds the face, body, pose and segment detection modules of an editor and the detection track
 * added to its timeline, and forwards lifecycle events to them. release calls e() on each module
 * present, clears the three results in detectionResult and releases the detection track. destroy
 * calls f() on each module and drops it, while onPause and onResume call g() and h().
 * getOrCreateDetectionTrack builds the track lazily and adds it to the timeline once, so after
 * release the next call builds a new one.
 */
package app.editor.feature;

import android.text.TextUtils;

import app.editor.BaseMediaEditor;
import com.renvozo.media.mtmvcore.MTDetectionTrack;
import com.renvozo.media.mtmvcore.MTITrack;
import detection.BodyDetectionModule;
import detection.DetectionModule;
import detection.DetectionResultHolder;
import detection.FaceDetectionModule;
import detection.PoseDetectionModule;
import detection.SegmentDetectionModule;

public final class FaceDetectFeature extends EditorFeature {
    public FaceDetectionModule faceDetector;
    public BodyDetectionModule bodyDetector;
    public PoseDetectionModule poseDetector;
    public SegmentDetectionModule segmentDetector;
    /**
     * Copied into every track built by createDetectionTrack.
     */
    public float minimalFace;
    /**
     * Null or empty selects MTDetectionTrack.create; otherwise the track is created with this
     * path.
     */
    public String modulePath = null;
    public MTDetectionTrack detectionTrack;
    public MTDetectionTrack backupDetectionTrack;
    /** The layer of the canvas detection track; -100000 leaves it unset. */
    public int backupDetectionLayer = -100000;
    public DetectionResultHolder detectionResult;
    public int detectFlags;
    public detector.ClipDetector clipDetector;
    public detector.FrameDetector frameDetector;
    public detector.LayerDetector layerDetector;
    public detector.TrackDetector trackDetector;
    public detector.LazyDetector lazyDetector;

    public FaceDetectFeature(BaseMediaEditor editor) {
        super(editor);
    }

    /**
     * Modules stay assigned after release, since only destroy nulls them. The detection track is
     * released and nulled, while backupDetectionTrack is left as it is.
     */
    @Override
    public final void release() {
        FaceDetectionModule faceDetectionModule = faceDetector;
        if (faceDetectionModule != null) {
            faceDetectionModule.e();
        }
        DetectionModule bodyDetectionModule = this.bodyDetector;
        if (bodyDetectionModule != null) {
            bodyDetectionModule.e();
        }
        // The holder itself is kept; only its three result fields are set to null.
        DetectionResultHolder detectionResultHolder = this.detectionResult;
        if (detectionResultHolder != null) {
            if (detectionResultHolder.firstResult != null) {
                detectionResultHolder.firstResult = null;
            }
            if (detectionResultHolder.secondResult != null) {
                detectionResultHolder.secondResult = null;
            }
            if (detectionResultHolder.thirdResult != null) {
                detectionResultHolder.thirdResult = null;
            }
        }
        DetectionModule poseModule = this.poseDetector;
        if (poseModule != null) {
            poseModule.e();
        }
        DetectionModule segmentModule = this.segmentDetector;
        if (segmentModule != null) {
            segmentModule.e();
        }
        MTITrack mTITrack = this.detectionTrack;
        if (mTITrack != null) {
            mTITrack.release();
            this.detectionTrack = null;
        }
    }

    /**
     * The new size goes to the face module's i() and to no other module.
     */
    @Override
    public final void onSizeChanged(int width, int height) {
        FaceDetectionModule faceDetectionModule = faceDetector;
        if (faceDetectionModule != null) {
            faceDetectionModule.i(width, height);
        }
    }

    /**
     * Each non-null module gets f() and is then set to null, so a second destroy does nothing; the
     * detection track is not touched here.
     */
    @Override
    public final void destroy() {
        DetectionModule faceDetector = this.faceDetector;
        if (faceDetector != null) {
            faceDetector.f();
            this.faceDetector = null;
        }
        DetectionModule poseDetector = this.poseDetector;
        if (poseDetector != null) {
            poseDetector.f();
            this.poseDetector = null;
        }
        DetectionModule bodyDetector = this.bodyDetector;
        if (bodyDetector != null) {
            bodyDetector.f();
            this.bodyDetector = null;
        }
        DetectionModule detectionModule = this.segmentDetector;
        if (detectionModule != null) {
            detectionModule.f();
            this.segmentDetector = null;
        }
    }

    /**
     * Calls g() on each module present, in face, pose, body, segment order.
     */
    @Override
    public final void onPause() {
        FaceDetectionModule faceDetectionModule = this.faceDetector;
        if (faceDetectionModule != null) {
            faceDetectionModule.g();
        }
        PoseDetectionModule poseDetectionModule = this.poseDetector;
        if (poseDetectionModule != null) {
            poseDetectionModule.g();
        }
        BodyDetectionModule bodyDetectionModule = this.bodyDetector;
        if (bodyDetectionModule != null) {
            bodyDetectionModule.g();
        }
        SegmentDetectionModule segmentDetectionModule = this.segmentDetector;
        if (segmentDetectionModule != null) {
            segmentDetectionModule.g();
        }
    }

    /**
     * Calls h() on each module present, in the same order as onPause.
     */
    @Override
    public final void onResume() {
        FaceDetectionModule faceDetectionModule = faceDetector;
        if (faceDetectionModule != null) {
            faceDetectionModule.h();
        }
        PoseDetectionModule poseDetectionModule = this.poseDetector;
        if (poseDetectionModule != null) {
            poseDetectionModule.h();
        }
        BodyDetectionModule bodyDetectionModule = this.bodyDetector;
        if (bodyDetectionModule != null) {
            bodyDetectionModule.h();
        }
        SegmentDetectionModule segmentDetectionModule = this.segmentDetector;
        if (segmentDetectionModule != null) {
            segmentDetectionModule.h();
        }
    }

    /**
     * Builds a new track on every call without adding it to the timeline; the same argument 1 is
     * passed to both factory forms.
     */
    public final MTDetectionTrack createDetectionTrack() {
        MTDetectionTrack inst;
        if (TextUtils.isEmpty(modulePath)) {
            inst = MTDetectionTrack.create(1);
        } else {
            inst = MTDetectionTrack.createWithModulePath(1, modulePath);
        }
        inst.setMinimalFace(minimalFace);
        return inst;
    }

    /**
     * Creates the track, binds it dynamically and adds it as a timeline mix track only when none
     * is held, binding before it joins the timeline. Later calls return the same instance until
     * release nulls it.
     */
    public final MTDetectionTrack getOrCreateDetectionTrack() {
        if (detectionTrack == null) {
            detectionTrack = createDetectionTrack();
            detectionTrack.bindDynamic();
            getTimeLine().addMixTrack(detectionTrack);
        }
        return detectionTrack;
    }
}
