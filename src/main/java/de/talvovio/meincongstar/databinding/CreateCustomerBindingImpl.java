/*
 * Binds the create-customer form to a CreateCustomerViewModel in both directions. A change to the
 * view model or to one of its ten observed BindableFields sets a bit in dirtyFlags and requests a
 * rebind. executeBindings takes and clears those bits, rereads only the affected fields and passes
 * them, with the ValidationController, to DataBindingAdapters. Text edits flow back through one
 * InverseBindingListener per input, and taps reach the view model through numbered
 * OnClickListeners routed by _internalCallbackOnClick. Listeners and text watchers are attached
 * only on the full rebind that invalidateAll schedules.
 */
package de.talvovio.meincongstar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.features.activatesim.createcustomer.CreateCustomerViewModel;
import de.talvovio.meincongstar.features.main.mars.Salutation;
import de.talvovio.meincongstar.generated.callback.OnClickListener;
import de.talvovio.meincongstar.shared.ui.customviews.InfoTextView;
import de.talvovio.meincongstar.shared.ui.databinding.DataBindingAdapters;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.util.BindableField;

import org.threeten.bp.LocalDate;

/**
 * Besides binding the views, this instance is the OnClickListener.Listener target, so every
 * OnClickListener built with it forwards its source id to _internalCallbackOnClick.
 */
public class CreateCustomerBindingImpl extends CreateCustomerBinding implements OnClickListener.Listener {

    /**
     * Null means mapBindings gets no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludedLayouts;
    /**
     * Maps plain view ids to their slots in the bindings array, 13 to 27. Slots 0 to 12 hold the
     * bound views, which the constructor reads by index and whose tags it clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludedLayouts = null;

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.talvovio.ja.R.id.create_customer_toolbar, 13);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_scroll_view, 14);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_headline, 15);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_salutation_error, 16);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_first_name_title, 17);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_last_name_title, 18);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_birthday_title, 19);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_street_title, 20);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_house_num_title, 21);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_zip_title, 22);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_city_title, 23);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_info, 24);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_contact_data_headline, 25);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_email_title, 26);
        sViewsWithIds.put(de.talvovio.meincongstar.R.id.create_customer_legitimation_info, 27);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // click listeners, dispatched by source id to _internalCallbackOnClick
    @Nullable
    private final View.OnClickListener resetClickListener;
    /**
     * Built with source id 1, which _internalCallbackOnClick turns into
     * onSalutationSelected(Salutation.FEMALE).
     */
    @Nullable
    private final View.OnClickListener femaleClickListener;
    /**
     * Built with source id 2, which selects Salutation.MALE.
     */
    @Nullable
    private final View.OnClickListener maleClickListener;
    /**
     * Built with source id 3 and attached to birthDateInput, not to a button, so a tap on the
     * birthday input calls onBirthdayClick.
     */
    @Nullable
    private final View.OnClickListener nextClickListener;
    // Inverse Binding Event Handlers: write the edited view values back into the view model
    private InverseBindingListener birthdayInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            LocalDate birthdayValue;
            // DataBindingAdapters.getDateValue turns the input's content into a LocalDate, and
            // that result is written back without further checks.
            birthdayValue = DataBindingAdapters.getDateValue(birthDateInput);
            CreateCustomerViewModel viewModel = mViewModel;
            // The edit is dropped while no view model is bound, and also when getBirthday returns
            // null.
            if ((viewModel != null)) {
                BindableField<LocalDate> birthdayVMField = null;
                BindableField<LocalDate> birthdayVMFieldGet = viewModel.getBirthday();
                boolean viewModelBirthdayAndroidDatabindingDynamicallyHasValueNonNullNonNull = false;
                viewModelBirthdayAndroidDatabindingDynamicallyHasValueNonNullNonNull = (birthdayVMFieldGet) != (null);
                if (viewModelBirthdayAndroidDatabindingDynamicallyHasValueNonNullNonNull) {
                    birthdayVMField = birthdayVMFieldGet;
                    // This is the same field that executeBindings registers under local id 7.
                    birthdayVMField.setValue(birthdayValue);
                }
            }
        }
    };
    /**
     * Reads cityInput as a String through TextViewBindingAdapter.getTextString and stores it in
     * viewModel.getCity(). As with the birthday, nothing is written when the view model or the
     * field is null.
     */
    private InverseBindingListener cityInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String cityValue;
            cityValue = TextViewBindingAdapter.getTextString(cityInput);
            CreateCustomerViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                BindableField<String> cityVMField = null;
                BindableField<String> cityVMFieldGet = viewModel.getCity();
                boolean viewModelCityAndroidDatabindingDynamicallyHasValueNonNullNonNull = false;
                viewModelCityAndroidDatabindingDynamicallyHasValueNonNullNonNull = (cityVMFieldGet) != (null);
                if (viewModelCityAndroidDatabindingDynamicallyHasValueNonNullNonNull) {
                    cityVMField = cityVMFieldGet;
                    cityVMField.setValue(cityValue);
                }
            }
        }
    };
    /**
     * Copies emailInput's text into viewModel.getEmail(), the field observed under local id 0.
     */
    private InverseBindingListener emailInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String emailValue;
            emailValue = TextViewBindingAdapter.getTextString(emailInput);
            CreateCustomerViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                BindableField<String> emailVMField = null;
                BindableField<String> emailVMFieldGet = viewModel.getEmail();
                boolean viewModelEmailAndroidDatabindingDynamicallyHasValueNonNullNonNull = false;
                viewModelEmailAndroidDatabindingDynamicallyHasValueNonNullNonNull = (emailVMFieldGet) != (null);
                if (viewModelEmailAndroidDatabindingDynamicallyHasValueNonNullNonNull) {
                    emailVMField = emailVMFieldGet;
                    emailVMField.setValue(emailValue);
                }
            }
        }
    };
    /**
     * Copies firstNameInput's text into viewModel.getFirstName(), the field observed under local
     * id 9.
     */
    private InverseBindingListener firstNameInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String firstNameValue;
            firstNameValue = TextViewBindingAdapter.getTextString(firstNameInput);
            CreateCustomerViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                BindableField<String> firstNameVMField = null;
                BindableField<String> firstNameVMFieldGet = viewModel.getFirstName();
                boolean viewModelFirstNameAndroidDatabindingDynamicallyHasValueNonNullNonNull = false;
                viewModelFirstNameAndroidDatabindingDynamicallyHasValueNonNullNonNull = (firstNameVMFieldGet) != (null);
                if (viewModelFirstNameAndroidDatabindingDynamicallyHasValueNonNullNonNull) {
                    firstNameVMField = firstNameVMFieldGet;
                    firstNameVMField.setValue(firstNameValue);
                }
            }
        }
    };
    /**
     * Copies houseNumberInput's text into viewModel.getHouseNumber(), the field observed under
     * local id 3.
     */
    private InverseBindingListener houseNumberInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String houseNumberValue;
            houseNumberValue = TextViewBindingAdapter.getTextString(houseNumberInput);
            CreateCustomerViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                BindableField<String> houseNumberVMField = null;
                BindableField<String> houseNumberVMFieldGet = viewModel.getHouseNumber();
                boolean viewModelHouseNumberAndroidDatabindingDynamicallyHasValueNonNullNonNull = false;
                viewModelHouseNumberAndroidDatabindingDynamicallyHasValueNonNullNonNull = (houseNumberVMFieldGet) != (null);
                if (viewModelHouseNumberAndroidDatabindingDynamicallyHasValueNonNullNonNull) {
                    houseNumberVMField = houseNumberVMFieldGet;
                    houseNumberVMField.setValue(houseNumberValue);
                }
            }
        }
    };
    /**
     * Copies lastNameInput's text into viewModel.getLastName(), the field observed under local id
     * 1.
     */
    private InverseBindingListener lastNameInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String lastNameValue;
            lastNameValue = TextViewBindingAdapter.getTextString(lastNameInput);
            CreateCustomerViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                BindableField<String> lastNameVMField = null;
                BindableField<String> lastNameVMFieldGet = viewModel.getLastName();
                boolean viewModelLastNameAndroidDatabindingDynamicallyHasValueNonNullNonNull = false;
                viewModelLastNameAndroidDatabindingDynamicallyHasValueNonNullNonNull = (lastNameVMFieldGet) != (null);
                if (viewModelLastNameAndroidDatabindingDynamicallyHasValueNonNullNonNull) {
                    lastNameVMField = lastNameVMFieldGet;
                    lastNameVMField.setValue(lastNameValue);
                }
            }
        }
    };
    /**
     * Copies streetInput's text into viewModel.getStreet(), the field observed under local id 5.
     */
    private InverseBindingListener streetInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String streetValue;
            streetValue = TextViewBindingAdapter.getTextString(streetInput);
            CreateCustomerViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                BindableField<String> streetVMField = null;
                BindableField<String> streetVMFieldGet = viewModel.getStreet();
                boolean viewModelStreetAndroidDatabindingDynamicallyHasValueNonNullNonNull = false;
                viewModelStreetAndroidDatabindingDynamicallyHasValueNonNullNonNull = (streetVMFieldGet) != (null);
                if (viewModelStreetAndroidDatabindingDynamicallyHasValueNonNullNonNull) {
                    streetVMField = streetVMFieldGet;
                    streetVMField.setValue(streetValue);
                }
            }
        }
    };
    /**
     * Reads postalCodeInput, not an input named after zip, and stores the text in
     * viewModel.getZip(), the field observed under local id 8.
     */
    private InverseBindingListener zipInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String zipValue;
            zipValue = TextViewBindingAdapter.getTextString(postalCodeInput);
            CreateCustomerViewModel viewModel = mViewModel;
            if ((viewModel != null)) {
                BindableField<String> zipVMField = null;
                BindableField<String> zipVMFieldGet = viewModel.getZip();
                boolean viewModelZipAndroidDatabindingDynamicallyHasValueNonNullNonNull = false;
                viewModelZipAndroidDatabindingDynamicallyHasValueNonNullNonNull = (zipVMFieldGet) != (null);
                if (viewModelZipAndroidDatabindingDynamicallyHasValueNonNullNonNull) {
                    zipVMField = zipVMFieldGet;
                    zipVMField.setValue(zipValue);
                }
            }
        }
    };
    // Dirty flag
    private long dirtyFlags = -1;

    /**
     * mapBindings collects the views under root into a 28-slot array, which the private
     * constructor then unpacks by index.
     */
    public CreateCustomerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludedLayouts, sViewsWithIds));
    }

    private CreateCustomerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 passed on is the number of local observable ids, 0 to 9, that onFieldChange
        // dispatches on. Each view is cast from its fixed slot, and a slot that does not match its
        // cast type throws ClassCastException here.
        super(bindingComponent, root, 10,
                (TextInputLayout) bindings[19], (EditText) bindings[6], (Button) bindings[12],
                (TextInputLayout) bindings[23], (EditText) bindings[10],
                (TextView) bindings[25], (TextInputLayout) bindings[26],
                (EditText) bindings[11], (TextInputLayout) bindings[17],
                (EditText) bindings[4], (TextView) bindings[15],
                (TextInputLayout) bindings[21], (EditText) bindings[8],
                (InfoTextView) bindings[24], (TextInputLayout) bindings[18],
                (EditText) bindings[5], (InfoTextView) bindings[27],
                (RadioGroup) bindings[1], (TextView) bindings[16],
                (AppCompatRadioButton) bindings[2], (AppCompatRadioButton) bindings[3],
                (ScrollView) bindings[14], (TextInputLayout) bindings[20],
                (EditText) bindings[7], (Toolbar) bindings[13],
                (TextInputLayout) bindings[22], (EditText) bindings[9]
        );
        // Clearing the tags that mapBindings used to find the bound views leaves those views with
        // no tag.
        this.birthDateInput.setTag(null);
        this.submitButton.setTag(null);
        this.cityInput.setTag(null);
        this.emailInput.setTag(null);
        this.firstNameInput.setTag(null);
        this.houseNumberInput.setTag(null);
        this.lastNameInput.setTag(null);
        this.genderGroup.setTag(null);
        this.femaleRadioButton.setTag(null);
        this.maleRadioButton.setTag(null);
        this.streetInput.setTag(null);
        this.postalCodeInput.setTag(null);
        // Slot 0 is the root LinearLayout. It is kept here because bindProgressDialog needs it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.resetClickListener = new OnClickListener(this, 4);
        // The numbers are the source ids that _internalCallbackOnClick switches on. 4 goes to
        // resetClickListener, which executeBindings puts on submitButton, and 1, 2 and 3 go to
        // female, male and birthday.
        this.femaleClickListener = new OnClickListener(this, 1);
        this.maleClickListener = new OnClickListener(this, 2);
        this.nextClickListener = new OnClickListener(this, 3);
        // Runs last so the listener fields exist before the first full rebind attaches them.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, because the single bit 0x800 is part of every mask in
     * executeBindings and so already covers any pending field bits. dirtyFlags starts at -1, all
     * bits set, so bindings count as pending even before this runs.
     */
    @Override
    public void invalidateAll() {
        // dirtyFlags is read-modified-written by field callbacks, setViewModel and
        // executeBindings, so each access takes this lock.
        synchronized (this) {
            dirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 email, 1 lastName, 2 city,
        // 3 houseNumber, 4 salutationChecked, 5 street, 6 isLoading, 7 birthday, 8 zip, 9
        // firstName. The bit set is 1 << id, and an unknown id returns false.
        switch (localFieldId) {
            case 0:
                return onField0Changed((BindableField<String>) object, fieldId);
            case 1:
                return onField1Changed((BindableField<String>) object, fieldId);
            case 2:
                return onField2Changed((BindableField<String>) object, fieldId);
            case 3:
                return onField3Changed((BindableField<String>) object, fieldId);
            case 4:
                return onField4Changed((BindableField<Integer>) object, fieldId);
            case 5:
                return onField5Changed((BindableField<String>) object, fieldId);
            case 6:
                return onField6Changed((BindableField<Boolean>) object, fieldId);
            case 7:
                return onField7Changed((BindableField<LocalDate>) object, fieldId);
            case 8:
                return onField8Changed((BindableField<String>) object, fieldId);
            case 9:
                return onField9Changed((BindableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0 marks bit 0x1 and returns true. Any other fieldId returns false and leaves
     * the flags unchanged, and the sibling handlers follow the same rule with their own bit.
     */
    private boolean onField0Changed(BindableField<String> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onField1Changed(BindableField<String> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onField2Changed(BindableField<String> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onField3Changed(BindableField<String> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * salutationChecked holds an Integer, and its bit 0x10 is the one that leads to
     * bindRadioGroupValidation on genderGroup.
     */
    private boolean onField4Changed(BindableField<Integer> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onField5Changed(BindableField<String> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x40 for isLoading appears only in the 0xc40 mask, so on its own it updates the progress
     * dialog and nothing else.
     */
    private boolean onField6Changed(BindableField<Boolean> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x80 for the birthday leads to bindDateValidation rather than the EditText validation
     * used by the other inputs.
     */
    private boolean onField7Changed(BindableField<LocalDate> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x100 for the zip is tested with mask 0xd00, which is 0x800, 0x400 and 0x100.
     */
    private boolean onField8Changed(BindableField<String> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x200 for firstName is tested with mask 0xe00, which is 0x800, 0x400 and 0x200.
     */
    private boolean onField9Changed(BindableField<String> Field, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CreateCustomerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x400 is in every per-field mask, so a new or null view model makes the next
            // pass reread and re-register all ten fields.
            dirtyFlags |= 0x400L;
        }
        // Uses id 10, the same variable id that setVariable accepts.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 10 is handled, and its value must be a CreateCustomerViewModel or the cast
        // throws. Any other id returns false and changes nothing.
        if (10 == variableId) {
            setViewModel((CreateCustomerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String emailString = null;
        BindableField<String> emailField = null;
        String firstNameString = null;
        String cityString = null;
        String lastNameString = null;
        BindableField<String> lastNameField = null;
        String streetString = null;
        String houseNumberString = null;
        BindableField<String> streetField = null;
        Integer salutationCheckedInt = null;
        Boolean isLoadingBoolean = null;
        BindableField<String> zipField = null;
        View.OnFocusChangeListener birthdayFocusChangeListener = null;
        CreateCustomerViewModel viewModel = mViewModel;
        BindableField<LocalDate> birthdayField = null;
        BindableField<String> firstNameField = null;
        ValidationController validationController = null;
        BindableField<String> cityField = null;
        BindableField<String> houseNumberField = null;
        LocalDate birthdayValue = null;
        BindableField<Integer> salutationCheckedField = null;
        BindableField<Boolean> isLoadingField = null;
        String zipString = null;

        // 0xfff covers all twelve bits, so an empty snapshot skips every read.
        if ((dirtyFlags & 0xfffL) != 0) {

            // The mask 0xc01 combines the full rebind, the view model and email, and the same mask
            // gates the email validation bind below. For example, with only email changed the
            // flags are 0x1: 0x1 & 0xc01 is nonzero, so email is reread, while 0x1 & 0xc02 is 0,
            // so lastName stays null and its bind is skipped.
            if ((dirtyFlags & 0xc01L) != 0) {

                if (viewModel != null) {
                    // read viewModel.email
                    emailField = viewModel.getEmail();
                }
                // Registers under local id 0, the id onFieldChange maps back to bit 0x1.
                // Re-registering on each pass moves observation onto whatever field the current
                // view model returns.
                updateLiveDataRegistration(0, emailField);

                if (emailField != null) {
                    // read viewModel.email.get()
                    emailString = emailField.getValue();
                }
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                if (viewModel != null) {
                    // read viewModel.lastName
                    lastNameField = viewModel.getLastName();
                }
                updateLiveDataRegistration(1, lastNameField);

                if (lastNameField != null) {
                    // read viewModel.lastName.get()
                    lastNameString = lastNameField.getValue();
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                if (viewModel != null) {
                    // read viewModel.city
                    cityField = viewModel.getCity();
                }
                updateLiveDataRegistration(2, cityField);

                if (cityField != null) {
                    // read viewModel.city.get()
                    cityString = cityField.getValue();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                if (viewModel != null) {
                    // read viewModel.houseNumber
                    houseNumberField = viewModel.getHouseNumber();
                }
                updateLiveDataRegistration(3, houseNumberField);

                if (houseNumberField != null) {
                    // read viewModel.houseNumber.get()
                    houseNumberString = houseNumberField.getValue();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                if (viewModel != null) {
                    // read viewModel.salutationChecked
                    salutationCheckedField = viewModel.getSalutationChecked();
                }
                // The Integer field is registered under id 4, matching the BindableField<Integer>
                // cast in onFieldChange.
                updateLiveDataRegistration(4, salutationCheckedField);

                if (salutationCheckedField != null) {
                    // read viewModel.salutationChecked.get()
                    salutationCheckedInt = salutationCheckedField.getValue();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.street
                    streetField = viewModel.getStreet();
                }
                updateLiveDataRegistration(5, streetField);

                if (streetField != null) {
                    // read viewModel.street.get()
                    streetString = streetField.getValue();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isLoading
                    isLoadingField = viewModel.isLoading();
                }
                updateLiveDataRegistration(6, isLoadingField);

                if (isLoadingField != null) {
                    // read viewModel.isLoading.get()
                    isLoadingBoolean = isLoadingField.getValue();
                }
            }
            // The focus listener is not observed, so it is fetched again only when the view model
            // changes or on a full rebind.
            if ((dirtyFlags & 0xc00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.birthdayFocusChangeListener
                    birthdayFocusChangeListener = viewModel.getBirthdayFocusChangeListener();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.birthday
                    birthdayField = viewModel.getBirthday();
                }
                updateLiveDataRegistration(7, birthdayField);

                if (birthdayField != null) {
                    // read viewModel.birthday.get()
                    birthdayValue = birthdayField.getValue();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.zip
                    zipField = viewModel.getZip();
                }
                updateLiveDataRegistration(8, zipField);

                if (zipField != null) {
                    // read viewModel.zip.get()
                    zipString = zipField.getValue();
                }
            }
            if ((dirtyFlags & 0xe00L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstName
                    firstNameField = viewModel.getFirstName();
                }
                updateLiveDataRegistration(9, firstNameField);

                if (firstNameField != null) {
                    // read viewModel.firstName.get()
                    firstNameString = firstNameField.getValue();
                }
            }
            // 0xfbf is every bit except 0x40. With only isLoading changed, 0x40 & 0xfbf is 0 and
            // the controller stays null, but no validation bind runs in that pass, because none of
            // their masks contains 0x40.
            if ((dirtyFlags & 0xfbfL) != 0) {

                if (viewModel != null) {
                    // read viewModel.validationController
                    validationController = viewModel.getValidationController();
                }
            }
        }
        // Only a full rebind attaches the listeners and watchers. A later setViewModel does not
        // attach them again, and needs not, since the inverse listeners and click callbacks read
        // mViewModel when they fire.
        if ((dirtyFlags & 0x800L) != 0) {

            this.birthDateInput.setOnClickListener(this.nextClickListener);
            // The inverse listener is passed as the text-change hook, so every edit of the
            // birthday input calls birthdayInverseListener.onChange.
            TextViewBindingAdapter.setTextWatcher(this.birthDateInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, birthdayInverseListener);
            this.submitButton.setOnClickListener(this.resetClickListener);
            TextViewBindingAdapter.setTextWatcher(this.cityInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, cityInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, emailInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.firstNameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, firstNameInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.houseNumberInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, houseNumberInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.lastNameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, lastNameInverseListener);
            this.femaleRadioButton.setOnClickListener(this.femaleClickListener);
            this.maleRadioButton.setOnClickListener(this.maleClickListener);
            TextViewBindingAdapter.setTextWatcher(this.streetInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, streetInverseListener);
            TextViewBindingAdapter.setTextWatcher(this.postalCodeInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, zipInverseListener);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            DataBindingAdapters.setOnFocusChange(this.birthDateInput, birthdayFocusChangeListener);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // The adapters receive the BindableField itself, not the value read above, together
            // with the controller, which is null if the view model is null.
            DataBindingAdapters.bindDateValidation(this.birthDateInput, birthdayField, validationController);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            DataBindingAdapters.bindEditTextValidation(this.cityInput, cityField, validationController);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            DataBindingAdapters.bindEditTextValidation(this.emailInput, emailField, validationController);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            DataBindingAdapters.bindEditTextValidation(this.firstNameInput, firstNameField, validationController);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            DataBindingAdapters.bindEditTextValidation(this.houseNumberInput, houseNumberField, validationController);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            DataBindingAdapters.bindEditTextValidation(this.lastNameInput, lastNameField, validationController);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // The salutation radio group is validated against the Integer field, not against
            // either radio button.
            DataBindingAdapters.bindRadioGroupValidation(this.genderGroup, salutationCheckedField, validationController);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            DataBindingAdapters.bindEditTextValidation(this.streetInput, streetField, validationController);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            DataBindingAdapters.bindEditTextValidation(this.postalCodeInput, zipField, validationController);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // The root layout and the isLoading field go to bindProgressDialog, and the third
            // argument is always null.
            DataBindingAdapters.bindProgressDialog(this.rootLayout, isLoadingField, null);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // viewModel
        CreateCustomerViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The view model is read once when the tap arrives. With no view model every tap is
        // ignored, and an id other than 1 to 4 does nothing.
        switch(sourceId) {
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSalutationSelected(Salutation.MALE);
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 4 comes from resetClickListener, which sits on submitButton.
                    viewModel.onSubmitClick();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSalutationSelected(Salutation.FEMALE);
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Id 3 comes from nextClickListener, which sits on birthDateInput.
                    viewModel.onBirthdayClick();
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.lastName
        flag 2 (0x4L): viewModel.city
        flag 3 (0x8L): viewModel.houseNumber
        flag 4 (0x10L): viewModel.salutationChecked
        flag 5 (0x20L): viewModel.street
        flag 6 (0x40L): viewModel.isLoading
        flag 7 (0x80L): viewModel.birthday
        flag 8 (0x100L): viewModel.zip
        flag 9 (0x200L): viewModel.firstName
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
        flag mapping end*/
}
