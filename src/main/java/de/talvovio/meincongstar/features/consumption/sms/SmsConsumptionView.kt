/*
 * Binds the SMS consumption layout to an SmsConsumptionViewModel taken from the hosting activity's
 * view model store, so views in that activity share one instance. It also reports taps on the
 * details to tracking. activity must be injected before inflation finishes.
 */
package de.talvovio.meincongstar.features.consumption.sms

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy

import de.talvovio.meincongstar.databinding.ConsumptionViewSmsBinding
import de.talvovio.meincongstar.features.consumption.TelephonyServiceConsumptionView
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.tracking.TrackedEvents

import javax.inject.Inject

class SmsConsumptionView : TelephonyServiceConsumptionView<SmsConsumptionViewModel>() {

    /**
     * Readable from outside but assigned only in onFinishInflate; reading it earlier throws.
     */
    lateinit var binding: ConsumptionViewSmsBinding
        private set

    @Inject
    override lateinit var activity: BaseActivity

    override lateinit var viewModel: SmsConsumptionViewModel

    override fun onDetailsExpanded(baseActivity: BaseActivity) {
        baseActivity.trackEvent(TrackedEvents.tapMessageConsumptionDetails)
    }

    override fun onFinishInflate() {
        // The view model is scoped to the hosting activity
        viewModel = ViewModelLazy(
                SmsConsumptionViewModel::class,
                { activity.viewModelStore },
                { activity.defaultViewModelProviderFactory }
        ).value
        // viewModel is already set when the base class's onFinishInflate runs.
        super.onFinishInflate()
        binding = DataBindingUtil.bind(this)!!
        binding.viewModel = viewModel
        binding.lifecycleOwner = activity
    }
}
