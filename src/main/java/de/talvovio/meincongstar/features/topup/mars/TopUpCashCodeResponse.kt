/*
 * Response type with no fields, so it carries no data from the body.
 */
package de.talvovio.meincongstar.features.topup.mars

class TopUpCashCodeResponse()
