/*
 * Forwards each change of a MutableLiveData to the ValidationController. Observation lasts only
 * between bind and unbind and follows the controller's lifecycle owner.
 */
package de.talvovio.meincongstar.shared.ui.validation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class MutableLiveDataWatcher(
    private val validationController: ValidationController,
    private val target: MutableLiveData<*>
) : Watcher {

    private val observer = Observer<Any?> {
        validationController.viewStateChanged(target)
    }

    override fun bind() {
        // Once the owner is started, LiveData also delivers any value already set, so
        // viewStateChanged can fire right after binding.
        target.observe(validationController.lifecycleOwner, observer)
    }

    override fun getWatchedTarget(): Any = target

    override fun unbind() {
        target.removeObserver(observer)
    }

}
