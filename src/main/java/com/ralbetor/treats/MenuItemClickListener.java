/*
 * Switches the main content when a drawer menu row is tapped. Each position from 0 to 9 replaces
 * the fragment in R.id.content_frame with a new screen, sets the action bar title, and closes the
 * sliding menu if either side is open. Positions 0, 1 and 7 also report to AnalyticsTracker. After
 * the switch, the highlight moves to the tapped row, and the row is recorded in the static
 * selectedView and lastSelectedView. The first click also clears the fragment's firstRun flag.
 */
package com.ralbetor.treats;

import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final NavigationDrawerFragment fragment;
	/**
	 * Row tapped before this one, kept per listener; null until the first click.
	 */
	private View lastClickedView;
	
	private MenuItemClickListener(NavigationDrawerFragment fragment)
	{
		super();
		this.fragment = fragment;
		this.lastClickedView=null;
	}

	MenuItemClickListener(NavigationDrawerFragment fragment, byte ignored)
	{
		this(fragment);
	}
	
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
	      // Because selectedView is set to the tapped row here, the check below finds a different
	      // row only on the first click, when it is replaced by the list's first child; later
	      // clicks rely on lastClickedView to clear the old highlight.
	      NavigationDrawerFragment.selectedView = view;
	      
	      // On the first click this is still null, so the row MenuAdapter highlighted is cleared
	      // through the firstRun path below instead.
	      if(lastClickedView!=null)
	    	lastClickedView.setBackgroundColor(Color.TRANSPARENT);
	      
	      lastClickedView=view;	      
	      
	      // Positions follow the order in which NavigationDrawerFragment adds the menu items; any
	      // other position skips the switch but still moves the highlight.
	      switch (position)
	      {
	      case 0://Promotions
	        // Only positions 0 and 1 give the fragment a tag.
	        fragment.getFragmentManager().beginTransaction().replace(R.id.content_frame, new PromotionFragment2(), "Promotion").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
	        fragment.getActivity().getActionBar().setTitle("Promotions");	        
	        AnalyticsTracker.getInstance().trackEvent("left", "", "");        
	        AnalyticsTracker.getInstance().trackPage("list");
	        // The sliding menu is fetched from MainActivity on each click and cached in the
	        // fragment field, which the button listeners also overwrite.
	        fragment.slidingMenu = ((MainActivity)fragment.getActivity()).getSlidingMenu();
	        
	        // toggle() closes whichever side is open, and checking first keeps a closed menu from
	        // being opened.
	        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing()) {
	          fragment.slidingMenu.toggle();	        
	        }
	        break;
	      case 1://Favourites
	        fragment.getFragmentManager().beginTransaction().replace(R.id.content_frame, new PromotionFragment(), "Favorites").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
	        fragment.getActivity().getActionBar().setTitle("Favourites");
	        
	        AnalyticsTracker.getInstance().trackEvent("fav", "", "");        
	        AnalyticsTracker.getInstance().trackPage("list");
	        
	        fragment.slidingMenu = ((MainActivity)fragment.getActivity()).getSlidingMenu();
	        
	        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing())
	          fragment.slidingMenu.toggle();	       
	        break;
	      case 2://Latest News
	    	 
	        fragment.getFragmentManager().beginTransaction().replace(R.id.content_frame, new NewsListFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
	        fragment.getActivity().getActionBar().setTitle("News");
	        fragment.slidingMenu = ((MainActivity)fragment.getActivity()).getSlidingMenu();
	        
	        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing())
	          fragment.slidingMenu.toggle();
	      
	        break;
	      case 3://Card Listing
	    	 
	        fragment.getFragmentManager().beginTransaction().replace(R.id.content_frame, new CardListFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
	        fragment.getActivity().getActionBar().setTitle("Card List");
	        fragment.slidingMenu = ((MainActivity)fragment.getActivity()).getSlidingMenu();
	        
	        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing()) {
	          fragment.slidingMenu.toggle();
	        }
	        break;
	      case 4://Apply Card
	        fragment.getFragmentManager().beginTransaction().replace(R.id.content_frame, new ApplyNowFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
	        fragment.getActivity().getActionBar().setTitle("Apply Now");
	        fragment.slidingMenu = ((MainActivity)fragment.getActivity()).getSlidingMenu();
	        
	        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing()) {
	          fragment.slidingMenu.toggle();
	        }
	        break;
	      case 5://e-Statement
	        fragment.getFragmentManager().beginTransaction().replace(R.id.content_frame, new StatementFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
	        fragment.getActivity().getActionBar().setTitle("e-Statement");
	        fragment.slidingMenu = ((MainActivity)fragment.getActivity()).getSlidingMenu();
	        
	        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing()) {
	          fragment.slidingMenu.toggle();
	        }
	        break;
	      case 6://Contact Us
	        fragment.getFragmentManager().beginTransaction().replace(R.id.content_frame, new ContactFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
	        fragment.getActivity().getActionBar().setTitle("Contact Us");
	        fragment.slidingMenu = ((MainActivity)fragment.getActivity()).getSlidingMenu();
	        
	        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing()) {
	          fragment.slidingMenu.toggle();
	        }
	        break;
	      case 7://Tutorial
	        fragment.getFragmentManager().beginTransaction().replace(R.id.content_frame, new TutorialFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
	        fragment.getActivity().getActionBar().setTitle("Tutorial");
	        // Only the tutorial reports a state rather than an event and a page.
	        AnalyticsTracker.getInstance().trackState("on");
	        fragment.slidingMenu = ((MainActivity)fragment.getActivity()).getSlidingMenu();

	        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing()) {
	          fragment.slidingMenu.toggle();
	        }
	        break;
	      case 8://About
	        fragment.getFragmentManager().beginTransaction().replace(R.id.content_frame, new AboutFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
	        
	        fragment.getActivity().getActionBar().setTitle("About Example Bank");
	        fragment.slidingMenu = ((MainActivity)fragment.getActivity()).getSlidingMenu();
	        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing()) {
	          fragment.slidingMenu.toggle();
	        }
	        break;
	      case 9://Terms & Privacy
	        fragment.getFragmentManager().beginTransaction().replace(R.id.content_frame, new TermsWebFragment()).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit();
	        fragment.getActivity().getActionBar().setTitle("Terms of Use");
	        
	        fragment.slidingMenu = ((MainActivity)fragment.getActivity()).getSlidingMenu();
	        if (fragment.slidingMenu.isSecondaryMenuShowing() || fragment.slidingMenu.isMenuShowing()) {
	          fragment.slidingMenu.toggle();
	        }
	        break;
	      default:
	        break;
	      }
	      if (fragment.firstRun) {
	        // On the first click the row highlighted by MenuAdapter is child 0 of the list, so it
	        // is taken as the previous selection and cleared below.
	        NavigationDrawerFragment.selectedView = this.fragment.menuList.getChildAt(0);
	      }
	      // From here on MenuAdapter stops highlighting row 0 when it rebinds rows.
	      fragment.firstRun = false;
	      // Example: a first click on position 3 while row 0 is highlighted makes selectedView
	      // child 0, which differs from the tapped row and is cleared; the tapped row is then
	      // highlighted. A first click on row 0 itself leaves it highlighted.
	      if ((NavigationDrawerFragment.selectedView != null) && (NavigationDrawerFragment.selectedView != view)) {
	        NavigationDrawerFragment.unhighlight(NavigationDrawerFragment.selectedView);
	      }
	      NavigationDrawerFragment.selectedView = view;
	      NavigationDrawerFragment.highlight(view);
	      // lastSelectedView always ends equal to the tapped row.
	      NavigationDrawerFragment.lastSelectedView = NavigationDrawerFragment.selectedView;
	}
}
