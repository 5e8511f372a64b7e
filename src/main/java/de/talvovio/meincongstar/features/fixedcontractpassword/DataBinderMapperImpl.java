package de.talvovio.meincongstar.features.fixedcontractpassword;

/**
 * The module's mapper, which the app's mapper collects: like the web view module's, it has no
 * layouts of its own (the app's mapper binds them) and the same dependencies.
 */
public class DataBinderMapperImpl extends de.talvovio.meincongstar.core.webview.DataBinderMapperImpl {
}
