/*
 * Status callback whose failure and cancel handlers both throw UnsupportedOperationException, so
 * either status reaching an instance that does not override them throws.
 */
package obfuscated;

import com.google.android.gms.common.api.Status;

public class UnsupportedStatusCallback extends StatusResultBase {
    @Override
    public void onFailure(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onCanceled(Status status) {
        throw new UnsupportedOperationException();
    }
}
