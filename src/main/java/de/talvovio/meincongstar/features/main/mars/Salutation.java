/*
 * Two salutations, each pairing a display-string resource with a numeric id.
 */
package de.talvovio.meincongstar.features.main.mars;

import androidx.annotation.StringRes;

import de.talvovio.meincongstar.R;

public enum Salutation {
    MALE(R.string.salutation_male, 1),
    FEMALE(R.string.salutation_female, 2);

    @StringRes
    public final int nameRes;

    /**
     * Starts at 1, so it differs from the ordinal: MALE has id 1 but ordinal 0.
     */
    public final int id;

    Salutation(@StringRes int nameRes, int id) {
        this.nameRes = nameRes;
        this.id = id;
    }

    public int getNameRes() {
        return nameRes;
    }
}
