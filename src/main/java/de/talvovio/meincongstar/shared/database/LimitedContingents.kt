package de.talvovio.meincongstar.shared.database

/**
 * The limited contingents of a contract as the backend sends them. Nothing reads its contents;
 * it is carried along with the contract.
 */
class LimitedContingents
