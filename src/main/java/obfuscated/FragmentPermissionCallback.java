/*
 * Passes a permission result's payload to the held fragment's r method with false, but only when
 * the fragment's I() returns true. Otherwise the result is dropped.
 */
package obfuscated;

public final class FragmentPermissionCallback implements ResultCallback2 {
    public final androidx.fragment.app.k fragment;

    public FragmentPermissionCallback(androidx.fragment.app.k fragment) {
        this.fragment = fragment;
    }

    @Override // obfuscated.ResultCallback2
    public final void onResult(Object obj) {
        PermissionResult permissionResult = (PermissionResult) obj;
        androidx.fragment.app.k fragmentHost = this.fragment;
        if (fragmentHost.I()) {
            fragmentHost.r(permissionResult.payload, false);
        }
    }
}
