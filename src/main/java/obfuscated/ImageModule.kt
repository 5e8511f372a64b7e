package obfuscated

import android.content.Context
import java.io.File

/**
 * Image loading and storage: the directory the contract avatars are kept in (created on first
 * use) and the set of [ClientInterceptor]s Glide's client prepares, which other modules may add to.
 */
class ImageModule {

    @Provides
    @RetainedMarker
    fun provideAvatarDirectoryProvider(context: Context): AvatarDirectoryProvider = AvatarDirectoryProvider {
        File(context.filesDir, AVATAR_DIRECTORY).apply { mkdirs() }
    }

    @Provides
    fun provideClientInterceptors(): Set<ClientInterceptor> = emptySet()

    companion object {
        const val AVATAR_DIRECTORY = "avatars"
    }
}
