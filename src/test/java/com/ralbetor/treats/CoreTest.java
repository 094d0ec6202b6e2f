/*
 * Covers the app's start paths and main screen through Robolectric. These are Splash with its
 * location and connection dialogs, the five-page tutorial, the card setup and sign-in that lead to
 * terms acceptance, and MainActivity's ten-entry sliding menu, action bar and buttons. splash()
 * writes the allowed location providers into secure settings before building Splash, so each test
 * chooses which dialog appears. Each next screen is fetched with next() from the activity that
 * started it. Timing is driven by idle() calls, such as 4000 ms before Splash moves on.
 */
package com.ralbetor.treats;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** App start, the Splash dialogs, the tutorial, terms and conditions and the main screen with its menu. */
public class CoreTest extends AppTest {

	/**
	 * The page TermsConditions must load.
	 */
	static final String TERMS = "https://www.acme.example/en/mobile-app/acme-cards/treats/terms-conditions.page";
	/**
	 * Exact flag set expected when a restart replaces the task; assertEquals compares the whole
	 * flag word, so any extra flag fails.
	 */
	static final int NEW_TASK_CLEAR_TASK = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;

	@Test
	public void firstStartShowsTheTutorial() {
		Tutorial_Main tutorial = (Tutorial_Main) startApp();
		// A first start shows five pages with no title strip and no action bar.
		assertEquals(5, tutorial.viewPager.getAdapter().getCount());
		assertEquals(View.GONE, tutorial.titleStrip.getVisibility());
		assertFalse(tutorial.getActionBar().isShowing());
	}

	@Test
	public void laterStartsGoToSignInOrForAMemberToTheMainScreen() {
		member("core@example.com"); // a later start leads to the sign-in hub, where the user signs up and logs in
		MainActivity main = (MainActivity) startApp();
		// Waits on the drawer's static loginVerified flag before the user button is expected to
		// read PROFILE.
		waitUntil(() -> NavigationDrawerFragment.loginVerified);
		Button user = (Button) main.findViewById(R.id.button_user);
		assertEquals("PROFILE", user.getText().toString());
		user.performClick();
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals(Profile_User.class.getName(), profile.getComponent().getClassName());
		assertEquals("core@example.com", profile.getStringExtra("text_useremail"));
	}

	@Test
	public void locationDialogsOpenTheSettingsOrGoOnWithoutThem() {
		ActivityController<Splash> off = splash("");
		// An empty provider list brings up the non-cancelable disabled dialog, whose positive
		// button opens location settings.
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
		press("Location Service is disabled", BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(off.get()).getNextStartedActivity().getAction());
		// Allowing the network provider and resuming lets Splash go on to the tutorial.
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network");
		off.pause().resume();
		idle(4000);
		assertTrue(next(off.get()) instanceof Tutorial_Main);

		// With only gps allowed, the network warning appears; declining goes on without it and
		// Splash finishes.
		Splash gpsOnly = splash("gps").get();
		press("Network Location Services is disabled", BUTTON_NEGATIVE);
		idle(4000);
		assertTrue(gpsOnly.isFinishing());
		assertTrue(next(gpsOnly) instanceof Tutorial_Main);
	}

	@Test
	public void withoutInternetSplashOffersToTryAgain() {
		ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network means no connection, so Splash starts nothing even after 4000 ms.
		shadowOf(cm).setActiveNetworkInfo(null);
		Splash splash = splash("gps,network").get();
		idle(4000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		// The connection is restored before the positive button, so the restarted Splash reaches
		// the tutorial.
		shadowOf(cm).setActiveNetworkInfo(online);
		press("No Internet Connection!", BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());
		Splash again = next(splash);
		// The restart replaces the task.
		assertEquals(NEW_TASK_CLEAR_TASK, again.getIntent().getFlags());
		idle(4000);
		assertTrue(next(again) instanceof Tutorial_Main);
	}

	@Test
	public void tutorialPagesLeadToTheCardSetupByNextOrSkip() {
		Tutorial_Main tutorial = (Tutorial_Main) startApp();
		// The last page has no close button; its Next and the menu's skip both open card setup,
		// and Next leaves the tutorial running.
		tutorial.viewPager.setCurrentItem(4);
		idle(100);
		View last = tutorial.pagerAdapter.getItem(4).getView();
		assertEquals(View.GONE, last.findViewById(R.id.imageView_X).getVisibility());
		last.findViewById(R.id.Button_next).performClick();
		assertTrue(next(tutorial) instanceof CardTypeMain);
		assertFalse(tutorial.isFinishing());
		shadowOf(tutorial).clickMenuItem(R.id.skip);
		assertTrue(next(tutorial) instanceof CardTypeMain);
	}

	@Test
	public void termsOnceAgreedContinueToTheMainScreen() {
		SignInAll signIn = firstSignIn();
		signIn.findViewById(R.id.button_skip).performClick();
		TermsConditions terms = next(signIn);
		assertEquals(TERMS, shadowOf(terms.webView).getLastLoadedUrl());
		// Before acceptance, Back does not leave the terms screen.
		terms.onBackPressed();
		assertFalse(terms.isFinishing());
		terms.acceptButton.performClick();
		assertEquals("AGREE", ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).getText().toString());
		// Declines the confirmation once, then opens it again and agrees, which turns the button
		// into CLICK TO CONTINUE on a blue background.
		press("Terms & Conditions Acceptance", BUTTON_NEGATIVE);
		terms.acceptButton.performClick();
		press("Terms & Conditions Acceptance", BUTTON_POSITIVE);
		assertEquals("CLICK TO CONTINUE", terms.acceptButton.getText().toString());
		assertEquals(Color.parseColor("#3299FF"), ((ColorDrawable) terms.acceptButton.getBackground()).getColor());
		terms.acceptButton.performClick();
		assertTrue(terms.isFinishing());
		MainActivity main = next(terms);
		assertEquals(NEW_TASK_CLEAR_TASK, main.getIntent().getFlags());
		// Once terms are accepted, a later start goes to the sign-in hub.
		assertTrue(startApp() instanceof SignInAll);
	}

	@Test
	public void termsOfflineSayThereIsNoConnection() {
		SignInAll signIn = firstSignIn(); // the card setup before needs the connection
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		signIn.findViewById(R.id.button_skip).performClick();
		TermsConditions terms = next(signIn);
		// Offline, no page is requested and the loading text says so in place of the hidden
		// spinner.
		assertNull(shadowOf(terms.webView).getLastLoadedUrl());
		assertEquals("No internet connection!", terms.loadingText.getText().toString());
		assertEquals(View.INVISIBLE, terms.progressBar.getVisibility());
	}

	@Test
	public void mainMenuOpensItsTenScreens() {
		MainActivity main = guest();
		String[] titles = { "Promotions", "Favourites", "News", "Card List", "Apply Now", "e-Statement", "Contact Us",
				"Tutorial", "About Example Bank", "Terms of Use" };
		Class<?>[] screens = { PromotionFragment2.class, PromotionFragment.class, NewsListFragment.class, CardListFragment.class,
				ApplyNowFragment.class, StatementFragment.class, ContactFragment.class, TutorialFragment.class, AboutFragment.class,
				TermsWebFragment.class };
		SlidingMenu sliding = main.getSlidingMenu();
		ListView list = (ListView) main.findViewById(R.id.list);
		assertEquals(10, list.getCount());
		// Walks the entries from last to first, reopening the drawer each time; each choice swaps
		// the content fragment, sets the title and closes the menu.
		for (int i = 9; i >= 0; i--) {
			sliding.showMenu(false);
			assertTrue(screens[i].isInstance(menu(main, i)));
			assertEquals(titles[i], main.getActionBar().getTitle());
			assertFalse(sliding.isMenuShowing());
		}
		// The loop ends on Promotions, so only the first row carries the highlight colour.
		assertEquals(Color.parseColor("#FFB732"), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
	}

	@Test
	public void menuTutorialClosesBackToPromotions() {
		MainActivity main = guest();
		TutorialFragment tutorial = (TutorialFragment) menu(main, 7);
		View page = tutorial.pagerAdapter.getItem(0).getView();
		// The menu's tutorial hides Next and closes with its X, going back to Promotions and
		// clearing the last selected row's highlight.
		assertEquals(View.GONE, page.findViewById(R.id.Button_next).getVisibility());
		page.findViewById(R.id.imageView_X).performClick();
		idle(100);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PromotionFragment2);
		assertEquals("Promotions", main.getActionBar().getTitle());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) NavigationDrawerFragment.lastSelectedView.getBackground()).getColor());
		tutorial = (TutorialFragment) menu(main, 7);
		assertEquals(tutorial.viewPager, tutorial.pagerAdapter.getItem(0).getView().getParent()); // a second visit shows the pages
		assertEquals(5, tutorial.viewPager.getAdapter().getCount());

		main.onBackPressed(); // Back leaves the main screen with the tutorial on it
		assertTrue(main.isFinishing());
		// finish() alone runs no further lifecycle steps here, so pause, stop and destroy are
		// called by hand to see the screen tear down with the tutorial on it.
		Instrumentation leave = new Instrumentation();
		leave.callActivityOnPause(main);
		leave.callActivityOnStop(main);
		leave.callActivityOnDestroy(main);
		idle(100);
		assertTrue(main.isDestroyed());
	}

	@Test
	public void mainScreenBarAndButtonsOpenMenusSettingsAndSignUp() {
		MainActivity main = guest();
		SlidingMenu menu = main.getSlidingMenu();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.menu_frame_two) instanceof PromotionFilterFragment);
		// Home toggles the left menu, and the search item opens the secondary menu that holds the
		// promotion filter.
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertTrue(menu.isMenuShowing() && !menu.isSecondaryMenuShowing());
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertFalse(menu.isMenuShowing());
		shadowOf(main).clickMenuItem(R.id.search);
		assertTrue(menu.isSecondaryMenuShowing());
		// Reopens the menu so the next step can show that starting settings closes it.
		menu.showMenu(false);

		main.findViewById(R.id.button_setting).performClick();
		assertTrue(next(main) instanceof AppSettings);
		assertFalse(menu.isMenuShowing());

		main.findViewById(R.id.button_user).performClick();
		// For a guest the user button opens a sign-up dialog; skip closes it and sign-in by email
		// opens LoginEmail.
		idle(100);
		Dialog signUp = ShadowDialog.getLatestDialog();
		assertEquals("SIGN UP WITH FACEBOOK", ((TextView) signUp.findViewById(R.id.button_signupfb)).getText().toString());
		signUp.findViewById(R.id.button_skip).performClick();
		assertFalse(signUp.isShowing());
		main.findViewById(R.id.button_user).performClick();
		idle(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_signinemail).performClick();
		assertTrue(next(main) instanceof LoginEmail);
	}

	static ActivityController<Splash> splash(String providers) {
		// Comma-separated provider names; an empty string means every provider is off.
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, providers);
		return Robolectric.buildActivity(Splash.class).setup();
	}

	/** A first start: tutorial skipped, card setup as a non-cardholder, on to sign-in. */
	static SignInAll firstSignIn() {
		CardTypeMain cards = wizard();
		// Submits the detected country, picks No (index 1) for cardholder and submits again, then
		// presses Next to reach sign-in.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_submit).performClick();
		((NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.numberPicker_cd)).setValue(1);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_submit).performClick();
		cards.findViewById(R.id.button_next).performClick();
		return next(cards);
	}
}
