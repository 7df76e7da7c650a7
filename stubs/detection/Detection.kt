// Stands in for the face, body, pose and segment detection SDK that the editor's detection
// feature drives (its modules and the holder of their last results), under the names the code
// uses. No detector runs here: the modules take the calls and hold no results.
package detection

open class DetectionModule {
    /** Clears the module's results. */
    fun e() {}

    /** Frees the module. */
    fun f() {}

    /** Pauses detection. */
    fun g() {}

    /** Resumes detection. */
    fun h() {}
}

class FaceDetectionModule : DetectionModule() {
    /** Takes the size of the frames to detect on. */
    fun i(width: Int, height: Int) {}
}

class BodyDetectionModule : DetectionModule()

class PoseDetectionModule : DetectionModule()

class SegmentDetectionModule : DetectionModule()

class DetectionResultHolder {
    @JvmField var firstResult: Any? = null
    @JvmField var secondResult: Any? = null
    @JvmField var thirdResult: Any? = null
}
