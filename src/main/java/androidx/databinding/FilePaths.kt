package androidx.databinding

import java.io.File

object FilePaths {

    /** Whether a file or folder stands at the path. */
    @JvmStatic
    fun exists(path: String?): Boolean = path != null && File(path).exists()
}
