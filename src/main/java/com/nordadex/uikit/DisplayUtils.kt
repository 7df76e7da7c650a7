/*
 * Gathers display and device helpers in one singleton: dp, sp and px conversions, OS and device
 * identity, CPU frequency and memory, and screen, status bar and navigation bar sizes. Overloads
 * without a Context read from UIKitContext.context, so that context must be set before use,
 * including before the object first loads, because bottomAdjustHeight calls dip2px during
 * initialization. Many results are cached in private fields on first success, and no method here
 * clears those caches. Callers can set the real screen height and the home height, and the
 * full-screen checks read those values.
 */
package com.nordadex.uikit

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.Window
import android.view.WindowManager
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.util.regex.Matcher
import java.util.regex.Pattern

@Suppress("unused")
object DisplayUtils {

    // <editor-fold defaultstate="collapsed" desc="density and density dpi ">

    /**
     * 根据手机的分辨率 dp 转成 px。
     *
     * @param context A context
     * @param dipValue A float dip value
     * @return the px value of the given float dip dipValue.
     */
    fun dip2px(context: Context, dipValue: Float): Int = (dipValue * getDensityValue(context) + 0.5f).toInt()

    /**
     * 根据手机的分辨率 dp 转成 px。
     *
     * @param dipValue A float dip value.
     */
    fun dip2px(dipValue: Float): Int = dip2px(UIKitContext.context, dipValue)

    /**
     * 根据手机的分辨率 dp 转成 float px。
     *
     * @param context A context.
     * @param pDipValue A float dip value.
     * @return the px value of the given float dip dipValue.
     */
    fun dip2fpx(context: Context, pDipValue: Float): Float = pDipValue * getDensityValue(context)

    /**
     * 根据手机的分辨率 dp 转成 float px。
     *
     * @param pDipValue A float dip value.
     */
    fun dip2fpx(pDipValue: Float): Float = dip2fpx(UIKitContext.context, pDipValue)

    /**
     * 根据手机的分辨率 px 转成 dp。
     */
    fun px2dip(context: Context, pxValue: Float): Int = (pxValue / getDensityValue(context) + 0.5f).toInt()

    /**
     * 根据手机的分辨率 px 转成 dp。
     */
    fun px2dip(pxValue: Float): Int = px2dip(UIKitContext.context, pxValue)

    /**
     * 根据手机的分辨率 px 转成 dp。
     */
    fun px2dip(pxValue: Int): Float = pxValue / UIKitContext.context.resources.displayMetrics.density

    /**
     * 根据手机的分辨率 px 转成 sp。
     */
    fun px2sp(context: Context, pxValue: Float): Int {
        // Uses scaledDensity, which includes the user's font scale, so 42px at scaledDensity 3.0
        // gives 14.5 and then 14sp.
        return (pxValue / context.applicationContext.resources.displayMetrics.scaledDensity + 0.5f).toInt()
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成 px.
     * Return the px from sp.
     */
    fun sp2px(spValue: Float): Int = (spValue * UIKitContext.context.resources.displayMetrics.scaledDensity + 0.5f).toInt()

    /**
     * Return the density of screen.
     *
     * @return the density.
     */
    fun getDensityValue(): Float = getDensityValue(UIKitContext.context)

    /**
     * The application context's metrics are read, so an activity-level configuration override does
     * not change the result.
     */
    fun getDensityValue(context: Context): Float = context.applicationContext.resources.displayMetrics.density

    /**
     * 返回当前屏幕的密度，即 DPI 的值。
     */
    fun getDmDensityDpi(): Float = getDmDensityDpi(UIKitContext.context)

    /**
     * 返回当前屏幕的密度，即 DPI 的值。
     */
    fun getDmDensityDpi(context: Context): Float = context.applicationContext.resources.displayMetrics.densityDpi.toFloat()

    /**
     * Same value as getDensityValue.
     */
    fun getDmDensity(context: Context): Float = getDensityValue(context)

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="OS version ">

    /**
     * Return the release version of device.
     *
     * @return the release version of device.
     */
    fun getDeviceVersionoRelease(): String = Build.VERSION.RELEASE

    /**
     * Return the brand of device.
     *
     * @return the brand of device.
     */
    fun getDeviceBrand(): String = Build.BRAND

    /**
     * Return the model of device.
     *
     * @return the model of device.
     */
    fun getDeviceMode(): String = Build.MODEL

    /**
     * 当前 Sdk 的版本是否不低于 Honeycomb。
     *
     * @return the result.
     */
    fun hasHoneycomb(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
    }

    /**
     * 判断是否大于指定 sdk 版本 返回当前 Sdk 的大于指定版本。
     *
     * @return 当前设备的SDK版本, 如果大于指定 sdk 版本, true, 否则返回false
     */
    fun isSDKVersionMoreThanSpecifiedNum(sdkNum: Int): Boolean {
        // Strictly greater: on API 28, passing 28 returns false.
        return Build.VERSION.SDK_INT > sdkNum
    }

    /**
     * 获取 WebView 的版本号。
     *
     * @return the version name of WebView.
     */
    fun getWebViewVersion(context: Context): String {
        // "empty" is returned when the WebView package is not installed, when the lookup throws,
        // or when versionName is null.
        var version = "empty"
        val pm = context.packageManager
        try {
            val pi = pm.getPackageInfo("com.google.android.webview", 0)
            version = pi.versionName ?: version
        } catch (e: Throwable) {
            Log.w("DeviceUtils", e.message!!)
            version = "empty"
        }
        return version
    }

    /**
     * 当前设备型号是否在需要软件绘制 WebView 的列表中。
     */
    fun isInSoftWebviewList(): Boolean {
        val model = getDeviceMode()
        if (TextUtils.isEmpty(model)) {
            return false
        }
        // On API 27 (O_MR1), the device matches if the brand is vivo, the model is V1809A or
        // V1809T, or the device is Smartisan with model OE106; && binds tighter than ||. On every
        // other API level, only the four listed VIVO models match.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            if (isVivoDevice() || model == "V1809A" || model == "V1809T"
                || isSmartisanDevice() && model == "OE106"
            ) {
                return true
            }
        } else if (model == "VIVO 1606" || model == "VIVO 1610"
            || model == "VIVO 1606A" || model == "VIVO 1603"
        ) {
            return true
        }
        return false
    }

    private fun isVivoDevice(): Boolean = "vivo".equals(getDeviceBrand(), ignoreCase = true)

    private fun isSmartisanDevice(): Boolean = "smartisan".equals(getDeviceBrand(), ignoreCase = true)

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="CPU and Memory and DeviceLevel">

    /**
     * 获取设备 CPU (不一定是多核)的最大工作频率。
     *
     * @return 设备 CPU (不一定是多核)的最大工作频率。
     */
    fun getMaxCpu(): Int {
        // -1 means not yet read. The value is set to 1 before reading, so after an IOException the
        // cached 1 is returned and the file is not read again. The file value is in kHz.
        if (sMaxCpu != -1) {
            return sMaxCpu
        }
        sMaxCpu = 1
        try {
            BufferedReader(FileReader(MAX_PATH)).use { br ->
                sMaxCpu = br.readLine().trim().toInt()
            }
        } catch (e: IOException) {
            Log.w("DeviceUtils", e.message!!)
        }
        return sMaxCpu
    }

    /**
     * 获取本机硬件的总内存大小，单位 M。
     *
     * @return 内存长度，单位 M（M）。
     */
    fun getMemory(): Long {
        // 0 means unknown, so a failed read is retried on the next call.
        if (sTotalMemory != 0L) {
            return sTotalMemory
        }
        var line: String? = null
        try {
            // Only the first line of /proc/meminfo is read, for example "MemTotal:  3844892 kB".
            // The text between ':' and the first 'k' is 3844892, and 3844892 / 1024 gives 3754 MB.
            BufferedReader(FileReader("/proc/meminfo"), 8).use { reader ->
                line = reader.readLine()
            }
        } catch (e: IOException) {
            Log.w("DeviceUtils", e.message!!)
        }
        sTotalMemory = if (TextUtils.isEmpty(line)){
            sTotalMemory
        }else{
            (line!!.substring(line!!.indexOf(':') + 1, line!!.indexOf('k')).trim().toInt() / 1024).toLong()
        }
        return sTotalMemory

    }

    /**
     * Converts kHz to GHz (2000000 becomes 2.0) and grades the device. Under 1024 MB is level 0.
     * Over 1.7 GHz with over 2500 MB, or over 1.5 GHz with over 3100 MB, is level 2. Everything
     * else is level 1. If the frequency read failed, the cached 1 kHz makes cpu almost 0, so the
     * level is at most 1.
     */
    fun getOldDeviceLevel(): Int {
        val cpu = getMaxCpu() * 1.0f / 1000000
        val memory = getMemory()
        if (memory < 1024) {
            return 0
        }
        return if (cpu > 1.7f && memory > 2500 || memory > 3100 && cpu > 1.5f) {
            2
        } else 1
    }

    /**
     * 是否为 MTK 平台的 CPU。
     *
     * @return true:该设备是 MTK 平台，否则 false。
     */
    fun isMtkCpu(): Boolean {
        var isMtk = false
        val hardware = Build.HARDWARE
        if (!TextUtils.isEmpty(hardware)) {
            // find() matches anywhere in the string, and [0-9]* allows zero digits, so any
            // hardware name containing lowercase "mt" counts. The match is case-sensitive.
            val pattern: Pattern = Pattern.compile("mt[0-9]*")
            val matcher: Matcher = pattern.matcher(hardware)
            if (matcher.find()) {
                isMtk = true
            }
        }
        return isMtk
    }

    /**
     * 当前虚拟机是否为 64 位。
     */
    fun isVM64(): Boolean {
        try {
            // Calls VMRuntime.getRuntime().is64Bit() through reflection. A missing class or
            // method, or a non-Boolean result, gives false.
            val vmRuntimeClass: Class<*> = Class.forName("dalvik.system.VMRuntime")
            val runtime = vmRuntimeClass.getDeclaredMethod("getRuntime").invoke(null)
            var is64Bit = false
            if (runtime != null) {
                val result = vmRuntimeClass.getDeclaredMethod("is64Bit").invoke(runtime)
                if (result !is Boolean) {
                    return false
                }
                is64Bit = result
            }
            return is64Bit
        } catch (e: Throwable) {
            Log.w("DeviceUtils", e.message!!)
        }
        return false
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="screen">
    private var sHeightPixels = 0

    /**
     * 获得设备的分辨率
     */
    private fun getRealScreenHeightWithNavigationBar(): Int {
        // The result is cached once non-zero.
        if (sHeightPixels != 0) {
            return sHeightPixels
        }
        val display: Display = (UIKitContext.context.applicationContext
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val displayMetrics = DisplayMetrics()
        val widthPixels = displayMetrics.widthPixels
        val heightPixels = displayMetrics.heightPixels
        sHeightPixels = if (widthPixels > heightPixels) widthPixels else heightPixels
        //getRealMetrics 用于获取实际的分辨率，widthPixels和heightPixels不包含虚拟按键的高度
        try {
            // Uses reflection to call getRealMetrics, which fills displayMetrics with the full
            // display size including the navigation bar. getRealSize then raises the height if its
            // point.y is larger. On any exception, the value from before the try is kept.
            val displayClass: Class<*> = Class.forName("android.view.Display")
            val getRealMetricsMethod = displayClass.getMethod("getRealMetrics", DisplayMetrics::class.java)
            getRealMetricsMethod.invoke(display, displayMetrics)
            sHeightPixels = displayMetrics.heightPixels
            //getRealSize 用于获取实际的屏幕尺寸
            val getRealSize = displayClass.getMethod("getRealSize", Point::class.java) //android.graphics.Point
            val point = Point()
            getRealSize.invoke(display, point)
            if (point.y > sHeightPixels) {
                sHeightPixels = point.y
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return sHeightPixels
    }

    /**
     * 获取navigationbar高度
     */
    fun getNavigationBarHeight(): Int {
        // 0 means not yet found. When the android dimen is missing, getIdentifier returns 0,
        // getDimensionPixelSize throws, the result stays 0, and the lookup repeats on the next
        // call.
        if (navigationBarHeight == 0) {
            var result = 0
            try {
                val resources: Resources = UIKitContext.context.resources
                val resourceId: Int = resources!!.getIdentifier("navigation_bar_height", "dimen", "android")
                result = resources.getDimensionPixelSize(resourceId)
            } catch (e: Exception) {
            }
            navigationBarHeight = result
        }
        return navigationBarHeight
    }

    private var navigationBarHeight = 0


    /**
     * 设备是否有导航栏
     */

    private var hasCheckNavigationbar = false
    private var hasNavigationBar = false

    /**
     * The first call reads the framework's config_showNavigationBar and then applies the
     * qemu.hw.mainkeys system property: "1" forces no bar and "0" forces a bar. Both this check
     * and the showing check are cached, so later calls return the first answer.
     */
    fun hasNavigationBar(): Boolean {
        if (hasCheckNavigationbar) {
            return isNavigationBarShowing()
        }
        hasCheckNavigationbar = true
        var result = false
        val resources = UIKitContext.context.resources
        val resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        if (resourceId > 0) {
            result = resources.getBoolean(resourceId)
        }
        try {
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val m = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = m.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            if ("1" == navBarOverride) {
                result = false
            } else if ("0" == navBarOverride) {
                result = true
            }
        } catch (e: Exception) {
        }
        hasNavigationBar = result
        return isNavigationBarShowing()
    }

    /**
     * 导航栏是否显示
     */
    private var hasCheckNavitationShowing = false
    private var hasNavitationShowing = false

    /**
     * Only an existing bar is examined. Each brand has its own global setting key, and a non-zero
     * value means the bar is hidden or in gesture mode, so showing becomes false. Later changes to
     * that setting are not picked up.
     */
    private fun isNavigationBarShowing(): Boolean {
        if (!hasCheckNavitationShowing) {
            hasCheckNavitationShowing = true
            if (hasNavigationBar) { // 有navigationbar
                val gloabFlagKey: String
                if (Build.BRAND.equals("HUAWEI", ignoreCase = true)) {
                    gloabFlagKey = "navigationbar_is_min"
                } else if (Build.BRAND.equals("XIAOMI", ignoreCase = true)) {
                    gloabFlagKey = "force_fsg_nav_bar"
                } else if (Build.BRAND.equals("VIVO", ignoreCase = true)
                    || Build.BRAND.equals("OPPO", ignoreCase = true)
                    ) {
                    gloabFlagKey = "navigation_gesture_on"
                } else {
                    gloabFlagKey = "navigationbar_is_min"
                }
                val result = Settings.Global.getInt(
                    UIKitContext.context.getContentResolver(),
                    gloabFlagKey, 0
                )
                hasNavitationShowing = if (result != 0) {
                    false// 隐藏
                } else {
                    true
                }
            }
        }
        return hasNavitationShowing
    }

    /**
     * 获取真实的屏幕高度，未设置时返回屏幕高度
     */
    fun getRealScreenHeight(): Int {
        // 0 means no real height has been set, so the longer side of the display metrics is used.
        return if (sRealScreenHeight == 0) getScreenHeight() else sRealScreenHeight
    }

    /**
     * 获取排除虚拟按键后真实屏幕的高度
     */
    fun getRealScreenHeightExcludeNavigationBar(): Int {
        // Subtracts the navigation bar height only while the bar is considered showing.
        return getRealScreenHeight() - if (hasNavigationBar()) getNavigationBarHeight() else 0
    }

    /**
     * 需要屏幕适配处给实际高度
     */
    fun setRealScreenHeight(realScreenHeight: Int) {
        sRealScreenHeight = realScreenHeight
    }

    /**
     * 获取首页高度，未设置时返回真实的屏幕高度
     */
    fun getsHomeHeight(): Int {
        // Falls back from the home height to the real height, then to the screen height.
        return if (sHomeHeight == 0) getRealScreenHeight() else sHomeHeight
    }

    fun setsHomeHeight(height: Int) {
        sHomeHeight = height
    }

    /**
     * 获取虚拟按键的高度：真实高度减去可用高度
     */
    fun getVirtualBarHeight(context: Context): Int {
        // Compares the real metrics height with the app-usable display height; 2340 - 2210 gives
        // 130. If reflection fails, the result is 0.
        val display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val displayMetrics = DisplayMetrics()
        var height = 0
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics::class.java)
                .invoke(display, displayMetrics)
            height = displayMetrics.heightPixels - display.height
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return height
    }

    private var statusBarHeight = 0

    /**
     * get statusbar height
     */
    fun getStatusHeight(): Int {
        // 0 means not found, so a missing resource is looked up again on each call.
        if (statusBarHeight != 0) {
            return statusBarHeight
        }
        try {
            val resources: Resources = UIKitContext.context.resources
            val resourceId: Int = resources!!.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = UIKitContext.context.resources.getDimensionPixelSize(resourceId)
            }
        } catch (e: Exception) {
            Log.e("DeviceUtils", e.message!!)
        }
        return statusBarHeight
    }

    /**
     * The context argument is ignored; the cached application-context lookup is used.
     */
    fun getStatusHeight(context: Context?): Int {
        return getStatusHeight()
    }

    /**
     * 全面屏设备返回状态栏高度，否则返回 0
     */
    fun getValidTop(): Int {
        // Returns the status bar height only on devices whose home height to width ratio is at
        // least 1.85.
        return if (isFullScreenDevice()) getStatusHeight() else 0
    }

    /**
     * 获取屏幕宽度
     */
    fun getScreenWidth(context: Context): Int{
        val dm = context.applicationContext.resources.displayMetrics
        val widthPixels = dm.widthPixels
        val heightPixels = dm.heightPixels
        // Takes the shorter side so the result does not depend on orientation; 2340x1080 in
        // landscape still gives 1080.
        return if (widthPixels <= heightPixels) widthPixels else heightPixels
    }

    fun getScreenWidth(): Int {
        return getScreenWidth(UIKitContext.context)
    }

    /**
     * 获取屏幕高度
     */
    fun getScreenHeight(context: Context): Int{
        val dm = context.applicationContext.resources.displayMetrics
        val widthPixels = dm.widthPixels
        val heightPixels = dm.heightPixels
        // Takes the longer side; 1080x2340 gives 2340.
        return if (widthPixels <= heightPixels) heightPixels else widthPixels
    }

    fun getScreenHeight(): Int {
        return getScreenHeight(UIKitContext.context)
    }

    fun isFullScreenDevice(): Boolean {
        // Divides the home height by the short side: 2340/1080 ≈ 2.17 counts, 1920/1080 ≈ 1.78
        // does not.
        return getsHomeHeight() * 1.0f / getScreenWidth() >= 1.85f
    }

    fun isTotalFullScreenDevice(): Boolean {
        // Strictly greater than 2.0, so 2160/1080 = 2.0 counts as full screen but not as total
        // full screen.
        return getsHomeHeight() * 1.0f / getScreenWidth() > 2.0f
    }

    fun needAdjustBottom(): Boolean {
        // True when no navigation bar is showing on a screen taller than 2:1, where
        // bottomAdjustHeight is meant to be applied.
        return !hasNavigationBar() && isTotalFullScreenDevice()
    }

    fun setNotFullScreen(window: Window) {
        val attributes = window.attributes
        // ANDing with the complement clears only FLAG_FULLSCREEN and keeps the other flags.
        // Assigning the attributes back is what applies the change to the window.
        attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
        window.attributes = attributes
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    /*********android 全面屏适配 part*************  */
    private var sMaxCpu = -1

    /**
     * In MB; 0 means not yet read.
     */
    private var sTotalMemory = 0L

    /**
     * Home page height set by callers; 0 means unset.
     */
    private var sHomeHeight = 0

    /**
     * Real screen height set by callers; 0 means unset.
     */
    private var sRealScreenHeight = 0

    /**
     * Evaluated when the object first loads, for example 34dp at density 2.75 gives 94px. It is
     * public and mutable, so callers can replace it.
     */
    var bottomAdjustHeight = dip2px(34.0f)

    /**
     * cpufreq file giving cpu0's maximum frequency in kHz.
     */
    private const val MAX_PATH = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"

    // </editor-fold>

}
