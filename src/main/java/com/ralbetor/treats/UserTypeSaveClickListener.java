/*
 * Saves the cardholder answer to the "usertype" preferences, which are wiped first, and shows it
 * in userTypeView. The answer also picks the next step: "Yes" goes on to the card type dialog
 * unless the selector tag is "1", and any other answer shows the selector view.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.view.View;

final class UserTypeSaveClickListener implements View.OnClickListener {
	
	final CardTypeMain activity;

	UserTypeSaveClickListener(final CardTypeMain activity) {
		this.activity = activity;
	}	

	@SuppressWarnings({ "deprecation" })
	@Override
	public final void onClick(View v) {
		activity.userTypePrefs = activity.getSharedPreferences("usertype", Context.MODE_PRIVATE);
		activity.userTypeEditor = activity.userTypePrefs.edit();
		activity.userTypeEditor.clear();
		activity.userTypeEditor.commit();						
		activity.dialog.dismiss();
		String userTypeName = String.valueOf(activity.cardholderOptions[activity.cardholderPicker.getValue()]);
		activity.cardholderDetectedText.setText(userTypeName);
		// The match is exact and case-sensitive, so "yes" takes the other branch.
		if (userTypeName.equals("Yes")) {
			if (!activity.selectorView.getTag().equals("1")) {
				activity.showCardTypeDialog();
			}
		} else {
			activity.selectorView.setVisibility(View.VISIBLE);
		}
		activity.userTypeView.setText(userTypeName);
		activity.userTypeView.setVisibility(View.VISIBLE);
		activity.userTypeEditor.putBoolean("is_usertype", true);
		activity.userTypeEditor.putString("usertypename", userTypeName);		
		activity.userTypeEditor.commit();	
	}
}
