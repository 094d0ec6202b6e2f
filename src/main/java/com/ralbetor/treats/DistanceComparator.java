package com.ralbetor.treats;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders cluster rows by their "distance" values as numbers, so "9" sorts before "10".
 */
final class DistanceComparator implements Comparator {
	final ClusterLoadTask task;
	 
	DistanceComparator(ClusterLoadTask task) {
		this.task = task;
	}

	@Override
    public final int compare(Object o1, Object o2) {
		HashMap<String, String> mapObj1 = (HashMap<String, String>) o1;
		HashMap<String, String> mapObj2 = (HashMap<String, String>) o2;
        return Double.compare(Double.parseDouble(mapObj1.get("distance")), Double.parseDouble(mapObj2.get("distance")));
    }
}
