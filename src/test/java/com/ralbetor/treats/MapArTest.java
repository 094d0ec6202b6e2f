/*
 * Tests the promotions map, the augmented-reality camera view and a merchant's cluster list.
 * front() places the user at a fixed point and signs in as a guest. arView() goes through the AR
 * start screen and waits until ArData holds markers. touch() renders the overlay into an offscreen
 * bitmap so each marker gets a screen position, and then touches that spot, which starts the
 * cluster list or the detail. Both AugmentedRealityActivity.augmentedView and ArData's markers are
 * static, so they reflect the most recently opened AR screen.
 */
package com.ralbetor.treats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;
import com.ralbetor.treats.augmented_reality.data.ArData;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The promotions map, the augmented-reality view and a merchant's cluster list. */
public class MapArTest extends AppTest {

	/** Starts the app 734 m due south of Cafe Aroma (Kuala Lumpur), skips sign-in and returns the promotions screen. */
	static MainActivity front() {
		standAt(3.14, 101.7101);
		return guest();
	}

	/** The AR camera screen, opened from the list through the AR start screen, once its markers are in. */
	static PromotionAR arView(MainActivity main) {
		main.findViewById(R.id.button_ar).performClick();
		ARview start = next(main);
		start.findViewById(R.id.button_start_ar).performClick();
		PromotionAR ar = next(start);
		// Markers arrive after the screen opens, so the test waits for a known merchant's marker.
		waitUntil(() -> marker("Cafe Aroma") != null);
		return ar;
	}

	static com.ralbetor.treats.augmented_reality.marker.Marker marker(String name) {
		// Scans ArData's markers by name and returns the first match, or null before any have
		// loaded. The null is what arView waits on.
		for (com.ralbetor.treats.augmented_reality.marker.Marker m : ArData.getMarkers()) {
			if (m.name.equals(name)) {
				return m;
			}
		}
		return null;
	}

	/** Draws the overlay and touches the named marker where it is drawn; returns its screen position. */
	static float[] touch(String name) {
		AugmentedView v = AugmentedRealityActivity.augmentedView;
		// Drawing computes each marker's screen location. Without it, the location read next would
		// not match where the marker is shown.
		v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)));
		float[] p = new float[3];
		// Only x and y of the three components are used for the touch.
		marker(name).getLocation().get(p);
		// A single ACTION_DOWN at the marker's position is enough to open its target.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		return p;
	}

	static View infoWindow(PromotionMapView map) {
		// Lets pending work run so that a rebuilt info window replaces the old one first.
		idle(0);
		return ((ViewGroup) ((MapFragment) map.getFragmentManager().findFragmentById(R.id.map_nearme)).getView()).getChildAt(0);
	}

	@Test
	public void mapShowsPinsInfoWindowDetailMapTypesAndSearch() {
		MainActivity main = front();
		main.findViewById(R.id.button_map).performClick();
		PromotionMapView map = next(main);
		assertEquals("Promotion Map View", map.getActionBar().getTitle());
		// All nine promotions must have pins before the first pin is read.
		waitUntil(() -> map.markerInfo.size() == 9);

		Marker pin = map.marker;
		assertEquals("Island Noodle House", pin.getTitle());
		pin.showInfoWindow();
		View window = infoWindow(map);
		assertEquals("Island Noodle House", ((TextView) window.findViewById(R.id.textView_title)).getText().toString());
		assertEquals("10% off noodles", ((TextView) window.findViewById(R.id.textView_desc)).getText().toString());
		// The picture arrives later: the window is made again with it.
		waitUntil(() -> infoWindow(map) != window);
		ImageView picture = infoWindow(map).findViewById(R.id.imageView_pic);
		assertTrue(picture.getDrawable() instanceof BitmapDrawable);

		infoWindow(map).performClick();
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(PromotionDetail.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the pin's data as strings, and "maplist" as its type.
		assertEquals("109", detail.getStringExtra("id"));
		assertEquals("Island Noodle House", detail.getStringExtra("merchantname"));
		assertEquals("5.4141", detail.getStringExtra("lat"));
		assertEquals("100.3288", detail.getStringExtra("log"));
		assertEquals("maplist", detail.getStringExtra("type"));

		// Switches through satellite, hybrid and plain map types. The test only requires that none
		// of them fails.
		map.findViewById(R.id.button_sat).performClick();
		map.findViewById(R.id.button_hybrid).performClick();
		map.findViewById(R.id.button_map).performClick();

		shadowOf(map).clickMenuItem(R.id.search);
		Dialog search = ShadowDialog.getLatestDialog();
		// Filters the search to one country and one category.
		pick(search::findViewById, R.id.button_world, "Singapore");
		pick(search::findViewById, R.id.button_wanto, "Dining-Restaurants");
		search.findViewById(R.id.button_submit).performClick();
		// Submitting closes the dialog and reloads the pins, so map.marker becomes a different
		// pin.
		assertFalse(search.isShowing());
		waitUntil(() -> map.marker != null && map.marker != pin);
		assertEquals("Harbour Bistro", map.marker.getTitle());
	}

	@Test
	@Config(qualifiers = "de")
	public void mapOpensWhereTheLocaleWritesDecimalCommas() {
		MainActivity main = front();
		main.findViewById(R.id.button_map).performClick();
		PromotionMapView map = next(main);
		waitUntil(() -> map.markerInfo.size() == 9);
		// Under a locale that writes decimal commas, the latitude is still written with a point
		// and four decimals, so 3.14 becomes "3.1400".
		assertEquals("3.1400", map.latitudeText);
	}

	@Test
	public void mapNearMeBeforeAnyLocationIsKnownReloadsThePins() {
		// No place is known: the app starts without standAt.
		MainActivity main = guest();
		main.findViewById(R.id.button_map).performClick();
		PromotionMapView map = next(main);
		// A camera position shows that the map has loaded without a known location.
		waitUntil(() -> map.cameraPosition != null);
		Marker pin = map.marker;
		shadowOf(map).clickMenuItem(R.id.search);
		Dialog search = ShadowDialog.getLatestDialog();
		pick(search::findViewById, R.id.button_world, "Near Me");
		search.findViewById(R.id.button_submit).performClick();
		waitUntil(() -> map.marker != null && map.marker != pin);
		// Choosing Near Me sets useCurrentLocation to "yes" and reloads the pins.
		assertEquals("yes", map.useCurrentLocation);
	}

	@Test
	public void mapPromotionWithoutCoordinatesGetsNoPinAndTakesNoOtherPinsRow() throws Exception {
		MainActivity main = front();
		// Offline, no server reply arrives to replace the JSON that is parsed by hand below.
		offline();
		main.findViewById(R.id.button_map).performClick();
		PromotionMapView map = next(main);
		// The server's reply is not there; this one has a promotion without coordinates first.
		map.parsePromoJson("{\"success\":1,\"promomain\":["
				+ "{\"id\":\"201\",\"merchantname\":\"Pop-up Stall\",\"category\":\"Shopping\",\"promocatid\":\"3\",\"lat\":\"\",\"lng\":\"\","
				+ "\"description\":\"5% off\",\"poiimage\":\"\",\"image\":\"\",\"distance\":\"\"},"
				+ "{\"id\":\"101\",\"merchantname\":\"Cafe Aroma\",\"category\":\"Dining-Restaurants\",\"promocatid\":\"2\",\"lat\":\"3.1466\",\"lng\":\"101.7101\","
				+ "\"description\":\"15% off all drinks\",\"poiimage\":\"\",\"image\":\"\",\"distance\":\"0.73\"}]}");
		// The row with empty lat and lng gets no pin, so only one entry is stored.
		assertEquals(1, map.markerInfo.size());
		// The entry is keyed by its marker's id. It still belongs to promotion 101, so the skipped
		// row shifted nothing.
		assertEquals("101", map.markerInfo.get(map.marker.getId()).get("id"));
	}

	@Test
	public void arViewPlacesMarkersFromLocationAndOpensClusterOrDetail() {
		MainActivity main = front();
		PromotionAR ar = arView(main);
		// Facing north (no compass reading yet), Cafe Aroma is straight ahead, 734 m away.
		assertEquals(734, marker("Cafe Aroma").getDistance(), 5);
		float[] p = touch("Cafe Aroma");
		// A marker straight ahead is drawn at the horizontal centre of the view.
		assertEquals(AugmentedRealityActivity.augmentedView.getWidth() / 2f, p[0], 1);
		Intent cluster = shadowOf(ar).getNextStartedActivity();
		assertEquals(PromotionAR_ClusterList.class.getName(), cluster.getComponent().getClassName());
		// This merchant has two promotions. Their ids are joined with a comma in "poi", and "cid"
		// is passed as "1".
		assertEquals("101,102", cluster.getStringExtra("poi"));
		assertEquals("1", cluster.getStringExtra("cid"));

		// Walking on to 868 m south of Urban Threads, whose one promotion opens the detail.
		shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(at(3.11, 101.6776));
		waitUntil(() -> marker("Urban Threads") != null);
		assertEquals(868, marker("Urban Threads").getDistance(), 5);
		touch("Urban Threads");
		Intent detail = shadowOf(ar).getNextStartedActivity();
		assertEquals(PromotionDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("105", detail.getStringExtra("id"));
		assertEquals("arlist", detail.getStringExtra("type"));
		// The distance is passed in km to two decimals, so 868 m becomes "0.87".
		assertEquals("0.87", detail.getStringExtra("distance"));
	}

	@Test
	public void clusterListShowsMerchantPromotionsAndOpensDetail() {
		PromotionAR ar = arView(front());
		touch("Cafe Aroma");
		PromotionAR_ClusterList list = next(ar);
		waitUntil(() -> list.adapter != null);
		ListView lv = list.promoList.getRefreshableView();
		// The cluster list holds the merchant's two promotions.
		assertEquals(2, list.adapter.getCount());
		idle(0);
		// Child 0 is the list header, so child 2 is the second promotion, id 102.
		View row = lv.getChildAt(2);
		assertEquals("Cafe Aroma", ((TextView) row.findViewById(R.id.textView_outlet)).getText().toString());
		assertEquals("Free cake with any coffee", ((TextView) row.findViewById(R.id.textView_desc)).getText().toString());
		row.performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(PromotionDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("id"));
		assertEquals("3.1466", detail.getStringExtra("lat"));
		assertEquals("clusterlist", detail.getStringExtra("type"));

		// Pulling the list down empties it and loads it again.
		pull(list.promoList);
		// Pulling empties the adapter at once, before the reload.
		assertEquals(0, list.adapter.getCount());
		idle(1000);
		// The reload brings back both rows and must also end the refresh indicator.
		waitUntil(() -> list.adapter.getCount() == 2 && !list.promoList.isRefreshing());
	}

	@Test
	public void clusterListPulledAfterAFailedLoadAndOfflineEndsItsRefresh() {
		PromotionAR ar = arView(front());
		// Going offline before the touch makes the cluster list's first load fail.
		offline();
		touch("Cafe Aroma");
		PromotionAR_ClusterList list = next(ar);
		// The failed load shows the "Opps" empty text.
		waitUntil(() -> list.emptyText.getText().toString().startsWith("Opps"));
		// Pulling again after the failed load tries again.
		pull(list.promoList);
		idle(1000);
		// A pull after the failure retries the load and must still end its refresh.
		waitUntil(() -> !list.promoList.isRefreshing());
		// Without a network the pull ends at once with a message.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pull(list.promoList);
		idle(1000);
		assertEquals("Internet connection is required!", ShadowToast.getTextOfLatestToast());
		// The refusal also ends the pull's refresh indicator.
		assertFalse(list.promoList.isRefreshing());
	}

	@Test
	public void mapAndArNeedNetwork() {
		MainActivity main = front();
		// Both screens check connectivity before they open.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.findViewById(R.id.button_map).performClick();
		assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
		main.findViewById(R.id.button_ar).performClick();
		ARview start = next(main);
		start.findViewById(R.id.button_start_ar).performClick();
		// The map and AR checks use differently capitalised messages, and each is matched exactly.
		assertEquals("No Internet connection!", ShadowToast.getTextOfLatestToast());
		// Neither the map nor the AR camera screen was started.
		assertNull(shadowOf(start).getNextStartedActivity());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
