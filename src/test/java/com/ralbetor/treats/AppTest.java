/*
 * Shared setup and helpers for the app's Robolectric tests. A BackendServer is started once, and
 * its base URL reaches the app through the treats.server system property. Each test resets the
 * app's static state, then drives the app from Splash through its screens with helpers that build
 * on one another: hub, signUpForm, signUp, member and so on. Helpers wait for background requests
 * with waitUntil, advance the main looper with idle, and follow screen changes with next, which
 * builds the activity the previous one started.
 */
package com.ralbetor.treats;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.facebook.Session;
import com.ralbetor.treats.augmented_reality.data.ArData;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import server.BackendServer;

/**
 * Base of the app's tests: the backend stand-in runs on a loopback port and the app is pointed at it;
 * the app starts from its launcher activity, Splash, and the tests follow the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * The password that member and the other helpers sign up with.
	 */
	static final String PASSWORD = "secret1";

	/**
	 * Static, so one server serves every test; startServer only starts it while this field is
	 * null.
	 */
	static BackendServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = BackendServer.start();
		}
		// Set here and again before each test, because offline points the property elsewhere.
		System.setProperty("treats.server", server.baseUrl);
	}

	/**
	 * Each test is a fresh start of the app: the in-memory state an earlier test left (AR markers
	 * among it) is gone, no Facebook user is signed in, and location is allowed, as the app's
	 * target SDK has it from the install.
	 */
	@Before
	public void freshState() {
		System.setProperty("treats.server", server.baseUrl);
		AnalyticsTracker.getInstance().trackEvent("", "", "");
		AnalyticsTracker.getInstance().trackPage("");
		AnalyticsTracker.getInstance().trackState("");
		// Static flags left by an earlier test would otherwise carry over.
		NavigationDrawerFragment.loginVerified = false;
		MainActivity.sessionId = "";
		Session.setUser(null, null, null, null, null);
		// Clears the live list ArData hands out, since its static fields outlive a single test.
		ArData.getMarkers().clear();
		// Grants location permission at run time so no permission prompt interrupts the flow.
		shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/** From here to the end of the test, nothing answers at the backend's address: each request fails. */
	static void offline() {
		// A loopback address on port 1, where the tests expect no server, so every request fails.
		System.setProperty("treats.server", "http://127.0.0.1:1");
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs what is due on the main looper, and what comes due within the given milliseconds. */
	static void idle(long ms) {
		// Advances the main looper's clock by ms, running the tasks that fall due along the way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets background work and the main looper run until the condition holds (or 10 s pass). */
	static void waitUntil(BooleanSupplier condition) {
		// Work on other threads runs in real time, so this polls every 20 ms and idles the main
		// looper between checks, letting results posted back to it run; after 10 s it fails the
		// test.
		long end = System.currentTimeMillis() + 10000;
		// Idling once before the first check lets tasks that are already posted run.
		shadowOf(Looper.getMainLooper()).idle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** As if the user had been through the tutorial and the card setup. */
	static void firstLaunchDone() {
		// Marks the first launch as done, so Splash opens the sign-in hub instead of the tutorial,
		// as hub and wizard rely on.
		prefs("firstlaunch").edit().putBoolean("savefirstlaunch", true).commit();
	}

	static SharedPreferences prefs(String name) {
		return app().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Starts the app at Splash with network location on, and returns the screen it opens. */
	static Activity startApp() {
		// Allows GPS and network location in the secure settings before the app checks them.
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps,network");
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Four seconds of looper time lets Splash's delayed start of the next screen fire.
		idle(4000);
		return next(splash);
	}

	/** Builds and shows the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) {
		// Checks the activity's own starts first, then starts made through the application
		// context.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(app()).getNextStartedActivity();
		}
		if (intent == null) {
			throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
		}
		try {
			// The activity is built with the intent itself so its extras reach the new screen, and
			// setup takes it through create, start and resume.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** From the first start, through the tutorial's Skip, to the card setup; Start opens the country dialog. */
	static CardTypeMain wizard() {
		Activity tutorial = startApp();
		// Skip is a menu item on the tutorial, not a button.
		shadowOf(tutorial).clickMenuItem(R.id.skip);
		CardTypeMain m = next(tutorial);
		m.findViewById(R.id.button_start).performClick();
		return m;
	}

	/** A later start: the sign-in hub. */
	static SignInAll hub() {
		firstLaunchDone();
		return (SignInAll) startApp();
	}

	/** A later start without signing in: the promotions screen once its first, delayed load has run. */
	static MainActivity guest() {
		SignInAll hub = hub();
		hub.findViewById(R.id.button_skip).performClick();
		MainActivity main = next(hub);
		// 2.5 s of looper time lets the first load, which is posted with a delay, run.
		idle(2500);
		return main;
	}

	/** From the sign-in hub through the e-mail login to its sign-up form. */
	static SignUpEmail signUpForm() {
		SignInAll hub = hub();
		hub.findViewById(R.id.button_signinemail).performClick();
		LoginEmail login = next(hub);
		login.findViewById(R.id.button_signup).performClick();
		return next(login);
	}

	static void submit(SignUpEmail form, String email, String password, String confirm) {
		type(form.emailField, email);
		type(form.passwordField, password);
		type(form.confirmPasswordField, confirm);
		form.findViewById(R.id.button_submit).performClick();
	}

	/** Signs up on the form, accepts the terms and returns the e-mail login they lead to. */
	static LoginEmail signUp(SignUpEmail form, String email, String password) {
		submit(form, email, password, password);
		ok("Signup Successful");
		TermsConditions terms = next(form);
		// The first tap only brings up the acceptance dialog; after its OK, a second tap goes on
		// to the login.
		terms.acceptButton.performClick();
		ok("Terms & Conditions Acceptance");
		terms.acceptButton.performClick();
		return next(terms);
	}

	static void logIn(LoginEmail login, String password) {
		type(login.passwordField, password);
		login.findViewById(R.id.button_login).performClick();
	}

	/** A new user, signed up and logged in by e-mail, on the promotions screen once its first load has run. */
	static MainActivity member(String email) {
		LoginEmail login = signUp(signUpForm(), email, PASSWORD);
		logIn(login, PASSWORD);
		ok("Login Successful");
		MainActivity main = next(login);
		idle(2500);
		return main;
	}

	/** Types into the field, which takes the focus. */
	static void type(TextView field, String text) {
		// Gives the field focus first, as a user typing would, so the screen sees it as the
		// current focus.
		shadowOf((Activity) field.getContext()).setCurrentFocus(field);
		field.setText(text);
	}

	/** Waits for the alert with this title or message, then returns it. */
	static AlertDialog alert(String s) {
		waitUntil(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf turns a missing title or message into "null" instead of failing.
			return d != null && d.isShowing()
					&& (s.equals(String.valueOf(shadowOf(d).getTitle())) || s.equals(String.valueOf(shadowOf(d).getMessage())));
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Waits for the alert with this title or message and presses one of its buttons. */
	static void press(String s, int button) {
		alert(s).getButton(button).performClick();
		// Lets the click's posted work run before the test continues.
		idle(100);
	}

	static void ok(String s) {
		press(s, DialogInterface.BUTTON_POSITIVE);
	}

	static String text(Activity a, int id) {
		return text(a.findViewById(id));
	}

	static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	/** Taps the row of the menu on the left and returns the screen it puts in the content frame. */
	static Fragment menu(MainActivity main, int row) {
		ListView list = (ListView) main.findViewById(R.id.list);
		// Scrolls the row into view so that it has a child view; children are numbered from the
		// first visible row, so row 7 with row 3 first visible is child 4.
		list.setSelection(row);
		idle(100);
		list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
		idle(100);
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Drags the list down from its top and lets go. */
	static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		// Down at y 100, moves to 140, 150 and 900, and up at 900, each 50 ms apart at x 50: an
		// 800 px drag downward.
		int[] ys = { 100, 140, 150, 900, 900 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, action, 50, ys[i], 0));
		}
	}

	/** Shows the filter's picker with the given button (on a screen or dialog) and picks the named value with Done. */
	static void pick(IntFunction<View> screen, int button, String value) {
		screen.apply(button).performClick();
		NumberPicker picker = (NumberPicker) screen.apply(R.id.numberPicker_np);
		// The values may load in the background, so this waits until the named value is listed.
		waitUntil(() -> picker.getDisplayedValues() != null && Arrays.asList(picker.getDisplayedValues()).contains(value));
		// The picker's value is set to the position of the name among the displayed values.
		picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(value));
		screen.apply(R.id.button_done).performClick();
	}

	/** A fix at the given place. */
	static Location at(double lat, double lng) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		here.setTime(System.currentTimeMillis());
		return here;
	}

	/** The device's last known place, by GPS and by the network. */
	static void standAt(double lat, double lng) {
		ShadowLocationManager lm = shadowOf(app().getSystemService(LocationManager.class));
		// Network location is enabled, and both providers report the same place as their last
		// known location.
		lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, at(lat, lng));
		lm.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(lat, lng));
	}
}
