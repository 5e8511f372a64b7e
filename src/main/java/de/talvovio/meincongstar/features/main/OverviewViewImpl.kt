/*
 * Custom coordinator layout that, once inflated, injects its dependencies, tells the current-mix
 * child to show its options entry, and binds the inflated layout to an OverviewViewModel taken
 * from the injected activity's ViewModelStore.
 */
package de.talvovio.meincongstar.features.main

import android.content.Context
import android.util.AttributeSet

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy

import de.talvovio.meincongstar.R
import de.talvovio.meincongstar.databinding.OverviewViewBinding
import de.talvovio.meincongstar.features.currentmix.CurrentMixImpl
import de.talvovio.meincongstar.shared.util.injectDependencies

import javax.inject.Inject

class OverviewViewImpl(context: Context, attrs: AttributeSet)
    : CoordinatorLayout(context, attrs) {
    @Inject
    lateinit var activity: BaseActivity

    override fun onFinishInflate() {
        super.onFinishInflate()

        // This must run before the binding block, which reads the lateinit activity and would
        // throw if it were still unset.
        injectDependencies()

        findViewById<CurrentMixImpl>(R.id.consumption_current_mix).showGotoOptions()

        // Setting up the model instance
        DataBindingUtil.bind<OverviewViewBinding>(this)?.apply {
            lifecycleOwner = activity
            // Because the activity's store is used, every view in that activity shares one
            // OverviewViewModel.
            setViewModel(ViewModelLazy(OverviewViewModel::class, { activity.viewModelStore }, { activity.defaultViewModelProviderFactory }).value)
        }

    }
}
