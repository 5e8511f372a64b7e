/*
 * Implements the Scoped interface around a single Timestamped delegate property.
 */
package obfuscated

public class ScopeHolder(
	val delegate: Timestamped
) : Scoped
