/*
 * Exercises the card screens against the test backend: the first-start setup wizard in
 * CardTypeMain, AppSettings, the paged CardListFragment with pull-to-refresh, the card detail and
 * apply pages, the contact page and the web info pages. All choices go through the latest dialog:
 * pick() sets a NumberPicker value and click() presses a button, then lets 100 ms of looper time
 * run so the dialog's reaction lands before the next step. Results are checked on screen and in
 * the SharedPreferences files countrycode, usertype and cardtype. Tests that need a home country
 * seed it with setCountry first, and offline() makes loads fail; one test brings the backend back
 * by restoring the treats.server property.
 */
package com.ralbetor.treats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Card setup, settings, card list, contact and info pages, from the app's start against the backend stand-in. */
public class CardsTest extends AppTest {

	/**
	 * Malaysian card names in picker order; the wizard picks indexes 0 to 4 in turn, so the stored
	 * slots must match this order.
	 */
	static final String[] MY_CARDS = { "Card Classic", "Card Gold", "Card Platinum", "Card Student", "Card Cashback" };
	/**
	 * Address the card detail's apply page must load; infoPagesLoadTheirPages derives the Apply
	 * Now page address from it by swapping the host part.
	 */
	static final String APPLY = "https://www.cards-portal.example/public/programCardsList.do?cntTypeId=0&channelId=CRD-Cards&programId=CRD01-CreditCards&cntKey=&chCatId=/Personal/CRD-Cards";

	@Test
	public void setupWizardStoresCountryCardholderAndFiveCardsThenStartsAgainAndGoesToSignIn() {
		CardTypeMain m = wizard();
		assertEquals("Malaysia", text(dialog().findViewById(R.id.textView_detected))); // no location fix
		click(dialog(), R.id.button_submit); // saves the country shown
		click(dialog(), R.id.button_submit); // cardholder: Yes
		// Each round waits for the card list to load (SELECT becomes visible), checks that 11
		// names are offered and picks index i. It then fills the row and asks for another card, or
		// completes on the fifth round, where i is 4.
		for (int i = 0; i < 5; i++) {
			waitUntil(() -> dialog().findViewById(R.id.button_add).getVisibility() == View.VISIBLE);
			assertEquals("SELECT", text(dialog().findViewById(R.id.button_add)));
			assertEquals("ADD ANOTHER", text(dialog().findViewById(R.id.button_submit)));
			assertEquals(11, ((NumberPicker) dialog().findViewById(R.id.numberPicker_ct)).getDisplayedValues().length);
			pick(R.id.numberPicker_ct, i);
			click(dialog(), R.id.button_add);
			click(dialog(), i < 4 ? R.id.button_submit : R.id.button_complete);
		}
		assertEquals("Malaysia", text(m, R.id.button_country));
		assertEquals("Yes", text(m, R.id.button_user));
		assertEquals("Card Cashback", text(m, R.id.button_card5));
		assertEquals("START AGAIN", text(m, R.id.button_start));
		// The country is stored as a code, not a name: Malaysia is 1 here and Singapore is 2
		// later.
		assertEquals("1", prefs("countrycode").getString("country", null));
		assertEquals("Yes", prefs("usertype").getString("usertypename", null));
		String[] stored = new String[5];
		for (int i = 0; i < 5; i++) {
			// The first slot's key has no number: i 0 reads cardname, i 1 reads cardname2, up to
			// cardname5 for i 4.
			stored[i] = prefs("cardtype").getString(i == 0 ? "cardname" : "cardname" + (i + 1), null);
		}
		assertArrayEquals(MY_CARDS, stored);

		m.findViewById(R.id.button_next).performClick();
		Intent signIn = shadowOf(m).getNextStartedActivity();
		assertEquals(SignInAll.class.getName(), signIn.getComponent().getClassName());
		// Sign-in reached from the wizard is started with its action bar off.
		assertEquals("off", signIn.getStringExtra("actionbar"));

		m.findViewById(R.id.button_start).performClick();
		// START AGAIN reopens the five-country dialog and clears the card rows, so the second row
		// is gone.
		assertEquals(5, ((NumberPicker) dialog().findViewById(R.id.numberPicker_np)).getDisplayedValues().length);
		assertEquals(View.GONE, m.findViewById(R.id.button_card2).getVisibility());
	}

	@Test
	public void wizardCardRemovedBeforeCompleteLosesItsRowAndName() {
		CardTypeMain m = wizard();
		click(dialog(), R.id.button_submit);
		click(dialog(), R.id.button_submit);
		waitUntil(() -> dialog().findViewById(R.id.button_add).getVisibility() == View.VISIBLE);
		click(dialog(), R.id.button_add);
		click(dialog(), R.id.button_submit); // ADD ANOTHER fills the row and asks for the next card
		assertEquals("Card Classic", text(m, R.id.button_card));
		// Backing out of the next-card dialog keeps the one filled row; tapping that row reopens
		// its dialog, which offers removal.
		dialog().onBackPressed();
		m.findViewById(R.id.button_card).performClick();
		waitUntil(() -> dialog().findViewById(R.id.button_add).getVisibility() == View.VISIBLE);
		click(dialog(), R.id.button_remove);
		assertEquals(View.GONE, m.findViewById(R.id.button_card).getVisibility());
		// Removal keeps the key but stores an empty name in it.
		assertEquals("", prefs("cardtype").getString("cardname", null));
	}

	@Test
	public void wizardWithoutCardholderSkipsCardsAndAChangedCountryDoesNotChain() {
		CardTypeMain m = wizard();
		click(dialog(), R.id.button_submit);
		pick(R.id.numberPicker_cd, 1); // No
		click(dialog(), R.id.button_submit);
		// Answering No ends the wizard early: Next shows at once and no card dialog follows.
		assertEquals(View.VISIBLE, m.findViewById(R.id.button_next).getVisibility());
		assertEquals("No", prefs("usertype").getString("usertypename", null));

		m.findViewById(R.id.button_country).performClick();
		assertEquals(5, ((NumberPicker) dialog().findViewById(R.id.numberPicker_np)).getDisplayedValues().length);
		// Index 4 of the five countries is Singapore, stored below as code 2.
		pick(R.id.numberPicker_np, 4);
		Dialog country = dialog();
		click(country, R.id.button_submit);
		// Once the wizard is done, changing only the country does not chain on to the cardholder
		// question: the same dialog is still the latest one.
		assertEquals(country, dialog());
		assertEquals("2", prefs("countrycode").getString("country", null));
		assertEquals("Singapore", text(m, R.id.button_country));
	}

	@Test
	public void settingsChangeCountryCardholderAndCardsAndKeepThem() {
		setCountry("1", "Malaysia");
		MainActivity main = guest();
		AppSettings s = settings(main);
		assertEquals("Home Country: Malaysia", text(s, R.id.button_country));
		s.findViewById(R.id.button_country).performClick();
		waitUntil(() -> dialog().findViewById(R.id.button_submit).getVisibility() == View.VISIBLE);
		NumberPicker np = dialog().findViewById(R.id.numberPicker_np);
		// The index is found by name, not hard-coded.
		pick(R.id.numberPicker_np, Arrays.asList(np.getDisplayedValues()).indexOf("Singapore"));
		click(dialog(), R.id.button_submit);
		assertEquals("Singapore", text(s, R.id.button_country));
		assertEquals("2", prefs("countrycode").getString("country", null));

		s.findViewById(R.id.button_user).performClick();
		pick(R.id.numberPicker_cd, 1);
		click(dialog(), R.id.button_submit);
		assertEquals("No", text(s, R.id.button_user));

		// Both card slots are filled in the same way from the single card offered for Singapore.
		for (int slot : new int[] { R.id.button_card, R.id.button_card2 }) {
			s.findViewById(slot).performClick();
			waitUntil(() -> dialog().findViewById(R.id.button_submit).getVisibility() == View.VISIBLE);
			// The cards offered are those of the newly picked country.
			assertArrayEquals(new String[] { "Card Gold" }, ((NumberPicker) dialog().findViewById(R.id.numberPicker_ct)).getDisplayedValues());
			// In settings the card dialog's submit reads SELECT and fills the slot directly, where
			// the wizard offered ADD ANOTHER.
			assertEquals("SELECT", text(dialog().findViewById(R.id.button_submit)));
			click(dialog(), R.id.button_submit);
			assertEquals("Card Gold", text(s, slot));
		}

		// Reopening settings shows that the choices were kept, now with label prefixes.
		s.finish();
		s = settings(main);
		assertEquals("Home Country: Singapore", text(s, R.id.button_country));
		assertEquals("CardHolder: No", text(s, R.id.button_user));
		assertEquals("Card Type: Card Gold", text(s, R.id.button_card2));
		s.findViewById(R.id.button_card2).performClick();
		waitUntil(() -> dialog().findViewById(R.id.button_remove).getVisibility() == View.VISIBLE);
		click(dialog(), R.id.button_remove);
		// The emptied slot shows Add a card, its key holds an empty string and the first slot
		// keeps its card.
		assertEquals("Add a card", text(s, R.id.button_card2));
		assertEquals("", prefs("cardtype").getString("cardname2", null));
		assertEquals("Card Gold", prefs("cardtype").getString("cardname", null));
	}

	@Test
	public void settingsListsThatCannotLoadAskToTryAgain() {
		setCountry("1", "Malaysia");
		AppSettings s = settings(guest());
		// Going offline after settings has opened makes each list load fail with a toast, and the
		// country label keeps its old value.
		offline();
		s.findViewById(R.id.button_country).performClick();
		waitUntil(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
		dialog().onBackPressed();
		// Resetting the toast record stops the second wait from passing on the first toast.
		ShadowToast.reset();
		s.findViewById(R.id.button_card).performClick();
		waitUntil(() -> "Please try again".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Home Country: Malaysia", text(s, R.id.button_country));
	}

	@Test
	public void cardListLoadsPagesAndRefreshes() {
		setCountry("1", "Malaysia");
		MainActivity main = guest();
		CardListFragment f = cardList(main);
		// The first page holds 10 cards.
		assertEquals(10, f.adapter.getCount());
		assertEquals("Card Classic", text(f.listView.getRefreshableView().findViewById(R.id.txt)));

		ListView lv = f.listView.getRefreshableView();
		// A scroll whose last visible row is the 10th of 10 items, followed by the idle state,
		// requests the next page, which brings the count to 11.
		f.listView.onScroll(lv, 0, 10, 10);
		f.listView.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(11, f.adapter.getCount());

		CardListAdapter before = f.adapter;
		pull(f.listView);
		// A pull builds a new adapter, so the wait is on a changed adapter and an ended refresh,
		// to avoid reading the old one.
		waitUntil(() -> f.adapter != before && !f.listView.isRefreshing());
		assertEquals(11, f.adapter.getCount());
	}

	@Test
	public void cardListThatCannotLoadSaysSoAndLoadsOnAPull() {
		setCountry("1", "Malaysia");
		MainActivity main = guest();
		offline();
		CardListFragment f = (CardListFragment) menu(main, 3);
		// A failed load puts the retry text into the empty view and shows it.
		waitUntil(() -> "Please try again".equals(text(f.emptyText)));
		assertEquals(View.VISIBLE, f.emptyText.getVisibility());
		System.setProperty("treats.server", server.baseUrl); // the backend answers again
		pull(f.listView);
		waitUntil(() -> f.adapter != null && !f.listView.isRefreshing());
		// A short idle lets the list lay out its rows before the first one is read.
		idle(100);
		assertEquals("Card Classic", text(f.listView.getRefreshableView().findViewById(R.id.txt)));
		assertEquals(View.INVISIBLE, f.emptyText.getVisibility());
	}

	@Test
	public void cardDetailShowsTheCardAndAppliesOnline() {
		setCountry("1", "Malaysia");
		MainActivity main = guest();
		CardListFragment f = cardList(main);
		((View) f.listView.getRefreshableView().findViewById(R.id.txt).getParent()).performClick();
		// Tapping the first row's parent view opens the detail activity for Card Classic.
		CardListDetail d = next(main);
		assertEquals("Card Classic", d.getActionBar().getTitle());
		assertEquals("A card for everyday spending.", text(d, R.id.textView_carddesc));
		d.findViewById(R.id.button_apply).performClick();
		CardListApplyNow apply = next(d);
		// Apply Now on the detail page loads APPLY in its web view.
		assertEquals(APPLY, shadowOf((WebView) apply.findViewById(R.id.WebView_apply)).getLastLoadedUrl());
	}

	@Test
	public void cardDetailOutsideMalaysiaOffersNoApply() {
		setCountry("2", "Singapore");
		MainActivity main = guest();
		CardListFragment f = cardList(main);
		// Singapore's list has one card, and that card's detail hides Apply.
		assertEquals(1, f.adapter.getCount());
		((View) f.listView.getRefreshableView().findViewById(R.id.txt).getParent()).performClick();
		Activity d = next(main);
		assertEquals(View.INVISIBLE, d.findViewById(R.id.button_apply).getVisibility());
	}

	@Test
	public void contactUsCallsBothLinesAndMailsTheForm() {
		setCountry("1", "Malaysia");
		MainActivity main = guest();
		ContactFragment c = (ContactFragment) menu(main, 6);
		// Waits for the contact data to load and the progress dialog to close before any call
		// button is pressed.
		waitUntil(() -> c.supportEmail != null && !c.progressDialog.isShowing());

		main.findViewById(R.id.button_callus2).performClick();
		// Each call button first asks for confirmation under the line's name; call() accepts it
		// and checks the dialled tel: URI.
		call(main, "LOST & STOLEN CARDS", "tel:+60 3-5550 1001");
		main.findViewById(R.id.button_callus).performClick();
		call(main, "CREDIT CARD CENTRE", "tel:+60 3-5550 1000");

		main.findViewById(R.id.button_emailus).performClick();
		Dialog form = dialog();
		((EditText) form.findViewById(R.id.EditText_name)).setText("Ana");
		((EditText) form.findViewById(R.id.EditText_email)).setText("ana@mail.example");
		((EditText) form.findViewById(R.id.EditText_msg)).setText("Hello");
		click(form, R.id.button_submit);
		// The mail intent arrives wrapped in EXTRA_INTENT of the started activity, as with a
		// chooser.
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "cards.my@cardcentre.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The body is the message, a blank line, then the name and the address on their own lines.
		assertEquals("Hello\n\nAna\nana@mail.example", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void contactUsResumedWhileLoadingClosesEveryLoadingDialog() {
		setCountry("1", "Malaysia");
		SignInAll hub = hub();
		hub.findViewById(R.id.button_skip).performClick();
		ActivityController<MainActivity> front = Robolectric.buildActivity(MainActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
		// Lets the main screen's own startup work finish before loads are intercepted.
		idle(2500);
		List<Runnable> loads = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(loads::add); // loads wait until let go below
		ContactFragment c = (ContactFragment) menu(front.get(), 6);
		ProgressDialog first = c.progressDialog;
		front.pause().resume(); // back to the app before the first load has ended
		idle(100);
		// Resuming opens a second progress dialog while the first load is still held.
		assertNotSame(first, c.progressDialog);
		// A copy is walked so that loads queued while running do not change the list being
		// iterated.
		new ArrayList<>(loads).forEach(Runnable::run);
		idle(100);
		// Both dialogs must close, the one from before the resume included.
		assertFalse(first.isShowing());
		assertFalse(c.progressDialog.isShowing());
	}

	@Test
	public void contactFormTakesAHyphenBeforeTheAtButNoDotlessDomain() {
		MainActivity main = guest();
		menu(main, 6);
		main.findViewById(R.id.button_emailus).performClick();
		Dialog form = dialog();
		((EditText) form.findViewById(R.id.EditText_name)).setText("Ana");
		((EditText) form.findViewById(R.id.EditText_email)).setText("ana-maria@mail.example");
		((EditText) form.findViewById(R.id.EditText_msg)).setText("Hello");
		click(form, R.id.button_submit);
		Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// A hyphen before the at sign is accepted.
		assertEquals("Hello\n\nAna\nana-maria@mail.example", mail.getStringExtra(Intent.EXTRA_TEXT));
		((EditText) form.findViewById(R.id.EditText_email)).setText("ana@mailexample");
		// A domain with no dot is rejected with a toast, and no mail is started.
		click(form, R.id.button_submit);
		assertEquals("Invalid Email Addresss", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void contactFormChecksItsFieldsAndNeedsAHomeCountry() {
		MainActivity main = guest();
		menu(main, 6);
		// This test sets no home country, so opening the page warns at once.
		assertEquals("No default country is set.", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.button_emailus).performClick();
		Dialog form = dialog();
		// Submitting with every field empty is refused.
		click(form, R.id.button_submit);
		assertEquals("One or more fields are empty", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.EditText_name)).setText("Ana");
		((EditText) form.findViewById(R.id.EditText_email)).setText("ana at mail");
		((EditText) form.findViewById(R.id.EditText_msg)).setText("Hello");
		click(form, R.id.button_submit);
		assertEquals("Invalid Email Addresss", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void infoPagesLoadTheirPages() {
		MainActivity main = guest();
		menu(main, 8);
		// menu() opens a drawer entry by index: 8 is About, 5 e-Statement, 4 Apply Now and 9 Terms
		// of Use, as in the titles list in CoreTest.
		assertEquals("http://www.company.example/en/about-us.page", url(main, R.id.webView_about));
		menu(main, 5);
		assertEquals("https://www.bank-portal.example/info/public/personalDetail04.do?cntTypeId=1&cntKey=HL15.04.27a&programId=HI-Highlights&newsCatId=/Highlights/2015&chCatId=/Personal",
				url(main, R.id.webView_statement));
		menu(main, 4);
		// Same path and query as APPLY on another host: cards-portal.example/ becomes
		// bank-portal.example/info/.
		assertEquals(APPLY.replace("cards-portal.example/", "bank-portal.example/info/"), url(main, R.id.webView_applynow));
		menu(main, 9);
		String terms = "https://www.bank.example/en/mobile-app/cards/terms-conditions.page";
		assertEquals(terms, url(main, R.id.webView_term));
		// The privacy and terms buttons swap the page in the same web view, back and forth.
		main.findViewById(R.id.button_privacy).performClick();
		assertEquals("https://www.bank.example/en/mobile-app/cards/privacy.page", url(main, R.id.webView_term));
		main.findViewById(R.id.button_terms).performClick();
		assertEquals(terms, url(main, R.id.webView_term));
	}

	/**
	 * Opens AppSettings through the main screen's button and returns the activity it started.
	 */
	static AppSettings settings(MainActivity main) {
		main.findViewById(R.id.button_setting).performClick();
		return next(main);
	}

	static CardListFragment cardList(MainActivity main) {
		CardListFragment f = (CardListFragment) menu(main, 3);
		// Waits for the first page's adapter, then lets the rows lay out.
		waitUntil(() -> f.adapter != null);
		idle(100);
		return f;
	}

	static void call(Activity a, String title, String number) {
		// Confirms the dialog shown under the line's title, then checks that the started intent is
		// ACTION_CALL with the number as data.
		ok(title);
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(number, call.getData().toString());
	}

	static void setCountry(String code, String name) {
		// Writes the keys a chosen country is read from; commit writes synchronously, so the next
		// screen sees them.
		prefs("countrycode").edit().putBoolean("is_country", true).putString("country", code).putString("countryname", name).commit();
	}

	static Dialog dialog() {
		// Always the latest dialog shown anywhere, so each call must come right after the step
		// that opened the wanted dialog.
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * setValue does not fire the picker's change listener; only the stored value changes.
	 */
	static void pick(int picker, int value) {
		((NumberPicker) dialog().findViewById(picker)).setValue(value);
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		// 100 ms of looper time lets the click's posted work run and any new dialog appear.
		idle(100);
	}

	static String url(Activity a, int id) {
		// The last URL the web view was asked to load, or null if none.
		return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
	}
}
