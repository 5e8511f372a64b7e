/*
 * Static helper that assigns the accepted content MIME types directly onto an EditorInfo.
 */
package obfuscated;

import android.view.inputmethod.EditorInfo;

public final class EditorInfoSupport {
   public static void setContentMimeTypes(final EditorInfo editorInfo, final String[] contentMimeTypes) {
      editorInfo.contentMimeTypes = contentMimeTypes;
   }
}
