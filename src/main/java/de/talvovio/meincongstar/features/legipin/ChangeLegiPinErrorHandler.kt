/*
 * Routes a failed Legi-PIN change to one outcome: nothing after a failed reauthentication, an
 * inline form error for a 400 with error text, else the generic failure pop-up.
 */
package de.talvovio.meincongstar.features.legipin

import de.talvovio.meincongstar.features.oauth.ReauthenticationFailedException
import obfuscated.ErrorResponseParser
import retrofit2.HttpException

internal fun handleChangeLegiPinError(
    viewModel: LegiPinViewModel,
    throwable: Throwable?
) {
    val errorResponse = ErrorResponseParser.parse(throwable)
    val errorText = errorResponse?.errorText

    when {
        throwable is ReauthenticationFailedException -> {
            // no error is shown after a failed reauthentication
        }

        throwable is HttpException && throwable.code() == 400 && errorText != null -> {
            viewModel.formContainer.showError(
                errorText,
                viewModel.formField
            )
        }

        else -> {
            // Covers other HTTP codes, a 400 without parsed error text, and null or non-HTTP
            // throwables.
            viewModel.errorPopUp.value = LegiPinViewModel.ErrorPopUp.LEGI_PIN_CHANGE_FAILED
        }
    }
}
