package obfuscated

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.text.HtmlCompat
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen

/**
 * The "licenses" route (HelpAndServiceInitializer builds it from the navigation's arguments, the
 * legal list opens it): the app version and the licence text from the HTML string resources, in
 * the licences layout, as the older LicencesActivity shows them.
 */
class LicensesScreen(arguments: Bundle) : BaseScreen(arguments) {

    lateinit var root: View

    override fun onCreateContentView(savedInstanceState: Bundle?): View {
        root = layoutInflater.inflate(R.layout.licences, null, false)
        // The version is filled into the resource string before the HTML is parsed.
        root.findViewById<TextView>(R.id.tv_licences_app_version).text =
            HtmlCompat.fromHtml(getString(R.string.licences_app_version, AppConfig.get().version), HtmlCompat.FROM_HTML_MODE_LEGACY)
        root.findViewById<TextView>(R.id.tv_licences_text).text =
            HtmlCompat.fromHtml(getString(R.string.licences_text), HtmlCompat.FROM_HTML_MODE_LEGACY)
        return root
    }

    override val toolbar: Toolbar get() = root.findViewById(R.id.licences_toolbar)

    override val title: String get() = getString(R.string.legal_licences)
}
