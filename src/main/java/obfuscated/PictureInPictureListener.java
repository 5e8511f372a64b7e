/*
 * Add-and-remove pair for ResultCallback2 listeners of PermissionResult values.
 */
package obfuscated;

public interface PictureInPictureListener {
   void addOnPictureInPictureModeChangedListener(final ResultCallback2<PermissionResult> resultCallback2);

   void removeOnPictureInPictureModeChangedListener(final ResultCallback2<PermissionResult> resultCallback2);
}
