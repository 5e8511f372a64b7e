/*
 * Binds the telephony consumption layout to a TelephonyConsumptionViewModel shared through the
 * hosting activity's view model store, and reports taps on the details to tracking. activity must
 * be injected before inflation finishes, because fetching the view model reads it.
 */
package de.talvovio.meincongstar.features.consumption.telephony

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy

import de.talvovio.meincongstar.databinding.ConsumptionViewTelephonyBinding
import de.talvovio.meincongstar.features.consumption.TelephonyServiceConsumptionView
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.tracking.TrackedEvents

import javax.inject.Inject

class TelephonyConsumptionView : TelephonyServiceConsumptionView<TelephonyConsumptionViewModel>() {
    @Inject
    override lateinit var activity: BaseActivity

    override lateinit var viewModel: TelephonyConsumptionViewModel

    lateinit var binding: ConsumptionViewTelephonyBinding
        private set

    override fun onDetailsExpanded(baseActivity: BaseActivity) {
        baseActivity.trackEvent(TrackedEvents.tapPhoneConsumptionDetails)
    }

    override fun onFinishInflate() {
        // The view model is scoped to the hosting activity
        viewModel = ViewModelLazy(
                TelephonyConsumptionViewModel::class,
                { activity.viewModelStore },
                { activity.defaultViewModelProviderFactory }
        ).value
        super.onFinishInflate()
        // Throws if no binding is produced for this view. The binding then observes with the
        // activity's lifecycle.
        binding = DataBindingUtil.bind(this)!!
        binding.viewModel = viewModel
        binding.lifecycleOwner = activity
    }
}
