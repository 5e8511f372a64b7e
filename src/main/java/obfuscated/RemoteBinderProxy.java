/*
 * Concrete BinderProxyBase that passes the binder, descriptor and code straight to its superclass.
 */
package obfuscated;

import android.os.IBinder;

public final class RemoteBinderProxy extends BinderProxyBase {
    public RemoteBinderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
