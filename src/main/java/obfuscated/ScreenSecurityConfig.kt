package obfuscated

/**
 * Whether screens may keep their content out of screenshots (FLAG_SECURE). [disabled] turns this
 * off, e.g. for tests: system property "talvovio.screenSecurityDisabled".
 */
class ScreenSecurityConfig(val disabled: Boolean) {
    companion object {
        @JvmStatic
        fun get(): ScreenSecurityConfig =
            ScreenSecurityConfig(System.getProperty("talvovio.screenSecurityDisabled")?.toBoolean() ?: false)
    }
}
