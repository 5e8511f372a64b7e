package de.talvovio.meincongstar.core.util

import android.app.Application
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import de.talvovio.injection.Keys
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import obfuscated.AppLogger
import obfuscated.DependencyInjector

/**
 * Helper object for loading images from URLs using Glide.
 * 
 * This object provides suspending functions for downloading images with
 * detailed logging of the download process.
 */
object ImageLoaderUtil {

    /**
     * Downloads an image using Glide with optional resizing.
     *
     * The download runs on Dispatchers.IO to avoid blocking the main thread.
     * 
     * @param url The URL of the image to download.
     * @param width The target width for the resulting Drawable. If null, the original intrinsic width is used.
     * @param height The target height for the resulting Drawable. If null, the original intrinsic height is used.
     * @return A BitmapDrawable (or original Drawable) containing the loaded image.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun loadImageFromUrl(url: String, width: Int?, height: Int?): Drawable {
        // Resolve the Application instance from the injector, creating it if no provider is registered
        val injector = DependencyInjector.root
        // The Java Type of Application is what the injector's key is built from.
        val type = typeOf<Application>().javaType
        val key = Keys.keyFor(type)
        // A registered provider wins; otherwise the injector builds the instance. The cast throws
        // if the result is not an Application.
        val context = (injector.providers[key]?.get() ?: injector.resolve<Any>(type, key)) as Application
        return withContext(Dispatchers.IO) {
            AppLogger.w("Trying to download image from $url")

            val glide = Glide.with(context)
                .asDrawable()
                .load(url)

            val resultDrawable = if (width != null && height != null) {
                // get() blocks the calling thread until Glide finishes, which is why the work sits
                // on Dispatchers.IO; a failed load surfaces here as an exception.
                glide.submit(width, height).get()
            } else {
                // Loads at source size so that toBitmap below can do the scaling.
                val originalDrawable = glide.submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                // If only one side is given, the other keeps its intrinsic size, so the aspect
                // ratio is not kept: a 400x200 image with width 100 becomes 100x200.
                if (width != null || height != null) {
                    // Resize the bitmap from the downloaded Drawable
                    BitmapDrawable(
                        context.resources,
                        originalDrawable.toBitmap(
                            width ?: originalDrawable.intrinsicWidth,
                            height ?: originalDrawable.intrinsicHeight
                        )
                    )

                } else {
                    // Return original if no resizing needed
                    originalDrawable
                }
            }

            // Only reached when get() returned without throwing.
            AppLogger.w("Successfully downloaded image from $url")
            resultDrawable
        }
    }
}
