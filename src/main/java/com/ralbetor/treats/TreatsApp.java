/*
 * Sets up process-wide services once and offers helpers shared by the app's screens. onCreate
 * installs the default font, reads the device token into sessionToken, and gives Splash and
 * MainMenuActivity the same cached app tracker. It then wires the Estimote ServiceClient with a
 * monitoring listener and a connection listener, logs any missing beacon requirement, and binds
 * BeaconService. The static beacon fields are shared state that showNotification copies into a
 * notification opening BeaconOffer. hideLoadingView resets the idle counters and cancels pending
 * runs of hideRunnable on handler.
 */
package com.ralbetor.treats;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.estimote.sdk.Region;
import com.estimote.sdk.service.BeaconService;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class TreatsApp extends Application {

	//estimote region
	final Region region = new Region("rid", null, null, null);

	//estimote beacon manager
	com.estimote.sdk.ServiceClient beaconManager;

	//track GA
	public HashMap<TrackerName, Tracker> trackers = new HashMap<TrackerName, Tracker>();
	
	//notification
	private final int notificationId = 123;
	/**
	 * Read by showNotification when it builds its intent, so they must hold the current beacon
	 * before it is called.
	 */
	static String beaconMerchantId;
	static String beaconId;
	static String beaconMessage;

	//beacons
	int scanState = 0;
  	int rangeState =0; 
    int idleSeconds =0;
    int regionState = 0;

	private final String tagSuccess = "success";
	private final String tagMessage = "message";
	private final String tagId = "id";
	private final String tagMerchantId = "merchant_id";
	private final String tagMessageEnter = "message_enter";

	HttpJsonClient jsonParser = new HttpJsonClient();
	/**
	 * Created with no looper argument, so it posts to the thread that constructs the application,
	 * the main thread on Android.
	 */
	Handler handler = new Handler();	
	static String sessionToken;
	public static int statusCode = 0;
	static int hideCounter = 0;
	/**
	 * hideLoadingView removes any pending posts of this runnable from handler.
	 */
	Runnable hideRunnable = new BeaconPollRunnable(this);

	
	/**
	 * Builds each tracker on first request and returns the cached one afterwards; synchronized so
	 * two threads asking for the same key cannot both build one. Example: onCreate asks for
	 * APP_TRACKER twice; the first call builds it from the property id, the second finds it in the
	 * map, so Splash and MainMenuActivity get one object.
	 */
	public final synchronized Tracker getTracker(TrackerName trackerId) {

		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			GoogleAnalytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

			Tracker tracker;
			// Any key other than APP_TRACKER and GLOBAL_TRACKER, today only ECOMMERCE_TRACKER,
			// falls to the ecommerce configuration.
			if (trackerId == TrackerName.APP_TRACKER) 
				tracker = analytics.newTracker("UA-00000000-1");
		
			else if (trackerId == TrackerName.GLOBAL_TRACKER) 
				tracker = analytics.newTracker(R.xml.global_tracker);
			
			else 
				tracker = analytics.newTracker(R.xml.ecommerce_tracker);
			

			trackers.put(trackerId, tracker);

		}

		return trackers.get(trackerId);
	}
	
	/**
	 * Resets the counters and cancels the runnable first, then hides the PromotionFragment2 beacon
	 * button only while its started flag is set; an exception from the button is swallowed after
	 * the reset is done.
	 */
	public final void hideLoadingView()
	{
		TreatsApp.hideCounter = 0;
		idleSeconds =0;
		handler.removeCallbacks(hideRunnable);
		
		if(PromotionFragment2.started)
		{
  		  try
  		  {
  			PromotionFragment2.beaconButton.setVisibility(View.INVISIBLE);
  		  }
  		  catch (Exception ex) {}
		}
	}
	
	public final void showNotification(String body) 
	{  
	      Intent offerIntent = new Intent(this, BeaconOffer.class);
	      offerIntent.putExtra("extrasBeacon_ID", beaconId);
	      offerIntent.putExtra("extrasBeacon_MID", beaconMerchantId);
	      offerIntent.putExtra("extrasBeacon_MSG", beaconMessage);
	      // The notification starts the activity from outside any activity, which on Android needs
	      // FLAG_ACTIVITY_NEW_TASK.
	      offerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	      // Request code 0 with FLAG_UPDATE_CURRENT makes a later call reuse the pending intent
	      // and replace its extras with the newest beacon values.
	      PendingIntent pIntent = PendingIntent.getActivities(TreatsApp.this, 0, new Intent[] { offerIntent }, PendingIntent.FLAG_UPDATE_CURRENT);

	      Notification.Builder builder = new Notification.Builder(TreatsApp.this)
	      .setSmallIcon(R.drawable.ic_launcher)
	      .setContentTitle("TREATS")
	      .setContentText(body)
	      .setStyle(new Notification.BigTextStyle()
	      .bigText(body))
	      .setAutoCancel(true)
	      .setContentIntent(pIntent);
	      
	      Notification notification = builder.build();
	      notification.defaults |= Notification.DEFAULT_ALL;
	      NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	      // The fixed notificationId 123 makes each call replace the previous notification rather
	      // than add another.
	      mNotificationManager.notify(notificationId, notification);
	}
	
	public final boolean isNetworkAvailable() 
	{
	    boolean connected = false;
	    
	    try
	    {
		    ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    // getActiveNetworkInfo returns null when no network is active; the resulting exception
		    // is caught and reported as not connected.
		    connected = connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
	    }
	    catch (Exception ex) {connected = false;}
	    
	    return connected;
	 }
	
	@Override
	public void onCreate() {
		super.onCreate();
		                   
		//update default font
		uk.co.chrisjenx.calligraphy.CalligraphyConfig.Builder builder = new uk.co.chrisjenx.calligraphy.CalligraphyConfig.Builder();
		// Font defaults are set here, before any activity runs, so CalligraphyContextWrapper in
		// Tutorial_Main applies kievit_regular to views that name no font.
		builder.setDefaultFontPath("fonts/kievit_regular.ttf");
		builder.setFontAttrId(R.attr.fontPath);
		uk.co.chrisjenx.calligraphy.CalligraphyConfig.initDefault(builder.build());
		sessionToken = MainActivity.getDeviceToken(this);
		// The static track methods of Splash and MainMenuActivity need their tracker also when the
		// process starts on a later screen.
		Splash.tracker = getTracker(TrackerName.APP_TRACKER);
		MainMenuActivity.tracker = getTracker(TrackerName.APP_TRACKER);
		
		//Estimote
		beaconManager = new com.estimote.sdk.ServiceClient(getApplicationContext());
		// The monitoring listener is stored before the service is bound at the end of onCreate;
		// checkNotNull rejects a null listener with the given message.
		beaconManager.monitoringListener = com.estimote.sdk.internal.Preconditions.checkNotNull(new BeaconScanListener(this), "listener cannot be null");
		
		final com.estimote.sdk.ConnectionListener connectionListener = new RegionMonitorStarter(this);
		Context context = beaconManager.appContext;
		
		// verify Bluetooth permissions, service declaration and location requirements before connecting
		int bluetoothPermission = context.checkCallingOrSelfPermission("android.permission.BLUETOOTH");
		int bluetoothAdminPermission = context.checkCallingOrSelfPermission("android.permission.BLUETOOTH_ADMIN");
		// These checks only log; the binding below is attempted whatever they find.
		if (bluetoothPermission != PackageManager.PERMISSION_GRANTED || bluetoothAdminPermission != PackageManager.PERMISSION_GRANTED) {
			com.estimote.sdk.internal.logging.Logger.error("AndroidManifest.xml does not contain android.permission.BLUETOOTH or android.permission.BLUETOOTH_ADMIN permissions. You need to have declared both permissions.");
		}
		else if (context.getPackageManager().queryIntentServices(new Intent(context, BeaconService.class), PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
			com.estimote.sdk.internal.logging.Logger.error("AndroidManifest.xml does not contain BeaconService declaration.");
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!com.estimote.sdk.LocationUtils.isLocationEnabled(context)) {
				com.estimote.sdk.internal.logging.Logger.error("On Android M and above detecting beacons requires Location to be turned on. You should ask user to enable it. See SystemRequirementsHelper#isLocationServiceForBluetoothLeEnabled.");
			}
			else if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
				if (!com.estimote.sdk.LocationUtils.hasLocationPermission(context)) {
					com.estimote.sdk.internal.logging.Logger.error("Your app is targeting Android M (SDK 23). You need to acquire one the location permissions: ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION");
				}
			}
			else if (!(com.estimote.sdk.LocationUtils.isAppInForeground(context) || com.estimote.sdk.LocationUtils.hasLocationPermission(context))) {
				com.estimote.sdk.internal.logging.Logger.error("Although your app is not targeting Android M (SDK 23) in order to scan in background you need to acquire one of the location permissions: ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION");
			}
		}
		
		// The connection listener is stored before binding so it is in place when the connection
		// comes up; when the client already reports a connection it is called right away.
		beaconManager.connectionListener = com.estimote.sdk.internal.Preconditions.checkNotNull(connectionListener, "callback cannot be null");
		
		if (beaconManager.isConnected()) {
			connectionListener.onConnected();
		}

		// BIND_AUTO_CREATE starts the service if it is not already running.
		if (!beaconManager.appContext.bindService(new Intent(beaconManager.appContext, BeaconService.class), beaconManager.connection, Context.BIND_AUTO_CREATE)) {
			com.estimote.sdk.internal.logging.Logger.warn("Could not bind service: make sure thatcom.estimote.sdk.service.BeaconService is declared in AndroidManifest.xml");
		}
	}

}
