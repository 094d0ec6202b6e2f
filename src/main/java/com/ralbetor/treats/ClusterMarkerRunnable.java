package com.ralbetor.treats;

import com.ralbetor.treats.augmented_reality.model.ClusterItem;

/**
 * Hands every value of PromotionAR.clusterItemType to the static processItem, one at a time, in
 * the collection's iteration order.
 */
final class ClusterMarkerRunnable implements Runnable {
	private final double firstValue;
	private final double secondValue;
	private final double thirdValue;
	final PromotionAR map;

	ClusterMarkerRunnable(PromotionAR map, double firstValue, double secondValue, double thirdValue) {
	    this.map = map;
	    this.firstValue = firstValue;
	    this.secondValue = secondValue;
	    this.thirdValue = thirdValue;
	  }

	  @Override
	  public final void run() {
	    for (final ClusterItem item : PromotionAR.clusterItemType.values()){
	      double first = this.firstValue;
	      double second = this.secondValue;
	      double third = this.thirdValue;
	      PromotionAR.processItem(item, first, second, third);
	    }   
	  }
}
