/*
 * Wraps a TextureView inflated into the given parent and serves it as a camera preview target. The
 * texture listener keeps the stored width and height in step with the texture, re-applies the
 * orientation transform and reports availability or destruction through the Callback. setCallback
 * must run before the texture becomes available, because dispatching dereferences the callback
 * with !!. Callers check isReady and then read the size or texture, or create Surfaces from it.
 */
package de.talvovio.meincongstar.shared.ui.customviews.camera

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import de.talvovio.meincongstar.R

class Preview(context: Context, parent: ViewGroup) {

    /**
     * onSurfaceAvailable fires on first availability and again on every size change.
     */
    interface Callback {
        fun onSurfaceAvailable()
        fun onSurfaceDestroyed()
    }

    private var callback: Callback? = null
    private var width: Int = 0
    private var height:  Int = 0
    /**
     * Rotation in degrees. configureTransform acts on 180 and on values with remainder 90 modulo
     * 180, such as 90 or 270, and leaves an identity matrix for anything else.
     */
    private var rotation  = 0
    private val surfaceHolder: SurfaceHolder? = null
    private val textureView =
        View.inflate(context, R.layout.texture_view, parent).findViewById<View>(R.id.texture_view) as TextureView

    init {
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                setSize(width, height)
                configureTransform()
                dispatchSurfaceChanged()
            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                setSize(0, 0)
                dispatchSurfaceDestroyed()
                // Returning true lets the TextureView release the SurfaceTexture once the callback
                // has run.
                return true
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                setSize(width, height)
                configureTransform()
                dispatchSurfaceChanged()
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }
    }

    /**
     * Transforms the texture content to match the current display orientation.
     */
    fun configureTransform() {
        // Skipped while the view has no display. The stored rotation is applied on the next
        // surface event.
        if (ViewCompat.getDisplay(textureView) != null) {
            val matrix = Matrix()
            // The four corners are remapped inside the same box. With 100x50 and rotation 90,
            // (0,0) goes to (0,50) and (100,0) goes to (0,0).
            if (rotation % 180 == 90) {
                matrix.setPolyToPoly(
                    floatArrayOf(
                        0f, 0f,
                        width.toFloat(), 0f,
                        0f, height.toFloat(),
                        width.toFloat(), height.toFloat()
                    ),
                    0,
                    if (rotation == 90) {
                        floatArrayOf(
                            0f, height.toFloat(),
                            0f, 0f,
                            width.toFloat(), height.toFloat(),
                            width.toFloat(), 0f
                        )
                    } else {
                        // Other values with remainder 90, such as 270, send the top-left corner to
                        // the top-right corner.
                        floatArrayOf(
                            width.toFloat(), 0f,
                            width.toFloat(), height.toFloat(),
                            0f, 0f,
                            0f, height.toFloat()
                        )
                    },
                    0,
                    4
                )
            } else if (rotation == 180) {
                // Half-turn about the centre. Rotation 0 keeps the identity matrix, which clears
                // an earlier transform.
                matrix.postRotate(180f, (width / 2).toFloat(), (height / 2).toFloat())
            }
            textureView.setTransform(matrix)
        }
    }

    fun getView(): View {
        return textureView
    }

    fun getOutputClass(): Class<*> {
        return SurfaceTexture::class.java
    }

    fun setDisplayOrientation(displayOrientation: Int) {
        rotation = displayOrientation
        configureTransform()
    }

    fun isReady(): Boolean {
        return textureView.surfaceTexture != null
    }

    fun setCallback(callback: Preview.Callback) {
        this.callback = callback
    }

    /**
     * Call only when isReady() is true, because the platform value is null before the texture
     * exists.
     */
    fun getSurfaceTexture(): SurfaceTexture = textureView.surfaceTexture

    fun getSurfaceHolder(): SurfaceHolder? = surfaceHolder

    fun setBufferSize(width: Int, height: Int) {
        textureView.surfaceTexture.setDefaultBufferSize(width, height)
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    fun dispatchSurfaceChanged() {
        callback!!.onSurfaceAvailable()
    }

    fun dispatchSurfaceDestroyed() {
        callback!!.onSurfaceDestroyed()
    }

    fun getWidth(): Int {
        return width
    }

    fun getHeight(): Int {
        return height
    }

    fun createSurface(): Surface = Surface(textureView.surfaceTexture)

    fun onLayoutSize(width: Int, height: Int) {}

}
