/*
 * Gives a ValueFunction from P to R the name Mapper, with no added members.
 */
package obfuscated

interface Mapper<P, R> : ValueFunction<P, R>
