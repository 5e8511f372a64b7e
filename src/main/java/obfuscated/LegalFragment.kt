/*
 * Screen that lists legal links in a vertical RecyclerView with dividers. Tapping an entry either
 * navigates inside the app or opens an external URL. onCreateContentView inflates the binding,
 * fills a UrlItemAdapter with a fixed list of five entries and returns the root view. The toolbar
 * getter reads that binding, so it only works after inflation. Any toolbar menu selection pops the
 * back stack, and resume records a page view.
 */
package obfuscated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.talvovio.ja.R
import de.talvovio.meincongstar.core.tracking.trackView
import de.talvovio.meincongstar.shared.ui.customviews.TalvovioDividerItemDecoration
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.MainActivity
import javax.inject.Inject

public class LegalFragment(bundle: Bundle, z: Boolean, i: Int) : BaseScreen(bundle, z, i), UrlItemAdapter.Listener {
    public lateinit var dataBinding: LegalBinding

    @Inject
    public lateinit var externalUrls: ExternalUrls

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        val inflater: LayoutInflater = layoutInflater
        val binding = LegalBinding.inflate(inflater, null, false)
        // Stored before anything else because the toolbar getter and the returned root both read
        // this field.
        dataBinding = binding
        val context = activity.applicationContext
        val manager = LinearLayoutManager(context)
        val legalUrls: RecyclerView = binding.legalUrls
        legalUrls.setLayoutManager(manager)
        val activity: MainActivity = this.activity
        legalUrls.addItemDecoration(TalvovioDividerItemDecoration(activity))
        val adapter = UrlItemAdapter(this)
        // The privacy and licences entries are built without a URL resource. onUrlItemClick routes
        // them by title, so their URL is never read.
        val urlItems: List<UrlItem> = listOf(
            UrlItem(R.string.legal_about, R.string.legal_about_url),
            UrlItem(R.string.legal_privacy),
            UrlItem(R.string.legal_consumer_info, R.string.legal_consumer_info_url),
            UrlItem(R.string.legal_agb, R.string.legal_agb_url),
            UrlItem(R.string.legal_licences)
        )
        adapter.items = urlItems
        adapter.notifyDataSetChanged()
        legalUrls.setAdapter(adapter)
        return dataBinding.root
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Every selected menu item is treated as back navigation and reported as handled.
        popBackStack()
        return true
    }

    override fun onResume() {
        tracking.trackView(listOf("rechtliches"))
    }

    override fun onUrlItemClick(urlItem: UrlItem) {
        val titleRes = urlItem.titleRes
        when (titleRes) {
            // Matching on the title resource keeps the licences and privacy entries out of the
            // branch that resolves urlRes.
            R.string.legal_licences -> navController.navigateToPath("licenses")
            R.string.legal_privacy -> navController.navigateToPath("privacy")
            else -> {
                val url: String = getString(urlItem.urlRes)
                val title: String = getString(titleRes)
                val externalUrls: ExternalUrls = externalUrls

                // The resolved URL is used both as the link and as the only entry in the tracking
                // list, with the title passed alongside.
                externalUrls.open(activity, url, CSCTrackingData(listOf(url), title))
            }
        }
    }

    public override val toolbar: Toolbar
        get() = dataBinding.legalToolbar

    public override val title: String
        get() = getString(R.string.legal_title)
}
