/*
 * Abstract binder stub that attaches itself under the app-update service callback interface
 * descriptor.
 */
package obfuscated;

public abstract class AppUpdateCallbackStub extends BaseBinderStub implements AppUpdateCallback {
    public AppUpdateCallbackStub() {
        attachInterface(this, "com.google.android.play.core.appupdate.protocol.IAppUpdateServiceCallback");
    }
}
