package de.talvovio.meincongstar.features.options.mars

/**
 * The sub groups an option group's options come in: the basic options and the turbo options.
 */
enum class OptionSubGroupType {
    BASIC,
    TURBO
}
