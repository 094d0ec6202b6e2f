/*
 * Shows the launch screen, checks location settings and connectivity on each resume, and then
 * schedules the next screen through a Handler. The static tracker it sets in onCreate is used by
 * the static track methods that other screens call to send screen views and click events. onResume
 * branches on the enabled location providers, showing a dialog or starting network location
 * updates and a 4-second delay before SplashLaunchRunnable runs. Dialog listeners get this
 * activity and can call back into proceedAfterLocation.
 */
package com.ralbetor.treats;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Window;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

@SuppressLint({ "HandlerLeak", "DefaultLocale" }) public class Splash extends Activity {
	String tag = "SPLASH";
	Boolean isLoggedIn = false;
	Boolean loginFlag;
	final long initialDelay = 1;
	final long updateInterval = 500;
	Handler handler = new Handler(); 
	LocationManager locationManager;
	private SharedPreferences userPrefs;
	private SharedPreferences.Editor prefsEditor;
	SharedPreferences sharedPrefs;
	
	// Google Analytics tracker
	static Tracker tracker;
	
	// Every track method uses the static tracker, which TreatsApp.onCreate assigns at the process
	// start (and this class's onCreate again, the same tracker).
	public static void trackPreTutorial() {
		// "&cd" is the Analytics screen-name parameter; set on the shared tracker, it stays on
		// later hits, e.g. "SIGNUP - TWITTER" here.
		tracker.set("&cd", "Pre - Tutorial".toUpperCase());
    	tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackSignupTwitter() {
		tracker.set("&cd", "Signup - Twitter".toUpperCase());
	    tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackLoginTwitter() {
		tracker.set("&cd", "Login - Twitter".toUpperCase());
	    tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackLoginFacebook() {
		tracker.set("&cd", "Login - Facebook".toUpperCase()); 
	    tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackLoginEmail() {
		tracker.set("&cd", "Login - Email".toUpperCase());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackSignupEmail() {
		tracker.set("&cd", "Signup - Email".toUpperCase());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackForgotPassword() {
		tracker.set("&cd", "Forgot Password".toUpperCase());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public static void trackLoginSkipEvent() {
		// Event methods set no screen name, so each event carries whichever "&cd" was set on the
		// tracker last, with action "click".
		tracker.send(new HitBuilders.EventBuilder().setCategory("LOGIN - SKIP".toUpperCase()).setAction("click").build());
	}
	
	public static void trackSignupFacebookEvent() {
		tracker.send(new HitBuilders.EventBuilder().setCategory("SIGNUP - FB".toUpperCase()).setAction("click").build());
	}
	
	public static void trackSignupTwitterEvent() {
		tracker.send(new HitBuilders.EventBuilder().setCategory("SIGNUP - TWI".toUpperCase()).setAction("click").build());
	}
	
	public static void trackSignupEmailEvent() {
		tracker.send(new HitBuilders.EventBuilder().setCategory("SIGNUP - EMAIL".toUpperCase()).setAction("click").build());
	}
	
	public static void trackLoginFacebookEvent() {
		tracker.send(new HitBuilders.EventBuilder().setCategory("LOGIN - FB".toUpperCase()).setAction("click").build());
	}
	
	public static void trackLoginTwitterEvent() {
		tracker.send(new HitBuilders.EventBuilder().setCategory("LOGIN - TWI".toUpperCase()).setAction("click").build());
	}
	
	public static void trackLoginEmailEvent() {
		tracker.send(new HitBuilders.EventBuilder().setCategory("LOGIN - EMAIL".toUpperCase()).setAction("click").build());
	}
	
	public static void trackForgotPasswordEvent() {
		tracker.send(new HitBuilders.EventBuilder().setCategory("FORGOT PASSWORD".toUpperCase()).setAction("click").build());
	}
	
	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
	}
	
	// Removing first means at most one launch is pending; each call restarts the delay, given in
	// milliseconds, so 4000 gives 4 seconds from the last call.
	final void scheduleNextScreen(int endSequence) {
		// Cancel pending posts of action and reschedule 
		handler.removeCallbacks(nextScreenTask);
		handler.postDelayed(nextScreenTask, endSequence);
	}
	
	// After a location dialog's Cancel: go on as onResume does.
	static void proceedAfterLocation(Splash splash) {
		// Unlike onResume, this path starts no network location updates and only schedules the
		// next screen or shows the retry dialog.
		if (splash.isNetworkConnected()) {
			splash.scheduleNextScreen(4000);
		} else {
			splash.showNoInternetDialog();
		}
	}

	// Built during construction, so the runnable holds this activity before onCreate runs.
	Runnable nextScreenTask = new SplashLaunchRunnable(this);
	
    // The dialog cannot be cancelled, so "Try Again" is the only way out; any exception while
    // building or showing it is swallowed.
    private void showNoInternetDialog() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("No Internet Connection!");
			builder.setMessage("Please check your internet connection")
					.setPositiveButton("Try Again",
							new SplashRestartListener(this)).setCancelable(false)
					.create().show();
		} catch (Exception ex) {
		}
	}

    // A null NetworkInfo, meaning no default network, counts as not connected.
    private Boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;               
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        // The feature is requested before setContentView so getActionBar returns a bar that can
        // then be hidden.
        getActionBar().hide(); 
        setContentView(R.layout.activity_splash);

		// The same tracker TreatsApp.onCreate already assigned.
		tracker = ((TreatsApp) getApplication()).getTracker(TrackerName.APP_TRACKER);

		// Advertising id collection is switched on before the first hit, the "SPLASH" screen view
		// sent just below.
		tracker.enableAdvertisingIdCollection(true); 
		tracker.set("&cd", "Splash".toUpperCase());
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
        // isLoggedIn takes the "is_login" flag from userPrefs and defaults to false.
        userPrefs = getSharedPreferences("userPrefs", Context.MODE_PRIVATE);
		prefsEditor = userPrefs.edit();
		//retrieve the login value
		isLoggedIn = userPrefs.getBoolean("is_login", false);
	}
	
	@Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
	
	@Override
    public void onResume() {
        super.onResume();
    	
    	// A comma-separated list of enabled providers such as "gps,network"; null or "" means
    	// location is off. onResume runs again after returning from Settings, so the check
    	// repeats.
    	String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        if(provider!= null && !provider.equals(""))
        {
            //location service is enabled
            if (provider.contains("gps") && !provider.contains("network")) { // if only gps is enabled
            	// From KitKat on, the message adds the Mode / Battery Saving steps, and separate
            	// listener classes handle its buttons.
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            		new AlertDialog.Builder(this)
            	    .setTitle("Network Location Services is disabled")
            	    .setMessage("Acme TREATS App needs access to your location. \nPlease turn on Network Location in your device settings. \nTo enable this mode, head to Settings > Location > Mode, and enable Battery Saving.")
            	    .setPositiveButton("Go to Settings",
            	        new SplashLocationSettingsListener(this)
            	     )
            	     .setNegativeButton("Cancel",
              	        new SplashLocationCancelListener(this)
              	     )
            	    .create().show();
                } else {
                	new AlertDialog.Builder(this)
            	    .setTitle("Network Location Services is disabled")
            	    .setMessage("Acme TREATS App needs access to your location. \nPlease turn on Network Location in your device settings")
            	    .setPositiveButton("Go to Settings",
            	        new SplashLocationSettingsAltListener(this)
            	     )
            	     .setNegativeButton("Cancel",
              	        new SplashLocationCancelAltListener(this)
              	     )
            	    .create().show();
                }
            } else if (!provider.contains("gps") && provider.contains("network")) { // if only network is enabled
            	// Network only: location updates start and the next screen is scheduled only when
            	// connected; otherwise the retry dialog appears.
            	if (isNetworkConnected()) {
	            	requestNetworkLocation(); // get network location
	                scheduleNextScreen(4000);
            	} else {
	            	showNoInternetDialog();
	            }
            } else { // any other provider combination
            	// Reached for "gps,network", and also for a list that has neither name, e.g.
            	// "passive"; both are treated like network only.
            	if (isNetworkConnected()) {
	            	requestNetworkLocation(); // get network location
	            	scheduleNextScreen(4000);
            	} else {
	            	showNoInternetDialog();
	            }
            }
        } else {
        	// Shown when no provider is enabled; it cannot be cancelled by back or outside taps,
        	// only through its two buttons.
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    		builder.setTitle("Location Service is disabled");
    		builder
    		.setMessage(
    				"Acme TREATS App needs access to your location. \nPlease turn on Location Services in your device settings")
    				.setCancelable(false).setPositiveButton("Go to Settings",
    		new SplashLocationOpenListener(this));
    		builder.setNegativeButton("Cancel",
    		new SplashLocationDismissListener(this));
    		builder.create().show();
        }
    }
	
	public final void requestNetworkLocation() {
		try {
			// Get the location manager
			locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			if (locationManager != null) {
				// Asks the "network" provider for updates at least 500 ms and 1 m apart;
				// exceptions, for example a missing permission, are swallowed.
				locationManager.requestLocationUpdates("network", 500, 1, new LocationUpdateListener2(this, (byte) 0));
			}
		} catch (Exception e) {
		}
	}
	
	// Static, so any location stored here outlives this activity instance.
	static Location lastLocation;
}
