/*
 * Models an inclusive box of block coordinates and derives from it the chunk range (16 blocks per
 * chunk) and the file range (32 chunks per file) using floor division. Callers test blocks, chunks
 * or files against the box, check whether another box touches one of its six faces or lies within
 * a range, and format it as strings. The derived chunk and file bounds are only computed by the
 * constructors, so they describe the box as built. isLocationValid and locationError hold nothing
 * meaningful until CheckValidLocation is called.
 */
package com.ixrefen.Core;

public class Location3d {
	/**
	 * All bounds are inclusive; the constructors keep each min at or below its max.
	 */
	private int xMin, xMax, yMin, yMax, zMin, zMax;
	private int chunkXmin, chunkXmax, chunkZmin, chunkZmax;
	private int fileXmin, fileXmax, fileZmin, fileZmax;

	/**
	 * Stays true until CheckValidLocation runs, because the constructors do not check the bounds.
	 */
	public boolean isLocationValid = true;

	/// Error message explaining why the location is invalid
	public String locationError = "";

	public Location3d(int x, int y, int z) {
		xMin = x;
		xMax = x;
		yMin = y;
		yMax = y;
		zMin = z;
		zMax = z;
		initValues();
	}

	public Location3d(int x1, int y1, int z1, int x2, int y2, int z2) {
		// Corners may come in any order: x1 = 5 and x2 = -3 give xMin = -3 and xMax = 5.
		xMin = x1 <= x2 ? x1 : x2;
		xMax = x1 <= x2 ? x2 : x1;
		yMin = y1 <= y2 ? y1 : y2;
		yMax = y1 <= y2 ? y2 : y1;
		zMin = z1 <= z2 ? z1 : z2;
		zMax = z1 <= z2 ? z2 : z1;
		initValues();
	}

	/**
	 * Chunk bounds are floor(block / 16) and file bounds are floor(chunk / 32), so x = -1 gives
	 * chunk -1 and file -1, while x = 15 gives chunk 0 and file 0.
	 */
	private void initValues() {
		chunkXmin = divideBy(xMin, 16);
		chunkXmax = divideBy(xMax, 16);
		chunkZmin = divideBy(zMin, 16);
		chunkZmax = divideBy(zMax, 16);
		fileXmin = divideBy(chunkXmin, 32);
		fileXmax = divideBy(chunkXmax, 32);
		fileZmin = divideBy(chunkZmin, 32);
		fileZmax = divideBy(chunkZmax, 32);
	}

	// region dimensions expansion

	public void ExpandToChunk() {
		// Snaps the x and z bounds outward to whole chunks using the stored chunk bounds, which do
		// not change: xMin 5 and xMax 20 (chunks 0 to 1) become 0 and 31. The y bounds stay as
		// they are.
		xMin = chunkXmin * 16;
		xMax = chunkXmax * 16 + 15;
		zMin = chunkZmin * 16;
		zMax = chunkZmax * 16 + 15;
	}

	// endregion

	private int divideBy(int input, int value) {
		// Integer division truncates toward zero, so negatives are moved down one to get floor
		// division: -17 / 16 is -1 with remainder -1, giving -2, while -16 divides exactly and
		// stays -1.
		int result = input / value;
		// when the number is negative, and input is not multiple of value, we must
		// reduce result by 1
		if (input < 0) {
			if (input % value != 0) {
				result--;
			}
		}
		return result;
	}

	/**
	 * Coordinates equal to a bound count as inside.
	 */
	public boolean IsBlockInLocation(int x, int y, int z) {
		if (x < xMin || x > xMax) {
			return false;
		}
		if (y < yMin || y > yMax) {
			return false;
		}
		if (z < zMin || z > zMax) {
			return false;
		}
		return true;
	}

	public boolean IsChunkInLocation(int chunkX, int chunkZ) {
		if (chunkX < chunkXmin || chunkX > chunkXmax) {
			return false;
		}
		if (chunkZ < chunkZmin || chunkZ > chunkZmax) {
			return false;
		}
		return true;
	}

	/**
	 * File coordinates are compared against the floor-divided chunk bounds, so a box from x = -1
	 * to 0 spans files -1 to 0.
	 */
	public boolean IsFileInLocation(int fileX, int fileZ) {
		if (fileX < fileXmin || fileX > fileXmax) {
			return false;
		}
		if (fileZ < fileZmin || fileZ > fileZmax) {
			return false;
		}
		return true;
	}

	public String ToCommandString() {
		// Minimum corner first, then maximum corner, separated by spaces.
		return "" + xMin + " " + yMin + " " + zMin + " " + xMax + " " + yMax + " " + zMax;
	}

	public String ToString() {
		return "Blocks=(" + xMin + "," + yMin + "," + zMin + ")to(" + xMax + "," + yMax + "," + zMax + ")"
				+ " Chunks=(" + chunkXmin + "," + chunkZmin + ")to(" + chunkXmax + "," + chunkZmax + ")" + " files=("
				+ fileXmin + "," + fileZmin + ")to(" + fileXmax + "," + fileZmax + ")";
	}

	public String MaxToString() {
		return "" + xMax + " " + yMax + " " + zMax;
	}

	public String MinToString() {
		return "" + xMin + " " + yMin + " " + zMin;
	}

	// region Attachments detection

	public boolean IsAttachedOnEast(Location3d otherLocation) {
		// The boxes must overlap on y and z, touching edges included, and this box must begin on
		// the x block right after the other ends: other xMax 15 and this xMin 16 return true. The
		// other five checks follow the same pattern on their own axes.
		if (yMax < otherLocation.yMin) {
			return false;
		}
		if (yMin > otherLocation.yMax) {
			return false;
		}
		if (zMax < otherLocation.zMin) {
			return false;
		}
		if (zMin > otherLocation.zMax) {
			return false;
		}
		return (xMin == otherLocation.xMax + 1);
	}

	public boolean IsAttachedOnWest(Location3d otherLocation) {
		if (yMax < otherLocation.yMin) {
			return false;
		}
		if (yMin > otherLocation.yMax) {
			return false;
		}
		if (zMax < otherLocation.zMin) {
			return false;
		}
		if (zMin > otherLocation.zMax) {
			return false;
		}
		return (xMax == otherLocation.xMin - 1);
	}

	public boolean IsAttachedOnSouth(Location3d otherLocation) {
		if (xMax < otherLocation.xMin) {
			return false;
		}
		if (xMin > otherLocation.xMax) {
			return false;
		}
		if (yMax < otherLocation.yMin) {
			return false;
		}
		if (yMin > otherLocation.yMax) {
			return false;
		}
		return (zMin == otherLocation.zMax + 1);
	}

	public boolean IsAttachedOnNorth(Location3d otherLocation) {
		if (xMax < otherLocation.xMin) {
			return false;
		}
		if (xMin > otherLocation.xMax) {
			return false;
		}
		if (yMax < otherLocation.yMin) {
			return false;
		}
		if (yMin > otherLocation.yMax) {
			return false;
		}
		return (zMax == otherLocation.zMin - 1);
	}

	public boolean IsAttachedOnTop(Location3d otherLocation) {
		if (xMax < otherLocation.xMin) {
			return false;
		}
		if (xMin > otherLocation.xMax) {
			return false;
		}
		if (zMax < otherLocation.zMin) {
			return false;
		}
		if (zMin > otherLocation.zMax) {
			return false;
		}
		return (yMin == otherLocation.yMax + 1);
	}

	public boolean IsAttachedOnBottom(Location3d otherLocation) {
		if (xMax < otherLocation.xMin) {
			return false;
		}
		if (xMin > otherLocation.xMax) {
			return false;
		}
		if (zMax < otherLocation.zMin) {
			return false;
		}
		if (zMin > otherLocation.zMax) {
			return false;
		}
		return (yMax == otherLocation.yMin - 1);
	}

	// endregion

	public boolean IsInRange(Location3d otherLocation, int range) {
		// Widens the other box by range on every axis and tests for overlap. With range 0, boxes
		// sharing a block pass. This xMax 10 against other xMin 12 with range 2 passes, because 10
		// is not below 10.
		if (xMax < otherLocation.xMin - range) {
			return false;
		}
		if (xMin > otherLocation.xMax + range) {
			return false;
		}
		if (yMax < otherLocation.yMin - range) {
			return false;
		}
		if (yMin > otherLocation.yMax + range) {
			return false;
		}
		if (zMax < otherLocation.zMin - range) {
			return false;
		}
		if (zMin > otherLocation.zMax + range) {
			return false;
		}
		return true;
	}

	/// checks if the location matches a valid chunk area requirement
	/// the results are returned in isLocationValid variable, and in the case of
	/// invalid locationError message explains why the location is invalid
	public boolean CheckValidLocation() {
		// Messages accumulate. A zero min passes its checks, a zero max fails, and y is not checked.
		locationError = "";

		// A valid box edge starts on a chunk boundary and ends on the last block of a chunk. For
		// example, -16 to -1 and 0 to 15 both pass.
		if (xMin < 0 && Math.abs(xMin) % 16 != 0) {
			locationError += "Negative min-x should be multiple of 16 (-16,-32,etc). ";
		}
		if (xMin > 0 && xMin % 16 != 0) {
			locationError += "Positive min-x must be multiple of 16 (0,16,32,etc). ";
		}
		// Java's % keeps the sign of the dividend, so -1 % 16 and -17 % 16 are both -1, and their
		// absolute value 1 passes.
		if (xMax < 0 && Math.abs(xMax % 16) != 1) {
			locationError += "Negative max-x should be multiple of 16+1 (-1,-17,etc). ";
		}
		if (xMax >= 0 && xMax % 16 != 15) {
			locationError += "Positive max-x should be multiple of 16-1 (15,31,etc). ";
		}

		if (zMin < 0 && Math.abs(zMin % 16) > 0) {
			locationError += "Negative min-z should be multiple of 16 (-16,-32,etc). ";
		}
		if (zMin > 0 && zMin % 16 != 0) {
			locationError += "Positive min-z must be multiple of 16 (0,16,32,etc). ";
		}
		if (zMax < 0 && Math.abs(zMax % 16) != 1) {
			locationError += "Negative max-z should be multiple of 16+1 (-1,-17,etc). ";
		}
		if (zMax >= 0 && zMax % 16 != 15) {
			locationError += "Positive max-z should be multiple of 16-1 (15,31,etc). ";
		}

		// Valid only when no check added a message.
		isLocationValid = locationError.isEmpty();
		return isLocationValid;
	}
}
