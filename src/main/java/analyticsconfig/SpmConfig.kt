package analyticsconfig

/**
 * The analytics (SPM) switches: on once consent allows, debug logging, and what spm_config.json
 * sets for merging events and parameters.
 */
object SpmConfig {
    var enabled = false
    var debugOverride = false
    var debugEnabled = false
    val debug get() = debugOverride || debugEnabled
    var mergeEvent = false
    val notMergeEvents = HashSet<String>()
    var mergeParams = false
    var resetUserProperty = false
    var commonInfoEnabled = true
    var commonInfoCollected = false
    var gidStatus = 0
}
