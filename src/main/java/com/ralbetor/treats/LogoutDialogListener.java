/*
 * Handles the buttons of a logout confirmation. Positive, when a network is up, wipes saved
 * preferences, starts a background server logout, signs out of LoginFB and LoginTwi, closes the
 * profile and returns to MainActivity; negative only dismisses.
 */
package com.ralbetor.treats;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

final class LogoutDialogListener implements DialogInterface.OnClickListener {
	final Profile_User profile;

	LogoutDialogListener(Profile_User profileuser) {
		super();
		profile = profileuser;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			if (profile.isNetworkAvailable()) {
				// Clearing and committing first means the flags written below go into an emptied
				// store.
				profile.prefsEditor.clear();
				profile.prefsEditor.commit();
				
				LogoutTask logoutTask = new LogoutTask(profile);
				logoutTask.execute(new String[] {});
				
				LoginFB.logout(profile);
				LoginTwi.logout();
				
				NavigationDrawerFragment.loginVerified = false;
				profile.finish();

				Intent intent = new Intent(profile,
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				profile.startActivity(intent);

				// These writes run after startActivity, through the same editor, and mark the user
				// logged out with a zero count.
				profile.prefsEditor.putBoolean("is_login", false);
				profile.prefsEditor.putInt("is_count", 0);
				profile.prefsEditor.commit();

			} else {
				Toast.makeText(profile, "No Internet Connection",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			dialog.dismiss();
			break;
		}
	}
}
