package androidx.databinding

import java.io.File

object g_2 {

    /** Whether a file or folder stands at the path. */
    @JvmStatic
    fun k(path: String?): Boolean = path != null && File(path).exists()
}
