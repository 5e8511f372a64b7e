/*
 * Abstract data-binding holder for the screen bound to ResetPasswordStep1ViewModel: it keeps final
 * references to its buttons, inputs, input layouts, texts, toolbar and content layout, plus a view
 * model slot. The constructor lists views in a different order from the field declarations, so
 * callers must follow the parameter list.
 */
package obfuscated;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.features.resetpassword.ResetPasswordStep1ViewModel;

public abstract class ResetPasswordStep1Binding2 extends ViewDataBinding {
    public static final int LAYOUT_VERSION;
    public final TextView messageText;
    public final Button nextButton;
    public final EditText emailInput;
    public final TextInputLayout emailLayout;
    public final Toolbar toolbar;
    public final EditText codeInput;
    public final TextInputLayout codeLayout;
    public final Button confirmButton;
    public final Button backButton;
    public final TextView titleText;
    public final LinearLayout contentLayout;
    public ResetPasswordStep1ViewModel viewModel;

    static {
        LAYOUT_VERSION = 0;
    }

    public ResetPasswordStep1Binding2(Object obj, View view, Button nextButton, TextView titleText, EditText emailInput, TextInputLayout emailLayout, TextView messageText, EditText codeInput, TextInputLayout codeLayout, LinearLayout contentLayout, Toolbar toolbar, Button backButton, Button confirmButton) {
        // All eleven view fields are final and assigned only here; viewModel is not set, so it
        // stays null until something assigns it.
        super(obj, view, 7);
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.messageText = messageText;
        this.codeInput = codeInput;
        this.codeLayout = codeLayout;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.confirmButton = confirmButton;
    }

    /**
     * Abstract, so each concrete binding decides how the view model is stored and applied to the
     * views.
     */
    public abstract void bindViewModel(ResetPasswordStep1ViewModel resetPasswordStep1ViewModel);
}
