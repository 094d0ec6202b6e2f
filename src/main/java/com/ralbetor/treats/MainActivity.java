/*
 * onCreate lays out the content frame and the secondary menu. On a fresh start it records the
 * initial tracker state and adds the list and filter fragments. It then listens for local
 * DISPLAY_MESSAGE broadcasts and either registers with GCM or sends an existing registration id
 * through BackgroundSaveTask, and onDestroy undoes the receiver, the task and the GCM setup.
 */
package com.ralbetor.treats;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gcm.GCMRegistrar;

/**
 * The main screen: the promotions list in the content frame, the drawer on the left and the
 * promotion filter on the right. It also registers for push messages and holds the session state.
 */
public class MainActivity extends MainMenuActivity {

	/** The rolling server session token, "" when there is none. */
	static String sessionId = "";
	static int sessionPhase;
	static Handler pollHandler = new Handler(Looper.getMainLooper());
	static String registrationExtra = "";
	/**
	 * Set true in onResume and false in onPause, so it is true only while this screen is in the
	 * foreground.
	 */
	static boolean isInForeground;

	String registrationId;
	String deviceId;
	BackgroundSaveTask saveTask;
	String fromSender;
	String senderId;
	private DisplayMessageReceiver2 receiver;

	public MainActivity() {
		super(R.string.app_name);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		getSlidingMenu().setSecondaryMenu(getLayoutInflater().inflate(R.layout.menu_frame_two, null));
		// With saved state, the fragment manager restores the fragments itself, so adding them
		// again here would duplicate them.
		if (savedInstanceState == null) {
			// The first screen is the drawer's first row, Promotions.
			AnalyticsTracker.getInstance().trackEvent("left", "", "");
			AnalyticsTracker.getInstance().trackPage("list");
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.content_frame, new PromotionFragment2(), "Promotion")
					.replace(R.id.menu_frame_two, new PromotionFilterFragment())
					.commit();
		}

		receiver = new DisplayMessageReceiver2(this);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				new IntentFilter("com.ralbetor.treats.DISPLAY_MESSAGE"));
		deviceId = getDeviceId(this);
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		registrationId = GCMRegistrar.getRegistrationId(this);
		// An empty id means there is no registration yet, so the app registers with the sender. A
		// known id that is not yet registered on the server is sent by BackgroundSaveTask.
		if (registrationId.equals("")) {
			GCMRegistrar.register(this, getString(R.string.SENDER_ID));
		} else if (!GCMRegistrar.isRegisteredOnServer(this)) {
			saveTask = new BackgroundSaveTask(this);
			saveTask.execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		isInForeground = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isInForeground = false;
	}

	@Override
	protected void onDestroy() {
		// The task exists only when the server-registration branch ran, hence the null check.
		if (saveTask != null) {
			saveTask.cancel(true);
		}
		// Unregisters the receiver added in onCreate, so each create is paired with one destroy.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		GCMRegistrar.onDestroy(this);
		super.onDestroy();
	}

	static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	static String getEmail(Context context) {
		// A missing key reads as "", and getUserId behaves the same way.
		return context.getSharedPreferences("userPrefs", Context.MODE_PRIVATE).getString("user_email", "");
	}

	static String getUserId(Context context) {
		return context.getSharedPreferences("userPrefs", Context.MODE_PRIVATE).getString("user_id", "");
	}

	static String getUserKey(Context context) {
		return getUserId(context);
	}

	/**
	 * The push registration id, sent with beacon requests. Not getToken: android-all's Context
	 * holds a hidden static getToken(Context).
	 */
	static String getDeviceToken(Context context) {
		return GCMRegistrar.getRegistrationId(context);
	}

	static void refresh(MainActivity activity) {
		activity.recreate();
	}
}
