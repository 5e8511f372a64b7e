/*
 * Turns each BookOverviewEvent from the overview screen into navigation: opening the confirmation
 * code flow, routing a successful code to checkout or contact-data editing, showing multi-SIM
 * details, or going back. After any event it writes Dismissed back to the viewmodel's navigation
 * state. The confirmation code result viewmodel shared with the code flow is cleared after a
 * successful result is routed.
 */
package de.talvovio.meincongstar.features.simcard.book.overview

import android.os.Build
import android.os.Bundle
import android.widget.Toast
import de.talvovio.ja.R
import de.talvovio.meincongstar.features.simcard.book.overview.BookSimCardOverviewScreen.RequestConfirmationCodeTarget

class BookSimCardOverviewScreenNavigationHandler(
    private val screen: BookSimCardOverviewScreen,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        // A value that is not a BookOverviewEvent fails here with a ClassCastException.
        val event = value as BookOverviewEvent
        when(event) {
            BookOverviewEvent.Loading -> {
                // Loading and SimCardRequestConfirmationCode open the same route and differ only
                // in the target passed in the arguments.
                val args = screen.createTargetArguments(RequestConfirmationCodeTarget.CHANGE_ADDRESS)
                screen.navController.navigateToPath("request_confirmation_code", args)
            }
            BookOverviewEvent.SimCardRequestConfirmationCode -> {
                val args = screen.createTargetArguments(RequestConfirmationCodeTarget.BOOK_MULTI_SIM)
                screen.navController.navigateToPath("request_confirmation_code", args)
            }
            is BookOverviewEvent.OnConfirmationCodeSuccess -> {
                val confirmationCodeResult = event.confirmationCodeResult
                // The typed getSerializable overload exists only from API 33 (TIRAMISU), so older
                // versions use the deprecated untyped call.
                val serializable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    confirmationCodeResult.arguments?.getSerializable(
                        "confirmation code target",
                        RequestConfirmationCodeTarget::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    confirmationCodeResult.arguments?.getSerializable("confirmation code target")
                }
                // Missing arguments, a missing key or a value of another type all end in this
                // IllegalStateException.
                val target = serializable as? RequestConfirmationCodeTarget
                    ?: throw IllegalStateException("The otp process can only be started with a valid target type")
                // Together with relativePathTarget this gives, for example,
                // "../book_sim_card_checkout" for BOOK_MULTI_SIM and "../../change_contact_data"
                // for CHANGE_ADDRESS.
                val parentPath = when (target) {
                    RequestConfirmationCodeTarget.BOOK_MULTI_SIM -> "book_sim_card_checkout"
                    RequestConfirmationCodeTarget.CHANGE_ADDRESS -> "change_contact_data"
                }
                val arguments = Bundle().apply {
                    // Only the booking target also carries price info and footnotes. Both targets
                    // carry the code, each under its own key.
                    when (target) {
                        RequestConfirmationCodeTarget.BOOK_MULTI_SIM -> {
                            putParcelable(
                                "argument book simcard checkout price info",
                                event.priceInfo
                            )
                            putParcelableArrayList(
                                "argument book simcard checkout footnotes",
                                ArrayList(event.footNotes)
                            )
                            putString(
                                "argument book simcard checkout confirmation code",
                                confirmationCodeResult.confirmationCode
                            )
                        }
                        RequestConfirmationCodeTarget.CHANGE_ADDRESS -> {
                            putString(
                                "argument change contact data confirmation code",
                                confirmationCodeResult.confirmationCode
                            )
                        }
                    }
                }
                val relativePathTarget = when (target) {
                    RequestConfirmationCodeTarget.BOOK_MULTI_SIM -> ".."
                    RequestConfirmationCodeTarget.CHANGE_ADDRESS -> "../.."
                }
                // Leave the confirmation code flow first, then open the target screen.
                screen.navController.navigateToPath("$relativePathTarget/$parentPath", arguments)

                // The result is cleared only after the navigation call, so the shared result
                // viewmodel no longer holds this code.
                screen.confirmationCodeResultViewModel.result.value = null
            }
            // Idle simply goes back one step.
            BookOverviewEvent.Idle -> {
                screen.navController.navigateUp()
            }
            is BookOverviewEvent.ShowMultiSimDetails -> {
                val arguments = Bundle().apply {
                    putString(
                        "details html",
                        event.html
                    )
                }
                screen.navController.navigateToPath("multi_sim_details", arguments)
            }
            // Closed shows the deeplink error toast before going back.
            BookOverviewEvent.Closed -> {
                screen.talvovioToast.show(
                    screen.activity,
                    screen.getString(R.string.book_multisim_deeplink_error),
                    Toast.LENGTH_LONG
                )
                screen.navController.navigateUp()
            }
            // Dismissed is the value written after every event, so receiving it does nothing.
            BookOverviewEvent.Dismissed -> {
            }
        }
        // Reset the navigation state so the event is handled only once.
        screen.viewModel().navigation.value = BookOverviewEvent.Dismissed
    }
}
