/*
 * Loads the app's regular, bold and skizzed typefaces from font resources through
 * ResourcesCompat.getFont, as a single instance held at application scope and built by the
 * injector.
 */
package de.talvovio.meincongstar.shared.ui.customviews;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.injection.ApplicationScope;

import javax.inject.Inject;
import javax.inject.Singleton;

@ApplicationScope
@Singleton
public class CustomFontProvider {

    /**
     * Empty injectable constructor lets the dependency injector create the shared instance.
     */
    @Inject
    public CustomFontProvider() {
    }

    public Typeface getDefaultTypeface(Context context) {

        return ResourcesCompat.getFont(context, R.font.default_font_family);
    }

    public Typeface getBoldTypeface(Context context) {

        return ResourcesCompat.getFont(context, R.font.bold_font);
    }

    public Typeface getSkizzedTypeface(Context context) {
        
        return ResourcesCompat.getFont(context, R.font.skizzed_font);
    }
}
