package obfuscated

import de.talvovio.meincongstar.features.dashboard.DashboardScreen
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public abstract class DashboardStateHolder {
	/**
	 * Loading starts as false. Only this class and its subclasses (the dashboard dialogs) can change
	 * it. Callers read it through loading.
	 */
	protected val loadingState: MutableStateFlow<Boolean>

	public open val loading: StateFlow<Boolean>
		get() = this.loadingState

	init {
		val initialState = MutableStateFlow(false)
		this.loadingState = initialState
	}

	public abstract fun showScreen(screen: DashboardScreen)
}
