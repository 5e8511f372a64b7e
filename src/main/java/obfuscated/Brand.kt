package obfuscated

/**
 * The brand the app is built for; brand-specific composables branch on [current]. This build has
 * one brand.
 */
enum class Brand {
    TALVOVIO;

    companion object {
        val current: Brand get() = TALVOVIO
    }
}
