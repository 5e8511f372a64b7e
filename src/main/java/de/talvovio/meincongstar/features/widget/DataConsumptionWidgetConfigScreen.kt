/*
 * Shows the widget settings view inside the app's navigation and turns the view model's next-view
 * actions into navigation or into finishing the widget setup. The view model is built lazily from
 * the screen arguments plus the widget's current host options, which are also kept in
 * widgetOptions. On FINALIZE the chosen colors and contract go into those options, which are
 * pushed to the host and followed by an update broadcast to DataConsumptionWidgetProvider, whose
 * options handler reads the same keys.
 */
package de.talvovio.meincongstar.features.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelLazy
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.ui.createScreen
import de.talvovio.meincongstar.core.ui.resolveOwner
import de.talvovio.meincongstar.core.ui.resolveViewModelStoreOwner
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.widget.DataConsumptionWidgetConfigViewModel.NextViewAction
import de.talvovio.meincongstar.features.widget.compose.DataConsumptionWidgetConfigView
import obfuscated.BubbleOrPushToTop
import obfuscated.RootRoute
import obfuscated.prepareArguments

class DataConsumptionWidgetConfigScreen(
    arguments: Bundle
) : BaseScreen(arguments) {

    /**
     * Must be set from the arguments before viewModel is first read, because the lazy factory
     * fetches the host options of this id.
     */
    private var widgetId : Int = AppWidgetManager.INVALID_APPWIDGET_ID
    private var widgetOptions = Bundle()

    private val viewModel: DataConsumptionWidgetConfigViewModel by ViewModelLazy(
        DataConsumptionWidgetConfigViewModel::class,
        { resolveViewModelStoreOwner(null, backStackEntry.entry, navController).viewModelStore },
        {
            // A copy, so adding the widget options leaves this screen's own arguments unchanged.
            val bundle = Bundle(this.arguments)
            // The view model also receives the widget's current options
            widgetOptions = AppWidgetManager.getInstance(requireActivity().applicationContext).getAppWidgetOptions(widgetId)
            bundle.putAll(widgetOptions)
            prepareArguments(this, bundle)
            createScreen(
                requireActivity(),
                resolveOwner(null, backStackEntry.entry, navController),
                bundle,
                MainActivity::class.java,
            )
        },
    )

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        // A missing argument gives INVALID_APPWIDGET_ID; a non-numeric string makes toInt throw.
        widgetId = arguments.getString("widgetInstanceId")?.toInt() ?: AppWidgetManager.INVALID_APPWIDGET_ID
        val composeView = createComposeView {
            DataConsumptionWidgetConfigView(viewModel = viewModel)
        }

        viewModel.nextViewAction.observe(viewLifecycleOwner) { nextViewAction ->
            when(nextViewAction) {
                NextViewAction.NAVIGATE_TO_CONTRACT_SELECTION -> navController.navigate(BubbleOrPushToTop(null, "contracts"))
                NextViewAction.FINALIZE -> {
                    widgetOptions.putInt("textColor", viewModel.textColorPicker.selectedColor.value)
                    widgetOptions.putInt("backgroundColor", viewModel.backgroundColorPicker.selectedColor.value)
                    widgetOptions.putInt("usedVolumeColor", viewModel.usedVolumeColorPicker.selectedColor.value)
                    // These keys match what the provider's onAppWidgetOptionsChanged reads; with
                    // no selected contract a null is stored, which the provider turns into "-1".
                    widgetOptions.putString("msisdn", viewModel.selectedContract.value?.label)
                    widgetOptions.putString("contract id", viewModel.selectedContract.value?.contractId)

                    val appWidgetManager = AppWidgetManager.getInstance(requireActivity().applicationContext)
                    // Changing a widget's options makes the host send the provider an
                    // options-changed callback for this id.
                    appWidgetManager.updateAppWidgetOptions(widgetId, widgetOptions)

                    val updateService = Intent(
                        AppWidgetManager.ACTION_APPWIDGET_UPDATE,
                        null,
                        requireActivity(),
                        DataConsumptionWidgetProvider::class.java
                    )
                    // The provider's onUpdate receives only this one id.
                    updateService.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId))

                    requireActivity().sendBroadcast(updateService)

                    requireActivity().finish()

                    navController.navigate(BubbleOrPushToTop(null, "dashboard"))
                }
                NextViewAction.CLOSE -> {
                    requireActivity().finish()
                    navController.navigate(RootRoute())
                }
                NextViewAction.NONE -> { }
            }

            // Cleared after every action, so the held value never repeats an action already
            // handled.
            viewModel.nextViewAction.value = NextViewAction.NONE
        }

        return composeView
    }

    override fun onPause() {
        // "-1" matches the contract id the provider stores when the options carry none; with it
        // and a signed-in user the next action becomes contract selection. Settings are saved on
        // every pause either way.
        if (viewModel.widgetPreferences.contractId == "-1" && viewModel.authModel.isAuthenticated()) {
            viewModel.nextViewAction.value = NextViewAction.NAVIGATE_TO_CONTRACT_SELECTION
        }
        viewModel.saveSettings()
    }

    override fun goBack() {
        requireActivity().finish()
        navController.navigate(RootRoute())
    }
}
