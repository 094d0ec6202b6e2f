/*
 * Turns a geographic point into a screen label in three steps. calcRelativePosition places it in
 * metres around the user, update projects that point through ArData's rotation matrix with a
 * pinhole model, and draw paints a box and text at the result. Range, visibility, size and hit
 * tests all depend on the last two calls. Position.set lets a caller override one projection.
 */
package com.ralbetor.treats.augmented_reality.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;

import com.ralbetor.treats.augmented_reality.data.ArData;

import java.util.Locale;

/* A place drawn over the camera picture: a label with its name and distance at its screen position. */
public class AugmentedItem {

	/* Horizontal angle of view of the camera picture, in degrees. */
	private static final double VIEW_ANGLE = 60;
	/**
	 * Padding in pixels around the label text, on every side.
	 */
	private static final float PAD = 6;
	/**
	 * This scratch vector is shared by all items, so update must not run on several threads at
	 * once.
	 */
	private static final float[] camera = new float[3];
	/**
	 * One paint serves all items, and update sets its text size before measuring.
	 */
	private static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public final String name;
	public final double latitude, longitude, altitude;
	/* Metres east, up and south of the user. */
	final float[] world = new float[3];
	private float distance, width, height;
	private String label;
	private final Position location = new Position();
	/**
	 * moved is set by Position.set and cleared by the next update; visible is recomputed on every
	 * update.
	 */
	private boolean moved, visible;

	public AugmentedItem(String name, double latitude, double longitude, double altitude) {
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
		this.altitude = altitude;
	}

	public void calcRelativePosition(Location here) {
		// A flat-earth approximation scaled to metres, with east shrunk by the cosine of the
		// user's latitude. A point 0.01 degrees north is 1113.2 m away, giving world (0, altitude
		// difference, -1113.2) and a label ending "1.1 km".
		double north = (latitude - here.getLatitude()) * 111320;
		double east = (longitude - here.getLongitude()) * 111320 * Math.cos(Math.toRadians(here.getLatitude()));
		world[0] = (float) east;
		world[1] = (float) (altitude - here.getAltitude());
		world[2] = (float) -north;
		// The distance is horizontal only; the altitude difference does not count.
		distance = (float) Math.hypot(east, north);
		label = name + "  " + String.format(Locale.US, "%.1f km", distance / 1000);
	}

	/* Projects the item onto the canvas, unless its position was set since the last projection. */
	public void update(Canvas canvas) {
		paint.setTextSize(20);
		// At text size 20 the box is the text width plus 12 wide and 32 high.
		width = paint.measureText(label) + 2 * PAD;
		height = paint.getTextSize() + 2 * PAD;
		float[] p = location.xyz;
		// A position set since the last update survives this frame, and projection resumes on the
		// next call.
		if (!moved) {
			ArData.getRotationMatrix().transform(world, camera);
			// Focal length in pixels for a 60 degree view: on a 720 px canvas it is 360 / tan 30,
			// about 623.5.
			float focal = (float) (canvas.getWidth() / 2 / Math.tan(Math.toRadians(VIEW_ANGLE / 2)));
			// Camera x points right and y up, with depth along -z, while screen y grows downward,
			// hence the minus. A point straight ahead lands at the canvas centre.
			p[0] = canvas.getWidth() / 2f + focal * camera[0] / -camera[2];
			p[1] = canvas.getHeight() / 2f - focal * camera[1] / -camera[2];
			p[2] = -camera[2];
		}
		moved = false;
		// Visible means the point is in front of the camera and some part of its box is on the
		// canvas. A point behind has a depth of zero or less and is hidden, whatever its x and y.
		visible = p[2] > 0 && p[0] + width / 2 > 0 && p[0] - width / 2 < canvas.getWidth()
				&& p[1] + height / 2 > 0 && p[1] - height / 2 < canvas.getHeight();
	}

	public boolean isInRange() {
		// The radius is in km and the distance in metres.
		return distance <= ArData.getRadius() * 1000;
	}

	public boolean isVisible() {
		return visible;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	/* metres */
	public float getDistance() {
		return distance;
	}

	public boolean isOverlapping(AugmentedItem other) {
		// The boxes must overlap on both axes: centres 70 px apart with widths 100 and 60 overlap
		// in x, since 140 < 160. Edges that only touch do not count.
		return Math.abs(location.xyz[0] - other.location.xyz[0]) * 2 < width + other.width
				&& Math.abs(location.xyz[1] - other.location.xyz[1]) * 2 < height + other.height;
	}

	public Position getLocation() {
		return location;
	}

	public void draw(Canvas canvas) {
		// The box is centred on the projected point.
		float x = location.xyz[0] - width / 2, y = location.xyz[1] - height / 2;
		paint.setColor(Color.argb(160, 0, 0, 0));
		canvas.drawRect(x, y, x + width, y + height, paint);
		paint.setColor(Color.WHITE);
		// ascent is negative, so subtracting it puts the top of the text PAD below the top of the
		// box.
		canvas.drawText(label, x + PAD, y + PAD - paint.ascent(), paint);
	}

	@Override
	public boolean equals(Object o) {
		// Equality depends on name and coordinates only, not altitude or subclass fields; ArData's
		// addAllAbsent relies on it.
		return o instanceof AugmentedItem && name.equals(((AugmentedItem) o).name)
				&& latitude == ((AugmentedItem) o).latitude && longitude == ((AugmentedItem) o).longitude;
	}

	@Override
	public int hashCode() {
		// Uses the name only, which still agrees with equals because equal items share a name.
		return name.hashCode();
	}

	/* Screen x and y in pixels, and depth in metres; setting it moves the item until its next projection. */
	public final class Position {

		/**
		 * The item's own methods read this array directly, while Marker goes through get.
		 */
		final float[] xyz = new float[3];

		public void get(float[] out) {
			System.arraycopy(xyz, 0, out, 0, 3);
		}

		public void set(float[] in) {
			System.arraycopy(in, 0, xyz, 0, 3);
			moved = true;
		}
	}
}
