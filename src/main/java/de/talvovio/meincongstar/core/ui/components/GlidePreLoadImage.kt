package de.talvovio.meincongstar.core.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.core.graphics.drawable.toBitmap
import de.talvovio.meincongstar.core.util.ImageLoaderUtil
import obfuscated.AppLogger

/**
 * Shows the image at [url], downloaded through Glide before it is drawn: nothing is shown until
 * the download has finished, and nothing if it fails.
 */
@Composable
fun GlidePreLoadImage(
    modifier: Modifier,
    url: String,
    contentScale: ContentScale,
) {
    val image by produceState<ImageBitmap?>(initialValue = null, url) {
        value = try {
            ImageLoaderUtil.loadImageFromUrl(url, null, null).toBitmap().asImageBitmap()
        } catch (exception: Exception) {
            AppLogger.e(exception, "Unable to load image $url")
            null
        }
    }
    image?.let {
        Image(
            bitmap = it,
            contentDescription = null,
            modifier = modifier,
            contentScale = contentScale,
        )
    }
}
