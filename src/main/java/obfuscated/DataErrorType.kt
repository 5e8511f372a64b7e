package obfuscated

/**
 * Type for indicating a data error.
 */
class DataErrorType : ExceptionBase(TYPE_DATA_ERROR) {

  companion object {
    /**
     * Type string passed to the base exception.
     */
    private const val TYPE_DATA_ERROR = "androidx.credentials.TYPE_DATA_ERROR"
  }
}
