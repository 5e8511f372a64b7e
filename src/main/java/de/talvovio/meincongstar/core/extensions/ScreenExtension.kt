/*
 * Reads the system display metrics lazily and stores the screen height and width in pixels once,
 * at initialization, so later rotation or resizing is not reflected.
 */
package de.talvovio.meincongstar.core.extensions

import android.content.res.Resources
import android.util.DisplayMetrics

val displayMetrics: DisplayMetrics by lazy { Resources.getSystem().displayMetrics }

val screenHeight: Int = displayMetrics.heightPixels

val screenWidth: Int = displayMetrics.widthPixels
