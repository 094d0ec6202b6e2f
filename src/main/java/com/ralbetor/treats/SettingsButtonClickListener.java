package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;

/**
 * Opens AppSettings with no login or network check.
 */
final class SettingsButtonClickListener implements View.OnClickListener {

	final NavigationDrawerFragment fragment;
	
	SettingsButtonClickListener(NavigationDrawerFragment paramNavigationDrawerFragment)
	{
		this.fragment = paramNavigationDrawerFragment;
	}
	
	public final void onClick(View paramView) {		
	        Intent localIntent = new Intent(fragment.getActivity(), AppSettings.class);
	        fragment.startActivity(localIntent);
	        // The cast requires a MainActivity host. The menu is checked after the activity start
	        // is requested.
	        fragment.slidingMenu = ((MainActivity) this.fragment.getActivity()).getSlidingMenu();
			
	        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing()) {
	          fragment.slidingMenu.toggle();	      
		      }
		}
}
