package obfuscated

/** A postal address (street, house number, zip, city); the class is de.talvovio.meincongstar.shared.model.Address. */
typealias ContactInfo = de.talvovio.meincongstar.shared.model.Address
