/*
 * Defines an error for invalid input; both constructors pass message, error code and details
 * unchanged to the MarsError constructor.
 */
package de.talvovio.meincongstar.core.ui.validation

import de.talvovio.meincongstar.core.network.MarsError

class InputValidationError : MarsError {

    constructor(
        message: String?,
        errorCode: String,
        details: String?,
    ) : super(
        message,
        errorCode,
        details
    )

    constructor(
        message: String?,
        errorCode: String,
        details: String?,
        flags: Int
    ) : super(
        message,
        errorCode,
        details
    )
}
