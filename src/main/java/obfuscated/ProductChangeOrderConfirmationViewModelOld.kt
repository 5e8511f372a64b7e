package obfuscated

import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.features.productchange.orderstatus.ProductChangeOrderStatusViewModelOld
import javax.inject.Inject

/**
 * Behind the confirmation after a tariff change was ordered (the order status layout with a done
 * button): the order is confirmed, the new tariff starts later and the old one ends. The screen
 * refreshes the contract through [selectedContractRepository]; [productTrackingName] is the
 * ordered tariff's name ("product name" in the arguments).
 */
class ProductChangeOrderConfirmationViewModelOld @Inject constructor(
    savedStateHandle: SavedStateHandle,
    customerRepository: CustomerRepository,
    val selectedContractRepository: SelectedContractRepository,
    resources: Resources,
    navController: NavController
) : ProductChangeOrderStatusViewModelOld(
    savedStateHandle = savedStateHandle,
    customerRepository = customerRepository,
    selectedContractRepository = selectedContractRepository,
    resources = resources,
    navController = navController
) {
    val productTrackingName: String? = savedStateHandle.get<String>("product name")

    /** The order is confirmed: the first step is done. */
    override val initialState: Int get() = 1
    override val headlineResId: Int = de.talvovio.ja.R.string.product_change_order_status_headline

    /** Confirmation, start date (when the backend named it) and the end of the old tariff. */
    override fun buildNextSteps(resources: Resources, userFirstName: String): List<BucketData> {
        val startDate = successorContract?.startDateService
        return listOfNotNull(
            BucketData(
                titleResId = de.talvovio.ja.R.string.product_change_order_status_bullets_confirmation_title,
                icon = resources.loadDrawable(
                    de.talvovio.ja.R.drawable.ic_product_change_order_status_in_progress_bullets_step1
                ).tinted(BulletIcons.iconColor(resources)),
                description = formatBoldText(
                    de.talvovio.ja.R.string.product_change_order_status_bullets_in_progress_description,
                    userFirstName
                )
            ),
            startDate?.let {
                BucketData(
                    titleResId = de.talvovio.ja.R.string.product_change_order_status_bullets_date_title,
                    icon = resources.loadDrawable(
                        de.talvovio.ja.R.drawable.ic_product_change_order_status_bullets_step2
                    ),
                    description = formatBoldText(
                        de.talvovio.ja.R.string.product_change_order_status_bullets_date_description,
                        it
                    )
                )
            },
            BucketData(
                titleResId = de.talvovio.ja.R.string.product_change_order_status_bullets_termination_title,
                icon = resources.loadDrawable(
                    de.talvovio.ja.R.drawable.ic_product_change_order_status_bullets_step3
                ),
                description = resources.getText(
                    de.talvovio.ja.R.string.product_change_order_status_bullets_termination_description
                )
            )
        )
    }
}
