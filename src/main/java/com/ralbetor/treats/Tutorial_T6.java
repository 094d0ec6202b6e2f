/*
 * Builds a tutorial page from activity_tutorial_t6, wiring the next button and the close image to
 * their listener classes and choosing which of the two is visible from the stored tutorial state.
 */
package com.ralbetor.treats;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

public class Tutorial_T6 extends Fragment {
	
	ImageView startedImage ;
	ImageView closeButton ;
	Button nextButton;
	String seenFlag;
	
	@Override 
	 public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle save) { 
	  ViewGroup root = (ViewGroup) inflater.inflate(R.layout.activity_tutorial_t6, null);
	  startedImage = (ImageView)root.findViewById(R.id.imageView_started);
	  nextButton = (Button)root.findViewById(R.id.Button_next);
	  closeButton = (ImageView)root.findViewById(R.id.imageView_X);
	  // The close image starts hidden, so unless the state check below says otherwise only the
	  // next button shows.
	  closeButton.setVisibility(View.GONE);
	  closeButton.setOnClickListener(new Tutorial6PromoClickListener(this));
	  nextButton.setOnClickListener(new Tutorial6CardClickListener(this));
	
	  //check state of tutorial
	  seenFlag = AnalyticsTracker.getInstance().getTutorialState();
	  // Example: state "on" hides next and shows close, while "off" or "" leaves next visible and
	  // close gone.
	  if(!seenFlag.isEmpty() && seenFlag.equals("on"))
	  {
		  nextButton.setVisibility(View.GONE);
		  closeButton.setVisibility(View.VISIBLE);
	  }

	  return root; 
	 } 
	 
	

}
