/*
 * Extends the platform EdgeEffect, reading the context's density once at construction. Before each
 * pull, absorb or release is passed on to the superclass, distance is reset to zero.
 */
package obfuscated

import android.content.Context
import android.widget.EdgeEffect

internal class ScaledEdgeEffect(
	context: Context
) : EdgeEffect(context) {

	var distance: Float = 0f

	val density: Float =
		densityOf(context).density * 1

	override fun onPull(deltaDistance: Float) {
		distance = 0f
		super.onPull(deltaDistance)
	}

	override fun onAbsorb(velocity: Int) {
		distance = 0f
		super.onAbsorb(velocity)
	}

	override fun onRelease() {
		distance = 0f
		super.onRelease()
	}

	override fun onPull(deltaDistance: Float, displacement: Float) {
		distance = 0f
		super.onPull(deltaDistance, displacement)
	}
}
