/*
 * Client-side Binder proxy. It marshals a request binder and detector options, sends transaction
 * 1, and turns the returned binder into a NativeBarcodeDetector, either a local one or a proxy.
 */
package obfuscated;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeBarcodeDetectorProxy extends BaseProxy implements BarcodeDetectorCreator {
   public NativeBarcodeDetectorProxy(IBinder binder, String descriptor) {
      super(binder, descriptor);
   }

   // Asks the remote side for a native barcode detector.
   @Override
   public final NativeBarcodeDetector detect(RemoteRequest request, DetectorOptions options) throws RemoteException {
      Parcel data = this.obtainData();
      int marker = ParcelHelper.initMarker;
      data.writeStrongBinder(request);
      // A 1 ahead of the options marks a non-null parcelable, the usual AIDL layout; the remote
      // side reads these values in exactly this order.
      data.writeInt(1);
      options.writeToParcel(data, 0);
      Parcel reply = this.transact(data, 1);
      IBinder binder = reply.readStrongBinder();
      NativeBarcodeDetector detector;
      // A null binder in the reply yields a null detector rather than an error.
      if (binder == null) {
         detector = null;
      } else {
         // If the binder lives in this process, its own implementation is returned; otherwise a
         // new proxy wraps it with the same descriptor.
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
         if (localInterface instanceof NativeBarcodeDetector) {
            detector = (NativeBarcodeDetector) localInterface;
         } else {
            detector = new NativeBarcodeDetector(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
         }
      }

      // The reply is recycled only after the binder has been read from it.
      reply.recycle();
      return detector;
   }
}
