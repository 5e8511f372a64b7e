/*
 * Shows the confirmation screen after a data pass is booked. onCreate inflates the layout with
 * data binding and hands the binding this activity and the view model. It then reads the secondary
 * text view's text back, uses it as a format pattern for the booked pass's title from the "extra
 * data pass" intent extra, and styles the result with FontUtil and the injected font provider. The
 * submit action returns to the main screen.
 */
package de.talvovio.meincongstar.features.bookdatapasses

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.DatapassBookSuccessBinding
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.features.main.MainActivity
import de.talvovio.meincongstar.shared.database.DataPass
import de.talvovio.meincongstar.shared.ui.customviews.CustomFontProvider
import de.talvovio.meincongstar.shared.util.FontUtil
import javax.inject.Inject

class DataPassBookSuccessActivity : BaseActivity() {

    private lateinit var dataBinding: DatapassBookSuccessBinding

    @Inject
    lateinit var customFontProvider: CustomFontProvider

    val viewModel by viewModels<DataPassBookSuccessViewModel>()

    override fun getViewName(): String {
        return "data_option_order_successful"
    }

    override fun shouldFinishOnLaunch(): Boolean {
        return true
    }

    fun goToMain() {
        launchActivity(MainActivity::class.java)
    }

    /**
     * Click handler that only delegates to goToMain, so both entry points lead to the same launch.
     */
    fun onSubmitClick() = goToMain()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dataBinding = DataBindingUtil.setContentView(this, R.layout.datapass_book_success)
        dataBinding.lifecycleOwner = this
        dataBinding.setActivity(this)
        dataBinding.setViewModel(viewModel)
        // Forces pending binding values into the views now, so any text the layout binds is
        // already in secondaryTextView when it is read below.
        dataBinding.executePendingBindings()

        // The current text acts as a format pattern: with pattern "Your %s is active" and title
        // "Data 1 GB" the result is "Your Data 1 GB is active". If the extra is missing, title is
        // null and %s becomes "null". A pattern with no specifiers is left unchanged.
        dataBinding.secondaryTextView.text = FontUtil.createTypefaceSpannable(
            this,
            customFontProvider,
            dataBinding.secondaryTextView.text.toString().format(intent.getParcelableExtra<DataPass>("extra data pass")?.title)
        )
    }
}
