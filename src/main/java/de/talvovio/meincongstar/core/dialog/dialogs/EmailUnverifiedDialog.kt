/*
 * Passes the key "email_unverified" to AirshipInAppMessageDialog and adds no members of its own.
 */
package de.talvovio.meincongstar.core.dialog.dialogs

class EmailUnverifiedDialog  : AirshipInAppMessageDialog("email_unverified") {
    companion object
}
