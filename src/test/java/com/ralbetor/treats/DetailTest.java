/*
 * Tests the promotion detail screen through the running app. Each test starts as a guest or a
 * signed-in member, taps a list row to open PromotionDetail, and then checks what the screen
 * shows, the intents it starts, the voucher QR code, sharing, and favourites. The helpers at the
 * end wait for asynchronous loads before they hand back a row or a screen. Later steps depend on
 * earlier ones: an alert must be confirmed with ok() before the activity it leads to can be read,
 * and favourites persist in static PromotionFragment.promoData between menu visits.
 */
package com.ralbetor.treats;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.maps.MapFragment;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Promotion detail, voucher, sharing and favourites, from the app's start against the backend stand-in. */
public class DetailTest extends AppTest {

	/**
	 * The offer exactly as the detail shows it. SHARE_TEXT adds the merchant, and both share paths
	 * must send that combined text.
	 */
	static final String OFFER = "10% off new arrivals with a minimum spend of 100";
	static final String SHARE_TEXT = OFFER + " from Urban Threads";

	@Before
	public void setUp() {
		// The user stands at Urban Threads, so its promotion (105, voucher THREADS10) is the first row.
		standAt(3.1178, 101.6776);
	}

	@Test
	public void detailShowsThePromotionItsMapPinAndOpensCallMailAndRoute() {
		// A guest is not signed in. That is enough for viewing, calling, mailing and routing, but
		// not for favourites.
		PromotionDetail d = openDetail(guest(), 0);
		assertEquals("Urban Threads", text(d, R.id.textView_name));
		assertEquals(OFFER, text(d, R.id.textView_discount));
		assertEquals("Level 2, Valley Mall", text(d, R.id.textView_address1));
		assertEquals(" * Applicable for Card Classic, Card Gold", text(d, R.id.textView_cardtype));
		MapFragment map = (MapFragment) d.getFragmentManager().findFragmentById(R.id.map);
		// Child 0 of the map fragment's view is the pin, a TextView that carries the merchant name
		// as its text.
		View pin = ((ViewGroup) map.getView()).getChildAt(0);
		assertEquals("Urban Threads", ((TextView) pin).getText().toString());

		d.findViewById(R.id.textView_no1).performClick();
		// The call is confirmed in an alert whose message is the number with a line break on each
		// side. The intent is started only after ok() presses the button.
		ok("\n+60 3-5551 0303\n");
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The tel: URI keeps the number as displayed, with its plus sign and spaces.
		assertEquals("tel:+60 3-5551 0303", call.getDataString());

		d.findViewById(R.id.textView_email1).performClick();
		// Mail goes through a chooser, so the addressed intent is the one wrapped in EXTRA_INTENT.
		Intent mail = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "shop@urbanthreads.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		d.findViewById(R.id.button_route).performClick();
		ok("Do you want to open Google Map now?");
		Intent route = shadowOf(d).getNextStartedActivity();
		assertEquals("com.google.android.apps.maps", route.getComponent().getPackageName());
		// Coordinates are written with six decimals, so 3.1178 becomes 3.117800. The data string
		// is passed as the failure message to show the whole URI.
		assertTrue(route.getDataString(), route.getDataString().contains("daddr=3.117800,101.677600"));

		pin.performClick();
		// Tapping the pin opens a maps query URL with the same six-decimal coordinates.
		assertEquals("http://maps.google.com/?q=3.117800,101.677600", shadowOf(d).getNextStartedActivity().getDataString());
	}

	@Test
	public void claimingAVoucherShowsItsQrCodeAndSharesIt() throws Exception {
		// Gives the Facebook session a signed-in user before the voucher is claimed.
		Session.setUser("fb-7", "Ann", "Lee", "ann@example.com", "token-7");
		// Without the registered composer, the Twitter share path would stop at its toast instead
		// of starting an intent.
		installTwitter();
		PromotionDetail d = openDetail(guest(), 0);
		d.findViewById(R.id.button_claim).performClick();
		Dialog voucher = ShadowDialog.getLatestDialog();
		assertEquals("Urban Threads", text(voucher.findViewById(R.id.textView_desc)));
		// The voucher image is read back as pixels and decoded with the ZXing QR reader. The code
		// it carries must be the promotion's voucher code, not merely some image.
		Bitmap qr = ((BitmapDrawable) ((ImageView) voucher.findViewById(R.id.imageView_voucher)).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		assertEquals("THREADS10", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());

		// Lets queued work run before the share button is used.
		idle(100);
		voucher.findViewById(R.id.button_share).performClick();
		// The first share target is only tapped here. Its result is not checked, and only item 1
		// is checked, by assertTweet.
		shadowOf(alert("SHARE")).clickOnItem(0);
		idle(100);

		// The voucher is claimed again so that a fresh dialog with its own share button is used
		// for the second target.
		d.findViewById(R.id.button_claim).performClick();
		idle(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_share).performClick();
		shadowOf(alert("SHARE")).clickOnItem(1);
		assertTweet(d);
	}

	@Test
	public void sharingAPromotionGoesToFacebookAndTwitter() throws Exception {
		Session.setUser("fb-8", "Bob", "Tan", "bob@example.com", "token-8");
		PromotionDetail d = openDetail(guest(), 0);
		// The share image is built after the screen loads, so sharing waits until shareBitmap
		// exists.
		waitUntil(() -> d.shareBitmap != null);
		d.findViewById(R.id.button_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_facebook).performClick();

		d.findViewById(R.id.button_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_twitter).performClick();
		// With no Twitter activity registered, the Twitter button only shows a toast. The same
		// button is tried again after installTwitter.
		assertEquals("No Twitter installed!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		installTwitter();
		d.findViewById(R.id.button_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_twitter).performClick();
		assertTweet(d);
	}

	@Test
	public void favouriteFromTheListIsSavedOnceAndListed() {
		MainActivity m = member("list@example.com");
		// The row's imageView_share adds the promotion to favourites, as the alert text shows.
		row(m, 0).findViewById(R.id.imageView_share).performClick();
		ok("Added to Favourites");
		// A second tap on the same row is refused as a duplicate, so the promotion is stored once.
		row(m, 0).findViewById(R.id.imageView_share).performClick();
		ok("Already Added to Favourites");
		// The drawer entry at index 1 swaps the list for the member's favourites.
		menu(m, 1); // Favourites
		assertEquals("Urban Threads", text(row(m, 0).findViewById(R.id.row_title)));
	}

	@Test
	public void favouriteFromTheDetailIsListedAndOpensItsDetail() {
		MainActivity m = member("detail@example.com");
		PromotionDetail d = openDetail(m, 0);
		d.findViewById(R.id.button_fav).performClick();
		ok("Added to Favourites");
		// Closing the detail returns to the main screen, whose drawer is used next.
		d.finish();
		menu(m, 1); // Favourites
		View r = row(m, 0);
		assertEquals("Urban Threads", text(r.findViewById(R.id.row_title)));
		r.performClick();
		PromotionDetail f = detail(m);
		assertEquals(OFFER, text(f, R.id.textView_discount));
		// A detail opened from favourites shows a distance in km and hides the favourite button.
		assertTrue(text(f, R.id.textView_distance).endsWith(" km"));
		assertEquals(View.GONE, f.findViewById(R.id.button_fav).getVisibility());
	}

	@Test
	public void favouriteAddedInTheDetailCanBeRemovedThere() {
		MainActivity m = member("remove@example.com");
		PromotionDetail d = openDetail(m, 0);
		TextView fav = d.findViewById(R.id.button_fav);
		fav.performClick();
		ok("Added to Favourites");
		// After adding, the same button's label switches to the remove action.
		assertEquals("REMOVE FROM FAVOURITES", fav.getText().toString());
		fav.performClick();
		// Removal runs in the background, so the test waits for both the label to revert and the
		// progress dialog to close.
		waitUntil(() -> fav.getText().toString().equals("ADD TO FAVOURITES") && !d.progressDialog.isShowing());
		d.finish();
		menu(m, 1); // Favourites
		// With the only favourite removed, the favourites list shows its empty-state text.
		waitUntil(() -> "You have not saved any Favourite Promotions".equals(text(m, R.id.TextView_empty)));
	}

	@Test
	public void longPressDeletesTheRowPressed() {
		MainActivity m = member("delete@example.com");
		// Adds the first two promotions, so the favourites list has two rows.
		for (int i = 0; i < 2; i++) {
			row(m, i).findViewById(R.id.imageView_share).performClick();
			ok("Added to Favourites");
		}
		menu(m, 1); // Favourites
		// The surviving row's title is recorded before the delete, so the checks below prove that
		// the long-pressed row was removed and not simply the first one.
		String kept = text(row(m, 0).findViewById(R.id.row_title));
		row(m, 1).performLongClick();
		// Deletion needs a confirmation and then reports success in a second alert. Both must be
		// dismissed.
		ok("Remove from favourite?");
		ok("Deleted Favourite");
		// promoData is the static list behind the favourites screen, and it shrinks right after
		// the delete.
		assertEquals(1, PromotionFragment.promoData.size());
		assertEquals(kept, PromotionFragment.promoData.get(0).get("merchantname"));
		menu(m, 1); // Favourites
		assertEquals(kept, text(row(m, 0).findViewById(R.id.row_title)));
		// Reloading favourites gives the same single row and does not append to what promoData
		// already held.
		assertEquals(1, PromotionFragment.promoData.size());
	}

	@Test
	public void favouriteWhileLoggedOutAsksToSignIn() {
		PromotionDetail d = openDetail(guest(), 0);
		d.findViewById(R.id.button_fav).performClick();
		// A guest tapping favourite gets a Login Required alert, which leads to sign-in.
		ok("Login Required");
		Activity signIn = next(d);
		assertTrue(signIn instanceof SignInAll);
		// The sign-in screen is opened with "on" in its actionbar extra.
		assertEquals("on", signIn.getIntent().getStringExtra("actionbar"));
	}

	@Test
	public void favouriteWithARejectedSessionSignsOut() throws Exception {
		MainActivity m = member("elsewhere@example.com");
		PromotionDetail d = openDetail(m, 0);
		// Signing in on another device ends this one's session.
		List<NameValuePair> login = new ArrayList<NameValuePair>();
		// Logs in as the same account with a different ssoudid directly against the backend. The
		// server's success value of 1 confirms the second login.
		login.add(new BasicNameValuePair("email_add", "elsewhere@example.com"));
		login.add(new BasicNameValuePair("pword", PASSWORD));
		login.add(new BasicNameValuePair("ssoudid", "other-device"));
		assertEquals(1, HttpJsonClient.makeHttpRequest(server.baseUrl + "/android/email_login_2.php", "POST", login).getInt("success"));
		d.findViewById(R.id.button_fav).performClick();
		// The favourite request is rejected for the old session, and the app shows an alert
		// instead of adding.
		ok("Alert");
		Activity signIn = next(d);
		assertTrue(signIn instanceof SignInAll);
		// After a rejected session, sign-in opens with "off" in its actionbar extra, unlike the
		// guest case above.
		assertEquals("off", signIn.getIntent().getStringExtra("actionbar"));
		// The default of true means the check passes only if is_login was explicitly written as
		// false.
		assertFalse(prefs("userPrefs").getBoolean("is_login", true));
	}

	@Test
	public void sharingAVoucherWithoutStorageStillOffersTheText() throws Exception {
		installTwitter();
		PromotionDetail d = openDetail(guest(), 0);
		// No card in the slot: the image cannot be saved.
		ShadowEnvironment.setExternalStorageDirectory(new File(app().getCacheDir(), "no-card").toPath());
		d.findViewById(R.id.button_claim).performClick();
		idle(100);
		ShadowDialog.getLatestDialog().findViewById(R.id.button_share).performClick();
		shadowOf(alert("SHARE")).clickOnItem(1);
		// Even without a saved image, the tweet intent inside the chooser still carries the share
		// text.
		Intent tweet = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(SHARE_TEXT, tweet.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void routeLocationUpdatesEndWithTheDetail() {
		MainActivity m = guest();
		row(m, 0).performClick();
		// The detail is built with its own controller from the intent the row started, so the test
		// can later drive its pause, stop and destroy.
		ActivityController<PromotionDetail> c = Robolectric.buildActivity(PromotionDetail.class, shadowOf(m).getNextStartedActivity()).setup();
		PromotionDetail d = c.get();
		waitUntil(() -> d.promoLayout.getVisibility() == View.VISIBLE);
		d.findViewById(R.id.button_route).performClick();
		ok("Do you want to open Google Map now?");
		ShadowLocationManager lm = shadowOf(app().getSystemService(LocationManager.class));
		// Confirming the route registers an EmptyLocationListener on the network provider.
		assertTrue(lm.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).stream().anyMatch(l -> l instanceof EmptyLocationListener));
		c.pause().stop().destroy();
		// Destroying the detail must unregister that listener. Otherwise location updates would
		// outlive the screen.
		assertFalse(lm.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).stream().anyMatch(l -> l instanceof EmptyLocationListener));
	}

	@Test
	@Config(qualifiers = "in-rID")
	public void favouritesSendTheirPlaceWithADecimalPointInAnyLocale() {
		MainActivity m = member("comma@example.com");
		PromotionFragment f = (PromotionFragment) menu(m, 1);
		// The values are exactly the digits given to standAt, 3.1178 and 101.6776, with no locale
		// formatting applied.
		assertEquals("3.1178", f.latitude);
		assertEquals("101.6776", f.longitude);
	}

	@Test
	public void favouriteChangesThatFailAskToTryAgain() {
		MainActivity m = member("unreached@example.com");
		PromotionDetail added = openDetail(m, 0);
		TextView remove = added.findViewById(R.id.button_fav);
		// Adds row 0 as a favourite while online, so this button now offers removal.
		remove.performClick();
		ok("Added to Favourites");
		PromotionDetail other = openDetail(m, 1);
		TextView add = other.findViewById(R.id.button_fav);
		// After offline(), every favourite change below fails and must leave its button unchanged.
		offline();
		add.performClick();
		// A failed add shows the try-again toast, and the label stays on the add action.
		tryAgain();
		assertEquals("ADD TO FAVOURITES", add.getText().toString());
		remove.performClick();
		// A failed removal likewise keeps the remove label.
		tryAgain();
		assertEquals("REMOVE FROM FAVOURITES", remove.getText().toString());
		row(m, 1).findViewById(R.id.imageView_share).performClick();
		// The list row's favourite button reports the same failure.
		tryAgain();
	}

	@Test
	public void favouritesThatCannotBeReachedAreNeitherDeletedNorShownAsNone() {
		MainActivity m = member("kept@example.com");
		for (int i = 0; i < 2; i++) {
			row(m, i).findViewById(R.id.imageView_share).performClick();
			ok("Added to Favourites");
		}
		menu(m, 1); // Favourites
		row(m, 1).performLongClick();
		ok("Remove from favourite?");
		// This first delete runs online and succeeds.
		ok("Deleted Favourite");
		offline();
		// The second delete is confirmed while offline, so it cannot reach the server.
		row(m, 0).performLongClick();
		ok("Remove from favourite?");
		// The favourites reload that follows cannot reach the server either.
		menu(m, 1); // Favourites again: its load runs after the delete
		alert("Alert"); // the list could not be loaded
		// Neither a success alert nor an empty list may appear: the unreached delete leaves the
		// one remaining favourite in promoData.
		assertFalse(showing("Deleted Favourite"));
		assertEquals(1, PromotionFragment.promoData.size());
	}

	// --- helpers

	/** The promotion or favourite row at a position, once the list on screen has it. */
	static View row(Activity a, int i) {
		// The rows live in the ListView wrapped by the pull-to-refresh widget.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.list_promo)).getRefreshableView();
		// The adapter count includes header and footer views, so it must exceed those counts plus
		// i before data row i exists.
		waitUntil(() -> list.getAdapter() != null
				&& list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount() + i);
		// Lets layout run so that the row's child view has been created.
		idle(100);
		// getChildAt counts only views on screen. Headers come first and scrolled-off rows are
		// subtracted: with one header and nothing scrolled, row 0 is child 1.
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	static PromotionDetail openDetail(Activity list, int i) {
		row(list, i).performClick();
		return detail(list);
	}

	static PromotionDetail detail(Activity from) {
		// next(from) returns the activity that the row click started.
		PromotionDetail d = next(from);
		// promoLayout becomes visible only once the promotion's data has loaded.
		waitUntil(() -> d.promoLayout.getVisibility() == View.VISIBLE);
		return d;
	}

	/** Waits for the toast that asks to try again, then clears the toasts. */
	static void tryAgain() {
		waitUntil(() -> ShadowToast.showedToast("Please try again"));
		// Clearing the toasts keeps a later tryAgain in the same test from matching a toast that
		// was already shown.
		ShadowToast.reset();
	}

	/** Whether an alert with this title is on screen. */
	static boolean showing(String title) {
		// Only alert dialogs that are still showing count. String.valueOf avoids a null title
		// before the comparison.
		return ShadowDialog.getShownDialogs().stream().anyMatch(x -> x.isShowing() && x instanceof AlertDialog
				&& title.equals(String.valueOf(shadowOf((AlertDialog) x).getTitle())));
	}

	static void installTwitter() throws Exception {
		ComponentName composer = new ComponentName("com.twitter.android", "com.twitter.android.ComposerActivity");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(composer);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType("image/*");
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(composer, filter);
	}

	/** The chooser the detail opened offers Twitter the share text and a saved image. */
	static void assertTweet(Activity d) {
		// The started activity is a chooser, and the intent meant for Twitter is wrapped in its
		// EXTRA_INTENT.
		Intent tweet = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.twitter.android", tweet.getPackage());
		assertEquals(SHARE_TEXT, tweet.getStringExtra(Intent.EXTRA_TEXT));
		// The attached image must be a file that exists and is not empty, so the share image was
		// actually saved.
		assertTrue(new File(((Uri) tweet.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}
}
