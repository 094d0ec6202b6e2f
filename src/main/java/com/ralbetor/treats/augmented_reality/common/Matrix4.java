/*
 * Holds a 3x3 matrix as a nine-float row-major array that starts as the identity, and composes it,
 * transposes it and applies it to vectors in place.
 */
package com.ralbetor.treats.augmented_reality.common;

/* A 3x3 rotation matrix, row by row. */
public final class Matrix4 {

	final float[] m = new float[9];

	public Matrix4() {
		toIdentity();
	}

	/**
	 * invert depends on Java reading all nine arguments from m before any of them is stored.
	 */
	public void set(float a1, float a2, float a3, float b1, float b2, float b3, float c1, float c2, float c3) {
		m[0] = a1; m[1] = a2; m[2] = a3;
		m[3] = b1; m[4] = b2; m[5] = b3;
		m[6] = c1; m[7] = c2; m[8] = c3;
	}

	public void toIdentity() {
		set(1, 0, 0, 0, 1, 0, 0, 0, 1);
	}

	/* this = this x n */
	public void multiply(Matrix4 n) {
		// A scratch array is needed because m is still being read while the product forms, and n
		// may be this same matrix.
		float[] r = new float[9];
		for (int i = 0; i < 9; i++) {
			int row = i / 3 * 3, col = i % 3;
			r[i] = m[row] * n.m[col] + m[row + 1] * n.m[col + 3] + m[row + 2] * n.m[col + 6];
		}
		System.arraycopy(r, 0, m, 0, 9);
	}

	/* The inverse of a rotation is its transpose. */
	public void invert() {
		set(m[0], m[3], m[6], m[1], m[4], m[7], m[2], m[5], m[8]);
	}

	/* out = this x v */
	public void transform(float[] v, float[] out) {
		// v and out must be different arrays, because out[0] is written before v[0], v[1] and v[2]
		// are read again for the next rows.
		for (int i = 0; i < 3; i++) {
			out[i] = m[i * 3] * v[0] + m[i * 3 + 1] * v[1] + m[i * 3 + 2] * v[2];
		}
	}
}
