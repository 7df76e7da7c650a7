/*
 * Annotation kept at runtime; its companion holds string keys, and the mask classes here pass
 * EMPTY and LOADING to BaseMask.
 */
package com.nordadex.vcus.widget.datamask

@Retention(AnnotationRetention.RUNTIME)
annotation class DataMask {
    companion object {
        const val EMPTY = "empty"
        const val ALBUM_PERMISSION_MASK = "albumPermissionMask"
        const val LOADING = "loading"
    }
}
