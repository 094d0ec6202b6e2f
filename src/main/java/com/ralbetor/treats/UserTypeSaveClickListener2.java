package com.ralbetor.treats;

import android.view.View;

final class UserTypeSaveClickListener2 implements android.view.View.OnClickListener {
	
	final AppSettings settings;
	
	UserTypeSaveClickListener2(AppSettings appSettings) {
		settings = appSettings;
	}
	
	@Override
	public final void onClick(View view) {
		settings.typePickerDialog.dismiss();
		// The picker value indexes userTypes, so the picker range must stay within the array
		// bounds.
		String userType = String.valueOf(settings.userTypes[settings.typePicker.getValue()]);
		settings.userTypeLabel.setText(userType);
		settings.userTypeSummary.setText(userType);
		settings.userTypePrefs = settings.getSharedPreferences("usertype", 0);
		settings.userTypeEditor = settings.userTypePrefs.edit();
		// Clear and commit first so only is_usertype and usertypename remain in the "usertype"
		// prefs.
		settings.userTypeEditor.clear();
		settings.userTypeEditor.commit();
		settings.userTypeEditor.putBoolean("is_usertype", true);
		settings.userTypeEditor.putString("usertypename", userType);
		settings.userTypeEditor.commit();
		MainMenuActivity.trackSettingCardHolder(userType);
	}

}
