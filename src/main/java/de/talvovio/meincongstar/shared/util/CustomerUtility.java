/*
 * Builds customer display names by turning the salutation into its localized string and passing
 * every part to join, which drops null or empty parts, trims the rest and separates them with
 * single spaces. formatName and getCustomerName return the formal name, and getAccountHolderName
 * returns the first-and-last form. A null customer yields an empty string in both forms.
 */
package de.talvovio.meincongstar.shared.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.talvovio.meincongstar.features.main.mars.Salutation;
import de.talvovio.meincongstar.shared.database.Customer;

/**
 * Builds the names shown for a customer: the formal form "salutation title first last" and the
 * plain "first last" form used for an account holder. Parts that are null or empty are left out.
 */
public final class CustomerUtility {

    private CustomerUtility() {
    }

    @NonNull
    public static String getFormattedName(Context context, @Nullable Salutation salutation,
            @Nullable String title, @Nullable String firstName, @Nullable String lastName) {
        // Only a non-null salutation is looked up as a string resource; otherwise null is passed
        // on and join skips it.
        String salutationText = salutation == null ? null : context.getString(salutation.getNameRes());
        return join(salutationText, title, firstName, lastName);
    }

    @NonNull
    public static String getFormattedName(Context context, @Nullable Customer customer) {
        if (customer == null) {
            return "";
        }
        return getFormattedName(context, customer.getSalutation(), customer.getTitle(),
                customer.getFirstName(), customer.getLastName());
    }

    @NonNull
    public static String formatName(Context context, @Nullable Customer customer) {
        return getFormattedName(context, customer);
    }

    @NonNull
    public static String getCustomerName(Context context, @Nullable Customer customer) {
        return getFormattedName(context, customer);
    }

    @NonNull
    public static String getFullName(Context context, @Nullable Customer customer) {
        if (customer == null) {
            return "";
        }
        return join(customer.getFirstName(), customer.getLastName());
    }

    @NonNull
    public static String getAccountHolderName(Context context, @Nullable Customer customer) {
        return getFullName(context, customer);
    }

    /**
     * Example: the parts null, "Dr.", " Anna ", "" give "Dr. Anna". null and "" are skipped, "Dr."
     * starts the text, and " Anna " gets a space before it and is then trimmed.
     */
    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(part.trim());
            }
        }
        return builder.toString();
    }
}
