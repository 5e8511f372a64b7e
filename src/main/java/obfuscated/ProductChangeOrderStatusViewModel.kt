/*
 * View model for a product-change order status screen that reuses its parent's state handling and
 * overrides only a fixed initial state, the headline string and the list of next-step bullets.
 * buildNextSteps returns three BucketData entries in a fixed order (confirmation, date,
 * termination), each pairing a title resource, a drawable and a formatted description. The user's
 * first name and the successor contract's service start date are the only dynamic inputs.
 */
package obfuscated

import android.content.res.Resources
import android.text.SpannableStringBuilder
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.customer.CustomerRepository
import de.talvovio.meincongstar.features.productchange.orderstatus.ProductChangeOrderStatusViewModelOld
import javax.inject.Inject

/**
 * Every constructor argument is forwarded unchanged, by name, to
 * ProductChangeOrderStatusViewModelOld; this class adds no state of its own.
 */
class ProductChangeOrderStatusViewModel @Inject constructor(
    savedStateHandle: androidx.lifecycle.SavedStateHandle,
    customerRepository: CustomerRepository,
    selectedContractRepository: SelectedContractRepository,
    resources: Resources,
    navController: NavController
) : ProductChangeOrderStatusViewModelOld(
    savedStateHandle = savedStateHandle,
    customerRepository = customerRepository,
    selectedContractRepository = selectedContractRepository,
    resources = resources,
    navController = navController
) {
    override val initialState: Int get() = 1
    override val headlineResId: Int = de.talvovio.ja.R.string.product_change_order_status_headline

    /**
     * successorContract and its startDateService must both be non-null before this runs, because
     * the !! on either throws NullPointerException. Only the first bullet's icon is tinted, using
     * BulletIcons.iconColor.
     */
    override fun buildNextSteps(resources: Resources, userFirstName: String): List<BucketData> {
        // The third description holds no dynamic value: its string goes through
        // HtmlFormatter.format with 0 as first argument and is wrapped in a SpannableStringBuilder
        // instead of going through formatBoldText.
        return listOf(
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
            BucketData(
                titleResId = de.talvovio.ja.R.string.product_change_order_status_bullets_date_title,
                icon = resources.loadDrawable(
                    de.talvovio.ja.R.drawable.ic_product_change_order_status_bullets_step2
                ),
                description = formatBoldText(
                    de.talvovio.ja.R.string.product_change_order_status_bullets_date_description,
                    successorContract!!.startDateService!!
                )
            ),
            BucketData(
                titleResId = de.talvovio.ja.R.string.product_change_order_status_bullets_termination_title,
                icon = resources.loadDrawable(
                    de.talvovio.ja.R.drawable.ic_product_change_order_status_bullets_step3
                ),
                description = SpannableStringBuilder().append(
                    HtmlFormatter.format(
                        0,
                        resources,
                        resources.getString(de.talvovio.ja.R.string.product_change_order_status_bullets_termination_description)
                    )
                )
            )
        )
    }
}
