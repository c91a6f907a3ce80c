/*
 * Parses one mob sheet row into an entity id, a numeric id and land, water and lava movement
 * speeds. Empty cells fall back to default values.
 */
package com.ixrefen.KB;

import com.github.miachm.sods.Range;

public class KbMob {
	public static final int Row_First = 1;
	private static final int Column_EntityId = 0;
	private static final int Column_NumericId = 1;
	private static final int Column_Movement = 2; 
	private static final int Column_WaterMovement = 3; 
	private static final int Column_LavaMovement = 4; 
	
	
	public String entityId;
	public String name;
	public int numericId;
	public boolean isValid = false;
	public boolean isIgnored = false;
	public float movement = 0.3f;
	public float waterMovement = 0.2f;
	public float lavaMovement = 0.2f;
	
	public KbMob(Range bdsRow) {
		// A row with no columns leaves the mob neither ignored nor valid.
		if (bdsRow.getNumColumns() < 1) {
			return;
		}
		
		entityId = (String)bdsRow.getCell(0, Column_EntityId).getValue();
		if (entityId == null || entityId.length() == 0 || entityId.startsWith("#")) {
			isIgnored = true;
			return;
		}
		
		Double numericIdDouble = (Double)bdsRow.getCell(0, Column_NumericId).getValue();
		// Empty numeric id and movement cells fall back to 11 and 0.3. These two cells are cast
		// directly, so text in them throws ClassCastException.
		numericId = numericIdDouble == null ? 11 : numericIdDouble.intValue();
		Double movementDouble = (Double)bdsRow.getCell(0, Column_Movement).getValue();
		movement = movementDouble == null ? 0.3f : movementDouble.floatValue();
		
		waterMovement = GetCellFloatValue(bdsRow, Column_WaterMovement, 0.1f);
		lavaMovement = GetCellFloatValue(bdsRow, Column_LavaMovement, 0.1f);
		
		isValid = true;
	}
	
	/**
	 * Returns the cell as a float, or defaultValue when the cell is empty or reading or casting it
	 * throws any exception; both callers pass 0.1.
	 */
	float GetCellFloatValue(Range bdsRow, int column, float defaultValue) {
		try {
			Double value = (Double)bdsRow.getCell(0, column).getValue();
			if (value == null) {
				return defaultValue;
			}

			return value.floatValue();
		} catch (Exception e) {
			return defaultValue;
		}
	}
	
	public String ToString() {
		return "Mob Entity:  " + entityId;
	}
}
