/*
 * Tests the promotions list with its paging, refresh and filter, the country worked out from the
 * location, and the news list. PlaceGeocoder replaces Geocoder for every test in the class, and
 * each test adds the places it needs. reset() clears the static state that tests change, so the
 * next test starts from Malaysia with no remembered location. front() returns once the first page
 * has loaded. submit() applies the filter and waits for the load to end.
 */
package com.ralbetor.treats;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Promotions list, its filter, the current country from location, and news. */
@Config(shadows = PromotionsTest.PlaceGeocoder.class)
public class PromotionsTest extends AppTest {

	/** A geocoder that knows a few places: it answers the places within a degree of the point. */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		/**
		 * Shared by every geocoder instance in the run, and cleared after each test.
		 */
		static final List<Address> places = new ArrayList<>();

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) {
			List<Address> found = new ArrayList<>();
			for (Address a : places) {
				// A place matches when it is within one degree on both axes, up to max results.
				// The place at 1.29, 103.85 answers a query at 1.3, 103.85.
				if (found.size() < max && Math.abs(a.getLatitude() - lat) < 1 && Math.abs(a.getLongitude() - lng) < 1) {
					found.add(a);
				}
			}
			return found;
		}
	}

	@After
	public void reset() {
		PlaceGeocoder.places.clear();
		// Puts back the default country and forgets every remembered location.
		MainMenuActivity.country = "Malaysia";
		MainMenuActivity.lastLocation = null;
		Splash.lastLocation = null;
	}

	/** Starts the app, skips sign-in and returns the main screen once its first page is shown. */
	static MainActivity front() {
		MainActivity main = guest();
		waitUntil(() -> list(main).adapter != null);
		return main;
	}

	static PromotionFragment2 list(MainActivity main) {
		// Finds the promotions fragment by its "Promotion" tag.
		return (PromotionFragment2) main.getSupportFragmentManager().findFragmentByTag("Promotion");
	}

	/** The text of a view in the row shown for the given list position. */
	static String row(ListView lv, int position, int id) {
		// Lets layout run first. The position then has the first visible position subtracted,
		// because getChildAt counts only on-screen views.
		idle(0);
		return ((TextView) lv.getChildAt(position - lv.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	static void submit(MainActivity main) {
		shadowOf(main).clickMenuItem(R.id.search);
		main.findViewById(R.id.button_submit).performClick();
		// Waits for the progress bar to turn INVISIBLE, the state the fragment uses when loading
		// ends.
		idle(3000);
		waitUntil(() -> list(main).progressBar.getVisibility() == View.INVISIBLE);
	}

	@Test
	public void promotionListPagesRefreshesAndOpensDetail() {
		MainActivity main = front();
		PromotionFragment2 f = list(main);
		ListView lv = f.promoListView.getRefreshableView();
		assertEquals("Promotions", main.getActionBar().getTitle());
		// The first page holds 20 rows. The list header takes position 0, so the first promotion
		// is at position 1.
		assertEquals(20, f.adapter.getCount());
		assertEquals("Cafe Aroma", row(lv, 1, R.id.textView_outlet));
		assertEquals("15% off all drinks", row(lv, 1, R.id.textView_desc));

		// Scrolling to the end and reporting an idle scroll state is what asks for the next page.
		lv.setSelection(20);
		idle(0);
		f.promoListView.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(View.VISIBLE, f.loadingText.getVisibility());
		// The next page adds one row, as position 21.
		waitUntil(() -> f.adapter.getCount() == 21);
		assertEquals("15% off lunch sets", row(lv, 21, R.id.textView_desc));
		assertEquals(View.GONE, f.loadingText.getVisibility());

		lv.setSelection(0);
		idle(0);
		pull(f.promoListView);
		assertTrue(f.promoListView.isRefreshing());
		idle(1000);
		// A refresh goes back to the first page, so the count returns to 20.
		waitUntil(() -> f.adapter.getCount() == 20 && !f.promoListView.isRefreshing());

		lv.getChildAt(1 - lv.getFirstVisiblePosition()).performClick();
		// peek leaves the intent in place, so next(main) below still receives it.
		assertEquals("101", shadowOf(main).peekNextStartedActivity().getStringExtra("id"));
		PromotionDetail detail = next(main);
		assertEquals("Cafe Aroma", detail.getActionBar().getTitle());
		assertEquals("promolist", detail.getIntent().getStringExtra("type"));
	}

	@Test
	public void laterPageWithNoRowsKeepsEarlierPages() throws Exception {
		MainActivity main = front();
		PromotionFragment2 f = list(main);
		ListView lv = f.promoListView.getRefreshableView();
		// A backend that reports success with no rows for the next page.
		HttpServer noRows = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		noRows.createContext("/", ex -> {
			byte[] body = "{\"success\":1,\"message\":\"OK\",\"promomain\":[]}".getBytes(UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		noRows.start();
		try {
			System.setProperty("treats.server", "http://127.0.0.1:" + noRows.getAddress().getPort());
			lv.setSelection(20);
			idle(0);
			f.promoListView.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitUntil(() -> f.loadingText.getVisibility() == View.GONE);
			// An empty next page must keep the 20 rows already loaded.
			assertEquals(20, f.adapter.getCount());
		} finally {
			noRows.stop(0);
		}
	}

	@Test
	@Config(qualifiers = "de-rDE")
	public void commaDecimalDeviceSendsCoordinatesWithPoints() {
		// No network fix at start: the fix Splash keeps is taken by the retry 2 s later.
		Splash.lastLocation = at(1.3, 103.85);
		PromotionFragment2 f = list(front());
		// Coordinates are sent with points and four decimals even where the locale writes commas.
		assertEquals("1.3000", f.latitudeText);
		assertEquals("103.8500", f.longitudeText);
	}

	@Test
	public void leavingPromotionsEndsItsLocationUpdates() {
		MainActivity main = front();
		LocationManager lm = app().getSystemService(LocationManager.class);
		// The promotions list listens for location updates while it is shown.
		assertTrue(shadowOf(lm).getLocationUpdateListeners().stream().anyMatch(l -> l instanceof LocationUpdateListener));
		// Moving to the news entry must remove that listener.
		menu(main, 2);
		assertTrue(shadowOf(lm).getLocationUpdateListeners().stream().noneMatch(l -> l instanceof LocationUpdateListener));
	}

	@Test
	public void filterPicksServerCategoryAndCountryAndReloadsList() {
		// Starts with Singapore stored as the chosen country, which the country button shows.
		prefs("countrycode").edit()
				.putString("country", "2").putString("countryname", "Singapore").commit();
		MainActivity main = front();
		pick(main::findViewById, R.id.button_wanto, "Dining-Restaurants");
		NumberPicker picker = (NumberPicker) main.findViewById(R.id.numberPicker_np);
		// The category choices come from the server: "All" plus the single category it returns.
		assertEquals(List.of("All", "Dining-Restaurants"), List.of(picker.getDisplayedValues()));
		assertEquals("Dining-Restaurants", ((TextView) main.findViewById(R.id.button_wanto)).getText().toString());
		assertEquals("Singapore", ((TextView) main.findViewById(R.id.button_world)).getText().toString());
		pick(main::findViewById, R.id.button_world, "Cambodia");
		assertEquals("Cambodia", ((TextView) main.findViewById(R.id.button_world)).getText().toString());

		submit(main);
		PromotionFragment2 f = list(main);
		assertEquals("Filtering promotions..", f.emptyText.getText().toString());
		// Cambodia is sent as country id "11" and gives three promotions from one merchant.
		assertEquals("11", f.countryId);
		assertEquals(3, f.adapter.getCount());
		for (int i = 1; i <= 3; i++) {
			assertEquals("Riverside Kitchen", row(f.promoListView.getRefreshableView(), i, R.id.textView_outlet));
		}
	}

	@Test
	public void currentCountryFromLocationGivesNearbyListAndNearMe() {
		Address singapore = new Address(Locale.US);
		singapore.setLatitude(1.29);
		singapore.setLongitude(103.85);
		singapore.setCountryName("Singapore");
		PlaceGeocoder.places.add(singapore);
		standAt(1.3, 103.85);

		MainActivity main = front();
		PromotionFragment2 f = list(main);
		ListView lv = f.promoListView.getRefreshableView();
		// The geocoded country gives id "2", and the list is sorted by distance, nearest first.
		assertEquals("2", f.countryId);
		assertEquals(3, f.adapter.getCount());
		assertEquals("Harbour Bistro", row(lv, 1, R.id.textView_outlet));
		assertEquals("1.78", row(lv, 1, R.id.textView_distance));

		// Working out the country runs in the background, so the test waits for it before choosing
		// Near Me.
		waitUntil(() -> MainMenuActivity.country.equals("Singapore"));
		pick(main::findViewById, R.id.button_world, "Near Me");
		submit(main);
		// Near Me sets the static nearMe flag to "on" and keeps the detected country.
		assertEquals("on", PromotionFilterFragment.nearMe);
		assertEquals("2", list(main).countryId);
		assertEquals(3, list(main).adapter.getCount());
	}

	@Test
	public void newsListOpensItemDetail() {
		MainActivity main = front();
		NewsListFragment news = (NewsListFragment) menu(main, 2);
		assertEquals("News", main.getActionBar().getTitle());
		waitUntil(() -> news.getListAdapter() != null);
		assertEquals(5, news.getListAdapter().getCount());
		assertEquals("New dining partners", row(news.getListView(), 0, R.id.row_title));

		news.getListView().getChildAt(0).performClick();
		NewsDetail detail = next(main);
		assertEquals("New dining partners", detail.titleText.getText().toString());
		assertEquals("2025-03-01", detail.dateText.getText().toString());
		assertEquals("Five new restaurants in Kuala Lumpur now give card holders a discount.", detail.articleText.getText().toString());
		waitUntil(() -> detail.newsImage.getDrawable() != null);
		assertNotNull(detail.newsImage.getDrawable());
	}

	@Test
	public void newsStillLoadingWhenTheScreenRotatesShowsOnTheNewScreen() {
		SignInAll hub = hub();
		hub.findViewById(R.id.button_skip).performClick();
		// Builds the main screen with its own controller from the hub's started intent, so the
		// test can later recreate it.
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
		// Lets delayed start-up work run first, such as the location retry.
		idle(2500);
		// The news request runs only once the screen has been rebuilt.
		PausedExecutorService background = new PausedExecutorService();
		// AsyncTasks now queue on a paused executor, so the news request has not run yet.
		ShadowPausedAsyncTask.overrideExecutor(background);
		menu(screen.get(), 2);
		screen.recreate();
		// The queued news request runs only after the rebuild, and its result must reach the new
		// screen's fragment.
		background.runAll();
		idle(0);
		NewsListFragment news = (NewsListFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertEquals(5, news.getListAdapter().getCount());
	}

	@Test
	public void emptyFilterOfflinePullAndCountryWithoutNews() {
		// Starts with Cambodia stored and is_country set.
		prefs("countrycode").edit()
				.putString("country", "11").putString("countryname", "Cambodia").putBoolean("is_country", true).commit();
		MainActivity main = front();
		pick(main::findViewById, R.id.button_wanto, "Dining-Restaurants");
		pick(main::findViewById, R.id.button_world, "Indonesia");
		submit(main);
		PromotionFragment2 f = list(main);
		assertEquals("3", f.countryId);
		// Indonesia and Dining-Restaurants are sent as ids "3" and "2". That filter returns
		// nothing, so the empty image and the "Opps" text show.
		assertEquals("2", f.selectedCategoryId);
		assertEquals(View.VISIBLE, f.emptyImage.getVisibility());
		assertTrue(f.emptyText.getText().toString().startsWith("Opps"));

		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved so it can be restored after the offline pull.
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		pull(f.promoListView);
		assertEquals("Internet connection is required!", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(online);

		menu(main, 2);
		// The stored country has no news, and a toast reports that.
		waitUntil(() -> "There is no news for your country".equals(ShadowToast.getTextOfLatestToast()));
	}
}
