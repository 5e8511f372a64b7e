package obfuscated

/** Resources of the payment screens, held by [LoginScreenHolder]; no screen reads any yet. */
class PaymentResources
