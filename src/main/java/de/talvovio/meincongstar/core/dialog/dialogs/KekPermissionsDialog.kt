/*
 * Dialog whose showing fires the kek-permissions in-app trigger.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

class KekPermissionsDialog : AirshipInAppMessageDialog("kek-permissions") {

    companion object
}
