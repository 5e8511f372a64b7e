/*
 * Dialog whose showing fires the data_volume_low in-app trigger.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

class DataVolumeLowDialog : AirshipInAppMessageDialog("data_volume_low") {

    companion object
}
