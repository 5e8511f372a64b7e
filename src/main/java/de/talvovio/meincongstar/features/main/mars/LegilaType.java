package de.talvovio.meincongstar.features.main.mars;

/**
 * State of the legitimation (Legila) process of a bank account, as the backend reports it.
 */
public enum LegilaType {
    IN_PROGRESS,
    SUCCEEDED,
    FAILED
}
