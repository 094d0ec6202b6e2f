package com.ralbetor.treats;

import android.view.View;

final class AppSettingsClickListener implements View.OnClickListener {
	
	final AppSettings activity;
	
	AppSettingsClickListener(final AppSettings activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		// All handling lives in AppSettings.showCardHolderDialog; this only forwards the click.
		this.activity.showCardHolderDialog();
		return;
	}
}
