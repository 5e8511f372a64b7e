package de.talvovio.meincongstar.core.dialog.dialogs

/**
 * Passes the key "speed_step_down" to AirshipInAppMessageDialog and adds no members.
 */
class SpeedStepDownDialog : AirshipInAppMessageDialog("speed_step_down") {
    companion object
}
