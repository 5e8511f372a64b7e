/*
 * Keeps the home-screen data consumption widgets in step with the user's contracts and data
 * passes. startObserving registers observers on auth state, the selected contract, contract
 * summaries and repository signals; these call refreshAllWidgets, updateContracts or
 * updateWidgetForContract, which resolve contract ids and build a DataConsumption for each.
 * renderConsumption turns that into an update or error state, and renderWidget pushes it to each
 * widget instance whose stored "contract id" option matches, skipping instances whose last
 * rendered state is unchanged. The contract id "-1" means "follow the selected contract" and is
 * swapped for the selected id before lookups. HTTP failures are timestamped per contract in the
 * widget data store and suppress new network fetches for five minutes.
 */
package de.talvovio.meincongstar.features.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumption
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumptionRepository
import de.talvovio.meincongstar.core.models.consumption.data.DataConsumptionUpdateState
import de.talvovio.meincongstar.core.models.contracts.SelectedContractRepository
import de.talvovio.meincongstar.core.models.oauth.AuthModel
import de.talvovio.meincongstar.core.ui.MainActivity
import de.talvovio.meincongstar.core.util.observeFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import obfuscated.ActivityIntentFactory
import obfuscated.AppLogger
import obfuscated.AppScope
import obfuscated.Clock
import obfuscated.DataConsumptionTitleMapper
import obfuscated.DataVolume
import obfuscated.DataVolumeFormatter
import obfuscated.DeepLinkUris
import obfuscated.PassFormatter
import obfuscated.ProductStateHolder
import obfuscated.RetainedMarker
import javax.inject.Singleton
import obfuscated.WidgetDataStore
import javax.inject.Inject
import retrofit2.HttpException

@Singleton
@RetainedMarker
class DataConsumptionWidgetUpdater @Inject constructor (
  val context: Context,
  private val clock: Clock,
  private val authModel: AuthModel,
  private val dataConsumptionRepository: DataConsumptionRepository,
  private val contractSummaryListObserver: ContractSummaryListObserver,
  private val selectedContractRepository: SelectedContractRepository,
  private val widgetTypes: Set<@JvmSuppressWildcards BaseWidget>,
  private val dataConsumptionTitleMapper: DataConsumptionTitleMapper,
  private val dataConsumptionWidgetDataStore: WidgetDataStore,
  private val forcedUpdateModel: ProductStateHolder
) {

  /**
   * Last state pushed to each widget instance, keyed by app widget id. renderWidget compares
   * against it to skip redundant renders, and updateWidgetsByInstanceIds sets entries to null to
   * force a redraw.
   */
  val lastRenderedByWidgetId = mutableMapOf<Int, BaseWidget.RenderedState?>()
  private val selectedContractIdFlow = selectedContractRepository.dataStore.selectedContractIdFlow
  private val intentFactory = ActivityIntentFactory(context)
  private val contractSummaries = contractSummaryListObserver.contractSummaries

  /**
   * Re-renders every contract any widget shows, using cached consumption; updateWidgetForContract
   * only starts a refresh when the cache has nothing for a contract.
   */
  private fun refreshAllWidgets() {
    val contractIds = collectWidgetContractIds()

    for (contractId in contractIds) {
      updateWidgetForContract(contractId)
    }
  }

  /**
   * For each contract, an expired token is refreshed first. An authenticated user gets a network
   * fetch unless a recent HTTP error blocks it. A user who is neither expired nor authenticated
   * gets nothing here.
   */
  fun updateContracts(contractIds: Set<String>) {
    var adjustedContractIds = contractIds

    // The "-1" placeholder is replaced by the selected id, e.g. {"-1", "A"} with "B" selected
    // becomes {"A", "B"}. If the selection itself reads "-1", the plus/minus pair drops it
    // entirely.
    if (adjustedContractIds.contains("-1")) {
      val selectedContractId = selectedContractRepository.dataStore.getSelectedContractId()
      adjustedContractIds = contractIds.plus(selectedContractId).minus("-1")
    }

    for (contractId in adjustedContractIds) {
      AppLogger.debug("Triggering data consumption widget update for contractId $contractId")

      if (authModel.isTokenExpired()) {
        // The callback re-renders all widgets from cache instead of fetching for this contract.
        authModel.refreshToken().onFinished {
          refreshAllWidgets()
        }
      } else if (authModel.isAuthenticated()) {
        AppLogger.debug("Fetching contracts and data consumption for contractId $contractId")

        // A missing store value is treated as an empty timestamp list.
        val lastHttpErrors = dataConsumptionWidgetDataStore.lastHttpErrors.value
          ?: LastHttpErrorTimestamps(listOf())
        val lastHttpErrorForContractId = lastHttpErrors.getTimestamp(contractId)
        val now = System.currentTimeMillis()

        // If we experienced an HTTP error while trying to update data consumption, don't try again
        // in the next 5 minutes
        val experiencedHttpErrors = lastHttpErrorForContractId != null && now < (lastHttpErrorForContractId + 1000 * 60 * 5)
        // The window is 1000 * 60 * 5 = 300,000 ms. An error recorded at 1,000,000 ms blocks
        // fetches until 1,300,000 ms, so a call at 1,200,000 ms takes this branch.
        if (experiencedHttpErrors) {
          AppLogger.info("Experienced HTTP error when previously updating data consumption for contractId $contractId; not updating again right now")
          // With nothing cached, an empty DataConsumption for the id is used, so the widget still
          // shows the HTTP error state.
          val cachedConsumption = dataConsumptionRepository.getDataConsumption(contractId)
            ?: DataConsumption(contractId = contractId)
          renderConsumption(
            cachedConsumption.copy(
              contractId = contractId,
              updateState = DataConsumptionUpdateState.HTTP_ERROR
            )
          )
        } else {
          // The fetch runs asynchronously on AppScope. The loop moves on immediately, so several
          // contracts can be fetching at once.
          AppScope.launch {
            try {
              // throwIfFail = true lets failures reach the catch blocks below instead of being
              // swallowed inside the observer.
              contractSummaryListObserver.updateContractSummaries(86400, throwIfFail = true)
            } catch(e: HttpException) {
              AppLogger.error(e, "Loading /conttracts for widget failed with an HTTP exception")

              // Recording the failure time makes the next call for this contract within five
              // minutes take the cached branch above.
              val newLastHttpErrors = (dataConsumptionWidgetDataStore.lastHttpErrors.value
                ?: LastHttpErrorTimestamps(listOf()))
                .setTimestamp(contractId, System.currentTimeMillis())
              dataConsumptionWidgetDataStore.lastHttpErrors.value = newLastHttpErrors

              // A token refresh and full re-render follow only when forcedUpdateHappens holds a
              // latest value.
              val forcedLogoutOccurred = forcedUpdateModel.forcedUpdateHappens.latest() != null

              if (forcedLogoutOccurred) {
                authModel.refreshToken().onFinished {
                  refreshAllWidgets()
                }
              }
            } catch(e: Exception) {
              // Other exceptions are only logged. They write no timestamp, so they do not start
              // the five-minute pause.
              AppLogger.error(e, "Loading /conttracts for widget failed with exception")
            }

            // Consumption is fetched even when the summaries load failed. The result is only
            // checked for an HTTP error here; this method does not render it.
            val consumption = dataConsumptionRepository.fetchDataConsumption(contractId, null)

            // An HTTP error from the consumption fetch starts the same five-minute pause for this
            // contract.
            if (consumption?.updateState == DataConsumptionUpdateState.HTTP_ERROR) {
              val updatedLastHttpErrors = dataConsumptionWidgetDataStore.lastHttpErrors.value
                ?: LastHttpErrorTimestamps(listOf())
              val updatedNewLastHttpErrors = updatedLastHttpErrors
                .setTimestamp(contractId, System.currentTimeMillis())
              dataConsumptionWidgetDataStore.lastHttpErrors.value = updatedNewLastHttpErrors
            }
          }
        }
      }
    }
  }

  /**
   * Takes the union of contract ids across all widget providers, with duplicates removed by toSet.
   * "-1" is replaced by the selected id in the same way as in updateContracts.
   */
  fun collectWidgetContractIds() = widgetTypes.flatMap { provider ->
    provider.contractIds()
  }.toSet().let { contractIds ->
    if (contractIds.contains("-1")) {
      contractIds.plus(
        selectedContractRepository.dataStore.getSelectedContractId()
      ).minus("-1")
    } else {
      contractIds
    }
  }

  /**
   * Checks run in a fixed order: logged out wins over no selection, which wins over cached data.
   * On a cache miss, a refresh is requested and LOADING_INITIALLY is rendered meanwhile.
   * Placeholder states keep the unadjusted id, so a "-1" widget can match them in renderWidget.
   */
  fun updateWidgetForContract(contractId: String) {
    val adjustedContractId = if (contractId == "-1") {
      selectedContractRepository.dataStore.getSelectedContractId()
    } else {
      contractId
    }

    val consumption = if (!authModel.isAuthenticated()) {
      DataConsumption(
        contractId = contractId,
        updateState = DataConsumptionUpdateState.LOGGED_OUT
      )
    } else if (adjustedContractId == "-1") {
      DataConsumption(
        contractId = contractId,
        updateState = DataConsumptionUpdateState.NO_CONTRACT_SELECTED
      )
    } else {
      dataConsumptionRepository.getDataConsumption(adjustedContractId)
        ?: run {
          dataConsumptionRepository.refreshDataConsumption(adjustedContractId)
          DataConsumption(
            contractId = contractId,
            updateState = DataConsumptionUpdateState.LOADING_INITIALLY
          )
        }
    }

    renderConsumption(consumption)
  }

  /**
   * Sets a default tap intent on every widget type, then registers the AppScope observers that
   * drive all later updates.
   */
  fun startObserving() {
    widgetTypes.forEach { widgetType ->
      val mainActivityIntent = Intent(context, MainActivity::class.java)
      // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context, and
      // CLEAR_TASK discards any existing task stack.
      mainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      widgetType.setDefaultIntent(context, intentFactory.createPendingIntent(mainActivityIntent))
    }

    // Null emissions are skipped, so only concrete values trigger a full re-render.
    observeFlow(authModel.isAuthenticatedFlow().filterNotNull(), AppScope) {
      refreshAllWidgets()
    }

    observeFlow(selectedContractIdFlow.filterNotNull(), AppScope) {
      refreshAllWidgets()
    }

    observeFlow(contractSummaries.filterNotNull(), AppScope) {
      refreshAllWidgets()
    }

    // Widgets showing a contract that is no longer active are moved to an active contract
    // with the same msisdn
    observeFlow(contractSummaries, AppScope) { summaries ->
      val contractIds = collectWidgetContractIds()
      val observer = contractSummaryListObserver

      // A null or empty summary list skips the whole search.
      if (!summaries.isNullOrEmpty()) {
        for (contractId in contractIds) {
          val summary = summaries.firstOrNull { it.id == contractId }

          // A contract counts as inactive when it is missing from the summaries or cannot be
          // administered.
          if (summary == null || !summary.canBeAdministered()) {
            AppLogger.info("Trying to find replacement for inactive contract")

            // Gathers the options of every widget instance across all providers, so the msisdn
            // saved with the inactive contract can be looked up.
            val allWidgetOptions = observer.widgetTypes.flatMap { widgetType ->
              widgetType.getWidgetIds(observer.context).map { widgetId ->
                AppWidgetManager.getInstance(observer.context).getAppWidgetOptions(widgetId)
              }
            }
            // The first instance bound to this contract supplies the msisdn, which is stored as
            // "areaCode - number".
            val msisdn = allWidgetOptions
              .firstOrNull { it.getString("contract id") == contractId }
              ?.getString("msisdn", null)

            if (msisdn != null) {
              // The match uses the same format, e.g. area code 0151 and number 1234567 give "0151
              // - 1234567". The replacement must also be administrable.
              val replacement = summaries.firstOrNull {
                "${it.msisdn?.areaCode} - ${it.msisdn?.number}" == msisdn && it.canBeAdministered()
              }
              val replacementContractId = replacement?.id

              if (replacementContractId != null) {
                AppLogger.info("Found replacement for inactive contract with id $replacementContractId")

                for (widgetType in observer.widgetTypes) {
                  // Only instances whose stored contract id equals the inactive one are rebound.
                  // Instances without the option default to "-1" and stay untouched.
                  val widgetIds = widgetType.getWidgetIds(observer.context).filter { widgetId ->
                    val options = AppWidgetManager.getInstance(observer.context).getAppWidgetOptions(widgetId)
                    options.getString("contract id", "-1") == contractId
                  }

                  for (widgetId in widgetIds) {
                    AppLogger.info("Updating widget with id $widgetId and found replacement for inactive contract")
                    val options = AppWidgetManager.getInstance(observer.context).getAppWidgetOptions(widgetId)
                    // The msisdn is rewritten along with the id, so a later search can still find
                    // this widget by number.
                    options.putString("contract id", replacementContractId)
                    options.putString(
                      "msisdn",
                      "${replacement?.msisdn?.areaCode} - ${replacement?.msisdn?.number}"
                    )
                    // Writes the modified options back to AppWidgetManager for this instance.
                    AppWidgetManager.getInstance(observer.context).updateAppWidgetOptions(widgetId, options)

                    if (observer.authModel.isAuthenticated()) {
                      val adjustedContractId = if (replacementContractId == "-1") {
                        observer.selectedContractRepository.dataStore.getSelectedContractId()
                      } else {
                        replacementContractId
                      }

                      if (adjustedContractId != "-1") {
                        AppLogger.debug("Fetching data consumption for contractId $adjustedContractId")
                        // Only a refresh is requested here; this observer renders nothing
                        // directly.
                        observer.dataConsumptionRepository.refreshDataConsumption(adjustedContractId)
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // A repository update signal goes through updateContracts, with its fetch and HTTP pause, for
    // every widget contract. A per-contract cache update below only re-renders that contract.
    observeFlow(dataConsumptionRepository.updateSignalFlow, AppScope) {
      updateContracts(collectWidgetContractIds())
    }

    observeFlow(dataConsumptionRepository.cache.contractIdUpdated, AppScope) { dataConsumption ->
      updateWidgetForContract(dataConsumption.contractId)
    }
  }

  /**
   * Clearing the cached state forces these instances to redraw even if nothing changed. Every
   * instance sharing the same contract is re-rendered too, not just the listed ids.
   */
  fun updateWidgetsByInstanceIds(widgetInstanceIds: IntArray) {
    for (widgetInstanceId in widgetInstanceIds) {
      lastRenderedByWidgetId[widgetInstanceId] = null
    }

    val contractIds = widgetInstanceIds.map { instanceId ->
      val appWidgetOptions = AppWidgetManager.getInstance(context).getAppWidgetOptions(instanceId)
      // An instance without a stored contract id is treated as following the selected contract.
      appWidgetOptions.getString("contract id", "-1")
    }

    contractIds.forEach {
      updateWidgetForContract(it)
    }
  }

  /**
   * Pushes the state to every instance of widgetType that shows the state's contract.
   */
  private fun renderWidget(
    widgetType: BaseWidget,
    widgetState: BaseWidget.WidgetState,
    consumption: DataConsumption,
  ) {
    val widgetIds = widgetType.getWidgetIds(context)

    for (widgetId in widgetIds) {
      val widgetInfo = AppWidgetManager.getInstance(context).getAppWidgetOptions(widgetId)
      val widgetContractId = widgetInfo.getString("contract id", "-1")
      val selectedContractId = selectedContractRepository.dataStore.getSelectedContractId()

      // A state built for "-1" only applies while nothing is selected. Once a contract is
      // selected, "-1" widgets receive the state built for the real id instead.
      if (selectedContractId != "-1" && widgetState.contractId == "-1") {
        continue
      }

      // Example: with "A" selected, a "-1" widget renders states for "A", while a widget bound to
      // "B" renders only states for "B".
      val contractIdsMatch = widgetContractId == widgetState.contractId
      // A widget with contract id "-1" follows the selected contract
      val setForAllContracts = widgetContractId == "-1" && widgetState.contractId == selectedContractId

      if (contractIdsMatch || setForAllContracts) {
        val activePass = consumption.activePass
        // The tap target is chosen in order of priority. A throttled pass opens the data pass URL,
        // and an obsolete contract opens the widget config forcing contract selection. A widget
        // pinned to an unselected contract opens the contract list, and anything else opens
        // MainActivity.
        val intent = if (activePass != null && activePass.isSpeedStepDown) {
          val dataPassUrl = context.getString(R.string.datapass_url)
          val viewIntent = Intent(Intent.ACTION_VIEW)
          viewIntent.data = Uri.parse(dataPassUrl)
          intentFactory.createPendingIntent(viewIntent)
        } else if (consumption.updateState == DataConsumptionUpdateState.OBSOLETE_CONTRACT_SELECTED) {
          val uri = DeepLinkUris.uriFor(context.resources, "DATA_CONSUMPTION_WIDGET_CONFIG").buildUpon()
            .appendQueryParameter("widgetInstanceId", widgetId.toString())
            .appendQueryParameter("forceShowContractSelection", "true")
            .build()
          intentFactory.createPendingIntent(Intent(Intent.ACTION_VIEW, uri))
        } else if (widgetContractId != "-1" && widgetContractId != selectedContractId) {
          val uri = DeepLinkUris.uriFor(context.resources, "CONTRACTS")
          intentFactory.createPendingIntent(Intent(Intent.ACTION_VIEW, uri))
        } else {
          val mainActivityIntent = Intent(context, MainActivity::class.java)
          mainActivityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
          intentFactory.createPendingIntent(mainActivityIntent)
        }

        // bonusData copies every option key, so changed options, such as a rebound contract, make
        // the state differ and force a re-render.
        val currentState = BaseWidget.RenderedState(
          internalState = widgetState,
          intent = intent,
          bonusData = widgetInfo.keySet().associateWith {
            widgetInfo.get(it)
          }
        )

        // Unchanged states are skipped via the != comparison, avoiding repeated RemoteViews
        // updates.
        if (lastRenderedByWidgetId[widgetId] != currentState) {
          AppLogger.info("Updating data consumption widget with id $widgetId with data $consumption")
          lastRenderedByWidgetId[widgetId] = currentState

          when (widgetState) {
            is BaseWidget.WidgetUpdate -> {
              widgetType.renderUpdate(context, widgetState, widgetId, intent)
            }
            is BaseWidget.WidgetError -> {
              widgetType.renderError(context, widgetState, widgetId, intent)
            }
          }
        }
      }
    }
  }

  /**
   * Runs the consumption through the title mapper with database update info appended. It then
   * renders an update state when volume data exists and an error state otherwise.
   */
  private fun renderConsumption(consumption: DataConsumption) {
    val translatedConsumption = dataConsumptionTitleMapper.translate(
      consumption = consumption,
      appendDatabaseUpdateInfo = true
    )

    if (translatedConsumption.volumeInformationAvailable) {
      for (widgetType in widgetTypes) {
        // Here volumeInformationAvailable is expected to imply an active pass; a missing pass
        // makes error() throw IllegalStateException.
        val pass = translatedConsumption.activePass ?: error("Required value was null.")

        val passName = PassFormatter.formatName(pass, context.resources).uppercase()
        val displayName = when {
          // There's only a single SIM, never render multi-SIM name
          contractSummaries.value.orEmpty().size <= 1 -> passName
          // There's more than one SIM and the msisdn is known; render that instead of the pass name
          translatedConsumption.msisdn != null -> translatedConsumption.msisdn
          // There's more than one SIM and the msisdn isn't known, render pass name
          else -> passName
        }

        // usedPercent truncates, e.g. a used fraction of 0.756 gives 75.
        val widgetState = BaseWidget.WidgetUpdate(
          contractId = translatedConsumption.contractId,
          name = displayName,
          initialVolumeBytes = pass.initialVolumeBytes,
          initialVolume = DataVolumeFormatter.format(
            DataVolume(12, pass.initialVolumeBytes, 0L, false, 0)
          ),
          usedBytes = pass.usedBytes,
          endDate = PassFormatter.formatEndDate(pass, context.resources),
          resetDate = PassFormatter.formatResetDate(pass),
          usedPercent = (PassFormatter.usedFraction(pass) * 100).toInt(),
          lowDataWarning = pass.lowDataWarning,
          updated = translatedConsumption.lastUpdated
        )

        renderWidget(
          widgetType = widgetType,
          widgetState = widgetState,
          consumption = translatedConsumption
        )
      }
    } else {
      // The msisdn is shown as the multi-SIM name only in the NOMINAL state.
      val multiSimName = if (translatedConsumption.updateState == DataConsumptionUpdateState.NOMINAL) {
        translatedConsumption.msisdn
      } else {
        null
      }

      val widgetState = BaseWidget.WidgetError(
        contractId = translatedConsumption.contractId,
        title = translatedConsumption.title,
        subtitle = translatedConsumption.subtitle,
        text = translatedConsumption.shortText,
        multiSimName = multiSimName
      )

      // The same error state goes to every widget type; renderWidget then filters the instances by
      // contract id.
      for (widgetType in widgetTypes) {
        renderWidget(
          widgetType = widgetType,
          widgetState = widgetState,
          consumption = translatedConsumption
        )
      }

      // A nominal state without an active pass: refresh contracts to see if the contract is still active
      if (
        translatedConsumption.updateState == DataConsumptionUpdateState.NOMINAL &&
        translatedConsumption.activePass == null
      ) {
        AppLogger.info("Current contract doesn't seem to have an active data pass; updating /contracts to see if the contract is still active")
        // throwIfFail = false keeps failures inside the observer. A new summaries emission then
        // feeds the inactive-contract replacement observer in startObserving.
        AppScope.launch {
          contractSummaryListObserver.updateContractSummaries(3600, throwIfFail = false)
        }
      }
    }
  }

  companion object
}
