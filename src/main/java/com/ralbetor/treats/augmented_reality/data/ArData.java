/*
 * Keeps the AR screen's state in static fields shared by every caller. The markers are re-placed
 * and re-sorted by distance whenever the location changes or markers are added, so after either
 * call the list runs nearest first. Rotation, azimuth, radius and zoom level are only stored here,
 * for the view and the radar to read.
 */
package com.ralbetor.treats.augmented_reality.data;

import android.location.Location;

import com.ralbetor.treats.augmented_reality.common.Matrix4;
import com.ralbetor.treats.augmented_reality.common.Orientation;
import com.ralbetor.treats.augmented_reality.marker.Marker;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/* The AR screen's shared state: location, rotation, zoom and the markers. */
public final class ArData {

	/* Where the AR view stands without a fix: the app's default map centre. */
	public static final Location defaultLocation = new Location("default");

	static {
		defaultLocation.setLatitude(3.147209);
		defaultLocation.setLongitude(101.699402);
	}

	/**
	 * Copy-on-write, so code iterating the list, such as the view and the radar, works on a
	 * snapshot while markers are added or the list is re-sorted.
	 */
	private static final CopyOnWriteArrayList<Marker> markers = new CopyOnWriteArrayList<Marker>();
	/**
	 * Starts at the default so that distances can be computed before the first fix arrives.
	 */
	private static Location currentLocation = defaultLocation;
	private static Matrix4 rotationMatrix = new Matrix4();
	/**
	 * The radius is in kilometres and stays 5 until setRadius changes it.
	 */
	private static float azimuth, radius = 5;
	private static String zoomLevel = "";

	private ArData() {
	}

	public static void setCurrentLocation(Location location) {
		currentLocation = location;
		// Each marker's offset and distance depend on the location, so all of them are recomputed
		// before sorting.
		for (Marker marker : markers) {
			marker.calcRelativePosition(location);
		}
		sort();
	}

	public static Location getCurrentLocation() {
		return currentLocation;
	}

	/* Adds the markers not yet known, placed from the current location. */
	public static void addMarkers(Collection<Marker> list) {
		// The markers are placed before they are added so the sort below has their distances;
		// duplicates are placed too and then dropped by addAllAbsent.
		for (Marker marker : list) {
			marker.calcRelativePosition(currentLocation);
		}
		// Absence is judged by equals, that is the same name, latitude and longitude, so fetching
		// the same merchant again adds nothing even if its promotion ids changed.
		markers.addAllAbsent(list);
		sort();
	}

	/* Nearest first, so that a touch finds the nearest and the view paints it on top. */
	private static void sort() {
		Collections.sort(markers, new Comparator<Marker>() {
			@Override
			public int compare(Marker a, Marker b) {
				return Float.compare(a.getDistance(), b.getDistance());
			}
		});
	}

	/**
	 * Returns the live list, not a copy: callers see later changes, and clear() on it empties the
	 * shared state.
	 */
	public static List<Marker> getMarkers() {
		return markers;
	}

	/* The overlay reports how the device is held; nothing here needs it. */
	public static void setDeviceOrientation(Orientation.Type orientation) {
	}

	public static void setDeviceAngle(int angle) {
	}

	public static void setRotationMatrix(Matrix4 matrix) {
		// Stores the caller's object itself, so later changes to that matrix show up here without
		// another call.
		rotationMatrix = matrix;
	}

	public static Matrix4 getRotationMatrix() {
		return rotationMatrix;
	}

	public static void setAzimuth(float degrees) {
		azimuth = degrees;
	}

	public static float getAzimuth() {
		return azimuth;
	}

	/* km */
	public static void setRadius(float km) {
		// The radius also sets the radar's scale and the range test for every item.
		radius = km;
	}

	public static float getRadius() {
		return radius;
	}

	public static void setZoomLevel(String level) {
		// The zoom level is only displayed, followed by " km", by the radar; nothing parses it.
		zoomLevel = level;
	}

	public static String getZoomLevel() {
		return zoomLevel;
	}

	/* The zoom bar's position; the radius and zoom level above carry what is drawn. */
	public static void setZoomProgress(int progress) {
	}
}
