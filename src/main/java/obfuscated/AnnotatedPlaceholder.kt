/*
 * Empty injectable singleton class that carries a retention marker annotation.
 */
package obfuscated

import javax.inject.Inject

@Singleton
@RetainedMarker
public class AnnotatedPlaceholder @Inject constructor()
