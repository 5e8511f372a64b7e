package obfuscated

/**
 * Installed by
 * [de.talvovio.meincongstar.features.fixedcontractpassword.FixedContractPasswordInitializer]: the
 * bindings of the fixed-line contract's password card; its view-model is built through its
 * injectable constructor.
 */
class FixedContractPasswordModule
