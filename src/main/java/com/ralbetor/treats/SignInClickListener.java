/*
 * Opens SignInAll with the "actionbar" extra set to "off" once both the country and user type
 * labels hold text. Otherwise a toast reports an empty value. The labels are not trimmed, so
 * spaces count as text.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class SignInClickListener implements View.OnClickListener {
	
	final CardTypeMain activity;

	SignInClickListener(final CardTypeMain activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!activity.countryView.getText().toString().equals("") && !activity.userTypeView.getText().toString().equals("")) {
			Intent it = new Intent(activity, SignInAll.class);						
			it.putExtra("actionbar", "off");
			activity.startActivity(it);
		} else Toast.makeText(activity, "Empty value!", Toast.LENGTH_SHORT).show();
	}
}
