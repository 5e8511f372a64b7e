package obfuscated;

import android.media.Image;

/**
 * Exposes a backing Image along with whether it is cropped and mirrored.
 */
public interface ImageHolder {

	boolean isCropped();

	boolean isMirrored();

	/**
	 * Get the backing {@link android.media.Image Image}.
	 */
	Image get();
}
