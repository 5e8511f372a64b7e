/*
 * Writes string sets by key and reads a key back as a nullable list.
 */
package obfuscated

interface PreferenceStore2 {
  fun putStringSet(key: String, values: Set<String>)
  fun getStringList(key: String): ArrayList<String>?
}
