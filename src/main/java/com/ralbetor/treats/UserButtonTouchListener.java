/*
 * Gives the user button pressed feedback, setting one background color on touch down and another
 * on release or cancel, the same pair the settings button uses.
 */
package com.ralbetor.treats;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class UserButtonTouchListener implements View.OnTouchListener {

	final NavigationDrawerFragment fragment;
	
	UserButtonTouchListener(NavigationDrawerFragment navigationDrawerFragment)
	{
		this.fragment = navigationDrawerFragment;
	}
	
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if(motionEvent.getAction()==MotionEvent.ACTION_DOWN)
		{
			fragment.userButton.setBackgroundColor(Color.parseColor("#545454"));
		}
		else if(motionEvent.getAction()==MotionEvent.ACTION_UP || motionEvent.getAction()==MotionEvent.ACTION_CANCEL)
		{
			fragment.userButton.setBackgroundColor(Color.parseColor("#3A3A3A"));
		}
		// Returning false lets the click listener still receive the tap.
		return false;
	}
}
