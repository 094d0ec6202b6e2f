/*
 * Exercises the account screens end to end under Robolectric against the test backend. Each test
 * starts the app, clicks through the screens, and checks toasts, alerts, the next activity started
 * and what was saved in the userPrefs preferences. Every test runs on the fresh state AppTest
 * prepares, with no Twitter user signed in. Background requests are awaited with waitUntil and
 * dialogs are confirmed with ok, so the steps follow the order in which the app shows them.
 */
package com.ralbetor.treats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.Session;
import com.twitter.TwitterSignIn;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, sign-up, forgot password, Facebook and Twitter login, the login check, profile and logout. */
public class AccountsTest extends AppTest {

	@Before
	public void signedOut() {
		// Clears the Twitter user, as the base class's setup does for Facebook; JUnit runs that
		// superclass @Before first.
		TwitterSignIn.setUser(null, null, null);
		TwitterSignIn.signOut();
	}

	/** The simple class name of the screen the activity started last. */
	static String started(Activity from) {
		// getNextStartedActivity takes the intent off the queue, so successive calls check the
		// starts in order. The short class name ".LoginFB" becomes "LoginFB".
		return shadowOf(from).getNextStartedActivity().getComponent().getShortClassName().replace(".", "");
	}

	/**
	 * Waits for the Twitter login request to end (it finishes the screen before it starts the next
	 * and saves the login, all off the main thread) and checks the screen closed.
	 */
	static void loggedInByTwitter(LoginTwi twi) {
		// Waits until the dialog has been created and then dismissed, meaning the request has
		// finished; checking isShowing alone would pass before the dialog ever appears.
		waitUntil(() -> twi.progressDialog != null && !twi.progressDialog.isShowing());
		assertTrue(twi.isFinishing());
	}

	@Test
	public void signInHubOpensEachLoginSkipsAndExitsOnTwoBackPresses() {
		SignInAll hub = hub();
		// Each button's start is consumed by started before the next click.
		hub.findViewById(R.id.button_signupfb).performClick();
		assertEquals("LoginFB", started(hub));
		hub.findViewById(R.id.button_signuptwi).performClick();
		assertEquals("LoginTwi", started(hub));
		hub.findViewById(R.id.button_signinemail).performClick();
		assertEquals("LoginEmail", started(hub));
		hub.findViewById(R.id.button_skip).performClick();
		assertEquals("MainActivity", started(hub));

		hub.onBackPressed();
		assertEquals("Double press to exit Acme TREATS App", ShadowToast.getTextOfLatestToast());
		// Once a second has passed, the next press counts as a first press again, so only the
		// third press, right after it, closes the hub and ends the process.
		idle(1000);
		hub.onBackPressed();
		assertFalse(hub.isFinishing());
		hub.onBackPressed();
		assertTrue(hub.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void emailSignUpChecksThePasswordsThenRegisters() {
		SignUpEmail form = signUpForm();
		// Mismatched passwords stop at a toast; signUp then submits matching ones.
		submit(form, "mia@mail.example", "pw1", "pw2");
		assertEquals("Password and confirm password do not match", ShadowToast.getTextOfLatestToast());
		LoginEmail login = signUp(form, "mia@mail.example", "pw1");
		// The login screen that follows already has the new address filled in.
		assertEquals("mia@mail.example", login.emailField.getText().toString());
	}

	@Test
	public void emailLoginRejectsAWrongPasswordThenLogsIn() {
		LoginEmail login = signUp(signUpForm(), "lena@mail.example", "pass123");
		logIn(login, "wrong");
		// A wrong password brings up an alert titled Alert and leaves the user logged out.
		assertEquals("Wrong e-mail address or password", shadowOf(alert("Alert")).getMessage().toString());
		ok("Alert");
		assertFalse(prefs("userPrefs").getBoolean("is_login", false));

		logIn(login, "pass123");
		ok("Login Successful");
		assertEquals("MainActivity", started(login));
		// A successful login records the e-mail, the login type em and a session id.
		assertTrue(prefs("userPrefs").getBoolean("is_login", false));
		assertEquals("lena@mail.example", prefs("userPrefs").getString("user_email", ""));
		assertEquals("em", prefs("userPrefs").getString("type", ""));
		assertFalse(MainActivity.sessionId.isEmpty());
	}

	@Test
	public void emailLoginThatCannotReachTheServerAsksToTryAgain() {
		LoginEmail login = signUp(signUpForm(), "vera@mail.example", PASSWORD);
		// A first attempt with a wrong password goes to the running backend; the same screen is
		// then cut off from any backend.
		logIn(login, "wrong");
		ok("Wrong e-mail address or password");
		offline();
		logIn(login, PASSWORD);
		// With nothing reachable, the login ends in an alert asking the user to try again and
		// stores no login.
		ok("Please try again");
		assertFalse(prefs("userPrefs").getBoolean("is_login", false));
	}

	@Test
	public void forgotPasswordSendsTheTypedAddress() {
		LoginEmail login = signUp(signUpForm(), "olga@mail.example", "pw");
		login.findViewById(R.id.button_forgot).performClick();
		ForgotPassword forgot = next(login);
		// An address with no account gets a toast, and the screen stays open.
		type(forgot.emailField, "nobody@mail.example");
		forgot.findViewById(R.id.button_reset).performClick();
		waitUntil(() -> "There is no account for this e-mail address".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forgot.isFinishing());

		type(forgot.emailField, "olga@mail.example");
		forgot.findViewById(R.id.button_reset).performClick();
		// Sending to a known address closes the screen, and a toast then names the address.
		waitUntil(forgot::isFinishing);
		waitUntil(() -> ShadowToast.getTextOfLatestToast().endsWith("sent to olga@mail.example"));
	}

	@Test
	public void facebookLoginConfirmsTheEmailAndSignsUp() {
		SignInAll hub = hub();
		hub.findViewById(R.id.button_signupfb).performClick();
		LoginFB fb = next(hub);
		fb.findViewById(R.id.button_fblogin).performClick();
		// idle(0) runs the click's posted work so the toast is already there.
		idle(0);
		assertEquals("No Facebook user is signed in", ShadowToast.getTextOfLatestToast());

		// Session.setUser gives the Facebook login a signed-in user; its e-mail prefills the info
		// screen, where the user can change it.
		Session.setUser("fb7", "Ann", "Lee", "ann@fb.example", "fbtoken7");
		fb.findViewById(R.id.button_fblogin).performClick();
		idle(0);
		LoginFBinfo info = next(fb);
		idle(0);
		assertEquals("ann@fb.example", info.emailField.getText().toString());
		info.emailField.setText("ann.lee@mail.example");
		info.findViewById(R.id.button_submit).performClick();
		ok("Signup Successful");
		assertEquals("TermsConditions", started(info));
		// The edited address is saved, not the Facebook one, together with the type fb.
		assertEquals("ann.lee@mail.example", prefs("userPrefs").getString("user_email", ""));
		assertEquals("fb", prefs("userPrefs").getString("type", ""));
		assertFalse(MainActivity.sessionId.isEmpty());
	}

	@Test
	public void facebookSignUpWhenTheProcessStartsAgainOnALaterScreen() {
		// A new process on the Facebook login screen: no Splash has run, and the app starts.
		Splash.tracker = null;
		app().onCreate();
		Session.setUser("fb8", "Bo", "Kim", "bo@fb.example", "fbtoken8");
		// Built directly rather than through next, since no earlier screen started it.
		LoginFB fb = Robolectric.buildActivity(LoginFB.class).setup().get();
		fb.findViewById(R.id.button_fblogin).performClick();
		idle(0);
		LoginFBinfo info = next(fb);
		idle(0);
		// The Facebook e-mail is submitted unchanged.
		info.findViewById(R.id.button_submit).performClick();
		ok("Signup Successful");
		assertEquals("TermsConditions", started(info));
	}

	@Test
	public void twitterLoginLeadsANewUserToSignUpThenLogsIn() {
		SignInAll hub = hub();
		hub.findViewById(R.id.button_signuptwi).performClick();
		LoginTwi twi = next(hub);
		twi.findViewById(R.id.button_twilogin).performClick();
		idle(0);
		assertEquals("No Twitter user is signed in", ShadowToast.getTextOfLatestToast());

		// Once a Twitter user is set, the first login with an unknown Twitter id leads to
		// SignUpTwi.
		TwitterSignIn.setUser("tw9", "twtoken9", "Tom");
		twi.findViewById(R.id.button_twilogin).performClick();
		loggedInByTwitter(twi);
		SignUpTwi signUp = next(twi);
		signUp.emailField.setText("tom@mail.example");
		signUp.findViewById(R.id.button_submit).performClick();
		ok("Signup Successfully");
		assertEquals("TermsConditions", started(signUp));
		// The Twitter id is stored as the user id.
		assertEquals("tw9", prefs("userPrefs").getString("user_id", ""));

		// A second login with the same Twitter user skips sign-up and goes to MainActivity with
		// the e-mail given at sign-up; the hub starts it again, so next(hub) finds it.
		hub.findViewById(R.id.button_signuptwi).performClick();
		LoginTwi again = next(hub);
		again.findViewById(R.id.button_twilogin).performClick();
		loggedInByTwitter(again);
		assertEquals("MainActivity", started(again));
		assertEquals("tom@mail.example", prefs("userPrefs").getString("user_email", ""));
		assertEquals("tw", prefs("userPrefs").getString("type", ""));
	}

	@Test
	public void menuResumeChecksTheLoginWithTheServer() {
		member("rita@mail.example");
		// The drawer sets loginVerified once the server confirms the stored login.
		waitUntil(() -> NavigationDrawerFragment.loginVerified);
	}

	@Test
	public void profileLoadsTakesADateOfBirthUpdatesAndLogsOut() {
		MainActivity main = member("paul@mail.example");
		waitUntil(() -> NavigationDrawerFragment.loginVerified);
		main.findViewById(R.id.button_user).performClick();
		Profile_User profile = next(main);
		waitUntil(() -> profile.profileLayout.getVisibility() == View.VISIBLE);
		assertEquals("paul@mail.example", profile.emailField.getText().toString());
		// A new member has no date of birth yet.
		assertEquals("", profile.dobField.getText().toString());

		// A touch on the field opens the date picker; a click is not used here.
		profile.dobField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 4 is May, which is shown as 1990-05-17.
		picker.updateDate(1990, 4, 17);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("1990-05-17", profile.dobField.getText().toString());
		profile.firstNameField.setText("Paul");
		profile.findViewById(R.id.button_update).performClick();
		ok("Update Successfully!");

		// Reopening the profile shows the values saved by the update.
		main.findViewById(R.id.button_user).performClick();
		Profile_User again = next(main);
		waitUntil(() -> again.profileLayout.getVisibility() == View.VISIBLE);
		assertEquals("Paul", again.firstNameField.getText().toString());
		assertEquals("1990-05-17", again.dobField.getText().toString());

		again.findViewById(R.id.button_logout).performClick();
		ok("Logout");
		assertEquals("MainActivity", started(again));
		// The default of true means this check passes only if is_login was stored as false.
		assertFalse(prefs("userPrefs").getBoolean("is_login", true));
		assertFalse(NavigationDrawerFragment.loginVerified);
	}

	@Test
	public void profileUpdateThatCannotReachTheServerFails() {
		MainActivity main = member("nina@mail.example");
		main.findViewById(R.id.button_user).performClick();
		Profile_User profile = next(main);
		waitUntil(() -> profile.profileLayout.getVisibility() == View.VISIBLE);
		// The profile loads first, and then the backend is cut off, so only the update fails.
		offline();
		profile.firstNameField.setText("Nina");
		profile.findViewById(R.id.button_update).performClick();
		ok("Update Failed!");
	}

	@Test
	public void expiredSessionOnTheProfileLeadsBackToSignIn() {
		MainActivity main = member("sam@mail.example");
		// A session id the backend does not recognise makes the profile open an alert and return
		// to sign-in, clearing the login.
		MainActivity.sessionId = "stale";
		main.findViewById(R.id.button_user).performClick();
		Profile_User profile = next(main);
		ok("Alert");
		assertEquals("SignInAll", started(profile));
		assertFalse(prefs("userPrefs").getBoolean("is_login", true));
	}
}
