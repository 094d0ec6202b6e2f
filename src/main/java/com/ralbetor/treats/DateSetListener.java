/*
 * Copies a date chosen in the picker into the profile's shared calendar, then asks the profile to
 * refresh its date label.
 */
package com.ralbetor.treats;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final Profile_User profile;

	DateSetListener(Profile_User profileuser) {
		super();
		profile = profileuser;
	}

	public final void onDateSet(DatePicker datepicker, int year, int month,
			int dayOfMonth) {
		profile.calendar.set(Calendar.YEAR, year);
		// The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
		profile.calendar.set(Calendar.MONTH, month);
		profile.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		profile.updateDateLabel();
	}
}
