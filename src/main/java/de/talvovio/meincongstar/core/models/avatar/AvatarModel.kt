/*
 * Keeps avatar images on disk and publishes the avatars found for phone numbers. At construction,
 * loadAvailableAvatars scans the avatar directory, turns each file into an AvatarFile keyed by its
 * name without extension and pushes the list to a BehaviorSubject. observeAvatarForContract maps
 * that subject to the matching entry and delivers it on the shared scheduler. getAvatarPresets
 * decodes bundled preset assets plus images from a history subfolder, and saveBitmap writes a PNG.
 * Observers see file changes only after loadAvailableAvatars runs again.
 */
package de.talvovio.meincongstar.core.models.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import obfuscated.AppConfig
import obfuscated.AvatarDirectoryProvider
import obfuscated.AvatarFile
import javax.inject.Inject
import obfuscated.Msisdn
import obfuscated.RetainedMarker
import obfuscated.SchedulerProvider
import javax.inject.Singleton
import rx.Observable
import rx.subjects.BehaviorSubject

@Singleton
@RetainedMarker
class AvatarModel @Inject constructor(
    val context: Context,
    val avatarDirectoryProvider: AvatarDirectoryProvider,
    val config: AppConfig,
) {
    /**
     * Replays the latest list to each new subscriber and has no value until loadAvailableAvatars
     * first calls onNext.
     */
    val avatarSubject: BehaviorSubject<List<AvatarFile>> = BehaviorSubject.create<List<AvatarFile>>()

    init {
        // Runs in the constructor, so the subject already holds a list before any caller can
        // subscribe.
        loadAvailableAvatars()
    }

    @Throws(IOException::class)
    fun getAvatarPresets(): List<Bitmap> {
        val historyDirectory = File(avatarDirectoryProvider.directory(), "history/")

        // If the folder is still missing or unreadable, list() returns null and userAvatars falls
        // back to an empty list.
        if (!historyDirectory.exists()) {
            historyDirectory.mkdirs()
        }

        val userAvatars = historyDirectory
            .list()
            ?.map { name -> File(historyDirectory, name) }
            ?.filter { file -> file.exists() }
            ?.sortedByDescending { file -> file.lastModified() }
            ?.mapNotNull {
                BitmapFactory.decodeFile(it.absolutePath)
            } ?: emptyList()

        val presetBitmaps = context.assets.list("avatar_presets")
            ?.asSequence()
            ?.mapNotNull { assetName ->
                try {
                    val assetPath = "avatar_presets/$assetName"
                    context.assets.open(assetPath)
                } catch (e: IOException) {
                    null
                }
            }?.mapNotNull { stream -> stream.use { BitmapFactory.decodeStream(it) } }?.toList() ?: emptyList()

        // Presets come first, then history images newest first, so 3 presets and 2 history files
        // give 5 bitmaps with presets at indexes 0 to 2.
        return presetBitmaps + userAvatars
    }

    /**
     * Emits null when no avatar's number matches, and re-evaluates every time the list is
     * republished.
     */
    fun observeAvatarForContract(msisdn: Msisdn): Observable<AvatarFile?> = avatarSubject.map { avatars -> avatars.firstOrNull { avatar -> avatar.number == msisdn.number } }.observeOn(SchedulerProvider.Instance.scheduler)

    fun loadAvailableAvatars() {
        val avatarDirectory = avatarDirectoryProvider.directory()
        val availableAvatars = avatarDirectory.list()
            ?.asSequence()
            ?.map { name -> File(avatarDirectory, name) }
            ?.filter { file -> file.exists() }
            ?.map { file ->
                AvatarFile(
                    lastModified = file.lastModified(),
                    number = file.nameWithoutExtension,
                    filePath = file.absolutePath,
                )
            }?.toList() ?: listOf()

        avatarSubject.onNext(availableAvatars)
    }

    companion object {
        fun saveBitmap(
            directory: File,
            bitmap: Bitmap,
            fileName: String,
        ) {
            // An existing file with this name is truncated and overwritten by the stream below.
            val file = File(directory, "$fileName.png")
            if (!file.exists()) {
                file.createNewFile()
            }
            val fOut = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)
            fOut.flush()
            fOut.close()
        }
    }
}
