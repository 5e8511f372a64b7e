/*
 * Creates views during layout inflation. The AppCompat delegate builds each view first; a plain
 * TextView tag is then replaced by a TalvovioTextView, and a Material TextInputLayout tag is
 * rebuilt under a themed context with the app's style. When a font provider is present, its
 * default typeface goes to text input layouts and compound buttons, and buttons get a link
 * movement method. Every result that is a TextView then gets anti-alias and subpixel paint flags.
 * setDelegate must be called before any view is inflated, because onCreateView dereferences the
 * delegate.
 */
package de.talvovio.meincongstar.shared.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.injection.ApplicationScope;
import de.talvovio.meincongstar.shared.ui.customviews.TalvovioTextView;
import de.talvovio.meincongstar.shared.ui.customviews.CustomFontProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@ApplicationScope
@Singleton
public class TalvovioLayoutInflaterFactory implements LayoutInflaterFactory {


    private final CustomFontProvider customFontProvider;
    private AppCompatDelegate delegate;


    @Inject
    public TalvovioLayoutInflaterFactory(CustomFontProvider customFontProvider) {
        this.customFontProvider = customFontProvider;
    }


    /**
     * The flags are ORed into the existing ones, so flags already set on the paint stay set; views
     * that are not TextViews are left untouched.
     */
    private void applyTextSmoothing(View view) {
        if(view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setPaintFlags(
                      textView.getPaintFlags()
                            | Paint.ANTI_ALIAS_FLAG
                            | Paint.SUBPIXEL_TEXT_FLAG
            );
        }
    }


    /**
     * This delegate has to be set before inflation starts, because both onCreateView forms go
     * through it.
     */
    public void setDelegate(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The Factory form without a parent passes a null parent to the Factory2 form.
        return onCreateView(null, name, context, attrs);
    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // For the two replaced tags the delegate's view is discarded, but for TextView it still
        // supplies the context given to TalvovioTextView.
        View createdView = delegate.createView(parent, name, context, attrs);
        if    ("TextView".equals(name)) createdView = new TalvovioTextView(createdView.getContext(), attrs);
        else if ("com.google.android.material.textfield.TextInputLayout".equals(name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                                          createdView = new TextInputLayout(new ContextThemeWrapper(context, R.style.ThemeOverlay_Talvovio_TextInputLayout), attrs, R.style.Talvovio_TextInputLayout);
        // With no font provider, only the smoothing step below applies.
        if(customFontProvider != null) {
            Typeface typeface = customFontProvider.getDefaultTypeface(context);
            // A TextInputLayout also gets the app's error text appearance along with the typeface.
            if(createdView instanceof TextInputLayout) {
                TextInputLayout inputTextView = (TextInputLayout) createdView;
                inputTextView.setTypeface(typeface);
                inputTextView.setErrorTextAppearance(R.style.Talvovio_TextInputLayout_ErrorAppearance);
            }
            else if(createdView instanceof CompoundButton) {
                ((CompoundButton) createdView).setTypeface(typeface);
            }
            // This check is separate from the typeface branch, so a CompoundButton, which is also
            // a Button, gets both the typeface and the link movement method.
            if(createdView instanceof Button) {
                ((Button)createdView).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // Smoothing runs last, so it also reaches the replacement TalvovioTextView.
        applyTextSmoothing(createdView);
        return createdView;
    }
}
