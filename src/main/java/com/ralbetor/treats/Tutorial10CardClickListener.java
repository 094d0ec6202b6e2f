/*
 * Click handler on the Tutorial_T10 page that opens the CardTypeMain activity from the page's host
 * activity, leaving the tutorial beneath it.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class Tutorial10CardClickListener implements View.OnClickListener {
	final Tutorial_T10 tutorial;
	
	Tutorial10CardClickListener(Tutorial_T10 tutorial) {
		this.tutorial = tutorial;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(tutorial.getActivity(), CardTypeMain.class);
		tutorial.startActivity(intent);
	}
}
