package com.ralbetor.treats;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Base of the job tests: the backend stand-in runs on a loopback port and the app is pointed at it;
 * the app starts from its launcher activity, Splash, and the tests follow the screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static BackendServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = BackendServer.start();
		}
		System.setProperty("treats.server", server.baseUrl);
	}

	/** Each test is a fresh start of the app: the in-memory state an earlier test left is gone. */
	@Before
	public void freshState() {
		AnalyticsTracker.getInstance().trackEvent("", "", "");
		AnalyticsTracker.getInstance().trackPage("");
		AnalyticsTracker.getInstance().trackState("");
		NavigationDrawerFragment.loginVerified = false;
		MainActivity.sessionId = "";
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs what is due on the main looper, and what comes due within the given milliseconds. */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets background work and the main looper run until the condition holds (or 10 s pass). */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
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
		app().getSharedPreferences("firstlaunch", Context.MODE_PRIVATE).edit().putBoolean("savefirstlaunch", true).commit();
	}

	/** Starts the app at Splash with network location on, and returns the screen it opens. */
	static Activity startApp() {
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps,network");
		Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
		idle(4000);
		return next(splash);
	}

	/** Builds and shows the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(app()).getNextStartedActivity();
		}
		if (intent == null) {
			throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
		}
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}
}
