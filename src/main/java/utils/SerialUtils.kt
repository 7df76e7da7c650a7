package utils

import android.content.Context
import android.os.Build

object SerialUtils {

    /** The hardware serial number, or null where the system withholds it. */
    fun getSerialNumber(context: Context): String? = try {
        Build.getSerial().takeIf { it != Build.UNKNOWN }
    } catch (e: SecurityException) {
        null
    }
}
