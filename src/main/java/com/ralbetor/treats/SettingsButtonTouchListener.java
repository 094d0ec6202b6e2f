/*
 * Gives the settings button pressed feedback, setting one background color on touch down and
 * another on release or cancel.
 */
package com.ralbetor.treats;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class SettingsButtonTouchListener implements View.OnTouchListener {

	final NavigationDrawerFragment fragment;
	
	SettingsButtonTouchListener(NavigationDrawerFragment navFragment)
	{
		this.fragment=navFragment;
	}
	
	public final boolean onTouch(View view, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN)
		{
			fragment.settingsButton.setBackgroundColor(Color.parseColor("#545454"));
		}
		else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL)
		{
			fragment.settingsButton.setBackgroundColor(Color.parseColor("#3A3A3A"));
		}
		// Returning false leaves the event unconsumed, so the button's click listener still fires.
		return false;
	}
}
