/*
 * Opens the AppSettings screen from the drawer's settings button, then fetches the sliding menu
 * from the hosting MainActivity and closes it if either side is showing.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

final class SettingsButtonClickListener implements View.OnClickListener {

	final NavigationDrawerFragment fragment;
	
	SettingsButtonClickListener(NavigationDrawerFragment fragment)
	{
		this.fragment = fragment;
	}
	
	public final void onClick(View view) {		
	        Intent intent = new Intent(fragment.getActivity(), AppSettings.class);
	        fragment.startActivity(intent);
	        fragment.slidingMenu = ((MainActivity) this.fragment.getActivity()).getSlidingMenu();
			
	        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing()) {
	          fragment.slidingMenu.toggle();	      
		      }
		}
}
