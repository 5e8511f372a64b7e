/*
 * Declares the HeaderConstants singleton object, which has no members.
 */
package de.talvovio.meincongstar.shared.constants

object HeaderConstants
