/*
 * Builds the left drawer: ten menu rows plus a user button and a settings button, whose click and
 * touch listeners are separate classes that reach back into this fragment's fields. Login state
 * comes from the "userPrefs" shared preferences and is reread on every resume. There
 * LoginCheckTask confirms it with the server unless the static loginVerified flag is already set.
 * The static selectedView, lastSelectedView and firstRowView, together with firstRun, track which
 * row holds the highlight across MenuAdapter and MenuItemClickListener.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

@SuppressLint("ClickableViewAccessibility")
public final class NavigationDrawerFragment extends Fragment{

	ListView menuList;
	MenuAdapter menuAdapter;
	Button userButton, settingsButton;
	SlidingMenu slidingMenu;
    String deviceId;
    String userId, userEmail;
    Boolean loggedIn=false;
    /**
     * Static, so one successful check covers every instance of this fragment.
     */
    static Boolean loginVerified=false;
    /**
     * True until the first menu click; MenuAdapter highlights row 0 only while it holds.
     */
    Boolean firstRun=true;
    HttpJsonClient apiClient=new HttpJsonClient();
    static View firstRowView;
    static View selectedView, lastSelectedView;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Written by LoginCheckTask from the server's success code, where 1 means the login was
     * confirmed.
     */
    int loginResult;

    static void highlight(View view)
    {
      view.setBackgroundColor(Color.parseColor("#FFB732"));
    }

    static void unhighlight(View view)
    {
      view.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Any failure, including a null NetworkInfo when no network is active, is caught and reported
     * as unavailable.
     */
    public final Boolean isNetworkAvailable() {
      Boolean available = false;      
      try{
        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        available = networkInfo.isConnectedOrConnecting();
      }
      catch (Exception ex){
    	  available = false;      
      }
      return available;
    }
    

	@Override
    public final void onActivityCreated(Bundle savedInstanceState){
      super.onActivityCreated(savedInstanceState);
      // Retaining the instance keeps fields such as deviceId and firstRun across configuration
      // changes.
      setRetainInstance(true);
      deviceId= MainActivity.getDeviceId(getActivity());
      // The same file and "is_login" key are read again in onResume.
      prefs = getActivity().getSharedPreferences("userPrefs", Context.MODE_PRIVATE);
	  prefsEditor = this.prefs.edit();
      loggedIn=prefs.getBoolean("is_login", false);
      
	  userButton = ((Button)getActivity().findViewById(R.id.button_user));
		// Only a logged-in user gets the PROFILE label and has the stored id and email read.
		if(loggedIn)
	    {
		  userButton.setText("PROFILE");
	      userId = prefs.getString("user_id", "");
	      userEmail = prefs.getString("user_email", "");
	    }
	    userButton.setOnClickListener(new UserButtonClickListener(this));
	    settingsButton=((Button)getActivity().findViewById(R.id.button_setting));
	    
	    settingsButton.setOnClickListener(new SettingsButtonClickListener(this));
	    
	    UserButtonTouchListener userButtonTouch=new UserButtonTouchListener(this);
	    
	    SettingsButtonTouchListener settingsButtonTouch=new SettingsButtonTouchListener(this);
	    
	    userButton.setOnTouchListener(userButtonTouch);
	    settingsButton.setOnTouchListener(settingsButtonTouch);
        // The rows are added in the order MenuItemClickListener uses, since it maps positions 0 to
        // 9 to screens by index.
        menuList = ((ListView)getActivity().findViewById(R.id.list));
        menuAdapter = new MenuAdapter(this,getActivity());
        menuAdapter.add(new MenuItem2(this,"Promotions", R.drawable.iconpromo));
        menuAdapter.add(new MenuItem2(this,"Favourites", R.drawable.iconfav));
        menuAdapter.add(new MenuItem2(this,"Latest News", R.drawable.iconnews));
        menuAdapter.add(new MenuItem2(this,"Card List", R.drawable.iconcardlist));
        menuAdapter.add(new MenuItem2(this,"Apply Card", R.drawable.iconapply));
        menuAdapter.add(new MenuItem2(this,"e-Statement", R.drawable.iconstatement));
        menuAdapter.add(new MenuItem2(this,"Contact Us", R.drawable.iconcontact));
        menuAdapter.add(new MenuItem2(this,"Tutorial", R.drawable.icontutorial));
        menuAdapter.add(new MenuItem2(this,"About Example Bank", R.drawable.iconmaybank));
        menuAdapter.add(new MenuItem2(this,"Terms & Privacy", R.drawable.iconerms));
        menuList.setAdapter(menuAdapter);
        // The byte argument only selects that listener's package-private constructor.
        menuList.setOnItemClickListener(new MenuItemClickListener(this,(byte)0));
  }
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.list_left, container, false);
	}
	
	public final void onPause()
	{
		super.onPause();
	}
    public final void onResume(){
        super.onResume();
        prefs = getActivity().getSharedPreferences("userPrefs", Context.MODE_PRIVATE);
        prefsEditor = this.prefs.edit();        
        loggedIn = prefs.getBoolean("is_login", false);
        // The check runs only for a logged-in user with a network, and only while no earlier check
        // has set loginVerified.
        if (loggedIn && !loginVerified && isNetworkAvailable()) {
          new LoginCheckTask(this).execute();
        }
      }
}
