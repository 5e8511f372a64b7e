package obfuscated

/** A stored avatar picture: its file, the number it belongs to (the file's base name) and its age. */
data class AvatarFile(
    val lastModified: Long,
    val number: String,
    val filePath: String,
)
