package de.talvovio.meincongstar.features.legipin;

/**
 * The values LegiPinActivity tracks with the LegiPIN events (tapLegiPIN: whether a PIN is stored;
 * tapSaveLegiPIN: how a save ended). The tracked value is the constant's name.
 */
enum LegiPinTracking {
    LEGI_PIN_EXISTING,
    LEGI_PIN_NOT_EXISTING,
    LEGI_PIN_INITIALLY_SET,
    LEGI_PIN_CHANGED,
    SAVE_LEGI_PIN_FAILED
}
