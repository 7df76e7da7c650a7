package device

import android.content.Context
import android.net.ConnectivityManager

object DeviceUtils {

    /**
     * "WIFI" on Wi-Fi, the type's name on another connected network, [noNetwork] without one.
     */
    fun getNetworkType(context: Context, noNetwork: String?): String? {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        if (info == null || !info.isConnected) return noNetwork
        return if (info.type == ConnectivityManager.TYPE_WIFI) "WIFI" else info.typeName
    }
}
