/*
 * Acts on the drawer's user button. A logged-in user with a network opens Profile_User with the
 * stored id and email as extras, and a user who is not logged in gets a MainDialogFragment. Both
 * of those paths then close the sliding menu if either side is open.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class UserButtonClickListener implements View.OnClickListener {

	final NavigationDrawerFragment fragment;
	
	UserButtonClickListener(NavigationDrawerFragment navigationDrawerFragment)
	{
		this.fragment = navigationDrawerFragment;
	}
	
	public final void onClick(View view) {
	      // loggedIn is the fragment's copy of the "is_login" preference, reread on each resume.
	      if (fragment.loggedIn)
	      {
	        if (fragment.isNetworkAvailable()) {
	        	Intent intent = new Intent(fragment.getActivity(), Profile_User.class);
	  	        
	        	intent.putExtra("text_userid", fragment.userId);
	  	        
	        	intent.putExtra("text_useremail", fragment.userEmail);
	  	        
	        	fragment.startActivity(intent);
	  	        
	        	fragment.slidingMenu = ((MainActivity) fragment.getActivity()).getSlidingMenu();

		        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing()) {
		          fragment.slidingMenu.toggle();
		        }
	        }
	        else{
	          // The menu is left as it is when offline.
	          Toast.makeText(fragment.getActivity(), "No internet connection!", Toast.LENGTH_SHORT).show();
	        }
	      }
	      else
	      {
	    	  // Shown with an empty tag, so it is not meant to be found again by tag.
	    	  new MainDialogFragment().show(fragment.getFragmentManager(), "");
	    	  fragment.slidingMenu= ((MainActivity)fragment.getActivity()).getSlidingMenu(); 	
	    	  if(fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing())
	    		  fragment.slidingMenu.toggle();
	      }     
		}		
}
