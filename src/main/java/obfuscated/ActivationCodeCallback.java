package obfuscated;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The system's android.service.euicc.IGetActivationCodeCallback as CarrierProvisioningStub uses it:
 * the eUICC setup passes it in and gets the activation code back through onSuccess.
 */
public interface ActivationCodeCallback extends IInterface {
    void onSuccess(String activationCode) throws RemoteException;
}
