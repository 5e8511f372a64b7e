package de.talvovio.meincongstar.core.models.snow

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * The background view of the login screen (slot 1 of the login layout, behind the Compose
 * content). The login screen gives it the profile colour as its background.
 */
class SnowfallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr)
