package de.talvovio.meincongstar.shared.ui.validation;

import java.util.regex.Pattern;

/**
 * Patterns shared by the password rules.
 */
public final class ValidationPatterns {

    private static final Pattern LOWER_CASE = Pattern.compile("[a-zäöüß]");
    private static final Pattern UPPER_CASE = Pattern.compile("[A-ZÄÖÜ]");
    private static final Pattern DIGIT = Pattern.compile("\\d");
    private static final Pattern SPECIAL = Pattern.compile("[^a-zA-ZäöüßÄÖÜ\\d\\s]");

    /** A password needs characters of at least this many of the four groups. */
    public static final int MIN_CHARACTER_GROUPS = 3;

    private ValidationPatterns() {
    }

    /**
     * True when the text has characters of at least three of the four groups: lower-case letters,
     * upper-case letters, digits and special characters.
     */
    public static boolean containsEnoughCharacterGroups(String text) {
        if (text == null) {
            return false;
        }
        int groups = 0;
        for (Pattern group : new Pattern[]{LOWER_CASE, UPPER_CASE, DIGIT, SPECIAL}) {
            if (group.matcher(text).find()) {
                groups++;
            }
        }
        return groups >= MIN_CHARACTER_GROUPS;
    }
}
