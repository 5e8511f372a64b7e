package obfuscated

/**
 * Service locator for app-wide singletons.
 */
object AppServices {
  /**
   * Reading any of these before it is assigned throws UninitializedPropertyAccessException.
   */
  lateinit var sessionStore: SessionStore
  lateinit var trackingClient: DrawCommands
  lateinit var configProvider: ConfigProvider
}
