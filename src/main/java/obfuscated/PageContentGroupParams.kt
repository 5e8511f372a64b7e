package obfuscated

/**
 * The tracker's content group keys, in order. The first one names the app flavor, the last one
 * holds the innermost group of a view.
 */
val pageContentGroupParams: List<String> = (1..9).map { "page_contentgroup_$it" }
