/*
 * Static adapters that data binding calls to push LiveData and plain values from layouts into
 * views, plus one inverse adapter that reads a date back. Several adapters attach state to a view
 * on the first call and reuse it on later calls: the progress dialog kept in a view tag, the
 * RecyclerView adapter, layout manager and divider, and the validation controller's view
 * resolvers. Zero resource ids and null values mostly mean the view is left as it is, and text is
 * rewritten only when it differs from what is shown. Some public methods just forward to an
 * adapter under a second name.
 */
package de.talvovio.meincongstar.shared.ui.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.InverseBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.joanzapata.pdfview.PDFView;

import de.talvovio.meincongstar.R;
import de.talvovio.meincongstar.features.main.BaseActivity;
import de.talvovio.meincongstar.shared.ui.GenericRecyclerViewAdapter;
import de.talvovio.meincongstar.shared.ui.customviews.CheckMarkListView;
import de.talvovio.meincongstar.shared.ui.customviews.TalvovioDividerItemDecoration;
import de.talvovio.meincongstar.shared.ui.customviews.CustomFontProvider;
import de.talvovio.meincongstar.shared.ui.dialogs.TalvovioProgressDialog;
import de.talvovio.meincongstar.shared.ui.validation.ValidationController;
import de.talvovio.meincongstar.shared.util.BindableField;
import de.talvovio.meincongstar.shared.util.DateTimeUtils;
import de.talvovio.meincongstar.shared.util.DrawableUtil;
import de.talvovio.meincongstar.shared.util.FontUtil;
import de.talvovio.meincongstar.shared.util.ViewUtility;

import java.io.File;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.threeten.bp.LocalDate;

public class DataBindingAdapters {

    /**
     * Creates one progress dialog per view and keeps it in sync with isLoading. Because of the tag
     * check, later calls return at once, so after the first call the dialog reacts only through
     * the attach listener and the isLoading observer, and both read the current message value.
     */
    @BindingAdapter(value = {"progressDialog", "progressDialogMessage"}, requireAll = false)
    public static void bindProgressDialog(
            View element,
            MutableLiveData<Boolean> isLoading,
            @Nullable MutableLiveData<Integer> message
    ) {

        if (element.getTag(R.id.progress_dialog_tag) != null) {
            return;
        }
        if (message == null) {
            // Without a message LiveData, a field holding the default message id is used.
            message = new BindableField<>(R.string.progress_dialog_message);
        }
        Context context = element.getContext();
        TalvovioProgressDialog progressDialog = new TalvovioProgressDialog(context);
        element.setTag(R.id.progress_dialog_tag, progressDialog);
        progressDialog.setCancelable(false);

        updateProgressDialog(isLoading.getValue(), message.getValue(), progressDialog);

        // A final copy is needed because the parameter was reassigned above, and the inner class
        // and lambda need an effectively final variable.
        MutableLiveData<Integer> finalMessage = message;
        element.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                updateProgressDialog(isLoading.getValue(), finalMessage.getValue(), progressDialog);
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
                // Dismissing on detach keeps the dialog from outliving the view's window; on
                // reattach it is shown again if isLoading is still true.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

        BaseActivity base = ViewUtility.findBaseActivity(element);
        // The observer is tied to the activity's lifecycle; when no BaseActivity encloses the
        // view, only attach events refresh the dialog.
        if (base != null) {
            isLoading.observe(base, isActive ->
                    updateProgressDialog(isActive, finalMessage.getValue(), progressDialog)
            );
        }
    }

    /**
     * Sets the message, then shows or hides the dialog. A null isActive counts as not loading, and
     * show or dismiss is called only when the showing state actually changes.
     */
    private static void updateProgressDialog(
            Boolean isActive,
            Integer message,
            TalvovioProgressDialog progressDialog
    ) {
        // 0 or null means no message resource, so the default message is used.
        if (message == null || message == 0) {
            message = R.string.progress_dialog_message;
        }
        progressDialog.setMessage(progressDialog.getContext().getString(message));
        if (isActive != null && isActive) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Registers the EditText with the validation controller as the view for fieldText, then copies
     * the field's text into it. A null field registers nothing. The resolver ignores its argument
     * and always returns this EditText.
     */
    @BindingAdapter("validation")
    public static void bindEditTextValidation(
            EditText editText,
            MutableLiveData<String> fieldText,
            ValidationController validationController
    ) {

        if (fieldText == null) {
            return;
        }

        validationController.setViewResolver(fieldText, o -> editText);
        setTextIfChanged(editText, fieldText.getValue());
    }

    /**
     * Forwards to bindEditTextValidation under a second name, as setValidatedText does for
     * bindTextViewValidation.
     */
    public static void setValidation(EditText editText, BindableField<String> field, ValidationController validationController) {
        bindEditTextValidation(editText, field, validationController);
    }

    public static void setValidatedText(TextView textView, BindableField<String> field, ValidationController validationController) {
        bindTextViewValidation(textView, field, validationController);
    }

    @BindingAdapter("validation")
    public static void bindCheckBoxValidation(
            AppCompatCheckBox checkBox,
            final MutableLiveData<Boolean> fieldBoolean,
            ValidationController validationController
    ) {

        validationController.setViewResolver(fieldBoolean, o -> checkBox);

        // A null value leaves the box as it is, and setChecked runs only on a real change so check
        // listeners do not fire for the same state.
        if (fieldBoolean.getValue() != null) {
            if (checkBox.isChecked() != fieldBoolean.getValue()) {
                checkBox.setChecked(fieldBoolean.getValue());
            }
        }
    }

    @BindingAdapter("validation")
    public static void bindDateValidation(
            EditText editText,
            MutableLiveData<LocalDate> fieldText,
            ValidationController validationController
    ) {

        validationController.setViewResolver(fieldText, o -> editText);

        // The date is shown in German format, and getDateValue parses that text back for the
        // inverse binding.
        setTextIfChanged(editText, DateTimeUtils.formatGermanDate(fieldText.getValue()));
    }

    @BindingAdapter("validation")
    public static void bindRadioGroupValidation(
            RadioGroup radioGroup,
            final MutableLiveData<Integer> checkedId,
            ValidationController validationController
    ) {

        validationController.setViewResolver(checkedId, o -> radioGroup);

        // The group only writes to the model: each check change goes into checkedId unless it
        // equals the current value, so observers do not get the same id twice. A null current
        // value never equals the boxed id and is always replaced. Each call replaces the group's
        // previous listener.
        radioGroup.setOnCheckedChangeListener((group, checkedId1) -> {
            if (!Integer.valueOf(checkedId1).equals(checkedId.getValue())) {
                checkedId.setValue(checkedId1);
            }
        });
    }

    @BindingAdapter("validation")
    public static void bindTextViewValidation(
            TextView textView,
            MutableLiveData<String> fieldText,
            ValidationController validationController
    ) {

        validationController.setViewResolver(fieldText, o -> textView);

        setTextIfChanged(textView, fieldText.getValue());
    }

    /**
     * Chosen only when both attributes are present; the font is applied after the text is set.
     */
    @BindingAdapter(value = {
            "useCustomFont", "android:text"
    }, requireAll = true)
    public static void setFontText(TextView textView, boolean useCustomFont, String text) {
        textView.setText(text);
        if (useCustomFont) {
            FontUtil.applyFont(new CustomFontProvider(), textView);
        }
    }

    @BindingAdapter("src")
    public static void setImageResource(ImageView view, @DrawableRes int src) {
        // 0 means no resource, so the current image stays.
        if (src != 0) {
            view.setImageDrawable(ContextCompat.getDrawable(view.getContext(), src));
        }
    }

    @BindingAdapter("tintedSrc")
    public static void setTintedImageResource(ImageView view, @DrawableRes int src, @ColorInt int color) {
        // As in setImageResource, an id of 0 leaves the image unchanged.
        if (src != 0) {
            Drawable drawable = ContextCompat.getDrawable(view.getContext(), src);
            DrawableUtil.tint(drawable, color);
            view.setImageDrawable(drawable);
        }
    }

    @BindingAdapter("android:src")
    public static void setImageResourceNullable(ImageView view, @DrawableRes @Nullable Integer src) {
        // A null id keeps the current image; otherwise the int adapter handles it, including the 0
        // case.
        if (src != null) {
            setImageResource(view, src);
        }
    }


    @BindingAdapter("android:text")
    public static void setTextResource(TextView view, @StringRes int text) {
        // 0 leaves the existing text, so an unset resource id does not clear the view.
        if (text != 0) {
            view.setText(text);
        }
    }

    @BindingAdapter("android:text")
    public static void setTextResourceNullable(TextView view, @Nullable @StringRes Integer text) {
        // A null id leaves the text; otherwise the int adapter applies its own 0 check.
        if (text != null) {
            setTextResource(view, text);
        }
    }

    @InverseBindingAdapter(attribute = "android:text")
    public static LocalDate getDateValue(EditText editText) {
        // Inverse of bindDateValidation: the typed text is parsed as a German date when the
        // binding writes back to the model.
        return DateTimeUtils.parseGermanDate(editText.getText().toString());
    }

    @BindingAdapter("android:onFocusChange")
    public static void setOnFocusChange(EditText view, View.OnFocusChangeListener listener) {
        view.setOnFocusChangeListener(listener);
    }

    /**
     * With requireAll false, missing attributes arrive as null or 0, so layout is 0 when
     * android:layout is absent.
     */
    @BindingAdapter(value = {
            "android:items",
            "android:layout",
            "android:listener",
            "android:divider"
    }, requireAll = false)
    public static void setRecyclerItems(
            @NotNull RecyclerView view,
            @Nullable List<?> items,
            @LayoutRes int layout,
            @Nullable GenericRecyclerViewAdapter.OnListItemViewClickListener listener,
            @Nullable Boolean withDivider
    ) {
        // A null list becomes an empty one, so the adapter is cleared rather than keeping old
        // rows.
        List<?> items2 = items == null ? Collections.emptyList() : items;
        RecyclerView.Adapter adapter = view.getAdapter();
        // An existing GenericRecyclerViewAdapter is reused and only gets new items; layout and
        // listener are applied only when the adapter is first created, so later changes to them
        // have no effect.
        if (adapter instanceof GenericRecyclerViewAdapter) {
            ((GenericRecyclerViewAdapter) adapter).setItems(items2);
        } else {
            GenericRecyclerViewAdapter viewAdapter = new GenericRecyclerViewAdapter(layout);
            viewAdapter.setItems(items2);
            if (listener != null) {
                viewAdapter.setClickListener(listener);
            }
            view.setAdapter(viewAdapter);
        }
        Context context = view.getContext();
        // Any LinearLayoutManager, subclasses included, is kept; otherwise a vertical one is
        // installed.
        if (!(view.getLayoutManager() instanceof LinearLayoutManager)) {
            view.setLayoutManager(new LinearLayoutManager(context));
        }
        // hasDivider stops a further divider from being added on each rebind, and a false or null
        // withDivider does not remove one that is already there.
        if (withDivider != null && withDivider && !hasDivider(view)) {
            view.addItemDecoration(new TalvovioDividerItemDecoration(context));
        }
    }

    /**
     * Returns true as soon as any decoration on the view is a TalvovioDividerItemDecoration.
     */
    private static boolean hasDivider(RecyclerView view) {
        for (int i = 0; i < view.getItemDecorationCount(); i++) {
            if (view.getItemDecorationAt(i) instanceof TalvovioDividerItemDecoration) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method and setRecyclerViewItems both forward unchanged to setRecyclerItems.
     */
    public static void setItems(RecyclerView view, List<?> items, @LayoutRes int layout,
            GenericRecyclerViewAdapter.OnListItemViewClickListener listener, Boolean withDivider) {
        setRecyclerItems(view, items, layout, listener, withDivider);
    }

    public static void setRecyclerViewItems(RecyclerView view, List<?> items, @LayoutRes int layout,
            GenericRecyclerViewAdapter.OnListItemViewClickListener listener, Boolean withDivider) {
        setRecyclerItems(view, items, layout, listener, withDivider);
    }

    @BindingAdapter("android:background")
    public static void setBackgroundKeepPadding(View view, @Nullable Drawable background) {
        // A null background keeps the current one. setBackground can replace the view's padding
        // with the drawable's own padding, so the four values are saved first and restored
        // afterwards.
        if (background == null) {
            return;
        }
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        view.setBackground(background);
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @BindingAdapter("textDrawable")
    public static void setTextDrawable(TextView textView, int textDrawableId) {
        if (textDrawableId != 0) {
            DrawableUtil.setCompoundDrawable(textView, textDrawableId);
        }
    }

    @BindingAdapter("android:enabled")
    public static void setSwitchEnabled(SwitchCompat switchView, Boolean enabled) {
        // A null value disables the switch.
        boolean enable = enabled == null ? false : enabled;
        switchView.setEnabled(enable);
    }

    @BindingAdapter("checkMarkItems")
    public static void setCheckMarkItems(CheckMarkListView checkMarkListView, List<String> items) {
        // A null list leaves the current items in place.
        if (items != null) {
            checkMarkListView.setItems(items);
        }
    }

    @BindingAdapter(value = {
            "textDrawable",
            "textDrawableStart"

    }, requireAll = true)
    public static void setTextDrawableColors(TextView textView, int drawableColorPrimary, int drawableColorSecondary) {
        // Both colours are required and are handed to DrawableUtil in primary, secondary order.
        DrawableUtil.tintCompoundDrawables(textView, drawableColorPrimary, drawableColorSecondary);
    }

    @BindingAdapter(value = {"tintedDrawable", "tintedDrawableColor"}, requireAll = true)
    public static void setTintedDrawable(TextView textView, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        // tintedDrawableColor is shared with setTintedEndDrawable, and each adapter needs both of
        // its attributes.
        DrawableUtil.setTintedIcon(textView, drawableRes, colorRes);
    }

    @BindingAdapter(value = {"tintedEndDrawable", "tintedDrawableColor"}, requireAll = true)
    public static void setTintedEndDrawable(TextView textView, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        DrawableUtil.setTintedEndIcon(textView, drawableRes, colorRes);
    }

    /**
     * Compares against the displayed text before writing, and a null value counts as unchanged
     * when the view is already empty. Example: shown "" with value null leaves the view alone,
     * while shown "abc" with value null calls setText(null), which empties it. Skipping equal
     * writes keeps the cursor in place and avoids re-triggering text watchers.
     */
    private static void setTextIfChanged(TextView textView, String value) {
        String oldValue = textView.getText().toString();
        boolean valueChanged = (value == null) ? !TextUtils.isEmpty(oldValue) : !value.equals(oldValue);

        if (valueChanged) {
            textView.setText(value);
        }
    }

    @BindingAdapter("addTabSelectedListener")
    public static void addTabSelectedListener(
            @NotNull TabLayout tabLayout,
            @Nullable TabLayout.OnTabSelectedListener listener
    ) {
        // Each call adds the listener without removing an earlier one.
        if (listener != null) {
            tabLayout.addOnTabSelectedListener(listener);
        }
    }

    @JvmStatic
    @BindingAdapter("addTabs")
    public static void addTabs(@NotNull TabLayout tabLayout, @Nullable List<Integer> tabNames) {
        if (tabNames != null) {
            // Each entry is a string resource id used as both tab text and content description;
            // tabs are appended to any the layout already has.
            for (int title : tabNames) {
                String tabName = tabLayout.getContext().getString(title);
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(tabName);
                tab.setContentDescription(tabName);
                tabLayout.addTab(tab);
            }
        }
    }

    @BindingAdapter("renderPdf")
    public static void loadPdf(@NotNull PDFView pdf, @Nullable File pdfDocument) {
        // A null file leaves the view untouched; otherwise vertical swiping is set up before load
        // starts rendering the file.
        if (pdfDocument != null) {
            PDFView.Configurator configurator = pdf.fromFile(pdfDocument);
            configurator.swipeVertical(true);
            configurator.enableSwipe(true);
            configurator.load();
        }
    }
}
