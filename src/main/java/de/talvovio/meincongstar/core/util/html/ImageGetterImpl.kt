/*
 * Resolves an image source from HTML into a Drawable with bounds set. Width and height attributes
 * are converted to pixels, and a missing size falls back to the drawable's intrinsic size. An
 * https source returns a placeholder at once, and a coroutine in the given scope later swaps in
 * the downloaded bitmap. Any other source is looked up as a drawable resource name in the
 * application's package, and an unknown name gives null.
 */
package de.talvovio.meincongstar.core.util.html

import android.app.Application
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import de.talvovio.injection.Keys
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.util.ImageLoaderUtil
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import obfuscated.DependencyInjector
import obfuscated.DimensionUtils
import obfuscated.HtmlAttributes
import obfuscated.Logger2

class ImageGetterImpl(
    private val resources: Resources, private val scope: CoroutineScope
) : HtmlSpanParser.DrawableProvider {

    override fun createDrawable(
        source: String,
        attributes: HtmlAttributes?
    ): Drawable? = drawable(source, attributes)

    @OptIn(ExperimentalStdlibApi::class)
    private fun drawable(
        source: String,
        attributes: HtmlAttributes?
    ): Drawable? {
        // A missing attribute or a value that is not a plain number gives null here.
        val width = attributes?.get("width")?.toFloatOrNull()
        val height = attributes?.get("height")?.toFloatOrNull()
        // w and h may be null, and each branch below then uses the intrinsic size for that side.
        val w = DimensionUtils.toPixels(width, resources)?.toInt()
        val h = DimensionUtils.toPixels(height, resources)?.toInt()

        // Resolve the Application from the dependency container, creating it if no provider is registered
        val injector = DependencyInjector.root
        val type: Type = typeOf<Application>().javaType
        val key = Keys.keyFor(type)
        // The cast throws if the container hands back something other than an Application.
        val application = (injector.providers[key]?.get() ?: injector.resolve(type, key)) as Application
        // getIdentifier returns 0 when no such drawable exists. The lookup runs for https sources
        // too, but only the other branches use it.
        val resourceId = resources.getIdentifier(source, "drawable", application.packageName)

        val drawable = if (source.startsWith("https://")) {
            // The !! makes the call throw if the placeholder resource cannot be loaded.
            val placeHolderImage = ResourcesCompat.getDrawable(resources, R.drawable.image_placeholder, null)!!
            val placeHolderBitmap = placeHolderImage.toBitmap()
            // A separate BitmapDrawable is built so that loadGlideImage can replace its bitmap in
            // place with setBitmap.
            val placeholderDrawable = BitmapDrawable(resources, placeHolderBitmap)
            placeholderDrawable.setBounds(0, 0, w ?: placeholderDrawable.intrinsicWidth, h ?: placeholderDrawable.intrinsicHeight)

            // The download is not awaited, so callers always get the placeholder first.
            scope.launch {
                loadGlideImage(source, w, h, placeholderDrawable)
            }

            placeholderDrawable
        } else if (resourceId == 0) {
            null
        } else {
            // This gives null if the resource cannot be loaded, the same as an unknown name.
            ResourcesCompat.getDrawable(resources, resourceId, null)?.apply {
                val drawableWidth = w ?: intrinsicWidth
                val drawableHeight = h ?: intrinsicHeight
                setBounds(0, 0, drawableWidth, drawableHeight)
            }
        }



        return drawable
    }

    companion object {

    }

    private suspend fun loadGlideImage(
        source: String,
        w: Int?,
        h: Int?,
        placeholderDrawable: BitmapDrawable
    ) {
        try {
            val drawable = ImageLoaderUtil.loadImageFromUrl(source, w, h)
            // The bitmap swap runs on Dispatchers.Main, whatever dispatcher the scope uses.
            withContext(Dispatchers.Main) {
                placeholderDrawable.setBitmap(drawable.toBitmap())
            }
        } catch (e: Exception) {
            // Any exception from loading or swapping is only logged, and the placeholder image
            // then stays in place.
            Logger2.log("Image could not be downloaded from $source")
        }
    }
}
