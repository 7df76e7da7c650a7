package record

import com.nordadex.vcus.camera.CameraFocusView

/**
 * The focus listener of the record screen's focus view: it hands the touch to [screen].
 */
class RecordScreenHolder(val screen: Any) : CameraFocusView.OnFocusListener
