/*
 * A CustomViewBase built from a context alone, passing null for the rest.
 */
package obfuscated

import android.content.Context

class PlainView(context: Context) : CustomViewBase(context, null)
