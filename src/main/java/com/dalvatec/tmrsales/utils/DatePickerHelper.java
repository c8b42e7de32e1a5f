/*
 * Turns a TextView into a date field: a click, or gaining focus, opens a DatePickerDialog seeded
 * from a Calendar owned by the helper. The chosen date is written into that Calendar and shown in
 * the view as dd/MM/yyyy. Because the Calendar persists, each dialog reopens on the last chosen
 * date, starting from today. A null TextView gets no listeners, so no dialog can open.
 */
package com.dalvatec.tmrsales.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerHelper {

    private final TextView textView;
    private final String dateFormat = "dd/MM/yyyy";
    /**
     * Starts at the current date and keeps the last selection for every later dialog.
     */
    private final Calendar calendar = Calendar.getInstance();

    public DatePickerHelper(Context context, TextView textView) {
        this.textView = textView;
        if (this.textView != null) {
            this.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDatePickerDialog(context).show();
                }
            });
            // Opening on focus as well covers reaching the field without a click.
            this.textView.setOnFocusChangeListener((view, hasFocus) -> {
                if (hasFocus) {
                    getDatePickerDialog(context).show();
                }
            });
        }
    }

    private DatePickerDialog.OnDateSetListener getOnDateSetListener() {
        return new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is 0-based, matching Calendar.MONTH, so it is stored
                // unchanged.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);

                // Locale.US keeps the digits and separators of the text fixed whatever the device
                // language.
                SimpleDateFormat dateFormat = new SimpleDateFormat(DatePickerHelper.this.dateFormat, Locale.US);
                textView.setText(dateFormat.format(calendar.getTime()));
            }
        };
    }

    private DatePickerDialog getDatePickerDialog(Context context) {
        // A new dialog and listener are built on each open, seeded with the Calendar's current
        // fields.
        return new DatePickerDialog(context, getOnDateSetListener(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }
}
