/*
 * Decides whether the what's-new dialog is due by comparing the stored marker with NAME.
 * markAsShown stores NAME, so the dialog is due only until it has been marked once.
 */
package de.talvovio.meincongstar.features.whatsnew

import de.talvovio.meincongstar.features.deeplink.DeepLink
import de.talvovio.meincongstar.shared.SystemDataStore

import javax.inject.Inject

private const val NAME = "prepaid_legitimation"

open class WhatsNewModel @Inject constructor(private val systemDataStore: SystemDataStore) {

    val deepLink: DeepLink?
        get() = null


    open fun shouldShow(): Boolean {
        return NAME.isNotEmpty() && systemDataStore.getShownWhatsNew() != NAME
    }

    fun markAsShown() = systemDataStore.setShownWhatsNew(NAME)
}
