/*
 * Holds the views of the top-up add-bank-account layout together with the bound view model, as the
 * base that a concrete binding extends. The subclass looks up the views and passes them to the
 * constructor, which stores each one once in a public final field. The subclass also implements
 * setViewModel, so what getViewModel returns depends on that subclass writing the protected field.
 */
package obfuscated;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.features.topup.addbankaccount.BankAccountDetailInformation;
import de.talvovio.meincongstar.features.topup.addbankaccount.TopUpAddBankAccountViewModel;
import de.talvovio.meincongstar.shared.ui.customviews.MoreDetailButton;

/**
 * Base of TopUpAddBankAccountBinding (layout top_up_add_bank_account, current version): the views
 * its bindings write, the toolbar the screen shows, and the bound view model.
 */
public abstract class BaseTopUpAddBankAccountBinding extends ViewDataBinding {

    /**
     * Assigned only in the constructor, so each field keeps the same view instance for the
     * binding's whole life.
     */
    @NonNull public final RelativeLayout checkboxContainer;
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final Button foreignIbanButton;
    @NonNull public final TextView ibanLabel;
    @NonNull public final RelativeLayout accountHolderContainer;
    @NonNull public final TextInputLayout ibanInputLayout;
    @NonNull public final EditText ibanEditText;
    @NonNull public final Button submitButton;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final BankAccountDetailInformation detailsInformation;
    @NonNull public final TextView checkboxErrorTextView;
    @NonNull public final MoreDetailButton moreDetailButton;
    @NonNull public final AppCompatCheckBox checkBox;
    @NonNull public final Toolbar topUpAddBankAccountToolbar;

    @Bindable
    protected TopUpAddBankAccountViewModel viewModel;

    /**
     * The view parameters are positional, and several share a type (two RelativeLayouts, two
     * Buttons, two TextViews). A subclass that passes them in the wrong order still compiles and
     * binds the wrong view.
     */
    protected BaseTopUpAddBankAccountBinding(DataBindingComponent bindingComponent, View root,
            RelativeLayout checkboxContainer, LinearLayout rootLayout, Button foreignIbanButton,
            TextView ibanLabel, RelativeLayout accountHolderContainer, TextInputLayout ibanInputLayout,
            EditText ibanEditText, Button submitButton, ProgressBar progressBar,
            BankAccountDetailInformation detailsInformation, TextView checkboxErrorTextView,
            MoreDetailButton moreDetailButton, AppCompatCheckBox checkBox, Toolbar topUpAddBankAccountToolbar) {
        // 10 observed flows: local field ids 0 to 9.
        super(bindingComponent, root, 10);
        this.checkboxContainer = checkboxContainer;
        this.rootLayout = rootLayout;
        this.foreignIbanButton = foreignIbanButton;
        this.ibanLabel = ibanLabel;
        this.accountHolderContainer = accountHolderContainer;
        this.ibanInputLayout = ibanInputLayout;
        this.ibanEditText = ibanEditText;
        this.submitButton = submitButton;
        this.progressBar = progressBar;
        this.detailsInformation = detailsInformation;
        this.checkboxErrorTextView = checkboxErrorTextView;
        this.moreDetailButton = moreDetailButton;
        this.checkBox = checkBox;
        this.topUpAddBankAccountToolbar = topUpAddBankAccountToolbar;
    }

    /**
     * Takes null, so a caller can detach the view model.
     */
    public abstract void setViewModel(@Nullable TopUpAddBankAccountViewModel viewModel);

    /**
     * Returns null until the subclass has stored a view model in the field.
     */
    @Nullable
    public TopUpAddBankAccountViewModel getViewModel() {
        return viewModel;
    }
}
