/*
 * Loads an image from a content URI, turns it upright using its EXIF orientation tag, and passes
 * the result on for the avatar. When run as an RxJava action, call() opens the URI twice: once to
 * decode the pixels and once to read the orientation, closing each stream afterwards. A rotated
 * bitmap is built with a matrix and given, with the avatar size, the model and the Msisdn value,
 * to an AvatarBitmapEmitter. That emitter runs on the io scheduler while the calling thread waits.
 * If no bitmap can be decoded nothing is emitted, and any error is rethrown unchecked.
 */
package obfuscated;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import de.talvovio.meincongstar.core.models.avatar.AvatarModel;

import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import androidx.exifinterface.media.ExifInterface;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import rx.Completable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public final class AvatarBitmapLoader implements Action0 {

   public final AvatarModel avatarModel;

   public final Uri uri;

   public final int avatarSize;

   public final Msisdn msisdn;

   public AvatarBitmapLoader(
         AvatarModel avatarModel, Uri uri,
         int avatarSize, Msisdn msisdn
   ) {
      this.avatarModel = avatarModel;
      this.uri  = uri;
      this.avatarSize = avatarSize;
      this.msisdn = msisdn;
   }

   /* **************************************************************************
    * Implementation
    * *************************************************************************/

   @Override
   public final void call() {
      try {
         AvatarModel p0 = avatarModel;
         Uri p1 = uri;
         int p2 = avatarSize;
         Msisdn p3 = msisdn;


         int rotation;
         // These checks fail fast with a null-parameter exception if the model, URI or Msisdn is
         // null; the size is a primitive and needs no check.
         Intrinsics.checkNotNullParameter(p0, "this$0");
         Intrinsics.checkNotNullParameter(p1, "\u0024uri");
         Intrinsics.checkNotNullParameter(p3, "\u0024msisdn");

         Context context = p0.getContext();

         Bitmap bitmap;
         Throwable exception;

         // Decoding consumes this stream, so the EXIF read below opens a second, fresh stream on
         // the same URI.
         InputStream closeable = context.getContentResolver().openInputStream(p1);

         if (closeable != null) {

            try {
               // decodeStream returns null for data it cannot decode, and a null bitmap later
               // skips the rotate-and-emit step.
               bitmap = BitmapFactory.decodeStream(closeable);
            } catch (Throwable e) {
               // The stream is closed with the original error attached, then that error keeps
               // propagating.
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(closeable, e);
               }
            }
            CloseableKt.closeFinally(closeable, null);

         } else {
            bitmap = null;
         }

         InputStream closeable2 = context.getContentResolver().openInputStream(p1);
         if (closeable2 != null) {
            try {
               // A missing orientation tag defaults to normal, which falls to the default case and
               // gives no rotation.
               int d = new ExifInterface(closeable2).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
               // Maps EXIF orientation codes to clockwise degrees: 3 and 4 give 180, 6 and 7 give
               // 90, 5 and 8 give 270. The mirrored codes 4, 5 and 7 get only the rotation, not a
               // flip. Example: a photo tagged 6 is turned 90 degrees.
               switch (d) {

                  case 3:
                  case 4:
                     rotation = 180;
                     break;
                  case 5:
                  case 8:
                     rotation = 270;
                     break;

                  case 6:
                  case 7:
                     rotation = 90;
                     break;
                  default:
                     rotation = 0;
                     break;
               }
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(closeable2, e);
               }
            }
            CloseableKt.closeFinally(closeable2, null);
         } else {
            // Without a readable second stream, the image is left unrotated.
            rotation = 0;
         }

         if (bitmap != null) {
            Matrix matrix = new Matrix();
            if (rotation != 0) {
               matrix.setRotate(rotation);
            }

            // Builds the upright bitmap from the full source rectangle through the matrix, with
            // filtering on. A 90 or 270 degree turn swaps width and height.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");

            AvatarBitmapEmitter emitter = new AvatarBitmapEmitter(p2, createBitmap, p0, p3);

            // Blocks until the upload completes and rethrows its error, if any.
            Completable.fromAction(emitter).subscribeOn(Schedulers.io()).await();
         }
      } catch (Throwable e) {
         // Checked exceptions, such as FileNotFoundException from opening the URI, leave call()
         // unwrapped even though Action0 declares none.
         throw sneakyThrow(e);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable is thrown as it is. The
      // RuntimeException return type only lets callers write throw.
      throw (T) thrown;
   }
}
