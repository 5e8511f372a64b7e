package de.talvovio.meincongstar.features.options.mixer.newmix

import de.talvovio.meincongstar.features.main.CustomerModel
import de.talvovio.meincongstar.features.options.checkout.CheckoutModel
import de.talvovio.meincongstar.features.options.mars.OptionGroupType
import javax.inject.Inject

/** The new-mix entry presenter of the phone options (group TELEPHONY). */
class PhoneNewMixEntryPresenter @Inject constructor(
    customerModel: CustomerModel,
    checkoutModel: CheckoutModel,
) : NewMixEntryPresenter(customerModel, checkoutModel, OptionGroupType.TELEPHONY)
