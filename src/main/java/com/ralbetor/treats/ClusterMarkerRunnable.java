/*
 * Holds one position and, when run, passes it with every ClusterItem value from
 * PromotionAR.clusterItemType to PromotionAR.processItem, one call per item in the map's iteration
 * order.
 */
package com.ralbetor.treats;

import com.ralbetor.treats.augmented_reality.model.ClusterItem;

final class ClusterMarkerRunnable implements Runnable {
	private final double latitude;
	private final double longitude;
	/**
	 * Altitude is passed through unchanged alongside latitude and longitude.
	 */
	private final double altitude;
	final PromotionAR activity;

	ClusterMarkerRunnable(PromotionAR activity, double latitude, double longitude, double altitude) {
	    this.activity = activity;
	    this.latitude = latitude;
	    this.longitude = longitude;
	    this.altitude = altitude;
	  }

	  @Override
	  public final void run() {
	    for (final ClusterItem item : PromotionAR.clusterItemType.values()){
	      PromotionAR.processItem(item, this.latitude, this.longitude, this.altitude);
	    }   
	  }
}
