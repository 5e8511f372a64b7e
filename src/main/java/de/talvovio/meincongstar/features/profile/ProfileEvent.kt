package de.talvovio.meincongstar.features.profile

/**
 * Every action the profile screen can report. Being sealed, a `when` over it can be exhaustive, so
 * a new subtype has to be handled everywhere. None is an explicit no-op value that needs no null
 * check.
 */
sealed class ProfileEvent {

    /** The user cancelled the data fetching. */
    data object CancelFetchData : ProfileEvent()

    /** User clicked on the password entry. */
    data object ClickPassword : ProfileEvent()

    /** User wants to start the email verification. */
    data object ClickStartEmailVerification : ProfileEvent()

    /** User wants to change the contact data. */
    data object ClickChangeContactData : ProfileEvent()

    /** User wants to change the bank account. */
    data object ClickChangeBankAccount : ProfileEvent()

    /** User tapped the PIN field. */
    data object ClickLegiPin : ProfileEvent()

    /** User wants to adjust communication setting. */
    data object ClickCommunicationSettings : ProfileEvent()

    /**
     * User wants to get in contact.
     */
    data object ContactTalvovio : ProfileEvent()

    /**
     * User tapped on the retry-button, so the data should be fetched again.
     */
    data object RetryFetchData : ProfileEvent()

    /**
     * Resets the error state.
     */
    data object ResetErrorState : ProfileEvent()

    /**
     * With this event nothing happens.
     */
    data object None : ProfileEvent()
}
