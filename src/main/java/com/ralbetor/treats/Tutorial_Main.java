/*
 * Hosts the tutorial as swipeable pages: onCreate hides the action bar and title strip, fills
 * TabPagerAdapter with the T1, T2, T3, T4 and T10 pages in that order, and logs the pre-tutorial
 * event through Splash.trackPreTutorial. The options menu's skip item leaves for CardTypeMain.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import java.util.List;
import java.util.Vector;

public class Tutorial_Main extends FragmentActivity {

	 ViewPager viewPager;
	 TabPagerAdapter pagerAdapter;
	 PagerTitleStrip titleStrip;
	 
	 @Override
	protected void attachBaseContext(Context newBase) {
		  super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
	}

	@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestFeature must run before setContentView or the framework throws.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		super.getActionBar().hide();
		
		super.setContentView(R.layout.activity_tutorial);
		 
    	// Page order follows insertion order; Fragment.instantiate builds each page from its class
    	// name with no arguments.
    	List<Fragment> fragments = new Vector<Fragment>();
    	fragments.add(Fragment.instantiate(this, Tutorial_T1.class.getName()));
    	fragments.add(Fragment.instantiate(this, Tutorial_T2.class.getName()));
    	fragments.add(Fragment.instantiate(this, Tutorial_T3.class.getName()));
    	fragments.add(Fragment.instantiate(this, Tutorial_T4.class.getName()));
    	fragments.add(Fragment.instantiate(this, Tutorial_T10.class.getName()));

    	this.pagerAdapter = new TabPagerAdapter(super.getSupportFragmentManager(), fragments);
        this.viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        this.viewPager.setAdapter(this.pagerAdapter);
 
        this.titleStrip = (PagerTitleStrip) this.findViewById(R.id.pager_title_strip);
        // The strip stays in the layout but is hidden, so no page titles show.
        this.titleStrip.setVisibility(View.GONE);
        
    	Splash.trackPreTutorial();


	} // end onCreate
		
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.tutorial, menu);
	return true;
	 }
	 
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	// Handle item selection
	switch (item.getItemId()) {
	case R.id.skip:
		
		// CardTypeMain starts on top without finishing this activity, so Back returns to the
		// tutorial.
		Intent intent = new Intent(this, CardTypeMain.class);
		startActivity(intent);
		
		return true;
	default:
		return super.onOptionsItemSelected(item);
	}
	 }	
}
