/*
 * Shows the tariffs a customer can switch to, split into prepaid and postpaid products, in a paged
 * list with a page indicator and, when both kinds exist, a tab bar for switching between them.
 * ChangeTariffData comes from the launching intent. onCreate binds the layout and builds the
 * pager, and a one-time pre-draw listener then builds the tabs and picks the one matching the
 * current contract type. Switching kinds swaps the adapter's item list and keeps the page index of
 * the kind being left in prePaidPageIndex or postPaidPageIndex. Selecting a product sends a
 * tracking event, then opens either the native configurator activity or a web flow through
 * WebTokenGenerator.
 */
package de.talvovio.meincongstar.features.changetariff

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.ChangeTariffBinding
import de.talvovio.meincongstar.features.changetariff.ChangeTariffData.Product
import de.talvovio.meincongstar.features.contracts.mars.ContractType
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.database.Footnote
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.tracking.TrackedViews
import de.talvovio.meincongstar.shared.ui.customviews.CircleIndicator
import de.talvovio.meincongstar.shared.ui.dialogs.FullscreenDialog
import de.talvovio.meincongstar.shared.ui.misc.OnTabSelectedAdapter
import de.talvovio.meincongstar.shared.util.FootnoteUtil
import de.talvovio.meincongstar.shared.util.ViewUtility
import de.talvovio.meincongstar.shared.util.WebTokenGenerator
import java.util.Collections
import javax.inject.Inject

class ChangeTariffActivity : BaseActivity() {


    // Index used to store the selected position in the product list
    private var prePaidPageIndex = 0
    /**
     * Page index within the postpaid list. showPrePaidTab saves it when leaving the postpaid list,
     * and showPostPaidTab restores it.
     */
    private var postPaidPageIndex = 0


    @Inject
    lateinit var webTokenGenerator: WebTokenGenerator

    /**
     * The same view model instance is handed to the data binding in onCreate, and setupTabLayout
     * reads productColor from it.
     */
    private val viewModel: ChangeTariffViewModel by viewModels()

    lateinit var dataBinding: ChangeTariffBinding
    /**
     * Filled from the intent extra in onCreate before initViewPager runs, because almost every
     * method here reads it.
     */
    private lateinit var changeTariffData: ChangeTariffData
    private lateinit var viewPagerAdapter: ChangeTariffProductListAdapter

    /**
     * Given a selected product, finds its partner product, determines which one is the Flex product
     * and which one is the tariff product and finally launches the ChangeTariffConfiguratorActivity
     * which will present the combo selection process to the user.
     */
    private fun openConfigurator(product: Product) {
        // The partner is looked up by product id and may be missing, in which case one side of the
        // configurator data is null.
        val maybePartner = changeTariffData.partnerProducts[product.id]

        val flexProduct: Product?
        val tariffProduct: Product?

        if (product.isFlex) {
            flexProduct = product
            tariffProduct = maybePartner
        } else {
            flexProduct = maybePartner
            tariffProduct = product
        }

        val configuratorData =
            ChangeTariffConfiguratorData(tariffProduct, flexProduct, changeTariffData.currentContract)

        val intent = Intent(this, ChangeTariffConfiguratorActivity::class.java)
        intent.putExtra("change tariff configurator data", configuratorData)
        startActivity(intent)
        overridePendingTransition(R.anim.slide_up, R.anim.do_nothing)
    }


    private fun startWebProductConfigurator(product: Product) {
        val button = findViewById<Button>(R.id.change_tariff_product_select)
        // The select button stays disabled while the web token flow runs, so repeated taps can't
        // start it twice. Both callbacks passed below enable it again.
        button.isEnabled = false
        webTokenGenerator.continueInWeb(
            this,
            product.deeplink!!,
            getString(R.string.change_tariff_title),
            { button.isEnabled = true },
            { button.isEnabled = true })
    }

    /**
     * Switches to the other product type and shows it from its first page.
     */
    private fun resetSelectedTab() {
        // Called from the teaser page. Resetting the index of the kind about to be shown makes it
        // open on its first product instead of the page last visited there.
        if (isPrePaidPageShown()) {
            postPaidPageIndex = 0
            showPostPaidTab()
        } else {
            prePaidPageIndex = 0
            showPrePaidTab()
        }
    }

    /**
     * @return The currently displayed product page will be the source of the color used.
     * It may either be prepaid or postpaid.
     */
    @ColorInt
    private fun getIndicatorColor(): Int {
        // Before either list is shown on its own, such as on the combined initial list,
        // isPrePaidPageShown is false and the postpaid color is used.
        val tariffType =
            if (isPrePaidPageShown()) ContractType.PRE_PAID else ContractType.POST_PAID
        val colorRes = ChangeTariffIconsAndColors.getPrimaryColorRes(
            tariffType,
            changeTariffData.currentContract.isHomespot
        )
        return ContextCompat.getColor(
            this,
            colorRes
        )
    }

    /**
     * @return true if we have both prepaid and postpaid partner combos available
     */
    private fun hasBothProductTypes(): Boolean {
        return changeTariffData.prepaidProducts.isNotEmpty() && changeTariffData.postpaidProducts.isNotEmpty()
    }

    /**
     * @return true if we have prepaid partner combos available
     */
    private fun hasPrepaidProducts(): Boolean {
        return changeTariffData.prepaidProducts.isNotEmpty()
    }

    /**
     * Sets up the tablayout as well as registering the necessary listeners to apply the state
     * changes depending on the users prepaid postpaid selection
     */
    private fun setupTabLayout() {
        // Falls back to color 0 if the binding has no view model.
        findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).setSelectedTabIndicatorColor(
            dataBinding.viewModel?.productColor ?: 0
        )

        findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).addOnTabSelectedListener(
            object : OnTabSelectedAdapter() {

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Position 0 is always the postpaid tab and position 1 the prepaid tab,
                    // because setupProductTypeTabs adds the tabs in that order in both of its
                    // branches.
                    when (tab.position) {
                        0 -> {
                            showPostPaidTab()
                        }
                        1 -> {
                            showPrePaidTab()
                        }
                        else -> throw IllegalStateException("Unknown tab selected!")
                    }

                    // Selected and reselected tabs get the selected text style and unselected tabs
                    // the normal one, so only the active tab looks highlighted.
                    ViewUtility.applyTextAppearanceToTab(
                        findViewById<TabLayout>(R.id.change_tariff_select_target_product_type),
                        tab,
                        R.style.Talvovio_ChangeTariff_Tab_Selected_Text
                    )
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    ViewUtility.applyTextAppearanceToTab(
                        findViewById<TabLayout>(R.id.change_tariff_select_target_product_type),
                        tab,
                        R.style.Talvovio_ChangeTariff_Tab_Text
                    )
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                    ViewUtility.applyTextAppearanceToTab(
                        findViewById<TabLayout>(R.id.change_tariff_select_target_product_type),
                        tab,
                        R.style.Talvovio_ChangeTariff_Tab_Selected_Text
                    )
                }
            }
        )
    }

    /**
     * Sets up the viewpager, its adapter as well as the page indicator
     */
    private fun initViewPager() {
        // The first list holds every prepaid product followed by every postpaid product. It stays
        // in the adapter until showPrePaidTab or showPostPaidTab replaces it.
        val productList = ArrayList<Any>(changeTariffData.prepaidProducts)
        productList.addAll(changeTariffData.postpaidProducts)

        viewPagerAdapter = ChangeTariffProductListAdapter(
            this,
            productList
        )

        // The product bucket callbacks route a product tap to trackProductSelection and a footnote
        // tap to showFootnotes. The add-mobile action logs an event and continues in the web with
        // the given link and an empty title.
        viewPagerAdapter.registerInflater(
            ChangeTariffProductBucketViewInflater(
                {
                    trackProductSelection(it)
                },
                {
                    showFootnotes(it)
                },
                {
                    trackEvent(TrackedEvents.tapAddMobile)
                    webTokenGenerator.continueInWeb(this, it, "", {}, {})
                }))

        // The teaser page's only action is to switch to the other product kind.
        viewPagerAdapter.registerInflater(ChangeTariffTeaserBucketViewInflater({
            resetSelectedTab()
        }))

        // A teaser entry is added only when both kinds exist, because it leads to the other kind.
        if (hasBothProductTypes()) {
            productList.add(TeaserBucketData(ContractType.PRE_PAID))
        }

        findViewById<WrapContentViewPager>(R.id.change_tariff_view_pager).setMinScreenPercentage(55)
        findViewById<WrapContentViewPager>(R.id.change_tariff_view_pager).adapter = viewPagerAdapter
        findViewById<CircleIndicator>(R.id.change_tariff_circle_indicator).setViewPager(
            findViewById<WrapContentViewPager>(R.id.change_tariff_view_pager)
        )

        // The product type tabs are set up once the products are drawn
        findViewById<WrapContentViewPager>(R.id.change_tariff_view_pager).viewTreeObserver.addOnPreDrawListener(
            object :
                ViewTreeObserver.OnPreDrawListener {
                // Runs once: the listener removes itself on its first pass. Returning true lets
                // that frame draw. runOnUiThread runs the block at once here, since pre-draw
                // callbacks arrive on the UI thread.
                override fun onPreDraw(): Boolean {
                    runOnUiThread {
                        setupProductTypeTabs()
                    }
                    findViewById<WrapContentViewPager>(R.id.change_tariff_view_pager).viewTreeObserver.removeOnPreDrawListener(
                        this
                    )
                    return true
                }
            })
    }

    /**
     * Will sort the prepaid and postpaid tabs in the right order and select the tab that matches
     * the users current contract type
     */
    private fun setupProductTypeTabs() {
        // With only one kind, no tab switch ever happens. The adapter keeps the combined list from
        // initViewPager, which then holds just that kind and no teaser.
        if (hasBothProductTypes()) {
            setupTabLayout()

            // Prepaid is preselected only when the current contract is prepaid. Any other contract
            // type opens on postpaid.
            val preselectPrePaidProduct =
                changeTariffData.currentContract.contractType === ContractType.PRE_PAID
                        && changeTariffData.prepaidProducts.isNotEmpty()

            val prepaidTab: TabLayout.Tab =
                findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).newTab()
            val postpaidTab: TabLayout.Tab =
                findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).newTab()

            prepaidTab.setText(R.string.change_tariff_select_prepaid)
            postpaidTab.setText(R.string.change_tariff_select_postpaid)

            // Adding the postpaid tab at index 0 after the prepaid tab moves prepaid to index 1.
            // The else branch gets the same order by adding them one after the other.
            if (preselectPrePaidProduct) {
                findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).addTab(
                    prepaidTab
                )
                findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).addTab(
                    postpaidTab,
                    0
                )
                prepaidTab.select()
                showPrePaidTab()
            } else {
                findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).addTab(
                    postpaidTab
                )
                findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).addTab(
                    prepaidTab
                )
                postpaidTab.select()
                showPostPaidTab()
            }

        } else {
            findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).visibility =
                View.GONE

            // The postpaid-only header is also used when both lists are empty.
            @StringRes val headerRes =
                if (hasPrepaidProducts()) R.string.change_tariff_prepaid_only else R.string.change_tariff_postpaid_only
            findViewById<TextView>(R.id.change_tariff_only_one_product_type).setText(headerRes)

            findViewById<TextView>(R.id.change_tariff_only_one_product_type).visibility =
                View.VISIBLE
        }
    }

    /**
     * Log the selection process event with all its differentiators and continue to either the
     * web product configurator or the native one, depending on the selected product kind.
     */
    private fun trackProductSelection(product: Product) {
        val productChangeScenarioKey = "product_change_scenario"
        // The scenario value joins the short strings of the current contract type and the chosen
        // product type with "2". For short strings A and B it yields "A2B".
        val productChangeScenarioVal =
            changeTariffData.currentContract.contractType.toShortString() +
                    "2" +
                    product.type.toShortString()
        val extraParams =
            Collections.singletonMap(productChangeScenarioKey, productChangeScenarioVal)

        // The same flag chooses both the event name and, below, which configurator opens, so the
        // tracking always matches the route taken.
        val eventName =
            if (product.navigationToWebForConfiguringOptionsRequired) TrackedEvents.tapSelectProductWeb else TrackedEvents.tapSelectProductApp

        trackEventWithValueAndParams(
            eventName,
            if (product.isPromotionalOffer) "withPromotionalOffer" else "withoutPromotionalOffer",
            extraParams
        )

        if (product.navigationToWebForConfiguringOptionsRequired) {
            startWebProductConfigurator(product)
        } else {
            openConfigurator(product)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for request code 5 finishes this screen, whatever the result code.
        if (requestCode == 5) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The intent must carry a ChangeTariffData under this key. If the extra is missing, the
        // cast fails and onCreate throws.
        changeTariffData =
            intent.getParcelableExtra<Parcelable>("tariff change data") as ChangeTariffData
        // The layout must be set before initToolbar and initViewPager, because both look up views
        // by id.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.change_tariff)
        dataBinding.viewModel = viewModel
        initToolbar(findViewById<Toolbar>(R.id.change_tariff_toolbar))
        initViewPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item, including the toolbar's home button, is treated as a back press.
        onBackPressed()
        return super.onOptionsItemSelected(item)
    }


    fun isPostPaidPageShown(): Boolean {
        // True only when the adapter holds every postpaid product but not every prepaid one. On
        // the combined initial list both checks hold, so this and isPrePaidPageShown both return
        // false.
        val currentList = viewPagerAdapter.items
        return currentList.containsAll(changeTariffData.postpaidProducts)
                && !currentList.containsAll(changeTariffData.prepaidProducts)
    }

    fun isPrePaidPageShown(): Boolean {
        val currentList = viewPagerAdapter.items

        return currentList.containsAll(changeTariffData.prepaidProducts)
                && !currentList.containsAll(changeTariffData.postpaidProducts)
    }

    fun showPostPaidTab() {
        // The early return makes repeated calls, for example from tab listener callbacks, do
        // nothing once postpaid is showing.
        if (isPostPaidPageShown()) return
        // The page index of the prepaid list being left is saved so showPrePaidTab can restore it
        // later.
        prePaidPageIndex = findViewById<WrapContentViewPager>(R.id.change_tariff_view_pager).currentItem
        // Keeps the tab bar in step when the switch was not started by a tab tap. The !! assumes
        // the tab bar has at least one tab.
        if (findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).selectedTabPosition != 0) {
            findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).getTabAt(0)!!
                .select()
        }
        val tariffType = ContractType.POST_PAID
        val contract = changeTariffData.currentContract
        val colorRes = ChangeTariffIconsAndColors.getPrimaryColorRes(
            tariffType,
            contract.isHomespot
        )
        findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                this,
                colorRes
            )
        )
        // The indicator stops listening while the page is reset and the items are swapped, and
        // starts again once the saved page is restored.
        findViewById<CircleIndicator>(R.id.change_tariff_circle_indicator).setListeningForChanges(false)
        // Moving to page 0 before the swap keeps the pager off an index that the new, possibly
        // shorter, list may not have.
        findViewById<WrapContentViewPager>(R.id.change_tariff_view_pager).setCurrentItem(0)
        val pagerList = ArrayList<Any>(changeTariffData.postpaidProducts)
        if (hasBothProductTypes()) {
            pagerList.add(TeaserBucketData(ContractType.POST_PAID))
        }
        viewPagerAdapter.items = pagerList
        // false jumps straight to the saved page without a scroll animation.
        findViewById<WrapContentViewPager>(R.id.change_tariff_view_pager).setCurrentItem(postPaidPageIndex, false)
        findViewById<CircleIndicator>(R.id.change_tariff_circle_indicator).setListeningForChanges(true)
    }

    fun showPrePaidTab() {
        // Mirrors showPostPaidTab, with the prepaid list, tab position 1 and the postpaid index
        // saved.
        if (isPrePaidPageShown()) return
        postPaidPageIndex = findViewById<WrapContentViewPager>(R.id.change_tariff_view_pager).currentItem
        if (findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).selectedTabPosition != 1) {
            findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).getTabAt(1)!!
                .select()
        }
        val tariffType = ContractType.PRE_PAID
        // The prepaid indicator color is always looked up with isHomespot false, so the current
        // contract is not consulted here.
        val colorRes = ChangeTariffIconsAndColors.getPrimaryColorRes(tariffType, false)
        findViewById<TabLayout>(R.id.change_tariff_select_target_product_type).setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                this,
                colorRes
            )
        )
        findViewById<CircleIndicator>(R.id.change_tariff_circle_indicator).setListeningForChanges(false)
        findViewById<WrapContentViewPager>(R.id.change_tariff_view_pager).setCurrentItem(0)
        val pagerList = ArrayList<Any>(changeTariffData.prepaidProducts)
        if (hasBothProductTypes()) {
            pagerList.add(TeaserBucketData(ContractType.PRE_PAID))
        }
        viewPagerAdapter.items = pagerList
        findViewById<WrapContentViewPager>(R.id.change_tariff_view_pager).setCurrentItem(prePaidPageIndex, false)
        findViewById<CircleIndicator>(R.id.change_tariff_circle_indicator).setListeningForChanges(true)
    }

    fun showFootnotes(footnotes: List<Footnote>) {
        // The dialog title is taken from the first footnote. The list must not be empty, or
        // iterator().next() throws NoSuchElementException.
        val dialogIntent = Intent(this, FullscreenDialog::class.java)
        dialogIntent.putExtra(
            "fullscreen dialog title",
            footnotes.iterator().next().title
        )
        dialogIntent.putExtra(
            "fullscreen dialog content",
            FootnoteUtil.formatFootnotes(footnotes)
        )
        dialogIntent.putExtra(
            "fullscreen dialog tracked view",
            TrackedViews.PRODUCT_CHANGE_FOOTNOTE_VIEW
        )
        // Links in the dialog use the color of the product kind currently shown.
        dialogIntent.putExtra(
            "fullscreen dialog link color",
            getIndicatorColor()
        )
        startActivity(dialogIntent)
    }

    companion object
}
