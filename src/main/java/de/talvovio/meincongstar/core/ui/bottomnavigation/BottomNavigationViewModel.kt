/*
 * Holds the bottom bar and More sheet state as flows derived from the current stack key, the sheet
 * visibility and the selected contract. The view model adds itself to the NavController's
 * stack-change and back-stack listener lists when built and removes itself in onCleared, and the
 * two callbacks copy the controller's stack key and stack into currentStackKey and backStack.
 * Clicks arrive through handleBottomBarEvent and handleBottomSheetEvent, which switch stacks or
 * open routes on the controller and toggle isBottomSheetVisible, which the combined UI states then
 * pick up. The web prepaid activation is not navigated here but handed to the view as a value in
 * action.
 */
package de.talvovio.meincongstar.core.ui.bottomnavigation

import de.talvovio.ja.R
import de.talvovio.libs.navigation.NavController
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.util.DerivedStateFlow
import de.talvovio.meincongstar.core.util.combineStates
import de.talvovio.meincongstar.core.util.mapState
import kotlinx.coroutines.flow.MutableStateFlow
import obfuscated.BottomBarUiState
import obfuscated.BubbleOrPushToTop
import obfuscated.NamedRoute
import obfuscated.FeatureFlags
import javax.inject.Inject
import obfuscated.Logger2
import obfuscated.NavigationListener
import obfuscated.NavigatorListener
import obfuscated.ScreenArguments
import androidx.lifecycle.ViewModel

class BottomNavigationViewModel @Inject constructor(
    selectedContractRepository: SelectedContractRepository,
    val authModel: AuthModel,
    val navController: NavController,
) : ViewModel(), NavigationListener, NavigatorListener {

    init {
        navController.stackChangeListeners.add(this)
        navController.backStackListeners.add(this)
    }

    /**
     * Only handleBottomSheetEvent writes it; StateFlow skips equal values, so a repeated
     * NavigateToWebPrepaidActivation is only seen after the value has changed in between.
     */
    val action = MutableStateFlow<BottomBarAction>(BottomBarAction.NoAction)
    /**
     * Starts from the controller's key at construction; onStackKeyChanged keeps it current.
     */
    val currentStackKey = MutableStateFlow(navController.currentStackKey)
    val backStack = MutableStateFlow<List<ScreenArguments>>(emptyList())
    val isBottomSheetVisible = MutableStateFlow(false)
    val bottomBarUiState: DerivedStateFlow<BottomBarUiState>
    val bottomSheetUiState: DerivedStateFlow<BottomSheetUiState>

    init {
        val selectedContract = selectedContractRepository.selectedContractFlow
        // Recomputed whenever the selected contract changes; a null contract maps to false here
        // and to null for the partner card link.
        val mgm2Enabled = selectedContract.mapState(Mgm2EnabledLambda.INSTANCE)
        val partnerCardLink = selectedContract.mapState(PartnerCardLinkLambda.INSTANCE)
        val bottomSheetItemIsSelected = combineStates(mgm2Enabled, partnerCardLink) { enabled: Boolean, _: String? ->
            buildMoreTabItems(enabled).any { it.isSelected }
        }
        // Example: key "contract", sheet closed and no sheet item selected give the contract tab
        // selected and More off; opening the sheet deselects all three tabs and highlights More.
        bottomBarUiState = combineStates(currentStackKey, isBottomSheetVisible, bottomSheetItemIsSelected) { currentStackKey: String, isBottomSheetVisible: Boolean, bottomSheetItemIsSelected: Boolean ->
            val items = bottomBarItems.map { item ->
                item.copy(isSelected = currentStackKey == item.route && !bottomSheetItemIsSelected && !isBottomSheetVisible)
            }
            // The More tab is appended after the three fixed tabs.
            BottomBarUiState(items + BottomNavItem.MoreTabItem(bottomSheetItemIsSelected || isBottomSheetVisible))
        }
        // The sheet lists the same items buildMoreTabItems produces for the selection check, plus
        // the visibility flag.
        bottomSheetUiState = combineStates(mgm2Enabled, partnerCardLink, isBottomSheetVisible) { enabled: Boolean, _: String?, isBottomSheetVisible: Boolean ->
            BottomSheetUiState(buildMoreTabItems(enabled), isBottomSheetVisible)
        }
    }

    sealed class BottomBarAction {

        object NavigateToWebPrepaidActivation : BottomBarAction() {
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                return other is NavigateToWebPrepaidActivation
            }

            override fun hashCode(): Int {
                return -350163763
            }

            override fun toString(): String {
                return "NavigateToWebPrepaidActivation"
            }
        }

        object NoAction : BottomBarAction() {
            override fun equals(other: Any?): Boolean {
                if (this === other) {
                    return true
                }
                return other is NoAction
            }

            override fun hashCode(): Int {
                return 830580904
            }

            override fun toString(): String {
                return "None"
            }
        }
    }

    private fun buildMoreTabItems(mgm2Enabled: Boolean): ArrayList<BottomNavItem.MenuItem> {
        // The copy leaves the shared moreTabItems untouched. Example with MGM on: postbox_list,
        // activate_sim_card, start_recommendation, service, settings; with it off, the four base
        // entries in order.
        val items = ArrayList(moreTabItems)
        if (mgm2Enabled) {
            // Index 2 places the recommendation entry right after activate_sim_card.
            items.add(2, BottomNavItem.MenuItem("start_recommendation", R.drawable.ic_recommend, R.drawable.ic_recommend, R.string.recommend, false, null))
        }
        val result = ArrayList<BottomNavItem.MenuItem>()
        for (item in items) {
            var menuItem = item
            // With web prepaid activation on, the SIM entry gets the external link icon, matching
            // handleBottomSheetEvent, which sends that route to the web.
            if (menuItem.route == "activate_sim_card" && FeatureFlags.useWebPrepaidActivation()) {
                menuItem = menuItem.copy(trailingIcon = R.drawable.fair_external_link)
            }
            result.add(menuItem)
        }
        return result
    }

    /**
     * A tab switches to the back stack named by its route; a tab whose stack is still empty gets
     * its start screen pushed. The More tab opens or closes the sheet; a tab closes it.
     */
    fun handleBottomBarEvent(event: BottomNavigationEvent) {
        when (event) {
            is BottomNavigationEvent.OnMenuItemClicked -> {
                // Any tab click closes the sheet first, so the bar's selection falls back to the
                // current stack key.
                isBottomSheetVisible.value = false
                val route = event.route
                // A missing stack counts as empty; NamedRoute then BubbleOrPushToTop switches to
                // that stack and puts the tab's route on it in one navigation.
                if (navController.backStacks[route].orEmpty().isEmpty()) {
                    navController.navigate(NamedRoute(route) then BubbleOrPushToTop(null, route))
                } else {
                    navController.navigate(NamedRoute(route))
                }
            }
            // Each More click flips the sheet between open and closed.
            BottomNavigationEvent.OnMoreTabClicked -> isBottomSheetVisible.value = !isBottomSheetVisible.value
        }
    }

    /**
     * A sheet entry opens its route on the current stack (the web prepaid activation, when
     * switched on, is opened by the view through [action]); any event closes the sheet.
     */
    fun handleBottomSheetEvent(event: BottomSheetEvent) {
        // Both dismissal and item clicks close the sheet before any navigation.
        isBottomSheetVisible.value = false
        if (event is BottomSheetEvent.OnBottomSheetMenuItemClick) {
            if (event.route == "activate_sim_card" && FeatureFlags.useWebPrepaidActivation()) {
                action.value = BottomBarAction.NavigateToWebPrepaidActivation
            } else {
                // Any other route is opened by path on the controller.
                navController.navigateToPath(event.route)
            }
        }
    }

    override fun onStackKeyChanged(currentKey: String) {
        Logger2.info("After stack key change, new key is " + currentKey)
        // The new key feeds bottomBarUiState, which reselects the matching tab.
        currentStackKey.value = currentKey
    }

    override fun onStackChanged(oldStack: List<ScreenArguments>, newStack: List<ScreenArguments>, stackMap: Map<String, List<ScreenArguments>>) {
        Logger2.info("After back stack change, new stack is " + newStack)
        backStack.value = newStack
    }

    /**
     * Removes the listeners added in init so the controller keeps no reference to a cleared view
     * model.
     */
    override fun onCleared() {
        navController.stackChangeListeners.remove(this)
        navController.backStackListeners.remove(this)
    }

    companion object {
        /**
         * The fixed tabs; each route is also the key of the back stack its tab switches to.
         */
        @JvmField
        val bottomBarItems: List<BottomNavItem.MenuItem> = listOf(
            BottomNavItem.MenuItem("dashboard", R.drawable.ic_dashboard_fair_filled, R.drawable.ic_dashboard_fair, R.string.bottombar_dashboard, false, null),
            BottomNavItem.MenuItem("contract", R.drawable.ic_contract_fair_filled, R.drawable.ic_contract_fair, R.string.bottombar_contract, false, null),
            BottomNavItem.MenuItem("profile", R.drawable.ic_profile_fair_filled, R.drawable.ic_profile_fair, R.string.bottombar_profile, false, null),
        )

        /**
         * Base sheet entries; buildMoreTabItems copies and extends this list for each contract
         * state.
         */
        @JvmField
        val moreTabItems: List<BottomNavItem.MenuItem> = listOf(
            BottomNavItem.MenuItem("postbox_list", R.drawable.ic_postbox, R.drawable.ic_postbox, R.string.postbox_title, false, null),
            BottomNavItem.MenuItem("activate_sim_card", R.drawable.ic_add_sim, R.drawable.ic_add_sim, R.string.activate_prepaid_card, false, null),
            BottomNavItem.MenuItem("service", R.drawable.ic_help_and_service, R.drawable.ic_help_and_service, R.string.service_title_drawer, false, null),
            BottomNavItem.MenuItem("settings", R.drawable.ic_settings, R.drawable.ic_settings, R.string.settings_title, false, null),
        )
    }
}
