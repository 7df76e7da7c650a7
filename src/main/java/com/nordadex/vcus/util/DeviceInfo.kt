/*
 * Classifies the device into three performance levels from a native CPU grade. The native library
 * is loaded and the grade computed lazily, on first access.
 */
package com.nordadex.vcus.util

import android.content.Context

import com.renvozo.labdeviceinfo.LabDeviceModel

import app.log.AppLogger

import nativeloader.NativeLibLoader

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object DeviceInfo : KoinComponent {
    val cpuLevel: Int by lazy {
        val context = get<Context>()
        // Without a Context from Koin, the library is loaded through System.loadLibrary instead of
        // NativeLibLoader.
        if (context == null) {
            System.loadLibrary("labdeviceinfo")
        } else {
            NativeLibLoader.loadLibrary(context, "labdeviceinfo")
        }
        LabDeviceModel.createDeviceModel().cpuGrade
    }

    val deviceLevel: Level by lazy {
        // Grades up to 13 are LOW, 14–17 are MIDDLE and anything above 17 is HIGH. For example, 15
        // gives MIDDLE.
        val level = when {
            cpuLevel <= 13 -> Level.LOW
            cpuLevel <= 17 -> Level.MIDDLE
            else -> Level.HIGH
        }
        AppLogger.log("Device level: $level")
        level
    }

    enum class Level {
        LOW,
        MIDDLE,
        HIGH
    }
}
