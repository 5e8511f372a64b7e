/*
 * A ConstraintLayout that inflates the accept-legal layout with data binding and turns the view
 * model's navigation actions into screen changes. setViewmodel must be called after construction:
 * it binds the view model, sets the lifecycle owner found for this view and then observes
 * nextViewAction. Each action either navigates in-app to the privacy path or opens a terms or
 * withdrawal URL through externalUrls. The injected fields are read only when an action arrives,
 * so they must be set by then.
 */
package de.talvovio.meincongstar.core.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.tracking.Tracking
import obfuscated.AcceptLegalViewBinding
import obfuscated.CSCTrackingData
import obfuscated.ExternalUrls
import javax.inject.Inject
import obfuscated.ViewExtensions

class AcceptLegalView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    @Inject
    lateinit var externalUrls: ExternalUrls

    @Inject
    lateinit var tracking: Tracking

    @Inject
    lateinit var navController: NavController

    val binding: AcceptLegalViewBinding

    init {
        ViewExtensions.initView(this)

        val mLayoutInflater = LayoutInflater.from(context)
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        binding = DataBindingUtil.inflate(
            mLayoutInflater, R.layout.accept_legal_view, this, true, null
        ) as AcceptLegalViewBinding
    }

    fun setViewmodel(acceptLegalViewModel: AcceptLegalViewModel) {
        binding.setViewmodel(acceptLegalViewModel)
        binding.setLifecycleOwner(ViewExtensions.findLifecycleOwner(this))

        // If no lifecycle owner was found, the observer is not registered and actions are ignored.
        binding.lifecycleOwner?.let {
            acceptLegalViewModel.nextViewAction.observe(it, handleNavigateToNextView())
        }
    }

    private fun handleNavigateToNextView() =
        FunctionObserver { obj ->
            val nextViewAction = obj as AcceptLegalViewModel.NextViewAction
            when (nextViewAction) {
                AcceptLegalViewModel.NextViewAction.NAVIGATE_TO_PRIVACY -> {
                    navController.navigateToPath("privacy")
                }
                AcceptLegalViewModel.NextViewAction.NAVIGATE_TO_LEGAL_AGB -> {
                    // The URL is also the single tracked URL in CSCTrackingData, paired with the
                    // localized title string.
                    val url = context.getString(R.string.agb_tw_url)
                    externalUrls.openUrl(
                        context, url, CSCTrackingData(listOf(url), context.getString(
                            R.string.legal_agb)))
                }
                AcceptLegalViewModel.NextViewAction.NAVIGATE_TO_LEGAL_WITHDRAWAL -> {
                    val url = context.getString(R.string.withdrawal_tw_url)
                    externalUrls.openUrl(
                        context,
                        url,
                        CSCTrackingData(listOf(url), context.getString(R.string.legal_withdrawal))
                    )
                }
                else -> {
                }
            }
        }

}
