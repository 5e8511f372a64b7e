/*
 * Holds the views of the contact data form as final fields, plus the bound view model, for a
 * concrete subclass that does the binding. The subclass passes every view into the constructor and
 * implements setViewModel; the screen then reaches the inputs through these fields.
 */
package obfuscated;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.ja.R;
import de.talvovio.meincongstar.features.contactdata.ChangeContactDataViewModel;

/**
 * Base of ChangeContactDataBinding (layout change_contact_data): the customer's name, an input
 * layout and its text field for each contact value, the toolbar, and the bound view model.
 */
public abstract class ContactDataBindingBase extends ViewDataBinding {

    /**
     * Each contact value comes as a TextInputLayout wrapping an EditText; customerName and the
     * toolbar are the only other views.
     */
    @NonNull public final TextInputLayout cityLayout;
    @NonNull public final EditText cityText;
    @NonNull public final TextView customerName;
    @NonNull public final TextInputLayout emailLayout;
    @NonNull public final EditText emailText;
    @NonNull public final TextInputLayout houseNumberLayout;
    @NonNull public final EditText houseNumberText;
    @NonNull public final TextInputLayout landLineAreaCodeLayout;
    @NonNull public final EditText landLineAreaCodeText;
    /**
     * Unlike the pairs above, the land line and mobile fields do not list each layout right before
     * its text, and the constructor keeps this same order.
     */
    @NonNull public final EditText landLineNumberText;
    @NonNull public final TextInputLayout landLineNumberLayout;
    @NonNull public final EditText mobileAreaCodeText;
    @NonNull public final EditText mobileNumberText;
    @NonNull public final TextInputLayout mobileAreaCodeLayout;
    @NonNull public final TextInputLayout mobileNumberLayout;
    @NonNull public final TextInputLayout streetLayout;
    @NonNull public final EditText streetText;
    @NonNull public final Toolbar changeContactDataToolbar;
    @NonNull public final TextInputLayout zipCodeLayout;
    @NonNull public final EditText zipCodeText;

    /**
     * Nothing in this class writes it; it stays null until a subclass sets it.
     */
    @Bindable
    protected ChangeContactDataViewModel viewModel;

    /**
     * Views are matched by position: swapping two arguments of the same type, e.g.
     * mobileAreaCodeText and mobileNumberText, still compiles but puts each view into the other
     * field, so the subclass's super call must follow this order exactly.
     */
    protected ContactDataBindingBase(DataBindingComponent bindingComponent, View root, TextInputLayout cityLayout, EditText cityText, TextView customerName, TextInputLayout emailLayout, EditText emailText, TextInputLayout houseNumberLayout, EditText houseNumberText, TextInputLayout landLineAreaCodeLayout, EditText landLineAreaCodeText, EditText landLineNumberText, TextInputLayout landLineNumberLayout, EditText mobileAreaCodeText, EditText mobileNumberText, TextInputLayout mobileAreaCodeLayout, TextInputLayout mobileNumberLayout, TextInputLayout streetLayout, EditText streetText, Toolbar changeContactDataToolbar, TextInputLayout zipCodeLayout, EditText zipCodeText) {
        // 19 observed flows: local field ids 0 to 18.
        super(bindingComponent, root, 19);
        this.cityLayout = cityLayout;
        this.cityText = cityText;
        this.customerName = customerName;
        this.emailLayout = emailLayout;
        this.emailText = emailText;
        this.houseNumberLayout = houseNumberLayout;
        this.houseNumberText = houseNumberText;
        this.landLineAreaCodeLayout = landLineAreaCodeLayout;
        this.landLineAreaCodeText = landLineAreaCodeText;
        this.landLineNumberText = landLineNumberText;
        this.landLineNumberLayout = landLineNumberLayout;
        this.mobileAreaCodeText = mobileAreaCodeText;
        this.mobileNumberText = mobileNumberText;
        this.mobileAreaCodeLayout = mobileAreaCodeLayout;
        this.mobileNumberLayout = mobileNumberLayout;
        this.streetLayout = streetLayout;
        this.streetText = streetText;
        this.changeContactDataToolbar = changeContactDataToolbar;
        this.zipCodeLayout = zipCodeLayout;
        this.zipCodeText = zipCodeText;
    }

    /**
     * Inflates without a parent and without attaching, so the caller adds the root view itself;
     * the result is whatever binding DataBindingUtil creates for change_contact_data, typed as
     * this base.
     */
    @NonNull
    public static ContactDataBindingBase inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.change_contact_data, null, false);
    }

    /** The e-mail field, under the name the screen reads it by. */
    @NonNull
    public EditText getChangeContactDataEmailValue() {
        return emailText;
    }

    /**
     * Implemented by the concrete binding, which is where the view model reaches the views.
     */
    public abstract void setViewModel(@Nullable ChangeContactDataViewModel viewModel);

    @Nullable
    public ChangeContactDataViewModel getViewModel() {
        // Returns the field as it is, so null before any view model has been stored.
        return viewModel;
    }
}
