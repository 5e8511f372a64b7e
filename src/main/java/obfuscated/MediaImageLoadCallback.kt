/*
 * Reacts to one image load result and updates state shared with the caller through a BooleanRef.
 */
package obfuscated

import android.widget.ImageView
import com.urbanairship.android.layout.view.MediaView
import kotlin.jvm.internal.Ref.BooleanRef

class MediaImageLoadCallback(
    val imageView: ImageView,
    val mediaView: MediaView,
    val url: String,
    val isLoaded: BooleanRef,
) : ImageLoader.ImageLoadListener {
    override fun onImageLoaded(successful: Boolean) {
        if (successful) {
            isLoaded.element = true
        } else {
            // On failure, isLoaded stays unchanged, and the same view, URL and flag are stored in
            // mediaView.c as a PendingImageLoad.
            mediaView.c = PendingImageLoad(imageView, mediaView, url, isLoaded)
        }
    }
}
