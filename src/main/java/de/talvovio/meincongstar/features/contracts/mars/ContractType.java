/*
 * Prepaid or postpaid contract type; toShortString yields "pre" for prepaid and "post" for any
 * other value.
 */
package de.talvovio.meincongstar.features.contracts.mars;

public enum ContractType {
    PRE_PAID, POST_PAID;

    public String toShortString() {
        return this == PRE_PAID ? "pre" : "post";
    }
}
