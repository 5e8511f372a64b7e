package de.talvovio.meincongstar.shared.ui.validation;

import android.text.InputFilter;
import android.text.TextUtils;

import com.mobsandgeeks.saripaar.AnnotationRule;

import de.talvovio.meincongstar.shared.util.SpaceIgnoringLengthFilter;
import de.talvovio.meincongstar.shared.util.SuppressCharsInputFilter;

import java.util.regex.Pattern;

/**
 * The filters allow only letters, digits and spaces, up to 34 characters not counting spaces, and
 * turn input to upper case.
 */
public class GermanIbanRule extends AnnotationRule<GermanIban, String> {

    /**
     * Input filter for input fields that need the correct charset for IBAN input
     */
    public static final InputFilter charFilter = new SuppressCharsInputFilter(charSequence -> !charSequence.toString()
            .matches("[a-zA-Z0-9]| "));

    /**
     * Input filter for input fields that need IBAN length limitation, ignoring spaces
     */
    public static final InputFilter lengthFilter = new SpaceIgnoringLengthFilter(34);

    /**
     * Combined {@link InputFilter} for input fields that need input to match IBAN format specification
     */
    public static final InputFilter[] filters = new InputFilter[]{charFilter, lengthFilter, new InputFilter.AllCaps()};

    /**
     * The whole string must be DE followed by 20 digits; lowercase de does not match.
     */
    private static final Pattern ibanPattern = Pattern.compile("DE\\d{20}");

    public GermanIbanRule(GermanIban germanIban) {
        super(germanIban);
    }

    @Override
    public boolean isValid(String iban) {
        // Spaces are removed first, so input grouped in blocks of four still matches. Null and
        // empty input are invalid.
        return !TextUtils.isEmpty(iban)
                && ibanPattern.matcher(iban.replaceAll(" ", ""))
                .matches();
    }
}
