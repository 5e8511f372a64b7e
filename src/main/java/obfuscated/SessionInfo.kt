/*
 * Immutable record of session ids, index, event timestamp, collection status and installation id.
 */
package obfuscated

data class SessionInfo(
	val sessionId: String,
	val firstSessionId: String,
	val sessionIndex: Int,
	val eventTimestampUs: Long,
	val dataCollectionStatus: DataCollectionStatus,
	val firebaseInstallationId: String
)
