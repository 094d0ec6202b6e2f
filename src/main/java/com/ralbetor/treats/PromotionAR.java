/*
 * AR camera screen. onCreate registers one ClusterItem for promotions. Each location update queues
 * a ClusterMarkerRunnable on one background thread, and processItem fetches the markers and
 * redraws the view. A tapped marker opens either the cluster list or the promotion detail.
 */
package com.ralbetor.treats;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.ralbetor.treats.augmented_reality.data.ArData;
import com.ralbetor.treats.augmented_reality.marker.Marker;
import com.ralbetor.treats.augmented_reality.model.ClusterItem;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The AR camera screen: the merchants with promotions around the user. A merchant's marker opens
 * its promotion, or the list of its promotions when it has several.
 */
public class PromotionAR extends AugmentedRealityActivity {

	/**
	 * Static, so the entry put in onCreate outlives the activity and is replaced on each create.
	 */
	static final Map<String, ClusterItem> clusterItemType = new ConcurrentHashMap<String, ClusterItem>();

	// One load at a time; a newer location replaces one still waiting.
	private static final ThreadPoolExecutor loader = new ThreadPoolExecutor(0, 1, 20, TimeUnit.SECONDS,
			new ArrayBlockingQueue<Runnable>(1), new ThreadPoolExecutor.DiscardOldestPolicy());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clusterItemType.put("promotions", new ClusterItem("https://www.promo-service.example/android/promo_mapview.php"));
	}

	@Override
	public void onLocationChanged(Location location) {
		super.onLocationChanged(location);
		loader.execute(new ClusterMarkerRunnable(this, location.getLatitude(), location.getLongitude(), location.getAltitude()));
	}

	static void processItem(ClusterItem item, double latitude, double longitude, double altitude) {
		try {
			ArData.addMarkers(item.fetch(latitude, longitude, altitude));
			// postInvalidate may be called from this background thread, unlike invalidate.
			augmentedView.postInvalidate();
		} catch (Exception e) {
			// A failed fetch is printed and dropped; the next location update tries again.
			e.printStackTrace();
		}
	}

	@Override
	protected void onMarkerSelected(Marker marker) {
		// A comma in promoIds means several promotions, e.g. "12,15" opens the cluster list while
		// "12" opens the detail.
		Intent intent = new Intent(this, marker.promoIds.contains(",") ? PromotionAR_ClusterList.class : PromotionDetail.class);
		intent.putExtra("id", marker.promoIds);
		intent.putExtra("merchantname", marker.name);
		// The distance is divided by 1000 and formatted with two decimals; Locale.US keeps a dot
		// as the decimal separator.
		intent.putExtra("distance", String.format(Locale.US, "%.2f", marker.getDistance() / 1000));
		intent.putExtra("lat", String.valueOf(marker.latitude));
		intent.putExtra("log", String.valueOf(marker.longitude));
		intent.putExtra("poi", marker.promoIds);
		intent.putExtra("cid", marker.merchantId);
		intent.putExtra("type", "arlist");
		startActivity(intent);
	}
}
