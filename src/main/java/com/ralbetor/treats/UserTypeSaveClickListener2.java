/*
 * Saves the card-holder choice from the AppSettings picker. It closes the dialog, shows the chosen
 * option on two views, stores it under "usertypename" in the "usertype" preferences, and records
 * it for analytics.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.view.View;

final class UserTypeSaveClickListener2 implements android.view.View.OnClickListener {
	
	final AppSettings settings;
	
	UserTypeSaveClickListener2(AppSettings appSettings) {
		settings = appSettings;
	}
	
	@Override
	public final void onClick(View view) {
		settings.dialog.dismiss();
		// The picker value indexes yesNoOptions, so the picker range must stay within the array
		// bounds.
		String userType = String.valueOf(settings.yesNoOptions[settings.cardHolderPicker.getValue()]);
		settings.detectedCardHolderText.setText(userType);
		settings.userButton.setText(userType);
		settings.userTypePrefs = settings.getSharedPreferences("usertype", Context.MODE_PRIVATE);
		settings.userTypeEditor = settings.userTypePrefs.edit();
		// Clearing first removes every older key in "usertype", so afterwards the file holds only
		// is_usertype and usertypename.
		settings.userTypeEditor.clear();
		settings.userTypeEditor.commit();
		settings.userTypeEditor.putBoolean("is_usertype", true);
		settings.userTypeEditor.putString("usertypename", userType);
		settings.userTypeEditor.commit();
		MainMenuActivity.trackSettingCardHolder(userType);
	}

}
