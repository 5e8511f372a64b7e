/*
 * A plain View subclass with no drawing, layout or behaviour of its own.
 */
package obfuscated

import android.content.Context
import android.view.View

class PlaceholderView(context: Context) : View(context)
