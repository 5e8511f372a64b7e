/*
 * Carries a tariff-change failure message, optionally with its cause, plus an allowRetry flag that
 * is fixed at construction and read through isAllowRetry to decide whether another attempt is
 * offered.
 */
package de.talvovio.meincongstar.features.changetariff;

import de.talvovio.meincongstar.shared.network.MarsError;

public class MarsChangeTariffError extends MarsError {

    private final boolean allowRetry;

    public MarsChangeTariffError(String message, boolean allowRetry) {
        super(message);
        this.allowRetry = allowRetry;
    }

    public MarsChangeTariffError(String message, Throwable cause, boolean allowRetry) {
        super(message, cause);
        this.allowRetry = allowRetry;
    }

    public boolean isAllowRetry() {
        return this.allowRetry;
    }
}
