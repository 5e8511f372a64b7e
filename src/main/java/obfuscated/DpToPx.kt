package obfuscated

import android.content.res.Resources
import android.util.TypedValue

/** [dp] density-independent pixels in pixels of [resources]' display. */
fun dpToPx(dp: Float, resources: Resources): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
