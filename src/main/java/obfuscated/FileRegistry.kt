/*
 * Contract for looking up a file's entries and its loaded or removed state, and for adding a
 * FileEntry.
 */
package obfuscated

import java.util.ArrayList

interface FileRegistry {

    fun getEntries(file: String): ArrayList<FileEntry>
    fun isLoaded(file: String): Boolean
    fun addListener(entry: FileEntry)
    fun isRemoved(file: String): Boolean

}
