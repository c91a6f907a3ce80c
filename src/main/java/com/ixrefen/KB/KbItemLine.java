/*
 * Describes one item mapping, either read from a sheet row or built for a custom name. It holds
 * the Bedrock name, damage value, flags for block and tag data, and the block name. GetStatesTag
 * turns the stored block-state text into a CompoundTag and caches the split text for later calls.
 */
package com.ixrefen.KB;

import com.ixrefen.ConverterData.McDataUtils;
import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.ThirdParty.querz.nbt.CompoundTag;
import com.github.miachm.sods.Range;

public class KbItemLine {
	public static final int Row_First = 2;
	private static final int Column_JavaId = 0;
	private static final int Column_Name = 2;
	private static final int Column_Damage = 3;
	private static final int Column_ItemIdentifier = 4;
	private static final int Column_HasBlockData = 5;
	private static final int Column_HasTagData = 6;
	private static final int Column_BlockName = 7;
	private static final int Column_BlockStates = 8;

	public String javaId;
	public String name;
	public int damage = 0;
	public String itemIdentifier;
	public boolean hasBlockData = false;
	public boolean hasTagData = false;
	public String inBlockName;
	public String blockStates;
	public boolean isValid = false;
	public boolean isIgnored = false;
	public boolean isCustom = false;
	
	public String addPrefix;

	
	public KbItemLine(Range bdsRow) {
		javaId = (String)bdsRow.getCell(0, Column_JavaId).getValue();
		// Sheet rows keep "minecraft:" as addPrefix; custom lines set it to empty.
		addPrefix = "minecraft:";
		if (javaId == null || javaId.length() == 0 || javaId.startsWith("#")) {
			isIgnored = true;
			return;
		}
		
		// Rows with fewer than nine columns, i.e. not reaching Column_BlockStates, stay neither
		// ignored nor valid.
		if (bdsRow.getNumColumns() < Column_BlockStates + 1) {
			return;
		}
		
		name = (String)bdsRow.getCell(0, Column_Name).getValue();
		Double dmg = (Double)bdsRow.getCell(0, Column_Damage).getValue();
		damage = dmg == null ? 0 : dmg.intValue();
		itemIdentifier = (String)bdsRow.getCell(0, Column_ItemIdentifier).getValue();
		if (itemIdentifier == null)
			itemIdentifier = "";
		// These two flags are unboxed without a null check, so an empty cell throws
		// NullPointerException; any nonzero number sets the flag.
		hasBlockData = ((Double)bdsRow.getCell(0, Column_HasBlockData).getValue()).intValue() != 0;
		hasTagData = ((Double)bdsRow.getCell(0, Column_HasTagData).getValue()).intValue() != 0;
		inBlockName = (String)bdsRow.getCell(0, Column_BlockName).getValue();
		blockStates = (String)bdsRow.getCell(0, Column_BlockStates).getValue();


		isValid = true;
	}
	
	public KbItemLine(String customName) {
		isCustom = true;

		// The owner prefix is added only when missing, so a name that already carries it is not
		// prefixed twice.
		String ownerPrefix = customName.startsWith(McDataUtils.OwnerPrefix) ? "" : McDataUtils.OwnerPrefix;
		
		name = ownerPrefix + customName;
		javaId = name;
		addPrefix = "";
		damage = 0;
		itemIdentifier = "";
		hasTagData = false;
		// hasBlockData reflects only the blocks that the OdsKB block lookup knows at the moment
		// this line is built.
		KbBlockLine kbBlockLine = OdsKB.Instance().FindBlockInfoByIdOnly(name);
		hasBlockData = (kbBlockLine != null);
		inBlockName = hasBlockData ? name : "";
		blockStates = null;
		isValid = true;
	}
	
	public String ToString() {
		return "Item " + javaId + " => " + name + " (" + damage + ") " + itemIdentifier;
	}
	
	/**
	 * Builds the tag from blockStates, a comma-separated list with no spaces. For example,
	 * "facing,int,2,open,byte,1" gives int facing=2 and byte open=1. A null blockStates yields an
	 * empty tag.
	 */
	public CompoundTag GetStatesTag() {
		CompoundTag statesTag = new CompoundTag();
		if (blockStates != null) {
			if (blockStatesArray == null)
				blockStatesArray = blockStates.split(",");
			
			// The list is made of (name, type, value) triples
			for (int index = 0; index < blockStatesArray.length; index+=3) {
				
				// A trailing partial triple is logged and ends the loop; states already put stay
				// in the tag.
				if (index + 2 >= blockStatesArray.length) {
					ConverterLogger.Instance().LogError("Found incomplete BlockStates list in KB for item [" + this.name + "]: " + blockStates);
					break;
				}
				if (blockStatesArray[index + 1].equals("byte")) {
					statesTag.putByte(blockStatesArray[index], Byte.parseByte(blockStatesArray[index + 2]));
				}
				else {
					if (blockStatesArray[index + 1].equals("int")) {
						statesTag.putInt(blockStatesArray[index], Integer.parseInt(blockStatesArray[index + 2]));
					}
					else {
						if (blockStatesArray[index + 1].equals("long")) {
							statesTag.putLong(blockStatesArray[index], Long.parseLong(blockStatesArray[index + 2]));
						}
						else {
							if (blockStatesArray[index + 1].equals("text")) {
								statesTag.putString(blockStatesArray[index], blockStatesArray[index + 2]);
							}
							else {
								if (blockStatesArray[index + 1].equals("short")){
									statesTag.putShort(blockStatesArray[index], Short.parseShort(blockStatesArray[index + 2]));
								}
								else {
									if (blockStatesArray[index + 1].equals("float")) {
										statesTag.putFloat(blockStatesArray[index], Float.parseFloat(blockStatesArray[index + 2]));
									}
									else {
										if (blockStatesArray[index + 1].equals("double")) {
											statesTag.putDouble(blockStatesArray[index], Double.parseDouble(blockStatesArray[index + 2]));
										}
										else {
											// An unknown type name is logged and that triple is
											// skipped, while later triples still apply; a value
											// that fails to parse throws NumberFormatException.
											ConverterLogger.Instance().LogError("Found invalid BlockStates list in KB for item: " + this.name);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return statesTag;
	}
	
	/**
	 * Filled lazily by GetStatesTag and not refreshed if blockStates changes later.
	 */
	public String[] blockStatesArray = null;
}
