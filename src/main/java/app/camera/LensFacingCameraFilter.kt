package app.camera

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.internal.d0_2
import androidx.camera.core.CameraFilter
import androidx.camera.core.CameraInfo
import androidx.camera.core.impl.utils.j_2

/**
 * Keeps only cameras whose LENS_FACING value is one of the given CameraCharacteristics constants.
 * No targets gives an empty list.
 */
class LensFacingCameraFilter(vararg val targets: Int) : CameraFilter {

    override fun filter(cameraInfos: List<CameraInfo>): List<CameraInfo> {
        val result = ArrayList<CameraInfo>()
        for (cameraInfo in cameraInfos) {
            j_2.p(
                cameraInfo is d0_2,
                "CameraInfo doesn't contain Camera2 implementation."
            )

            val camera2Info = (cameraInfo as d0_2).c
            val cameraLensFacing = camera2Info.cameraInfoImpl.b.a(CameraCharacteristics.LENS_FACING)
            // Cameras that report no lens facing are dropped. Input order is preserved.
            if (cameraLensFacing != null && targets.contains(cameraLensFacing)) {
                result.add(cameraInfo)
            }
        }
        return result
    }
}
