/*
 * Drives the app through Robolectric to check beacon offers and push messages end to end. beacon()
 * broadcasts a scan result for major 100 with a chosen minor. With the app stopped the tests read
 * the notification with id 123; with the app in front they read the promotions screen's static
 * beaconButton. front() is the common start: it skips sign-in and builds MainActivity from the
 * intent SignInAll started, and iconShown() builds on it for the exit and failure cases. Push
 * tests call GCMIntentService.onHandleIntent by hand, with either the registration intent the app
 * queued or a RECEIVE intent from push(), and read notification id 0.
 */
package com.ralbetor.treats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.estimote.sdk.service.BeaconService;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** Beacon offers (notification, icon, region exit) and push messages (registration, notification). */
public class BeaconPushTest extends AppTest {

	/**
	 * Expected text for minor 1, which must appear verbatim both in the notification and on the
	 * offer screen.
	 */
	static final String CAFE_MESSAGE = "Welcome to Cafe Aroma! Show this offer for 15% off your drinks.";

	/** The scanner (the SDK's service stand-in) sees, or loses, beacon major 100 / minor. */
	static void beacon(int minor, boolean lost) {
		// Only receivers registered for BeaconService.ACTION_SCAN_RESULT see this broadcast; lost
		// set to true is how the region-exit test models leaving.
		app().sendBroadcast(new Intent(BeaconService.ACTION_SCAN_RESULT).putExtra("major", 100).putExtra("minor", minor).putExtra("lost", lost));
	}

	static NotificationManager notifications() {
		return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	static Notification notification(int id) {
		// Null when nothing with that id has been posted, which the foreground and
		// repeated-message tests rely on.
		return shadowOf(notifications()).getNotification(id);
	}

	static Intent push(String message) {
		// The from extra carries the app's own SENDER_ID, which
		// pushMessageGivesNotificationThatOpensSplash later expects on the main screen.
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", app().getString(R.string.SENDER_ID)).putExtra("message", message);
	}

	/** The intent the GCM stand-in started GCMIntentService with (the bound beacon service is listed too). */
	static Intent gcmIntent() {
		Intent i;
		// Skips other started services, such as the beacon service, until the GCMIntentService
		// start turns up; if none is queued, getNextStartedService returns null and the loop fails
		// with a NullPointerException instead of spinning.
		do {
			i = shadowOf(app()).getNextStartedService();
		} while (!i.getComponent().getClassName().equals(GCMIntentService.class.getName()));
		return i;
	}

	/** Starts the app, skips sign-in and returns the promotions screen's controller. */
	static ActivityController<MainActivity> front() {
		SignInAll signIn = hub();
		signIn.findViewById(R.id.button_skip).performClick();
		// The activity is built from the exact intent SignInAll started, so its extras reach
		// MainActivity; setup() runs the lifecycle through resume.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(signIn).getNextStartedActivity()).setup();
	}

	/** With the app in front, the cafe's beacon brings up the beacon icon. */
	static void iconShown() {
		front();
		beacon(1, false);
		// Waits until the app's idleSeconds counter reaches 1, then lets 500 ms of looper time
		// pass so the icon's visibility change has run.
		waitUntil(() -> ((TreatsApp) app()).idleSeconds == 1);
		idle(500);
		assertEquals(View.VISIBLE, PromotionFragment2.beaconButton.getVisibility());
	}

	@Test
	public void beaconInBackgroundGivesNotificationThatOpensOffer() throws Exception {
		// Pausing and stopping puts the app in the background, so the sighting must produce
		// notification 123 instead of the icon.
		MainActivity main = front().pause().stop().get();
		beacon(1, false);
		waitUntil(() -> notification(123) != null);
		Notification n = notification(123);
		assertEquals(CAFE_MESSAGE, shadowOf(n).getContentText());
		// Firing the content PendingIntent starts the offer screen that next(main) returns; its
		// title is filled in later, hence the wait.
		n.contentIntent.send();
		BeaconOffer offer = next(main);
		waitUntil(() -> offer.titleView.getText().length() > 0);
		assertEquals("Cafe Aroma", offer.titleView.getText().toString());
		assertEquals(CAFE_MESSAGE, offer.messageView.getText().toString());
		assertNotNull(offer.beaconImage.getDrawable());
	}

	@Test
	public void beaconInFrontShowsIconWhosePromptShowsOffer() {
		iconShown();
		// While the app is in front, the same sighting posts no notification.
		assertNull(notification(123));
		PromotionFragment2.beaconButton.performClick();
		// Confirming the prompt with its positive button opens the offer dialog read below.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		Dialog offer = ShadowDialog.getLatestDialog();
		TextView title = offer.findViewById(R.id.textView_title);
		waitUntil(() -> title.getText().length() > 0);
		assertEquals("Cafe Aroma", title.getText().toString());
		assertEquals(CAFE_MESSAGE, ((TextView) offer.findViewById(R.id.textView_msg)).getText().toString());
	}

	@Test
	public void leavingRegionHidesIcon() {
		iconShown();
		// Same minor, now with lost set to true.
		beacon(1, true);
		idle(0);
		assertEquals(View.INVISIBLE, PromotionFragment2.beaconButton.getVisibility());
	}

	@Test
	public void beaconWithoutMessageHidesIcon() {
		iconShown();
		// Minor 9 gets no offer message from the test backend, so the icon must go.
		beacon(9, false);
		waitUntil(() -> PromotionFragment2.beaconButton.getVisibility() == View.INVISIBLE);
	}

	@Test
	public void beaconCheckFailingAfterOneThatSucceededHidesIcon() {
		iconShown();
		// With the backend unreachable, a repeat sighting of minor 1 fails its check and the icon
		// already shown is hidden.
		offline();
		beacon(1, false);
		waitUntil(() -> PromotionFragment2.beaconButton.getVisibility() == View.INVISIBLE);
	}

	@Test
	public void pushRegistrationReachesServer() {
		front();
		// front() makes the app queue the registration intent; it is handed to the service by hand
		// because Robolectric does not run started services itself.
		Robolectric.setupService(GCMIntentService.class).onHandleIntent(gcmIntent());
		assertFalse(GCMRegistrar.getRegistrationId(app()).isEmpty());
		assertTrue(GCMRegistrar.isRegisteredOnServer(app()));
	}

	@Test
	public void registrationServerMissedIsSentOnNextStart() {
		front();
		Robolectric.setupService(GCMIntentService.class).onHandleIntent(gcmIntent());
		// Clearing only the server flag, while the registration id stays, models a registration
		// that never reached the server.
		GCMRegistrar.setRegisteredOnServer(app(), false);
		front();
		waitUntil(() -> GCMRegistrar.isRegisteredOnServer(app()));
		// The second start resends to the server without starting any service: nothing is queued
		// after the second front().
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void pushMessageGivesNotificationThatOpensSplash() {
		MainActivity main = front().get();
		Robolectric.setupService(GCMIntentService.class).onHandleIntent(push("Weekend deals are here"));
		// Push messages use notification id 0, apart from beacon offers at 123.
		Notification n = notification(0);
		assertEquals("Weekend deals are here", shadowOf(n).getContentText());
		// Tapping the notification would open Splash.
		assertEquals(Splash.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		idle(0);
		// Once the main looper has run, the front activity holds the sender id.
		assertEquals(app().getString(R.string.SENDER_ID), main.fromSender);
		// The wake lock taken while handling the message must be released by the end.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void blankOrRepeatedPushMessageGivesNoNewNotification() {
		GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
		service.onHandleIntent(push("Weekend deals are here"));
		// Clearing the first notification means any id 0 notification seen afterwards would come
		// from the repeat or the blank message.
		notifications().cancelAll();
		service.onHandleIntent(push("Weekend deals are here"));
		service.onHandleIntent(push(" "));
		assertNull(notification(0));
	}
}
