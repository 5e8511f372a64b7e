// Stand-in for com.tsongkha.spinnerdatepicker.DatePickerDialog (no registry serves the library).
// Own code: an AlertDialog holding a spinner DatePicker; OK hands the chosen date to the listener.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    private final DatePicker datePicker;
    private final OnDateSetListener callback;

    DatePickerDialog(Context context, int theme, OnDateSetListener callback, DatePicker datePicker, boolean showTitle) {
        super(context, theme);
        this.callback = callback;
        this.datePicker = datePicker;
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), this);
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        if (showTitle) {
            setTitle(java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG).format(
                    new java.util.GregorianCalendar(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth()).getTime()));
        }
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE && callback != null) {
            datePicker.clearFocus();
            callback.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
    }
}
