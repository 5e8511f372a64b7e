package obfuscated

/**
 * Installed by [de.talvovio.meincongstar.features.DashboardInitializer] after the dashboard route
 * is registered: the dashboard's own bindings. Its screens, view-models and repositories are built
 * through their injectable constructors; the parts shown on the dashboard come in as the
 * `Set<DashboardComponent>` that the feature modules contribute to.
 */
class DashboardModule
