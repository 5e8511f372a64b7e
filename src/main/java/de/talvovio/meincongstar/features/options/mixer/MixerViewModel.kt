/*
 * Keeps the mixer's checkout selection in step with the customer's bookings and exposes flags for
 * the mixer layout. On creation it seeds a selection for each valid option group from the booked
 * options. It then forwards each pick from the bars view model into CheckoutModel.updateSelection.
 * The selection and service streams update hasSelectedOptions and isMadeira on the main thread,
 * and onCleared drops all subscriptions.
 */
package de.talvovio.meincongstar.features.options.mixer

import android.content.Context
import android.content.Intent

import androidx.lifecycle.ViewModel

import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.main.mars.ServicePresentation
import de.talvovio.meincongstar.features.main.mars.Status
import de.talvovio.meincongstar.features.options.checkout.CheckoutModel
import de.talvovio.meincongstar.features.options.checkout.ConfirmOrderActivity
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import javax.inject.Inject
import de.talvovio.meincongstar.shared.database.BookedOption
import de.talvovio.meincongstar.shared.database.Option
import de.talvovio.meincongstar.shared.util.BindableField

import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

@Suppress("ProtectedInFinal")
class MixerViewModel @Inject constructor(
        context: Context,
        private val customerModel: CustomerModel,
        private val checkoutModel: CheckoutModel
) : ViewModel() {

    val mixerBarsViewModel = MixerBarsViewModel(context, customerModel, checkoutModel)
    /**
     * Forces the JVM getter name getIsMadeira instead of Kotlin's default isMadeira().
     */
    @get:JvmName("getIsMadeira")
    val isMadeira = BindableField(false)
    val hasSelectedOptions = BindableField(false)

    private var subscriptions = CompositeSubscription()

    /**
     * An empty list gives null. A single booking gives its option unless its status is
     * TERMINATION_PLACED. Several bookings give the option of the first ORDERED one, for example
     * [X, ORDERED Y] yields Y's option, or null if none is ordered.
     */
    private fun findOption(options: List<BookedOption>): Option? {
        return when {
            options.isEmpty() -> null
            options.size == 1 -> when (options[0].status) {
                Status.TERMINATION_PLACED -> null
                else -> options[0].option
            }
            else -> findOrderedBookedOption(options)?.option
        }
    }

    private fun findOrderedBookedOption(options: List<BookedOption>): BookedOption? {
        options.forEach { option ->
            if (option.status == Status.ORDERED) {
                return option
            }
        }

        return null
    }

    private fun observeOptionEvents() {
        mixerBarsViewModel.optionSelectedEvent.observeForever {
            it?.let { event ->
                selectOption(event.optionGroupType, event.newOptionId)
            }
        }
    }

    private fun selectOption(groupType: OptionGroupType, newOptionId: String?) {
        val selectedOption = customerModel.getOptionById(newOptionId)
        checkoutModel.updateSelection(selectedOption, groupType)
    }

    init {
        // Each emitted list is flattened so every group type is seeded on its own, and this stream
        // is not moved to the main thread.
        subscriptions.add(customerModel.validOptionGroupTypesObservable
                .flatMapIterable { it }
                .subscribe { groupType ->
                    val bookedOptions = customerModel.getBookedOptions(groupType)
                    val selectedOption = findOption(bookedOptions)
                    checkoutModel.selectOption(selectedOption, groupType)
                })

        subscriptions.add(checkoutModel.observeSelection()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { selectedOptions ->
                    hasSelectedOptions.value = selectedOptions.isNotEmpty()
                })

        subscriptions.add(customerModel.serviceObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    isMadeira.value = it.presentation == ServicePresentation.MADEIRA
                })

        observeOptionEvents()
    }

    override fun onCleared() {
        super.onCleared()

        subscriptions.clear()
        subscriptions = CompositeSubscription()

        // The bars view model was created here, so it is cleared here as well.
        mixerBarsViewModel.onCleared()
    }

    fun startCheckout(context: Context) {
        Intent(context, ConfirmOrderActivity::class.java).apply {
            // The checkout data is built when this is called and passed to ConfirmOrderActivity
            // under the key checkoutData.
            putExtra("checkoutData", checkoutModel.buildCheckoutData())
        }.also { context.startActivity(it) }
    }

}
