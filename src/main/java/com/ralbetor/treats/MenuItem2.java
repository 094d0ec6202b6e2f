/*
 * Holds the title and icon resource of one drawer menu row, as read by MenuAdapter.
 */
package com.ralbetor.treats;

final class MenuItem2 {
	
	final NavigationDrawerFragment fragment;
	
	public String title;
	  public int iconRes;
	  
	  public MenuItem2(NavigationDrawerFragment fragment, String title, int iconRes)
	  {
	    this.fragment = fragment;
		this.title = title;
	    this.iconRes = iconRes;
	  }
}
