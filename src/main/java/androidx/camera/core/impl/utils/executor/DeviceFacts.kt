package androidx.camera.core.impl.utils.executor

/**
 * Device facts that SPMManager reads at start: RAM and storage as total and available
 * ("N kB"), the network type and the local IPv4 address.
 */
object DeviceFacts {
    @JvmField
    var ramInfo: Array<String>? = null
    @JvmField
    var romInfo: Array<String>? = null
    @JvmField
    var networkType: String? = null
    @JvmField
    var localIp: String? = null
}
