// Stands in for the detection SDK's detectors (clip, frame, layer, track and lazy detection) that
// the studio makes for the editor's detection feature and attaches to the editor manager. No
// detector runs here: attaching registers nothing and no result comes back.
package detector

import app.editor.EditorManager

open class Detector(val manager: EditorManager) {
    fun attach(manager: EditorManager) {}
}

class ClipDetector(manager: EditorManager) : Detector(manager)

class FrameDetector(manager: EditorManager) : Detector(manager)

class LayerDetector(manager: EditorManager) : Detector(manager)

class TrackDetector(manager: EditorManager) : Detector(manager)

class LazyDetector(manager: EditorManager) : Detector(manager)
