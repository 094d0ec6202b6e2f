/*
 * Eases a three-axis reading toward a new sample by a step that depends on how far the sample
 * jumped. It updates the caller's previous array in place and returns that same array.
 */
package com.ralbetor.treats.augmented_reality.common;

/* Smooths sensor readings: a small change (jitter) moves the value very little, a large one at once. */
public final class LowPassFilter {

	private LowPassFilter() {
	}

	/* Moves previous towards current and returns it. */
	public static float[] filter(float low, float high, float[] current, float[] previous) {
		float change = Math.abs(current[0] - previous[0]) + Math.abs(current[1] - previous[1]) + Math.abs(current[2] - previous[2]);
		// With low 0.5 and high 2, a summed change of 0.3 moves 0.1 percent of the way, 1.0 moves
		// 10 percent, and 3.0 jumps straight to current.
		float alpha = change < low ? 0.001f : change < high ? 0.1f : 1.0f;
		for (int i = 0; i < 3; i++) {
			previous[i] += alpha * (current[i] - previous[i]);
		}
		return previous;
	}
}
