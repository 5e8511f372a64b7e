/*
 * Exception type that passes one fixed type string to CameraException.
 */
package obfuscated

class DataCloneError : CameraException("androidx.credentials.TYPE_DATA_CLONE_ERROR") {
    companion object
}
