/*
 * Draws a small radar of the items in range, rotated so the camera's heading points up, with a
 * caption giving the compass point and zoom level. It reads every value from ArData and the item
 * registry on each call.
 */
package com.ralbetor.treats.augmented_reality.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.ralbetor.treats.augmented_reality.data.ArData;
import com.ralbetor.treats.augmented_reality.data.AugmentedRegistry;

/* The radar in the top left corner: the items in range, the way the camera looks pointing up, the bearing and the range. */
public class AugmentedRenderer {

	private static final float RADIUS = 50, PAD = 10;
	private static final String[] DIRECTIONS = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public void draw(Canvas canvas) {
		// The circle's 50 px radius spans the full range: at 5 km the scale is 0.01 px per metre,
		// so an item 2000 m away sits 20 px from the centre.
		float cx = PAD + RADIUS, cy = PAD + RADIUS, scale = RADIUS / (ArData.getRadius() * 1000);
		double a = Math.toRadians(ArData.getAzimuth());
		paint.setColor(Color.argb(100, 0, 0, 0));
		canvas.drawCircle(cx, cy, RADIUS, paint);
		paint.setColor(Color.WHITE);
		for (AugmentedItem item : AugmentedRegistry.getItems()) {
			if (item.isInRange()) {
				float east = item.world[0], north = -item.world[2];
				// Rotating by the azimuth when facing east (90), an item 1000 m east maps to x 0,
				// y 1000 and is drawn straight up, while one due north goes to the left.
				canvas.drawCircle(cx + (float) (east * Math.cos(a) - north * Math.sin(a)) * scale,
						cy - (float) (east * Math.sin(a) + north * Math.cos(a)) * scale, 2, paint);
			}
		}
		paint.setTextSize(16);
		// The azimuth is rounded to the nearest 45 degrees and wrapped: 350 gives 8 % 8 = 0, which
		// is N, and 100 gives 2, which is E.
		canvas.drawText(DIRECTIONS[Math.round(ArData.getAzimuth() / 45) % 8] + "  " + ArData.getZoomLevel() + " km", PAD, cy + RADIUS + 2 * PAD, paint);
	}
}
