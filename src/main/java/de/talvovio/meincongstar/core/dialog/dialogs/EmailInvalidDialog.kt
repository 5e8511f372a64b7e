/*
 * Dialog whose showing fires the email_invalid in-app trigger.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

internal class EmailInvalidDialog : AirshipInAppMessageDialog("email_invalid") {

    companion object {
    }
}
