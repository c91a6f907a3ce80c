/*
 * Holds an integer block position, with a copy, field-by-field equality against another coordinate
 * or three ints, and a bracketed text form such as "[1 64 -3]".
 */
package com.ixrefen.ConverterData;

public class McCoord 
{
	public int x, y, z;
	
	public McCoord(int _x, int _y, int _z)
	{
		x = _x;
		y = _y;
		z = _z;
	}
	
	public McCoord clone()
	{
		return new McCoord(x, y, z); 
	}
	
	public boolean equals(McCoord other)
	{
		return (x == other.x && y == other.y && z == other.z);
	}
	
	public boolean equals(int _x, int _y, int _z)
	{
		return (x == _x && y == _y && z == _z);
	}
	
	public String ToString()
	{
		return "[" + x + " " + y + " " + z + "]";
	}
}
