/*
 * Builds one biome mapping from a single spreadsheet row, pairing a Java biome name and id with a
 * Bedrock name and id and a villager variant number. Cells are read at fixed column indexes, so
 * the sheet's column order must match the constants below, and callers check isIgnored and isValid
 * before using the entry.
 */
package com.ixrefen.KB;

import com.github.miachm.sods.Range;

// class for use in storing biome info from the KnowledgeBase
public class KbBiome {
	public String javaName;
	public int javaId;
	public int villagerVariant;
	public String bedrockName;
	public int bedrockId;
	public boolean isValid = false;
	public boolean isIgnored = false;
	
	public static final int Row_First = 1; // 0 based with one header row
	
	private static final int Column_Java_Name = 0;
	private static final int Column_Java_Id = 1;
	private static final int Column_VillagerVariant = 2;
	private static final int Column_Villager_Comment = 3;
	private static final int Column_Bedrock_Name = 4;
	private static final int Column_Bedrock_Id = 5;

	
	public KbBiome(Range bdsRow) {
		javaName = (String) bdsRow.getCell(0, Column_Java_Name).getValue();
		
		// An empty name or one starting with # marks a blank or comment row, which is flagged as
		// ignored rather than invalid.
		if ((javaName == null) || (javaName.length() == 0) || javaName.startsWith("#")) {
			isIgnored = true;
			return;
		}
		
		// Line may not have values for all columns
		if (bdsRow.getNumColumns() < Column_Bedrock_Id+1) {
			return;
		}

		// Numeric cells arrive as Double; an empty cell gives 0 and fractions are truncated, so
		// 3.9 becomes 3.
		Double numericValue = (Double)bdsRow.getCell(0, Column_Java_Id).getValue();
		javaId = (numericValue == null) ? 0 : numericValue.intValue();
		
		numericValue = (Double)bdsRow.getCell(0, Column_VillagerVariant).getValue();
		villagerVariant = (numericValue == null) ? 0 : numericValue.intValue();
		
		bedrockName = (String)bdsRow.getCell(0, Column_Bedrock_Name).getValue();
		
		numericValue = (Double)bdsRow.getCell(0, Column_Bedrock_Id).getValue();
		bedrockId = (numericValue == null) ? 0 : numericValue.intValue();
			
		isValid = true;
	}

	
	public String ToString() {
		return "Biome:  [J]" + javaName + " (" + javaId + ") => [B]" + bedrockName+ "(" + bedrockId + ") Village=" + villagerVariant;
	}
}
