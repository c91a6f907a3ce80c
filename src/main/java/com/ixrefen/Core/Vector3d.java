/*
 * Holds three public float coordinates, zero by default, and formats them as space-separated text.
 */
package com.ixrefen.Core;

public class Vector3d {
	public float x;
	public float y;
	public float z;

	public Vector3d() {
		x = 0;
		y = 0;
		z = 0;
	}

	public Vector3d(float _x, float _y, float _z) {
		x = _x;
		y = _y;
		z = _z;
	}

	public String ToString() {
		return "" + x + " " + y + " " + z;
	}
}
