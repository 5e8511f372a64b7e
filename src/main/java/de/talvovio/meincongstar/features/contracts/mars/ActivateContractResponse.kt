/*
 * Response type for contract activation, declared with no members.
 */
package de.talvovio.meincongstar.features.contracts.mars

class ActivateContractResponse
