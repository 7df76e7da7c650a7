package androidx.camera.core.impl.utils.executor

/**
 * Device facts that SPMManager reads at start: RAM (F) and storage (G) as total and available
 * ("N kB"), the network type (H) and the local IPv4 address (I).
 */
object e {
    @JvmField
    var F: Array<String>? = null
    @JvmField
    var G: Array<String>? = null
    @JvmField
    var H: String? = null
    @JvmField
    var I: String? = null
}
