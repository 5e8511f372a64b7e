// Stand-in for com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder (no registry serves
// the library). Own code: collects the settings and builds a DatePickerDialog.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.ContextThemeWrapper;

import java.util.Calendar;

public class SpinnerDatePickerDialogBuilder {
    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int spinnerTheme;
    private int dialogTheme;
    private boolean showTitle = true;
    private int[] defaultDate;
    private int[] minDate;
    private int[] maxDate;

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int spinnerTheme) {
        this.spinnerTheme = spinnerTheme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder dialogTheme(int dialogTheme) {
        this.dialogTheme = dialogTheme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder showTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthIndexedFromZero, int day) {
        this.defaultDate = new int[]{year, monthIndexedFromZero, day};
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthIndexedFromZero, int day) {
        this.minDate = new int[]{year, monthIndexedFromZero, day};
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthIndexedFromZero, int day) {
        this.maxDate = new int[]{year, monthIndexedFromZero, day};
        return this;
    }

    public DatePickerDialog build() {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        Context spinnerContext = spinnerTheme != 0 ? new ContextThemeWrapper(context, spinnerTheme) : context;
        DatePicker picker = new DatePicker(spinnerContext);
        if (minDate != null) {
            picker.setMinDate(minDate[0], minDate[1], minDate[2]);
        }
        if (maxDate != null) {
            picker.setMaxDate(maxDate[0], maxDate[1], maxDate[2]);
        }
        if (defaultDate != null) {
            picker.updateDate(defaultDate[0], defaultDate[1], defaultDate[2]);
        } else {
            Calendar today = Calendar.getInstance();
            picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }
        return new DatePickerDialog(context, dialogTheme, callback, picker, showTitle);
    }
}
