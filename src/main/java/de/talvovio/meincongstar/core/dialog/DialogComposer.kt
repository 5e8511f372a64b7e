package de.talvovio.meincongstar.core.dialog

import de.talvovio.meincongstar.core.models.oauth.AuthModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import obfuscated.AppLogger
import obfuscated.Clock
import obfuscated.DependencyInjector
import obfuscated.DialogCooldownInterval
import obfuscated.DialogCreator
import javax.inject.Inject
import obfuscated.RetainedMarker
import javax.inject.Singleton

@Singleton
@RetainedMarker
class DialogComposer @Inject constructor(
    private val clock: Clock,
    private val authModel: AuthModel,
    private val dialogRepository: DialogRepository,
    private val dialogCreator: DialogCreator,
    private val dialogCoolDownInterval: DialogCooldownInterval,
) {

    /**
     * Private helper function to get a flow of the next dialog whose conditions are met.
     *
     * @param inject the dependency injection object
     * @return returns a flow object.
     */
    fun getNextDialog(
        inject: DependencyInjector
    ): Flow<DialogName?> {
        // Names follow the order of createDialogs, and that order decides which met condition wins
        // in combine below.
        val dialogNames = dialogCreator.createDialogs()
            .mapNotNull { it.name }
            .filter { name ->
                // skip the condition check of dialogs that were shown or checked too recently
                val dialogPriority = dialogRepository.loadValidDialogs().find { it.name == name }
                val preventConditionCheck = if (dialogPriority != null) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // A redisplayAfter of Long.MAX_VALUE turns this check off. Example:
                    // redisplayAfter 5 days, shown 2 days ago gives 2 < 5, so the condition is not
                    // evaluated.
                    val shownRecently = dialogPriority.redisplayAfter != Long.MAX_VALUE &&
                        currentTimeMillis - dialogPriority.lastTimeShown < dialogPriority.redisplayAfter
                    val checkedRecently =
                        currentTimeMillis - dialogPriority.lastConditionCheck < dialogPriority.checkConditionAfter
                    shownRecently || checkedRecently
                } else {
                    // A dialog with no stored entry always has its condition checked.
                    false
                }
                AppLogger.log("Dialog Airship: preventConditionCheck: dialog: $name | preventConditionCheck: $preventConditionCheck")
                !preventConditionCheck
            }
        // A failing condition counts as not met instead of ending the combined flow.
        val dialogConditionFlows = dialogNames.map { name ->
            // combine the requirements of the dialog with the return of the requirements check, if not met return null
            name.condition(inject)
                .map { meetsRequirements -> if (meetsRequirements) name else null }
                .catch { emit(null) }
        }
        // combine emits only after every condition flow has emitted once, and completes without
        // emitting when no names are left. The result is the first met dialog in list order.
        // Because distinctUntilChanged runs before the active check, the same name is not
        // re-checked until the winner changes.
        return combine(dialogConditionFlows) { dialogs -> dialogs.firstOrNull { it != null } }
            .flowOn(Dispatchers.Default)
            .distinctUntilChanged()
            .map { dialogName ->
                // only hand out a dialog that is still active
                dialogName?.takeIf { name -> dialogRepository.loadValidDialogs().any { it.name == name && it.isActive } }
            }
            .catch { emit(null) }
    }
}
