/*
 * Maps a message-board action's business process name to an in-app deep link and opens that link
 * through DeepLinkActivity. parseJson fills businessProcess from the JSON. The deepLink getter
 * then looks it up in the companion's fixed table on every read, so isActionable, opensInBrowser
 * and performAction all follow the current value. Equality and hash rest on businessProcess alone.
 */
package de.talvovio.meincongstar.features.messageboard

import android.app.Activity
import android.content.Intent

import com.google.gson.JsonObject

import de.talvovio.meincongstar.features.deeplink.DeepLink
import de.talvovio.meincongstar.features.deeplink.DeepLinkActivity
import de.talvovio.meincongstar.shared.util.ExternalUrls

import java.io.Serializable

/**
 * A process without an entry in deepLinks leaves the action non-actionable, and performAction then
 * does nothing.
 */
class BkeAction @JvmOverloads constructor(private var businessProcess: String = "") :
    MessageBoardAction(), Serializable {

    val deepLink: String?
        get() = deepLinks[businessProcess]

    override fun isActionable(): Boolean = deepLink != null

    override fun performAction(activity: Activity, externalUrls: ExternalUrls) {
        deepLink?.let {
            activity.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    DeepLinkActivity.buildUri(activity, it),
                    activity,
                    DeepLinkActivity::class.java
                )
            )
        }
    }

    override fun opensInBrowser(): Boolean = deepLink != null

    override fun hasExternalIcon(): Boolean {
        return false
    }

    override fun parseJson(json: JsonObject) {
        // Gson's get returns null for an absent member, so JSON without businessProcess makes this
        // line throw instead of leaving the old value.
        businessProcess = json["businessProcess"].asString
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other !is BkeAction) false else businessProcess == other.businessProcess

    }

    override fun hashCode(): Int {
        return businessProcess.hashCode()
    }

    override fun toString(): String {
        return "BkeAction(businessProcess=$businessProcess)"
    }

    companion object {
        /**
         * Only CUSTOMER_CONTRACT_CHANGE has a target here, the product-change deep link by its
         * enum name; every other process yields a null deepLink.
         */
        private val deepLinks = mapOf(
            Pair("CUSTOMER_CONTRACT_CHANGE", DeepLink.PRODUCTCHANGE.name)
        )
    }
}
