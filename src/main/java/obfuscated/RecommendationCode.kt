package obfuscated

/** A recommendation code and the message that shares it, both as the backend sends them. */
data class RecommendationCode(
    val code: String?,
    val shareMessage: String?,
)
