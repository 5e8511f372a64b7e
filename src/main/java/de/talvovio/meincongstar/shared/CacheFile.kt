package de.talvovio.meincongstar.shared

import android.content.Context
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * A class, that can be used for caching stuff. It will reside in its [Context]'s cache directory.
 * It is a sub class of [File] that just implements helper methods.
 */
class CacheFile(context: Context, name: String) : File(context.cacheDir, name) {

    /**
     * File is Serializable, so this subclass pins its own stream UID for its serialized form.
     */
    companion object {

        private const val serialVersionUID = 3231730449178176295L
    }

    /**
     * Saves some byte sequence to this instances displaying [File]. This might be a serialized
     * object, a string or whatever you like. All formats are accepted.
     * @param bytes The form of the value to save, ready for writing to storage. If this parameter is
     * `null` then no file will be written so that we never persist any `null`
     * values.
     * @return `false` in case that the given [.bytes] parameter was `null` or [File]
     * couldn't be [created][File.createNewFile], *true* otherwise.
     */
    @Throws(IOException::class)
    fun saveBytes(bytes: ByteArray?): Boolean {

        // A null payload returns false and leaves the file as it is, so a missing value never
        // turns into stored bytes.
        if (bytes == null) {
            return false
        }

        if (!exists()) {
            // createNewFile also returns false if another writer creates the file between the
            // exists() check and this call.
            if (!createNewFile()) {
                Timber.e("unable to create file %s", this.toString())
                return false
            }
        }

        // FileOutputStream truncates existing content, so each save replaces the whole file. An
        // IOException from write reaches the caller after use has closed the stream.
        writeBytes(bytes)
        return true
    }

    @Throws(IOException::class)
    private fun writeBytes(bytes: ByteArray) {
        FileOutputStream(this).use {
            it.write(bytes)
            it.flush()
        }
    }

}
