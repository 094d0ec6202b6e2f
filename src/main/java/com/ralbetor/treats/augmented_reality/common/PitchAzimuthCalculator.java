/*
 * Derives the camera's compass bearing from a rotation matrix and keeps it in a static field that
 * getAzimuth returns.
 */
package com.ralbetor.treats.augmented_reality.common;

/* The compass bearing the camera looks along, from the display rotation (world axes: east, up, south). */
public final class PitchAzimuthCalculator {

	private static float azimuth;

	private PitchAzimuthCalculator() {
	}

	/**
	 * East is -m[6] and north is m[8], so a third row (0, 0, 1) gives 0 (north) and (-1, 0, 0)
	 * gives 90 (east); the result always lies from 0 up to 360.
	 */
	public static void calcPitchBearing(Matrix4 rotation) {
		// The camera looks along -z; in world terms that is minus the matrix's third row.
		azimuth = ((float) Math.toDegrees(Math.atan2(-rotation.m[6], rotation.m[8])) + 360) % 360;
	}

	public static float getAzimuth() {
		return azimuth;
	}
}
