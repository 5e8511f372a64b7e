package de.talvovio.meincongstar.features.consumption

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.features.main.BaseActivity
import de.talvovio.meincongstar.shared.ui.customviews.DetailView
import de.talvovio.meincongstar.shared.ui.customviews.MoreDetailButton

/**
 *
 * @see TelephonyServiceConsumptionView
 */
abstract class AbstractConsumptionView<T : ConsumptionViewModel>(

        context: Context?, attrs: AttributeSet?

) : LinearLayout(context, attrs) {

    /**
     * Read in onFinishInflate, so it must be set before inflation finishes.
     */
    abstract var activity: BaseActivity

    /**
     * Read in onFinishInflate, so it must be set before inflation finishes.
     */
    abstract var viewModel: T

    /**
     * Since the data has been loaded when the [ViewModel] is subscribed to the
     * [ConsumptionModel] the view has to subscribe to its events before subscribing the view model.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Observers are tied to the activity's lifecycle, so they stop once it is destroyed.
        viewModel.detailsExpanded.observe(activity, Observer { setDetailsExpanded(it) })

        viewModel.loadedEvent.observe(activity, Observer { refreshConsumptionBar() })

        // Must stay after both observe calls, because subscribe can apply already loaded data at
        // once and fire loadedEvent.
        viewModel.subscribe()
    }

    /**
     * Only acts when the state changes, because toggle flips the button rather than setting it.
     */
    fun setDetailsExpanded(expanded: Boolean) {

        // Prevent execution if the details are already in the correct state
        if (expanded == findViewById<MoreDetailButton>(R.id.consumption_more_details).isExpanded) {
            return
        }

        findViewById<MoreDetailButton>(R.id.consumption_more_details).toggle()

        // Runs before the detail view is expanded, so subclasses can prepare it, for example by
        // starting an animation.
        if (expanded) {
            onDetailsExpanded(activity)
        }

        findViewById<DetailView>(R.id.consumption_details).setExpanded(expanded)

    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)

        if (hasWindowFocus) {
            // Reloads every time the window regains focus, for example when returning to the
            // screen.
            viewModel.refresh()
        }
    }

    /**
     * Will be executed when the details of the consumption view were expanded but not yet rendered.
     * A possible action would be to start an animation.
     */
    protected abstract fun onDetailsExpanded(activity: BaseActivity)

    /**
     * Should be called when the consumption bar should be updated.
     */
    abstract fun refreshConsumptionBar()
}
