/*
 * Counts started activities to tell when the app leaves the foreground, and makes a new
 * 16-character session ID when the app comes back after more than 30 minutes. onActivityStopped
 * records lastBackgroundTime when the count reaches zero. The next onActivityStarted compares
 * against that time. Stops caused by configuration changes are counted separately, so a rotation
 * does not look like leaving the app.
 */
package app.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import util.CoverUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Random

/**
 * 监控 Activity 生命周期，管理会话 ID 的生成和过期逻辑。
 *
 * 职责：
 *   1. 生成 16 位十六进制会话 ID
 *   2. Activity 生命周期回调（onActivityStarted/Stopped）
 */
class SessionTracker : Application.ActivityLifecycleCallbacks {

    @JvmField
    val groupId: String = ""

    lateinit var sessionId: String

    @JvmField
    var activeActivityCount = 0
    @JvmField
    var configChangeCount = 0
    @JvmField
    var lastBackgroundTime = 0L

    init {
        regenerateSessionId()
    }

    /**
     * Hashes ten random digits, the current time in milliseconds and groupId. The 32-character MD5
     * hex is then cut to characters 8 through 23, which gives 16.
     */
    fun regenerateSessionId() {
        val random = Random()
        var randomStr = ""
        for (i in 0..9) randomStr += random.nextInt(10).toString()
        sessionId = md5("$randomStr-${System.currentTimeMillis()}-$groupId")!!.substring(8, 24)
    }

    private fun md5(str: String?): String? {
        if (str == null || str.isEmpty()) return null
        var digest: ByteArray? = null
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.update(str.toByteArray())
            digest = messageDigest.digest()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // 摘要失败时返回空串
        if (digest == null) return ""
        val builder = StringBuilder(digest.size * 2)
        for (b in digest) {
            // Each byte gives two digits, high nibble first: byte 0xAB gives index 0xA, then 0xB.
            // The masks also drop the sign bits that toInt adds to negative bytes.
            builder.append(CoverUtils.HEX_DIGITS[(b.toInt() and 0xf0) ushr 4])
            builder.append(CoverUtils.HEX_DIGITS[b.toInt() and 0xf])
        }
        return builder.toString().uppercase(Locale.getDefault())
    }

    override fun onActivityStarted(activity: Activity) {
        // lastBackgroundTime stays 0 until all activities have stopped once, so the first start
        // keeps the ID made in init. The gap limit is 30 × 60 × 1000 = 1,800,000 ms.
        if (activeActivityCount <= 0) {
            if (lastBackgroundTime != 0L) {
                if (System.currentTimeMillis() - lastBackgroundTime > 30 * 60 * 1000) {
                    regenerateSessionId()
                    lastBackgroundTime = System.currentTimeMillis()
                }
            }
        }
        // A rotation stop lowers configChangeCount to -1 and leaves activeActivityCount alone. The
        // matching start raises it back to 0 instead of counting a new activity.
        if (configChangeCount < 0) {
            configChangeCount++
        } else {
            activeActivityCount++
        }
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            configChangeCount--
        } else {
            activeActivityCount--
            if (activeActivityCount <= 0) {
                lastBackgroundTime = System.currentTimeMillis()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
