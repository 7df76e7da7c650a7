/*
 * Shares videos and text links to social apps by turning a platform string into an Android package
 * id, checking through PackageManager that the app is installed, and starting an ACTION_SEND
 * intent aimed at that package. Video paths become content Uris through getShareUri and
 * FileProvider, and each video intent carries a read grant. A platform with no package falls back
 * to the system chooser for video, or to an untargeted send for links. Missing apps are reported
 * with string resources through XToast.error. The object holds only constants, so calls need no
 * set-up or order.
 */
package com.nordadex.vcus.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.core.content.FileProvider
import com.miraclevision.vcus.R
import com.nordadex.vcus.VcusApp
import java.io.File

object ShareUtil {
    /**
     * These package ids serve both for the installed() lookup and as Intent.package, so a wrong id
     * makes the app look absent rather than failing the launch.
     */
    private const val PACKAGE_WHATSAPP = "com.whatsapp"
    private const val PACKAGE_FACEBOOK = "com.facebook.katana"
    private const val PACKAGE_INSTAGRAM = "com.instagram.android"
    private const val PACKAGE_TWITTER = "com.twitter.android"
    private const val PACKAGE_TIKTOK = "com.zhiliaoapp.musically"
    /**
     * Checked only in shareVideoToPlatform, ahead of PACKAGE_TIKTOK; link sharing and the install
     * tip test PACKAGE_TIKTOK alone.
     */
    private const val PACKAGE_TIKTOK_AMA_PACKAGE_NAME = "com.ss.android.ugc.trill"

    const val TIKTOK_SCHEME = "snssdk"

    /**
     * Available sharing platform
     *
     * @property PLATFORM_SYSTEM
     * @property PLATFORM_TIKTOK
     * @property PLATFORM_FACEBOOK
     * @property PLATFORM_TWITTER
     * @property PLATFORM_WHATSAPP
     * @property PLATFORM_INSTAGRAM
     */
    const val PLATFORM_SYSTEM = "System"
    /**
     * Platform strings are compared by exact value in each when block; any other value,
     * PLATFORM_SYSTEM included, maps to no package.
     */
    const val PLATFORM_TIKTOK = "TikTok"
    const val PLATFORM_FACEBOOK = "Facebook"
    const val PLATFORM_TWITTER = "Twitter"
    const val PLATFORM_WHATSAPP = "WhatsApp"
    const val PLATFORM_INSTAGRAM = "Instagram"

    /**
     * Get authority uri for sharing videos
     *
     * @param context
     * @param shareFilePath
     * @return
     */
    private fun getShareUri(context: Context, shareFilePath: String?): Uri? {
        val f = File(shareFilePath)
        var videoUri: Uri? = null
        try {
            // FileProvider throws IllegalArgumentException for files outside its configured paths.
            // That gives a null Uri, and the callers then show an error instead of sharing. The
            // authority must match the provider declared in the manifest.
            videoUri =
                FileProvider.getUriForFile(context, "com.miraclevision.vcus.FileProvider", f)
        } catch (ignore: Exception) {
        }
        return videoUri
    }

    /**
     * Installed the share platform
     *
     * @param context
     * @param packageName
     */
    private fun installed(context: Context, packageName: String?): Boolean {
        // An absent package throws NameNotFoundException and a null packageName throws on !!; both
        // are caught and read as not installed.
        val packageInfo: PackageInfo? = try {
            context.packageManager.getPackageInfo(packageName!!, 0)
        } catch (e: Exception) {
            null
        }

        return packageInfo != null
    }

    /**
     * Share on other platform
     *
     * @param context
     * @param shareFile
     * @param title
     * @param requestCode
     */
    private fun shareMore(context: Activity, shareFile: String?, title: String?, requestCode: Int) {
        // The elvis returns from shareMore right after the error toast, so no chooser opens
        // without a Uri.
        val uri = getShareUri(context, shareFile) ?: return XToast.error(context.getString(R.string.vcus_video_edit_deal_fail_toast))
        Intent(Intent.ACTION_SEND).apply {
            type = "video/mp4"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Without this grant the chosen app could not read the FileProvider content Uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }.also {
            // The chooser lists apps accepting video/mp4, and its result comes back to the
            // Activity under requestCode.
            context.startActivityForResult(Intent.createChooser(it, title), requestCode)
        }
    }

    /**
     * Share video by package
     *
     * @param context
     * @param packageName
     * @param shareFilePath
     */
    private fun sharePlatformByPackage(
        context: Activity,
        packageName: String,
        shareFilePath: String?,
        requestCode: Int
    ) {
        // A missing app is reported by throwing, not by a toast, so the caller has to handle
        // ActivityNotFoundException.
        if (!installed(context, packageName)) {
            throw ActivityNotFoundException()
        }
        val uri = getShareUri(context, shareFilePath) ?: return XToast.error(context.getString(R.string.vcus_video_edit_deal_fail_toast))

        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            // Fixing the package sends the intent straight to that app with no chooser.
            `package` = packageName
            putExtra(Intent.EXTRA_STREAM, uri)
            type = "video/mp4"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        try {
            context.startActivityForResult(intent, requestCode)
            // The transition override must come after the launch call to apply to it.
            context.overridePendingTransition(R.anim.left_in, R.anim.left_out)
        } catch (e: Exception) {
            // Any launch failure is rethrown as ActivityNotFoundException with the original
            // exception's text, giving callers one type to catch.
            throw ActivityNotFoundException(e.toString())
        }
    }

    /**
     * Share video by package
     *
     * @param context
     * @param packageName
     * @param shareFileUri
     */
    private fun shareVideoByPackage(
        context: Activity,
        packageName: String,
        shareFileUri: Uri,
        requestCode: Int
    ) {
        if (!installed(context, packageName)) {
            throw ActivityNotFoundException()
        }

        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            `package` = packageName
            putExtra(Intent.EXTRA_STREAM, shareFileUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "video/mp4"
        }

        try {
            context.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            throw ActivityNotFoundException(e.toString())
        }
    }

    /**
     * Share video by package
     *
     * @param context
     * @param packageName
     * @param shareFile
     * @param requestCode
     */
    private fun shareVideoByPackage(
        context: Activity,
        packageName: String,
        shareFile: String,
        requestCode: Int
    ) {
        if (!installed(context, packageName)) {
            throw ActivityNotFoundException()
        }

        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            `package` = packageName
            putExtra(Intent.EXTRA_STREAM, getShareUri(context, shareFile))
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "video/mp4"
        }

        try {
            context.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            throw ActivityNotFoundException(e.toString())
        }
    }

    /**
     * Shares a text link to the given platform, or with a plain send intent for unknown platforms.
     */
    fun shareLinkToPlatform(
        activity: Activity, platform: String, link: String,
        launchBlock: ((intent: Intent) -> Unit)? = null
    ): Boolean {
        // Each path yields a Boolean: false for a known but missing app, true once the intent is
        // handed off, and false for any exception thrown on the way, such as
        // ActivityNotFoundException from startActivity.
        return try {
            val pkg = when (platform) {
                PLATFORM_FACEBOOK -> PACKAGE_FACEBOOK
                PLATFORM_INSTAGRAM -> PACKAGE_INSTAGRAM
                PLATFORM_TWITTER -> PACKAGE_TWITTER
                PLATFORM_TIKTOK -> PACKAGE_TIKTOK
                PLATFORM_WHATSAPP -> PACKAGE_WHATSAPP
                else -> null
            }
            if (pkg == null) {
                val intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, link)
                    type = "text/plain"
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
                // invoke returns Unit, which is never null, so startActivity runs only when
                // launchBlock is null; with a block, launching is left to the caller.
                launchBlock?.invoke(intent) ?: activity.startActivity(intent)
            } else {
                if (!installed(VcusApp.instance, pkg)) {
                    // pkg is non-null here, so platform matched one of the five constants and tips
                    // is never null in practice. Example: PLATFORM_WHATSAPP with that app absent
                    // shows copy_whatsapp_not_installed and returns false.
                    val tips = when (platform) {
                        PLATFORM_FACEBOOK -> activity.getString(R.string.common_facebook_not_installed)
                        PLATFORM_INSTAGRAM -> activity.getString(R.string.common_instagram_not_installed)
                        PLATFORM_TWITTER -> activity.getString(R.string.copy_twitter_not_installed)
                        PLATFORM_TIKTOK -> activity.getString(R.string.common_tiktok_not_installed)
                        PLATFORM_WHATSAPP -> activity.getString(R.string.copy_whatsapp_not_installed)
                        else -> null
                    }
                    tips?.let {
                        XToast.error(it)
                    }
                    return false
                } else {
                    val intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        `package` = pkg
                        putExtra(Intent.EXTRA_TEXT, link)
                        type = "text/plain"
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    launchBlock?.invoke(intent) ?: activity.startActivity(intent)
                }
            }
            // true means an intent was launched or passed to launchBlock, not that the share
            // finished.
            return true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Shows a tip and returns true if the app of a known platform is not installed.
     */
    fun showSharePlatformNotInstallTipsIfNeeded(
        activity: Activity,
        platform: String
    ): Boolean {
        // Same mapping as shareLinkToPlatform, so for PLATFORM_TIKTOK only PACKAGE_TIKTOK is
        // checked, not PACKAGE_TIKTOK_AMA_PACKAGE_NAME.
        val pkg = when (platform) {
            PLATFORM_FACEBOOK -> PACKAGE_FACEBOOK
            PLATFORM_INSTAGRAM -> PACKAGE_INSTAGRAM
            PLATFORM_TWITTER -> PACKAGE_TWITTER
            PLATFORM_TIKTOK -> PACKAGE_TIKTOK
            PLATFORM_WHATSAPP -> PACKAGE_WHATSAPP
            else -> null
        }
        if (pkg == null) {
            // An unknown platform has nothing to check, so no tip is shown and the result is
            // false.
            return false
        } else {
            if (!installed(VcusApp.instance, pkg)) {
                val tips = when (platform) {
                    PLATFORM_FACEBOOK -> activity.getString(R.string.common_facebook_not_installed)
                    PLATFORM_INSTAGRAM -> activity.getString(R.string.common_instagram_not_installed)
                    PLATFORM_TWITTER -> activity.getString(R.string.copy_twitter_not_installed)
                    PLATFORM_TIKTOK -> activity.getString(R.string.common_tiktok_not_installed)
                    PLATFORM_WHATSAPP -> activity.getString(R.string.copy_whatsapp_not_installed)
                    else -> null
                }
                tips?.let {
                    XToast.error(it)
                }
                // true marks an absent app whose tip has just been shown; an installed app returns
                // false with no tip.
                return true
            } else {
                return false
            }
        }
    }

    /**
     * Share video to specific platform
     *
     * @param activity
     * @param platform
     * @param videoPath
     */
    fun shareVideoToPlatform(activity: Activity, platform: String, videoPath: String?) {
        val pkg = when (platform) {
            PLATFORM_TIKTOK -> PACKAGE_TIKTOK
            PLATFORM_FACEBOOK -> PACKAGE_FACEBOOK
            PLATFORM_WHATSAPP -> PACKAGE_WHATSAPP
            PLATFORM_INSTAGRAM -> PACKAGE_INSTAGRAM
            PLATFORM_TWITTER -> PACKAGE_TWITTER
            else -> null
        }

        // Platforms without a package, PLATFORM_SYSTEM included, get the system chooser with no
        // title. Both branches use request code 101, so the Activity sees the same code for any
        // share.
        if (pkg == null) {
            shareMore(activity, videoPath, null, 101)
        } else {
            // For TikTok, prefer the AMA build (PACKAGE_TIKTOK_AMA_PACKAGE_NAME), then the regular one
            val (pkg1, success) = if (platform ==
                PLATFORM_TIKTOK
            ) {
                // Example: with only PACKAGE_TIKTOK installed, this check fails and the next
                // succeeds, giving Pair(PACKAGE_TIKTOK, true); with neither installed, success is
                // false and pkg1 goes unused.
                if (installed(
                        VcusApp.instance,
                        PACKAGE_TIKTOK_AMA_PACKAGE_NAME
                    )
                ) {
                    Pair(PACKAGE_TIKTOK_AMA_PACKAGE_NAME, true)
                } else if (installed(
                        VcusApp.instance,
                        PACKAGE_TIKTOK
                    )
                ) {
                    Pair(PACKAGE_TIKTOK, true)
                } else {
                    Pair(pkg, false)
                }
            } else {
                // Other platforms need their single package; pkg is non-null here because of the
                // null branch above.
                Pair(pkg, installed(VcusApp.instance, pkg))
            }

            if (success) {
                // sharePlatformByPackage checks installation again and may throw
                // ActivityNotFoundException, which nothing here catches, so it reaches the caller.
                sharePlatformByPackage(activity, pkg1, videoPath, 101)
            } else {
                // Reached only when the needed app is missing; the message is chosen by platform,
                // and for PLATFORM_TIKTOK it follows both package checks failing.
                val tips = when (platform) {
                    PLATFORM_TIKTOK -> activity.getString(R.string.common_tiktok_not_installed)
                    PLATFORM_FACEBOOK -> activity.getString(R.string.common_facebook_not_installed)
                    PLATFORM_WHATSAPP -> activity.getString(R.string.copy_whatsapp_not_installed)
                    PLATFORM_INSTAGRAM -> activity.getString(R.string.common_instagram_not_installed)
                    PLATFORM_TWITTER -> activity.getString(R.string.copy_twitter_not_installed)
                    else -> null
                }

                tips?.let {
                    XToast.error(it)
                }
            }
        }
    }
}
