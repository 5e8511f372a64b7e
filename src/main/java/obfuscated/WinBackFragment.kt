/*
 * Screen that inflates the win_back layout, fills its description from the msisdn and requested
 * end date passed in the arguments, and closes itself from any toolbar menu item.
 * onCreateContentView must run before toolbar is read, since binding is assigned there. The
 * injected date formatter must also be set by then whenever an end date is present.
 */
package obfuscated

import android.os.Bundle
import android.text.SpannableString
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import de.talvovio.ja.R
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.injection.qualifiers.Date
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject

class WinBackFragment(
        args: Bundle,
        hasToolbar: Boolean,
        statusBarColor: Int
) : BaseScreen(args, hasToolbar, statusBarColor) {

    /**
     * Formats the requested end date; as a lateinit it throws UninitializedPropertyAccessException
     * if injection has not run before onCreateContentView reads it.
     */
    @Date
    @Inject
    lateinit var dateTimeFormatter: DateTimeFormatter

    var hotlineNumber: String? = null

    lateinit var binding: WinBackBinding

    override val title: String
        get() = getString(R.string.empty)

    override val toolbar: Toolbar
        get() = binding.winBackToolbar

    /**
     * Picks one of four description strings: win_back_description with both msisdn and end date,
     * win_back_description_no_msisdn with the date only, win_back_description_no_enddate with the
     * msisdn only, and the plain string without HTML formatting when neither is present.
     */
    override fun onCreateContentView(info: Bundle?): View {
        binding = DataBindingUtil.inflate<WinBackBinding>(layoutInflater, R.layout.win_back, null, false)
        binding.winBackButton.setOnClickListener(WinBackButtonListener(this))
        val args = arguments
        hotlineNumber = args.getString("extra hotline number")
        val msisdn = args.getString("extra msisdn")
        // The cast admits null for a missing key but throws ClassCastException if the stored value
        // is not a LocalDate.
        val endDateRequested = args.getSerializable(
            "extra end date requested"
        ) as LocalDate?
        if (endDateRequested != null) {
            val endDateRequestedFormatted = dateTimeFormatter.format(endDateRequested)
            binding.winBackDescription
                .setText(
                    msisdn?.let {
                        HtmlFormatter.format(
                            0,
                            resources,
                            getString(R.string.win_back_description, msisdn, endDateRequestedFormatted)
                        )
                    } ?:
                    HtmlFormatter.format(
                        0,
                        resources,
                        getString(R.string.win_back_description_no_msisdn, endDateRequestedFormatted)

                            )
                    ,
                    TextView.BufferType.SPANNABLE
                )
        } else {
            binding.winBackDescription
                    .setText(
                            msisdn?.let {
                        HtmlFormatter.format(
                            0,
                            resources,
                            getString(R.string.win_back_description_no_enddate, msisdn)
                        ) } ?:
                                SpannableString(getString(R.string.win_back_description_no_msisdn_no_enddate))
                    , TextView.BufferType.SPANNABLE)
        }

        binding.winBackDescription.visibility = View.VISIBLE
        binding.winBackImage.visibility = View.VISIBLE

        return binding.root
    }

    override fun onMenuItemSelected(item: MenuItem): Boolean {
        popBackStack()
        return true
    }
}
