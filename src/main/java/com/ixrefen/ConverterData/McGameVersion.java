/*
 * Parses a three-part game version and orders versions part by part.
 */
package com.ixrefen.ConverterData;

public class McGameVersion 
{
	public int v1, v2, v3;
	
	boolean isValid = false;
	
	public McGameVersion(String version)
	{		
		// Spaces are dropped and commas become underscores, so "1, 20, 5" splits as "1_20_5" into
		// 1, 20 and 5.
		version = version.replaceAll(" ", "");
		version = version.replaceAll(",", "_");
		String[] versionParts = version.split("_");
		v1 = Integer.parseInt(versionParts[0]);
		v2 = Integer.parseInt(versionParts[1]);
		v3 = Integer.parseInt(versionParts[2]);
	}
	
	/**
	 * Compares major, then minor, then patch, e.g. 1.20.5 against 1.19.9 returns 1 at the second
	 * part.
	 */
	public int CompareTo(McGameVersion otherVersion)
	{
		if (v1 > otherVersion.v1)
			return 1;
		else if (v1 < otherVersion.v1)
			return -1;
		else if (v2 > otherVersion.v2)
			return 1;
		else if (v2 < otherVersion.v2)
			return -1;
		else if (v3 > otherVersion.v3)
			return 1;
		else if (v3 < otherVersion.v3)
			return -1;
		return 0;
	}
	
	public int CompareTo(String otherVersion)
	{
		return CompareTo(new McGameVersion(otherVersion));
	}
	
	public String ToString()
	{
		return "" + v1 + "." + v2 + "." + v3;
	}
}
