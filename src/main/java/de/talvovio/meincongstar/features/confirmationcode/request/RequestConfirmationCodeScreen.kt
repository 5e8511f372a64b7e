/*
 * Shows the request step of the confirmation code flow and moves on to validation when the view
 * model asks for it. The screen observes the view model's navigation state. It then builds a new
 * Bundle from the view model's msisdn, the state's request config and values copied from its own
 * arguments, and resets the state to Idle. When the screen pauses, it tracks an optional view
 * event.
 */
package de.talvovio.meincongstar.features.confirmationcode.request

import android.os.Bundle
import android.view.View
import de.talvovio.meincongstar.core.tracking.Tracking.ContentGroupView
import de.talvovio.meincongstar.core.ui.BaseScreen
import de.talvovio.meincongstar.core.ui.viewModels
import de.talvovio.meincongstar.core.util.observe
import de.talvovio.meincongstar.features.confirmationcode.request.RequestConfirmationCodeViewModel.NavigationState

class RequestConfirmationCodeScreen(arguments: Bundle) : BaseScreen(arguments) {

  internal val viewModel by viewModels<RequestConfirmationCodeViewModel>()

  override fun onCreateContentView(
    savedInstanceState: Bundle?,
  ): View {

    // The observer is bound to viewLifecycleOwner, so state changes are handled only while the
    // view exists.
    viewModel.navigationState.observe(viewLifecycleOwner) { state ->
      when (state) {
        is NavigationState.NavigateToConfirmationCodeValidation -> {
          // The copied keys match the ones this screen was opened with, so validation gets the
          // same title, tracking event, API flag and custom arguments. A missing key passes on
          // null, or false for the flag.
          Bundle().apply {
            putParcelable("confirmation code msisdn", viewModel.msisdn.value)
            putParcelable("argument validate confirmation code request config", state.requestConfirmationCodeConfig)
            putString("confirmation code title", arguments.getString("confirmation code title"))
            putParcelable(
              "view event validate confirmation code",
              arguments.getParcelable("view event validate confirmation code"),
            )
            putBoolean(
              "confirmation code use public api",
              arguments.getBoolean("confirmation code use public api"),
            )
            putBundle(
              "confirmation code custom arguments",
              arguments.getBundle("confirmation code custom arguments"),
            )
          }.run {
            navController.navigateToPath("validate_confirmation_code", this)
          }
        }
        NavigationState.Idle -> Unit
      }
      // Consume the action so it is not handled again
      viewModel.navigationState.value = NavigationState.Idle
    }

    return createComposeView {
      RequestConfirmationCodeView()
    }
  }

  override fun onPause() {
    val contentGroupView = arguments.getParcelable<ContentGroupView>(
      "view event request confirmation code"
    )
    // A view event is tracked only when the caller supplied one under this key.
    if (contentGroupView != null) {
      tracking.trackViewEvent(contentGroupView)
    }
  }
}
