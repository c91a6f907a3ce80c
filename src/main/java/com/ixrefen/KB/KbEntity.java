/*
 * Turns one entity sheet row, or a custom name from outside the sheet, into a Java-to-Bedrock
 * entity mapping with a numeric id and a convert flag.
 */
package com.ixrefen.KB;

import com.ixrefen.ConverterData.McDataUtils;
import com.github.miachm.sods.Range;

public class KbEntity {
	public static final int Row_First = 1;
	private static final int Column_JavaId = 0;
	private static final int Column_BedrockId = 1;
	private static final int Column_NumericId = 2;
	private static final int Column_ShouldConvert = 3;
	
	public String javaId;
	public String bedrockId;
	public int numericId;
	public boolean isValid = false;
	public boolean isIgnored = false;
	public boolean shouldConvert = false;
	public boolean isCustom = false;
	
	public KbEntity(Range bdsRow) {
		javaId = (String)bdsRow.getCell(0, Column_JavaId).getValue();
		// A blank Java id or one starting with "#" marks an empty or commented row.
		if (javaId == null || javaId.length() == 0 || javaId.startsWith("#")) {
			isIgnored = true;
			return;
		}
		
		// A row narrower than two columns is left neither ignored nor valid.
		if (bdsRow.getNumColumns() < 2) {
			return;
		}
		
		bedrockId = (String)bdsRow.getCell(0, Column_BedrockId).getValue();
		// Numeric cells are expected as Double, so text there throws ClassCastException; an empty
		// cell gives numeric id 0.
		Double numericValue = (Double)bdsRow.getCell(0, Column_NumericId).getValue();
		numericId = numericValue == null ? 0 : numericValue.intValue();
		// An empty should-convert cell means the entity is not converted.
		Double shouldConvertValue = (Double)bdsRow.getCell(0, Column_ShouldConvert).getValue();
		shouldConvert = shouldConvertValue != null && shouldConvertValue.intValue() != 0;
		
		isValid = true;
	}
	
	public KbEntity(String customName) {
		// The owner prefix is always prepended here, and the Bedrock id copies the prefixed Java
		// id.
		this.javaId = McDataUtils.OwnerPrefix + customName;
		this.bedrockId = javaId;
		this.numericId = 0;
		this.shouldConvert = true;
		
		isValid = true;
		isCustom = true;
	}
	
	public String ToString() {
		return "Mob Entity: " + javaId + " => " + bedrockId + " (" + numericId + ")";
	}
}
