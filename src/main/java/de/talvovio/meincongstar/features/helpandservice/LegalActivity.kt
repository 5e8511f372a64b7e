/*
 * Shows five legal entries in a divided RecyclerView and receives their clicks through the
 * UrlListAdapter callback. Every entry is identified only by its title string resource. Click
 * dispatch and tracking both branch on that value. Privacy and licences start their own
 * activities. The remaining entries are tracked, and then their URL resource opens in a custom tab
 * labelled with the entry title.
 */
package de.talvovio.meincongstar.features.helpandservice

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.helpandservice.privacy.PrivacyActivity
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.tracking.TrackedViews
import de.talvovio.meincongstar.shared.ui.customviews.AnimatedRecyclerView
import de.talvovio.meincongstar.shared.ui.customviews.TalvovioDividerItemDecoration
import de.talvovio.meincongstar.shared.util.ExternalUrls
import javax.inject.Inject

/**
 * This activity shows the links to different legal issues inside the app.
 *
 * Most issues just open a browser, others open a new screen.
 */
class LegalActivity : BaseActivity(), UrlListAdapter.UrlClickListener {

    @Inject
    lateinit var externalUrls: ExternalUrls

    /**
     * Only the three URL-backed titles map to a tracked view. Any other title is skipped without
     * tracking.
     */
    private fun trackView(@StringRes titleRes: Int) {
        when (titleRes) {
            R.string.legal_about -> trackView(TrackedViews.IMPRINT_VIEW)
            R.string.legal_consumer_info -> trackView(TrackedViews.CUSTOMER_INFORMATION_VIEW)
            R.string.legal_agb -> trackView(TrackedViews.TERMS_AND_CONDITIONS_VIEW)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        inflateIntoContent(R.layout.activity_legal)
        initToolbar(findViewById<Toolbar>(R.id.legal_toolbar))

        val recyclerView: RecyclerView = findViewById<AnimatedRecyclerView>(R.id.legal_list_view)
        recyclerView.layoutManager = LinearLayoutManager(applicationContext)

        // add decorations
        recyclerView.addItemDecoration(TalvovioDividerItemDecoration(this))

        // set list items
        val urlListAdapter = UrlListAdapter(this)
        // Privacy and licences carry no URL and keep urlRes at its default of -1. onUrlClicked
        // must catch them before its else branch calls getString.
        urlListAdapter.setItems(
            listOf(
                UrlItem(R.string.legal_about, R.string.legal_about_url),
                UrlItem(R.string.legal_privacy),
                UrlItem(R.string.legal_consumer_info, R.string.legal_consumer_info_url),
                UrlItem(R.string.legal_agb, R.string.legal_agb_url),
                UrlItem(R.string.legal_licences)
            )
        )
        recyclerView.adapter = urlListAdapter
    }

    /**
     * Every menu item, including the toolbar's home button, closes the screen and is reported as
     * handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        finish()
        return true
    }

    override fun onUrlClicked(view: View, urlItem: UrlItem) {
        when (urlItem.titleRes) {
            R.string.legal_privacy -> {
                startActivity(Intent(this, PrivacyActivity::class.java))
            }
            R.string.legal_licences -> {
                startActivity(Intent(this, LicencesActivity::class.java))
            }

            else -> {
                trackView(urlItem.titleRes)
                val url = getString(urlItem.urlRes)
                externalUrls.openCustomTab(this, url, getString(urlItem.titleRes))
            }
        }
    }
}
