package obfuscated;

import android.credentials.CredentialOption;
import android.os.Bundle;
import android.view.inputmethod.CursorAnchorInfo;

/**
 * Static helpers for framework classes.
 */
public final class FrameworkCompat {

    /**
     * Builds a new {@link CredentialOption.Builder} instance
     * @param type
     * @param parameters
     * @param candidateQueryData
     * @return the new builder
     */
    public static CredentialOption.Builder newCredentialOption(String type,
            Bundle parameters, Bundle candidateQueryData){
        // Returns the builder unbuilt, so callers can still set options before calling build.
        return new CredentialOption.Builder(type, parameters, candidateQueryData);
    }

    /**
     * Does nothing
     */
    public static void noOp(){}

    /**
     * Adds the specified region of the text line to the visible line bounds.
     * @param builder
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public static void addLineBounds(CursorAnchorInfo.Builder builder, float left, float top,
            float right, float bottom) {
        // Coordinates are passed through unchanged, in the order left, top, right, bottom.
        builder.addVisibleLineBounds(left, top, right, bottom);
    }
}
