package obfuscated

object HttpMethods {
    /**
     * Returns true for POST, PATCH, PUT, DELETE and MOVE.
     */
    @JvmStatic
    fun hasRequestBody(method: String) =
        (method == "POST" || method == "PATCH" || method == "PUT" ||
                method == "DELETE" || method == "MOVE")

    /**
     * Case-sensitive: anything other than exactly GET or HEAD returns true.
     */
    @JvmStatic
    fun isNonSafe(method: String) = (method != "GET" && method != "HEAD")
}
