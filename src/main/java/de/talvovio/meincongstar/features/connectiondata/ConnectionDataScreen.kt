/*
 * Shows connection data through data binding to ConnectionDataViewModel and switches between a
 * plain view and a settings mode driven by viewModel.settingsMode. Each mode change rebuilds the
 * toolbar menu and tracks a screen name. View effects show toasts, and viewModel.loading drives a
 * progress dialog. Up, back and menu actions other than settings are passed to
 * viewModel.handleBack.
 */
package de.talvovio.meincongstar.features.connectiondata

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.dialogs.TalvovioProgressDialog
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.tracking.trackScreen
import javax.inject.Inject
import obfuscated.TalvovioToast
import obfuscated.ConnectionDataBinding

class ConnectionDataScreen(arguments: Bundle) : BaseScreen(arguments) {

    @Inject
    lateinit var talvovioToast: TalvovioToast

    lateinit var dataBinding: ConnectionDataBinding

    val viewModel: ConnectionDataViewModel by viewModels()

    override fun onCreateContentView(savedInstanceState: Bundle?): View {

        dataBinding = ConnectionDataBinding.inflate(layoutInflater)
        // Binding expressions observe LiveData only while this view lifecycle is active.
        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.viewModel = viewModel

        // Fires for each settingsMode value. The tracked path differs only in its last segment.
        viewModel.settingsMode.observe(viewLifecycleOwner, Observer {

            onCreateMenu(dataBinding.connectionDataToolbar.menu)

            tracking.trackScreen(
                if (it) listOf("vertrag", "rechnungen-und-evn", "Einstellungen Verbindungsdaten")
                else listOf("vertrag", "rechnungen-und-evn", "Verbindungsdaten")
            )
        })

        viewModel.viewEffects.observe(viewLifecycleOwner, Observer {
            // Idle does nothing. A failure shows the message as a long toast.
            when (it) {
                is ConnectionDataViewModel.ViewEffect.Idle -> Unit
                is ConnectionDataViewModel.ViewEffect.ShowFailureToast -> talvovioToast.show(activity, it.message, Toast.LENGTH_LONG)
            }
        })

        // Ties the dialog to the loading field and the view lifecycle.
        TalvovioProgressDialog.showForField(activity, viewModel.loading, viewLifecycleOwner)

        return dataBinding.root
    }

    override fun onCreateMenu(menu: Menu) {
        // Clearing first keeps repeated calls from the observer from adding duplicate items.
        menu.clear()
        menuInflater.inflate(R.menu.connection_data, menu)

        // settingsMode must hold a value here, or !! throws. Passing 0 restores the default up
        // indicator.
        if (viewModel.settingsMode.value!!) {
            menu.findItem(R.id.connection_data_menu_item_settings)?.isVisible = false

            activity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)
        } else {
            activity.supportActionBar?.setHomeAsUpIndicator(0)
        }
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.connection_data_menu_item_settings) {
            viewModel.pendingDismiss = true
            // Setting the value on the main thread notifies the observer above, which rebuilds the
            // menu and tracks the settings screen.
            viewModel.settingsMode.value = true
        } else {
            // Every other item, including home/up, is treated as back.
            viewModel.handleBack(this)
        }

        // Every item counts as handled.
        return true
    }

    override val toolbar: Toolbar get() {
        // Reading this before onCreateContentView throws, because dataBinding is lateinit.
        return dataBinding.connectionDataToolbar
    }

    override val title: String? get() {
        // Null until the title LiveData has a value.
        return viewModel.title.value
    }

    override fun goBack() {
        viewModel.handleBack(this)
    }

}
