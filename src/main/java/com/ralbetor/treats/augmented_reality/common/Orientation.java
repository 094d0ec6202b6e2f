/*
 * Classifies how the device is held from one accelerometer sample, and keeps the latest angle and
 * class in static fields that the getters read back.
 */
package com.ralbetor.treats.augmented_reality.common;

/* How the device is held, from the gravity vector. */
public final class Orientation {

	public enum Type { UNKNOWN, PORTRAIT, PORTRAIT_UPSIDE_DOWN, LANDSCAPE, LANDSCAPE_UPSIDE_DOWN }

	private static Type orientation = Type.UNKNOWN;
	private static int angle;

	private Orientation() {
	}

	/* The angle is the screen's turn from landscape, 0 to 359 degrees; lying flat is UNKNOWN. */
	public static void calcOrientation(float[] accel) {
		// atan2 of y over x gives the direction of gravity in the screen plane, and adding 360
		// before % 360 turns -90 into 270; held upright, (0, 9.8, 0) gives 90, which is PORTRAIT.
		angle = ((int) Math.round(Math.toDegrees(Math.atan2(accel[1], accel[0]))) + 360) % 360;
		// When more gravity lies along z than within the screen, as with (0, 0, 9.8) lying flat,
		// the class is UNKNOWN while the angle is still stored.
		if (Math.hypot(accel[0], accel[1]) < Math.abs(accel[2])) orientation = Type.UNKNOWN;
		else if (angle < 45 || angle >= 315) orientation = Type.LANDSCAPE;
		else if (angle < 135) orientation = Type.PORTRAIT;
		else if (angle < 225) orientation = Type.LANDSCAPE_UPSIDE_DOWN;
		else orientation = Type.PORTRAIT_UPSIDE_DOWN;
	}

	public static Type getDeviceOrientation() {
		return orientation;
	}

	public static int getDeviceAngle() {
		return angle;
	}
}
