/*
 * Declares the TenantConstants singleton object, which has no members.
 */
package de.talvovio.meincongstar.shared.constants

object TenantConstants
