/*
 * Abstract base activity that builds a navigation-drawer frame and lets subclasses supply the
 * screen layout, toolbar and checked drawer item. onCreate first inflates the shared main_activity
 * layout and then the subclass layout into main_content. It then wires the drawer, the toolbar
 * toggle and the header binding, and observes NavigationDrawerViewModel LiveData to show or hide
 * drawer items. A selected drawer item goes from onNavigationItemSelected to handleNavigationItem,
 * which tracks an event and then opens a screen or a web flow. onResume and onNewIntent reload the
 * drawer data through the view model.
 */
package de.talvovio.meincongstar.features.main

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.Window
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.navigation.NavigationView
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.NavigationDrawerHeaderBinding
import de.talvovio.meincongstar.features.bills.BillsActivity
import de.talvovio.meincongstar.features.contracts.ContractsActivity
import de.talvovio.meincongstar.features.helpandservice.service.ServiceActivity
import de.talvovio.meincongstar.features.mydata.MyDataActivity
import de.talvovio.meincongstar.features.mydata.StartChangeTariffProcessViewModel
import de.talvovio.meincongstar.features.options.OptionsActivity
import de.talvovio.meincongstar.features.settings.SettingsActivity
import de.talvovio.meincongstar.features.topup.TopUpActivity
import de.talvovio.meincongstar.shared.tracking.TrackedEvents
import de.talvovio.meincongstar.shared.util.WebTokenGenerator
import javax.inject.Inject
import timber.log.Timber

/**
 * This class creates the base frame for every activity that should have a navigation drawer.
 * Every activity that should have a navigation drawer can extend this class.
 */
abstract class ActivityWithNavigationDrawer : BaseActivity(), GoogleApiClient.OnConnectionFailedListener,
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate. isNavigationDrawerOpened, launchActivity and the drawer handlers throw
     * UninitializedPropertyAccessException if they run before that.
     */
    lateinit var drawerLayout: DrawerLayout

    /**
     * Both view models are created lazily on first access and are scoped to this activity.
     */
    val changeTariffViewModel: StartChangeTariffProcessViewModel by viewModels()
    val navigationDrawerViewModel: NavigationDrawerViewModel by viewModels()

    /**
     * Must be injected before openDevicePurchase or openProlongContract reaches continueInWeb.
     */
    @Inject
    lateinit var webTokenGenerator: WebTokenGenerator

    /**
     * onCreate passes this menu item id to setCheckedItem on the drawer.
     */
    protected abstract fun getNavigationDrawerItemId(): Int

    /**
     * Inflated as a child of main_content, so it is nested inside the shared drawer layout.
     */
    protected abstract fun getLayoutId(): Int

    /**
     * Is set to true if the menu should be visible
     */
    @Volatile
    private var showOverviewMenu: Boolean = false

    /**
     * Read in onPrepareOptionsMenu to pick the win-back icon. Only setWinBackPending writes it
     * from outside.
     */
    @Volatile
    var isWinBackPending: Boolean = false
        private set

    /**
     * Whether the navigation drawer is currently open.
     */
    val isNavigationDrawerOpened: Boolean
        get() = drawerLayout.isDrawerOpen(GravityCompat.START)

    /**
     * Looked up in setupDrawerToggle after both layouts are inflated, so the view may live in
     * either layout.
     */
    protected abstract fun getToolbarId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // statusBarColor exists only from API 21, hence the SDK check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // If we are on Lollipop or higher, make the status bar transparent
            makeStatusBarTransparent(window)
        }

        // Init basic layout
        inflateIntoContent(R.layout.main_activity)

        // Init specific layout and bind it into main layout
        layoutInflater.inflate(
            getLayoutId(),
            findViewById(R.id.main_content)
        )

        // This lookup only succeeds after inflateIntoContent has placed main_activity into the
        // content.
        drawerLayout = findViewById(R.id.main_drawer_layout)

        findViewById<NavigationView>(R.id.main_drawer).setNavigationItemSelectedListener(this)

        setupDrawerToggle()

        // Marks the current screen's item. setCheckedItem does not call the selection listener, so
        // no navigation starts here.
        findViewById<NavigationView>(R.id.main_drawer).setCheckedItem(getNavigationDrawerItemId())

        val headerView = findViewById<NavigationView>(R.id.main_drawer).getHeaderView(0)
        // The !! throws if header view 0 is not a data-binding layout of
        // NavigationDrawerHeaderBinding.
        val binding = DataBindingUtil.bind<NavigationDrawerHeaderBinding>(headerView)!!
        binding.viewModel = navigationDrawerViewModel
        // Without a lifecycle owner, LiveData bound in the header XML would not update the views.
        binding.lifecycleOwner = this

        navigationDrawerViewModel.optionsAvailable.observe(this, Observer {
            // The check it == true maps both null and false to hidden, so each item stays hidden
            // until its value is true.
            setDrawerItemVisible(R.id.drawer_item_options, it == true)
        })

        navigationDrawerViewModel.prolongationAvailable.observe(this, Observer {
            setDrawerItemVisible(R.id.drawer_item_prolong_contract, it == true)
        })

        navigationDrawerViewModel.devicePurchaseAvailable.observe(this, Observer {
            setDrawerItemVisible(R.id.drawer_item_device_purchase, it == true)
        })

        navigationDrawerViewModel.prePaid.observe(this, Observer {
            setDrawerItemVisible(R.id.drawer_item_topup, it == true)
        })

        navigationDrawerViewModel.postPaid.observe(this, Observer {
            setDrawerItemVisible(R.id.drawer_item_bills, it == true)
        })
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the newest one, not the launch
        // intent.
        setIntent(intent)
        refreshNavigationState()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is rebuilt on every prepare, so clearing first prevents duplicate items. The
        // exact-class check excludes every other class, including subclasses of MainActivity.
        menu.clear()

        if (javaClass == MainActivity::class.java && showOverviewMenu) {
            menuInflater.inflate(R.menu.overview, menu)
            // When no win-back is pending, the item gets the new-message drawable. Otherwise it
            // keeps the icon defined in R.menu.overview.
            if (!isWinBackPending) {
                menu.findItem(R.id.action_win_back)
                    .icon = ContextCompat.getDrawable(this, R.drawable.ic_win_back_new_message)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // The status bar background and drawer shadow are reapplied on every resume.
        drawerLayout.setStatusBarBackgroundColor(ContextCompat.getColor(applicationContext, R.color.primary))
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START)
        refreshNavigationState()
    }

    private fun refreshNavigationState() {
        navigationDrawerViewModel.refreshLoadData()
    }

    protected open fun openDevicePurchase() {
        // With a null URL nothing happens, and the caller has already closed the drawer. When a
        // URL is present, refreshCustomer is called before the flow continues in the web.
        navigationDrawerViewModel.devicePurchaseUrl?.let { deviceUrl ->
            navigationDrawerViewModel.refreshCustomer()
            webTokenGenerator.continueInWeb(this, deviceUrl, navigationDrawerViewModel.devicePurchaseTitle)
        }
    }

    protected open fun openProlongContract() {
        // Same flow as openDevicePurchase, using the prolongation URL and title.
        navigationDrawerViewModel.prolongationUrl?.let { deviceUrl ->
            navigationDrawerViewModel.refreshCustomer()
            webTokenGenerator.continueInWeb(this, deviceUrl, navigationDrawerViewModel.prolongTitle)
        }
    }

    /**
     * Each branch tracks its event first and then navigates. Branches that go through
     * launchActivity, openSettings or openContracts get the drawer closed there; the others close
     * it themselves. Any drawer menu id without a branch throws IllegalArgumentException, so every
     * new drawer item needs a case here.
     */
    fun handleNavigationItem(@IdRes id: Int) {
        when (id) {
            R.id.drawer_item_consumption -> {
                trackEvent(TrackedEvents.tapDrawerOverview)
                launchActivity(MainActivity::class.java)
            }
            R.id.drawer_item_my_data -> {
                trackEvent(TrackedEvents.tapUserData)
                launchActivity(MyDataActivity::class.java)
            }
            R.id.drawer_item_bills -> {
                trackEvent(TrackedEvents.tapInvoiceList)
                launchActivity(BillsActivity::class.java)
            }
            R.id.drawer_item_topup -> {
                trackEvent(TrackedEvents.tapDrawerCharge)
                launchActivity(TopUpActivity::class.java)
            }
            R.id.drawer_item_settings -> {
                trackEvent(TrackedEvents.tapPreferences)
                openSettings()
            }
            R.id.drawer_item_options -> {
                trackEvent(TrackedEvents.tapDrawerOptions)
                launchActivity(OptionsActivity::class.java)
            }
            R.id.drawer_item_service -> {
                trackEvent(TrackedEvents.tapHelpAndService)
                launchActivity(ServiceActivity::class.java)
            }
            R.id.drawer_item_change_tariff -> {
                trackEvent(TrackedEvents.tapDrawerChangeTariff)
                drawerLayout.closeDrawers()
                startChangeTariffProcess()
            }
            R.id.drawer_item_contracts -> {
                trackEvent(TrackedEvents.tapContractSelection)
                openContracts()
            }
            R.id.drawer_item_logout -> {
                trackEvent(TrackedEvents.logout)
                redirectToLogin()
            }
            R.id.drawer_item_prolong_contract -> {
                trackEvent(TrackedEvents.tapDrawerProlongContract)
                drawerLayout.closeDrawers()
                openProlongContract()
            }
            R.id.drawer_item_device_purchase -> {
                trackEvent(TrackedEvents.tapDrawerPurchaseDevice)
                drawerLayout.closeDrawers()
                openDevicePurchase()
            }
            else -> throw IllegalArgumentException("No handling for this navigation item: $id")
        }
    }

    fun startChangeTariffProcess() {
        // Mirrors the tariff loading state into contractLoading so the drawer header can show
        // progress.
        changeTariffViewModel.loading.observe(this, Observer {
            navigationDrawerViewModel.contractLoading.value = it
        })
        changeTariffViewModel.loadChangeTariffData(this)
    }

    private fun openContracts() {
        drawerLayout.closeDrawers()
        val intent = Intent(this, ContractsActivity::class.java)
        // The intent is started with FLAG_ACTIVITY_NEW_TASK, as in openSettings.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun openSettings() {
        drawerLayout.closeDrawers()
        val intent = Intent(this, SettingsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun makeStatusBarTransparent(window: Window) {
        window.statusBarColor = Color.TRANSPARENT
    }

    private fun setupDrawerToggle() {
        val toolbar = findViewById<Toolbar>(getToolbarId())
        // The toolbar becomes the support action bar before the toggle is created, so the toggle
        // can attach its icon to it.
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(true)

        val toggle = object : ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer
        ) {
            override fun onDrawerStateChanged(newState: Int) {
                // isDrawerOpen is true only when the drawer is fully open. Settling while not open
                // therefore covers a drawer starting to move, for example when it begins to open,
                // and the keyboard is hidden then.
                if (newState == DrawerLayout.STATE_SETTLING && !drawerLayout.isDrawerOpen(findViewById<NavigationView>(R.id.main_drawer))) {
                    hideKeyboard()
                }
            }
        }

        drawerLayout.addDrawerListener(toggle)

        // Aligns the toggle icon with the drawer's current open or closed state.
        toggle.syncState()
    }

    fun setDrawerItemVisible(itemId: Int, visible: Boolean) {
        val navigationView = findViewById<NavigationView>(R.id.main_drawer)
        // An id missing from the drawer menu is ignored, not treated as an error.
        navigationView.menu.findItem(itemId)?.let {
            it.isVisible = visible
        }
    }

    override fun launchActivity(activityClass: Class<out BaseActivity>) {
        // The drawer is closed before the new activity starts, so it is not left open on return.
        drawerLayout.closeDrawers()
        super.launchActivity(activityClass)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        handleNavigationItem(item.itemId)
        // Returning false means the tapped item is not shown as selected. The item checked in
        // onCreate stays highlighted.
        return false
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // After logging the failure, the app falls back to the main screen.
        Timber.e(connectionResult.errorMessage, "Receiving Deep link failed!")
        launchActivity(MainActivity::class.java)
    }

    fun setWinBackPending(winBackPending: Boolean) {
        // The new value takes effect the next time onPrepareOptionsMenu runs. Nothing here asks
        // for the menu to be rebuilt.
        isWinBackPending = winBackPending
    }

    fun setShowOverviewMenu(showOverviewMenu: Boolean) {
        // Together with the MainActivity class check, this decides whether onPrepareOptionsMenu
        // inflates the overview menu.
        this.showOverviewMenu = showOverviewMenu
    }

}
