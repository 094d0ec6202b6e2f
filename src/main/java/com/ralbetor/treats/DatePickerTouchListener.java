/*
 * Opens a date picker seeded from the profile's shared calendar when the watched view is pressed,
 * and sends the chosen date to the profile's date-set listener.
 */
package com.ralbetor.treats;

import android.app.DatePickerDialog;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

final class DatePickerTouchListener implements View.OnTouchListener {
	final Profile_User profile;

	DatePickerTouchListener(Profile_User profileuser) {
		super();
		profile = profileuser;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			DatePickerDialog dlg = new DatePickerDialog(profile,
					profile.dateSetListener,
					profile.calendar.get(Calendar.YEAR),
					profile.calendar.get(Calendar.MONTH),
					profile.calendar.get(Calendar.DAY_OF_MONTH));
			// Caps the picker at the current moment, so a future date can't be picked.
			dlg.getDatePicker().setMaxDate(System.currentTimeMillis());
			dlg.show();
		}
		// Returning false leaves the touch unconsumed, so the view's own handling still runs.
		return false;
	}
}
