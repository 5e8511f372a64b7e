/*
 * Packs three version parts into one integer, and that integer drives ordering, equality and
 * hashing. toString prints the parts joined by dots.
 */
package obfuscated

public class KotlinVersion(
    public val major: Int,
    public val minor: Int,
    public val patch: Int
) : Comparable<KotlinVersion> {
    private val versionCode: Int = makeRelease(major, minor, patch)

    /**
     * Subtraction cannot overflow because every code lies in 0..0xFFFFFF. For example, 1.2.3 packs
     * to 65536+512+3 = 66051.
     */
    override fun compareTo(other: KotlinVersion): Int = this.versionCode - other.versionCode

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherVersion = other as? KotlinVersion ?: return false
        return this.versionCode == otherVersion.versionCode
    }

    override fun hashCode(): Int = versionCode

    override fun toString(): String = "$major.$minor.$patch"

    public companion object {
        public val CURRENT: KotlinVersion = KotlinVersion(1, 9, 10)

        /**
         * Each part gets one byte, so any part outside 0..255 fails. For example, 1.2.256 throws
         * IllegalArgumentException.
         */
        private fun makeRelease(major: Int, minor: Int, patch: Int): Int {
            return when {
                major in 0..255 && minor in 0..255 && patch in 0..255 -> (major shl 16) + (minor shl 8) + patch
                else -> throw IllegalArgumentException("Version components are out of range: $major.$minor.$patch")
            }
        }
    }
}
