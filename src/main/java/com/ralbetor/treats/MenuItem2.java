package com.ralbetor.treats;

/**
 * Title and icon resource for one drawer row, read by MenuAdapter.getView.
 */
final class MenuItem2 {
	
	final NavigationDrawerFragment fragment;
	
	public String title;
	  public int iconRes;
	  
	  public MenuItem2(NavigationDrawerFragment paramNavigationDrawerFragment, String paramString, int paramInt)
	  {
	    this.fragment = paramNavigationDrawerFragment;
		this.title = paramString;
	    this.iconRes = paramInt;
	  }
}
