/*
 * Hosts the SmsTelephonyDetailScreen composable as the view content of a BaseScreen. The bundle,
 * flag and mode go straight to the base constructor, where flag defaults to false and mode to 0.
 */
package obfuscated

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.tracking.trackScreen
import de.talvovio.meincongstar.features.consumption.balance.SmsTelephonyDetailScreen

class SmsTelephonyDetailFragment(
	bundle: Bundle,
	flag: Boolean = false,
	mode: Int = 0
) : BaseScreen(bundle, flag, mode) {
	override fun onCreateContentView(save: Bundle?): View {
		val contentView: View =
			createComposeView {
				SmsTelephonyDetailScreen()
			}
		return contentView
	}

	/**
	 * Tracks the screen under "uebersicht" / "sms-details" each time it resumes.
	 */
	override fun onResume() {
		val tracker = tracking

		tracker.trackScreen(
			listOf("uebersicht", "sms-details")
		)
	}
}
