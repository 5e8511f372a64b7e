package obfuscated

import java.io.File

/** Where the contract avatars (and their history/) are stored. */
fun interface AvatarDirectoryProvider {
    fun directory(): File
}
