/*
 * Builds ImageReader instances through an injectable, open class, so Camera2 gets its readers from
 * this factory and tests can substitute it.
 */
package de.talvovio.meincongstar.shared.ui.customviews.camera

import android.annotation.TargetApi
import android.media.ImageReader
import android.os.Build
import de.talvovio.meincongstar.shared.util.Open
import javax.inject.Inject

/**
 * Factory for [ImageReader]
 *
 */
@Open
open class ImageReaderFactory @Inject constructor() {

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun createImageReader(width: Int, height: Int, format: Int): ImageReader {
        // maxImages is 1, so only one image can be acquired from the reader at a time.
        return ImageReader.newInstance(width, height, format, 1)
    }
}
