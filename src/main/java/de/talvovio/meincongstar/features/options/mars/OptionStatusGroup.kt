package de.talvovio.meincongstar.features.options.mars

/**
 * The groups option statuses fall into: ordered, active and inactive.
 */
enum class OptionStatusGroup {
    ORDERED,
    ACTIVE,
    INACTIVE
}
