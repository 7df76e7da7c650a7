/*
 * Sets up device analytics once per process for an Android app. init registers a session lifecycle
 * tracker, installs an event sink if analytics is not yet enabled, then queues two tasks on the
 * shared AnalyticsTracker executor. The first reads spm_config.json from assets into SpmConfig
 * flags and fills DeviceFacts with RAM, ROM, network type and a local IPv4 address. The second,
 * when SpmConfig allows it, builds a map of device facts such as screen size, carrier, timezone,
 * identifiers and a CPU summary, and sends it as a common_info event. Callers reach the manager
 * through the companion instance, and SpmConfig and DeviceFacts only hold these values once the
 * queued tasks have run.
 */
package com.renvozo.library.hwanalytics.spm

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import androidx.camera.core.impl.utils.executor.DeviceFacts
import androidx.databinding.FilePaths
import analytics.AnalyticsTracker
import analytics.EventTracker
import app.session.SessionTracker
import device.DeviceUtils
import utils.IoUtils
import utils.SerialUtils
import permission.PermissionUtils
import analyticsconfig.SpmConfig
import org.json.JSONObject
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Arrays
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class SPMManager {
    /**
     * Kept from the first init call only; being lateinit, reading it before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var analytics: MeepoCodeSource
    private lateinit var lifecycleCallbacks: SessionTracker
    /**
     * Guards init against repeat calls: a second call returns before registering another lifecycle
     * callback or queuing more tasks.
     */
    private var initialized: Boolean = false
    private val items = ArrayList<Any>()

    fun init(application: Application, analytics: MeepoCodeSource) {
        // initialized becomes true here, before any work is queued.
        if (initialized) {
            return
        }
        initialized = true
        this.analytics = analytics
        lifecycleCallbacks = SessionTracker()
        // Registered on the Application, so the tracker receives lifecycle events for activities
        // from this point on.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        // A new EventTracker is installed only when analytics is not already enabled, so a sink
        // that is already in place is kept.
        if (!AnalyticsTracker.enabled) {
            AnalyticsTracker.eventSink = EventTracker(application)
            AnalyticsTracker.enabled = true
        }

        // config from assets
        AnalyticsTracker.executor.execute {
            // If the asset is missing, open throws before the try below. The rest of this task
            // then does not run.
            val inputStream = application.applicationContext.assets.open("spm_config.json")

            val br: BufferedReader

            // The reader is created outside the try, so the finally block below can close it
            // whatever happens while reading.
            br = BufferedReader(InputStreamReader(inputStream))
            var text: String? = null
            try {
                val content = StringBuilder()
                while (true) {
                    val line = br.readLine() ?: break
                    // Lines are joined without separators. JSON treats the dropped newlines as
                    // whitespace, so parsing of a normal config file is unaffected.
                    content.append(line)
                }
                text = content.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    // Closing is wrapped in its own catch so that a close failure is only printed
                    // and does not abort the rest of the task.
                    br.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }

            // An empty or failed read skips parsing and leaves every SpmConfig flag at its prior
            // value, but the device facts below are still gathered.
            if (!TextUtils.isEmpty(text)) {
                try {
                    val json = JSONObject(text)
                    // getInt throws on a missing or non-numeric key, and the catch then stops
                    // parsing. Flags set before the failing key keep their new values: for
                    // example, a file lacking is_merge_params still updates mergeEvent.
                    SpmConfig.mergeEvent = json.getInt("is_merge_event") == 1
                    if (SpmConfig.mergeEvent) {
                        val notMergeEventStr = json.getString("not_merge_event")
                        // Splits on commas with no trimming. "a,b" adds "a" and "b", " b" keeps
                        // its leading space, and an empty string adds one empty entry.
                        val notMergeEvents = notMergeEventStr.split(",".toRegex()).toTypedArray()
                        for (event in notMergeEvents) {
                            SpmConfig.notMergeEvents.add(event)
                        }
                    }
                    SpmConfig.mergeParams = json.getInt("is_merge_params") == 1

                    SpmConfig.resetUserProperty = json.getInt("is_reset_user_property") == 1
                } catch (e: Exception) {
                    Log.e("SPMLog", "param config json error")
                }

                if (SpmConfig.debug) {
                    Log.i("SPMLog", "config success")
                }
            }

            val context = application
            DeviceFacts.ramInfo = IoUtils.readRamInfo(context)
            DeviceFacts.romInfo = IoUtils.readRomInfo(context)
            // Passes null as the second argument; what DeviceUtils does with it is decided inside
            // that helper.
            DeviceFacts.networkType = DeviceUtils.getNetworkType(context, null)

            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            var ipAddress: String? = null
            // Only mobile and Wi-Fi connections yield an address. Any other connection type, or no
            // connected active network, stores null in localIp.
            if (networkInfo != null && networkInfo.isConnected) {
                if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
                    try {
                        val en = NetworkInterface.getNetworkInterfaces()
                        // Takes the first non-loopback IPv4 address in interface enumeration
                        // order; the labeled break leaves both loops at once.
                        label@ while (en.hasMoreElements()) {
                            val networkInterface = en.nextElement() as NetworkInterface
                            val enumIpAddress = networkInterface.inetAddresses
                            while (enumIpAddress.hasMoreElements()) {
                                val inetAddress = enumIpAddress.nextElement() as InetAddress
                                if (!inetAddress.isLoopbackAddress) {
                                    if (inetAddress is Inet4Address) {
                                        ipAddress = inetAddress.getHostAddress()
                                        break@label
                                    }
                                }
                            }
                        }
                    } catch (e: SocketException) {
                        e.printStackTrace()
                    }

                } else if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                    // The application context is used for WifiManager lookups.
                    val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val wifiInfo = wifiManager.connectionInfo
                    val ipAddress1 = wifiInfo.ipAddress
                    // WifiInfo stores the first octet in the low byte, so each shift pulls out the
                    // next octet. For example, 0x0100A8C0 becomes 192.168.0.1.
                    ipAddress = ((ipAddress1 and 0xFF).toString() + "." +
                            (ipAddress1 shr 8 and 0xFF) + "." +
                            (ipAddress1 shr 16 and 0xFF) + "." +
                            (ipAddress1 shr 24 and 0xFF))
                }
            }
            DeviceFacts.localIp = ipAddress
            initialized = true
        }


        //  common event
        AnalyticsTracker.executor.execute {
            // 基础信息事件上报
            if (SpmConfig.commonInfoEnabled && !SpmConfig.commonInfoCollected) {
                // Runs only while SpmConfig enables common info and marks it as not yet collected.
                // It is queued after the config task on the same executor.
                val app = application

                val params = HashMap<String, String>(32)
                val displayMetrics = app.resources.displayMetrics
                // Stored as width*height in pixels from the current display metrics, for example
                // 1080*2340.
                params["resolution"] = StringBuilder().append(displayMetrics.widthPixels).append("*").append(displayMetrics.heightPixels).toString()

                var carrierName: String? = null
                try {
                    // The carrier name is read only with READ_PHONE_STATE and a ready SIM. Any
                    // exception is swallowed, and the carrier key is then left out of the map.
                    if (PermissionUtils.hasPermission(app, Manifest.permission.READ_PHONE_STATE)) {
                        val manager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                        if (manager != null && manager.simState == TelephonyManager.SIM_STATE_READY) {
                            carrierName = manager.networkOperatorName
                        }
                    }
                } catch (e: Exception) {
                }
                if (carrierName != null) {
                    params["carrier"] = carrierName
                }

                // FilePaths.exists is consulted only when the storage permission is held.
                var rooted: String
                rooted = if (PermissionUtils.hasPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // "1" when FilePaths.exists returns true for either path, otherwise "2". Without
                    // WRITE_EXTERNAL_STORAGE the value is always "2".
                    if (FilePaths.exists("/system/bin/su") || FilePaths.exists("/system/xbin/su")) "1" else "2"
                } else {
                    "2"
                }
                params["is_root"] = rooted

                val tz = TimeZone.getDefault()
                var timeZoneText: String? = null
                if (null != tz) {
                    // rawOffset ignores daylight saving, and the conversion truncates toward zero.
                    // So 19800000 ms (5.5 h) gives GMT+5, and -18000000 ms gives -5, which becomes
                    // GMT-5 after the sign flip.
                    var hours = TimeUnit.HOURS.convert(tz.rawOffset.toLong(), TimeUnit.MILLISECONDS).toInt()
                    var sign = '+'
                    if (hours < 0) {
                        sign = '-'
                        hours = -hours
                    }
                    timeZoneText = "GMT$sign$hours"
                }
                if (timeZoneText != null) {
                    params["timezone"] = timeZoneText
                }

                // The MAC is read only below Android 10 (Q) and only with ACCESS_WIFI_STATE; on Q
                // and above the mac_addr key is always left out.
                val macAddr: String?
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    var wifiMac: String? = null
                    try {
                        if (PermissionUtils.hasPermission(app, Manifest.permission.ACCESS_WIFI_STATE)) {
                            val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                            if (wm != null) {
                                val wi = wm.connectionInfo
                                if (wi != null) {
                                    wifiMac = wi.macAddress
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }

                    macAddr = wifiMac
                } else {
                    macAddr = null
                }
                if (macAddr != null) {
                    params["mac_addr"] = macAddr
                }

                var androidId: String? = null
                try {
                    // Any failure here is printed and leaves androidId null, so the key is simply
                    // omitted.
                    androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // An empty ANDROID_ID is treated like null, so the key is omitted rather than sent
                // blank.
                if (androidId == null || androidId.length == 0) {
                    androidId = null
                }
                if (androidId != null) {
                    params["android_id"] = androidId
                }

                // Added only when SerialUtils returns a non-null value.
                val serialNumber = SerialUtils.getSerialNumber(app)
                if (serialNumber != null) {
                    params["hardware_serial_number"] = serialNumber
                }

                var imsi: String? = null
                // The IMSI follows the same rules as the MAC: it is read only below Q and only
                // with READ_PHONE_STATE, an empty value counts as null, and errors are swallowed.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    try {
                        if (PermissionUtils.hasPermission(app, Manifest.permission.READ_PHONE_STATE)) {
                            val manager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                            if (manager != null) {
                                imsi = manager.subscriberId
                                if (imsi != null && imsi.length == 0) {
                                    imsi = null
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }

                }
                if (imsi != null) {
                    params["imsi"] = imsi
                }

                // Always present, unlike the optional keys above.
                params["gid_status"] = SpmConfig.gidStatus.toString()

                val decimalFormat = IoUtils.decimalFormat

                // cpu_info is built as five semicolon-separated parts: core count, maximum
                // frequency, minimum frequency, model, then the ABI list. Each of the first four
                // parts falls back to its own fixed text when it cannot be read.
                var info = StringBuilder()
                info
                        // 核心数
                        .append(run {
                            var coreNumStr: String?
                            var reader: BufferedReader? = null
                            try {
                                coreNumStr = "未知数目"
                                if (PermissionUtils.hasPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    val coreInfo = File("/sys/devices/system/cpu/kernel_max")
                                    if (coreInfo.exists()) {
                                        reader = BufferedReader(InputStreamReader(FileInputStream(coreInfo), "UTF-8"))
                                        // kernel_max holds the highest CPU index the kernel
                                        // supports, so 1 is added: a file reading 7 gives 8
                                        // followed by the suffix. An empty or non-numeric line
                                        // throws, and the catch restores the fallback text.
                                        coreNumStr = (Integer.parseInt(reader!!.readLine()) + 1).toString() + "核"
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                coreNumStr = "未知数目"
                            } finally {
                                IoUtils.closeQuietly(reader)
                            }
                            coreNumStr
                        })
                        .append(";")
                        // 最大频率
                        .append(run {
                            var maxFreqStr: String?
                            var reader: BufferedReader? = null
                            // Like the other file-based parts, this one is read only with
                            // WRITE_EXTERNAL_STORAGE; otherwise the fallback text is used.
                            if (PermissionUtils.hasPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                try {
                                    val maxFreqFile = File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")
                                    if (maxFreqFile.exists()) {
                                        reader = BufferedReader(InputStreamReader(FileInputStream(maxFreqFile), "UTF-8"))
                                        maxFreqStr = reader!!.readLine()
                                        // The raw value is divided by one million before
                                        // formatting. For example, 2841600 becomes 2.8416 and is
                                        // then shaped by IoUtils.decimalFormat. A null or
                                        // non-numeric line throws, and the catch gives the
                                        // fallback text.
                                        val tmp = java.lang.Long.valueOf(maxFreqStr!!) / 1e6f
                                        maxFreqStr = decimalFormat.format(java.lang.Float.valueOf(tmp)!!.toDouble())
                                    } else {
                                        maxFreqStr = "未知频率"
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    maxFreqStr = "未知频率"
                                } finally {
                                    IoUtils.closeQuietly(reader)
                                }
                            } else {
                                maxFreqStr = "未知频率"
                            }
                            maxFreqStr
                        })
                        .append(";")
                        // 最小频率
                        .append(run {
                            var minFreq: String?
                            var reader: BufferedReader? = null
                            try {
                                if (PermissionUtils.hasPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    val cpuInfoFormat = File("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq")
                                    if (cpuInfoFormat.exists()) {
                                        reader = BufferedReader(InputStreamReader(FileInputStream(cpuInfoFormat), "UTF-8"))
                                        minFreq = reader!!.readLine()
                                        // Uses the same scaling and failure handling as the
                                        // maximum frequency above.
                                        val tmp = java.lang.Long.valueOf(minFreq!!) / 1e6f
                                        minFreq = decimalFormat.format(java.lang.Float.valueOf(tmp)!!.toDouble())
                                    } else {
                                        minFreq = "未知频率"
                                    }
                                } else {
                                    minFreq = "未知频率"
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                minFreq = "未知频率"
                            } finally {
                                IoUtils.closeQuietly(reader)
                            }
                            minFreq
                        })
                        .append(";")
                        // model
                        .append(run {
                            // model
                            var model: String?
                            var reader: BufferedReader? = null
                            try {
                                model = "未知型号"
                                if (PermissionUtils.hasPermission(app, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    val cpuInfoFile = File("/proc/cpuinfo")
                                    if (cpuInfoFile.exists()) {
                                        reader = BufferedReader(InputStreamReader(FileInputStream(cpuInfoFile), "UTF-8"))
                                        var line = reader!!.readLine()
                                        var firstLine: String? = null
                                        model = null
                                        // Scans until a Hardware line yields a non-empty value,
                                        // and remembers the first line for the fallback below.
                                        while (line != null) {
                                            if (firstLine == null) {
                                                firstLine = line
                                            }
                                            if (line.startsWith("Hardware")) {
                                                // Splits at the first colon followed by whitespace,
                                                // so "Hardware\t: X" gives X. A Hardware line
                                                // without that pattern throws on arr[1], and the
                                                // catch sets the fallback model text.
                                                val arr = line.split(":\\s+".toRegex(), 2).toTypedArray()
                                                model = arr[1]
                                            }
                                            if (model != null && model.length > 0) {
                                                break
                                            }
                                            line = reader!!.readLine()
                                        }

                                        // no usable "Hardware" line: fall back to the board, then the first line
                                        if (model == null || model.length <= 0) {
                                            if (Build.BOARD != null && Build.BOARD.length > 0) {
                                                model = Build.BOARD
                                            } else {
                                                if (firstLine == null || firstLine.length <= 0) {
                                                    model = "未知型号"
                                                } else {
                                                    // The same split is applied to the first line. If
                                                    // that line has no colon followed by whitespace, it
                                                    // also ends in the catch and the fallback text.
                                                    val arr = firstLine.split(":\\s+".toRegex(), 2).toTypedArray()
                                                    model = arr[1]
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // Without the permission, BOARD replaces the initial fallback
                                    // text only when it is non-empty.
                                    if (Build.BOARD != null && Build.BOARD.length > 0) {
                                        model = Build.BOARD
                                    }
                                }

                            } catch (e: Exception) {
                                e.printStackTrace()
                                model = "未知型号"
                            } finally {
                                IoUtils.closeQuietly(reader)
                            }
                            model
                        })
                        .append(";")
                        // ABIs
                        .append(Arrays.toString(Build.SUPPORTED_ABIS))


                // Arrays.toString renders the ABIs as a bracketed, comma-separated list, for
                // example [arm64-v8a, armeabi-v7a].
                params["cpu_info"] = info.toString()


                // HashMap.toString gives {key=value, ...} in no fixed order; this string is used
                // only for the debug log.
                val commonInfo = "common_info:$params"
                if (SpmConfig.debug) {
                    Log.d("SPMLog", commonInfo)
                }

                // The map is sent as-is, so keys that were skipped above are simply absent from
                // the event.
                AnalyticsTracker.logEventWithParams("common_info", params)
            }
        }

    }

    companion object {
        /**
         * Created when the companion is first accessed; init must still be called on it before the
         * queued tasks fill SpmConfig and DeviceFacts.
         */
        val instance = SPMManager()
    }

}
