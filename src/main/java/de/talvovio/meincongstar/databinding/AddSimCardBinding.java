/*
 * Declares the add-SIM screen's binding. It keeps references to the submit button, two images, the
 * title, two input fields and a floating action button, and leaves the setter of the bindable view
 * model to subclasses.
 */
package de.talvovio.meincongstar.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import de.talvovio.meincongstar.features.activatesim.AddSimCardViewModel;

public abstract class AddSimCardBinding extends ViewDataBinding {
    /* Fields */
    @NonNull
    public final Button submitButton;
    @NonNull
    public final ImageView firstImage;
    @NonNull
    public final ImageView secondImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final EditText firstInputField;
    @NonNull
    public final EditText secondInputField;
    @NonNull
    public final FloatingActionButton addFab;

    @Bindable
    protected AddSimCardViewModel mViewModel;

    /* Constructor */
    protected AddSimCardBinding(Object _bindingComponent, View root, int index, Button submitButton,
                                ImageView firstImage, ImageView secondImage, TextView ageVerificationTitle, TextView titleText, EditText inputPuk2, TextInputLayout inputLayout,
                                EditText secondInputField, TextInputLayout secondInputLayout, Toolbar toolbar, FloatingActionButton addFab) {
        // Of the eleven view arguments only seven are stored. ageVerificationTitle, inputLayout,
        // secondInputLayout and toolbar are not kept, and inputPuk2 is stored as firstInputField.
        super(_bindingComponent, root, index);
        this.submitButton = submitButton;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleText = titleText;
        this.firstInputField = inputPuk2;
        this.secondInputField = secondInputField;
        this.addFab = addFab;
    }

    /* ViewModel setter */
    public abstract void setViewModel(@Nullable AddSimCardViewModel viewModel);
}
