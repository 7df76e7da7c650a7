// Stands in for the native device-grading library (labdeviceinfo), which can't be had: the model
// answers a middle CPU grade.
package com.renvozo.labdeviceinfo

class LabDeviceModel private constructor(val cpuGrade: Int) {

    companion object {
        @JvmStatic
        fun createDeviceModel() = LabDeviceModel(15)
    }
}
