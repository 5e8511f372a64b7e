package obfuscated

/**
 * The contract's itemized connection-data setting: whether it is switched on and in which format
 * ("SHORT", "FULL", "NONE").
 */
data class ConnectionDataConfig(
    val format: String?,
    val isSettingFlg: Boolean,
)
