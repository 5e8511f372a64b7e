package obfuscated

@Singleton
@RetainedMarker
public class AnnotatedPlaceholder @Inject constructor()
