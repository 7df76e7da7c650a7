/*
 * Narrows CameraX's camera list to the cameras whose Camera2 LENS_FACING value is among the given
 * targets, keeping the input order.
 */
package app.camera

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.internal.Camera2CameraInfoImpl
import androidx.camera.core.CameraFilter
import androidx.camera.core.CameraInfo
import androidx.core.util.Preconditions

class LensFacingCameraFilter(vararg val targets: Int) : CameraFilter {

    override fun filter(cameraInfos: List<CameraInfo>): List<CameraInfo> {
        val result = ArrayList<CameraInfo>()
        for (cameraInfo in cameraInfos) {
            // A CameraInfo without the Camera2 implementation makes checkArgument throw
            // IllegalArgumentException. The whole filter fails instead of skipping that camera.
            Preconditions.checkArgument(
                cameraInfo is Camera2CameraInfoImpl,
                "CameraInfo doesn't contain Camera2 implementation."
            )

            val cameraLensFacing = (cameraInfo as Camera2CameraInfoImpl).cameraCharacteristicsCompat.get(CameraCharacteristics.LENS_FACING)
            // A camera that reports no lens facing is dropped.
            if (cameraLensFacing != null && targets.contains(cameraLensFacing)) {
                result.add(cameraInfo)
            }
        }
        return result
    }
}
