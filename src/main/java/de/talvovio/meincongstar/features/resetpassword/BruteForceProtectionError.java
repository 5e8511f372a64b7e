/*
 * Marks a failed request as blocked by brute-force protection, so callers can tell it apart from
 * other MarsError cases by its type; equality and hash code go by the message alone.
 */
package de.talvovio.meincongstar.features.resetpassword;

import de.talvovio.meincongstar.shared.network.MarsError;

public class BruteForceProtectionError extends MarsError
{
    public BruteForceProtectionError(String message, int errorStatus, String errorReason)
    {
        super(message, errorStatus, errorReason);
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        // Only an exact class match can be equal, so a subclass never equals this one; errorStatus
        // and errorReason are not compared.
        if (o == null || BruteForceProtectionError.class != o.getClass()) return false;
        BruteForceProtectionError that = (BruteForceProtectionError) o;
        String myMessage = this.getMessage();
        String otherMessage = that.getMessage();
        return (myMessage != null ? myMessage.equals(otherMessage) : otherMessage == null);
    }

    @Override
    public int hashCode()
    {
        String message = this.getMessage();
        return message != null ? message.hashCode() : 0;
    }
}
