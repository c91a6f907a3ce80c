/*
 * Reads block-mapping rows from a spreadsheet sheet and turns each Java block state into a Bedrock
 * block name and data value. Initialize must run first: it finds the header row whose first cell
 * is Block and records, in shared static fields, where each named column sits, and every row
 * constructor then reads its cells through those indexes. A constructed line keeps its property
 * translation lists, the required-value filter and the Bedrock state descriptors. At conversion
 * time TestRequiredValues decides whether a Java palette tag matches the line, and Translate, or
 * TranslateMushroomBlock for mushroom blocks, computes the data value from the tag's Properties.
 */
package com.ixrefen.KB;

import com.ixrefen.ConverterData.McBlockStateData;
import com.ixrefen.ConverterData.McDataUtils;
import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.ThirdParty.querz.nbt.CompoundTag;
import com.ixrefen.ThirdParty.querz.nbt.Tag;
import com.github.miachm.sods.Range;
import com.github.miachm.sods.Sheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Class for use in storing block data from the KnowledgeBase
// Reader is sheet specific and must be initialized with correct indexes
public class KbBlockLine {
	public String name; // java block name
	public String blockType; // used for sign, plants and entities
	public String blockSubType; // used to make sign types
	public String bedrockId; // bedrock id
	public String bedrockEntityId; // bedrock entity id when block creates entity
	public String javaId; // java id 
	public String javaEntityId;
	public String requiredValue; // text string of "state=value,state2=value2,......,staten=valuen"
	public String addToEntity; // For nbt block add to entity
	public String typeState;
	public int bedrockBaseDv = 0; // bedrockDataValueUsed
	/**
	 * Working total of the last Translate call; it starts from bedrockBaseDv and has the number of
	 * each matching property value ORed in.
	 */
	public int accumulatedDv = 0;
	public boolean hasJavaEntity = false;
	public boolean hasBedrockEntity = false;
	public boolean existInJava = true;
	/**
	 * Each entry is a comma list that Translate splits: the Java property name followed by value
	 * and data-value pairs, such as "half,top,8,bottom,0".
	 */
	public List<String>properties = new ArrayList<String>(); // Java property list. Should match bedrock DV order
	public boolean isValid = false;
	public boolean isIgnored = false;
	public boolean isCustom = false;
	public McBlockStateData textState1 = null;
	public McBlockStateData textState2 = null;
	public McBlockStateData textState3 = null;
	public McBlockStateData textState4 = null;
	public McBlockStateData intState1 = null;
	public McBlockStateData intState2 = null;
	public McBlockStateData bitState1 = null;
	public McBlockStateData bitState2 = null;
	public McBlockStateData bitState3 = null;
	public McBlockStateData bitState4 = null;

	/**
	 * The source row; null for lines made by the custom-name constructor.
	 */
	public Range row;

	private boolean translateStoneButton = false;
	private boolean translateMushroomBlock = false;
	
	/**
	 * Static and rewritten by Initialize to the row after the header, so it is shared by every
	 * line read from the sheet; the defaults here apply only when no header row is found.
	 */
	public static int Row_First = 2; // 0 based
	public static int Column_BlockName = 0;
	public static int Column_BedrockId = 2;
	public static int Column_BedrockBaseDv = 3;
	public static int Column_BedrockEntityId = 4;
	public static int Column_JavaId = 5; 
	public static int Column_JavaEntityId = 6;
	public static int Column_RequiredValue = 7; //Text Value
	public static int Column_FirstProperty = 8;
	public static int _Column_BlockClass = 2;
	public static int _Column_BlockType = 3;
	public static int _Column_BlockSubType = 4;
	
	/**
	 * These zero defaults point at the first column until Initialize fills them from the header
	 * text.
	 */
	public static int _Column_JavaWaterlogged = 0;
	public static int _Column_JavaLevel = 0;
	public static int _Column_JavaAxis = 0;
	public static int _Column_JavaFacing = 0;
	public static int _Column_JavaRotation = 0;
	public static int _Column_JavaAge = 0;
	public static int _Column_JavaPersistent = 2;
	public static int _Column_JavaUpdate = 0;
	public static int _Column_JavaThick = 0;
	public static int _Column_JavaOccupied = 0;
	public static int _Column_JavaPart = 0;
	public static int _Column_JavaHinge = 0;
	public static int _Column_JavaOpen = 0;
	public static int _Column_JavaTriggered = 0;
	public static int _Column_JavaPowered = 0;
	public static int _Column_JavaDisarmed = 0;
	public static int _Column_JavaDelay = 0;
	public static int _Column_JavaConditional = 0;
	public static int _Column_JavaMode = 0;
	public static int _Column_JavaInWall = 0;
	public static int _Column_JavaBites = 0;
	public static int _Column_JavaLiquid = 0;
	public static int _Column_JavaEye = 0;
	public static int _Column_JavaAttached = 0;
	public static int _Column_JavaCracked = 0;
	public static int _Column_JavaDrag = 0;
	public static int _Column_JavaExtinguished = 0;
	public static int _Column_JavaHanging = 0;
	public static int _Column_JavaHasBottleA = 0;
	public static int _Column_JavaHasBottleB = 0;
	public static int _Column_JavaHasBottleC = 0;
	public static int _Column_JavaShape = 0;
	public static int _Column_JavaStability = 0;
	public static int _Column_JavaStabilityCheck = 0;
	public static int _Column_JavaNorthSide = 0;
	public static int _Column_JavaSouthSide = 0;
	public static int _Column_JavaWestSide = 0;
	public static int _Column_JavaEastSide = 0;
	public static int _Column_JavaUpSide = 0;
	public static int _Column_JavaDownSide = 0;
	
	public static int _Column_BedrockTextState1 = 0;
	public static int _Column_BedrockTextState2 = 0;
	public static int _Column_BedrockTextState3 = 0;
	public static int _Column_BedrockTextState4 = 0;
	public static int _Column_BedrockIntState1 = 0;
	public static int _Column_BedrockTypeState = 0;
	public static int _Column_BedrockIntState2 = 0;
	public static int _Column_BedrockBitState1 = 0;
	public static int _Column_BedrockBitState2 = 0;
	public static int _Column_BedrockBitState3 = 0;
	public static int _Column_BedrockBitState4 = 0;

	// Get column info from the header and search for block name column
	// Starts reading at top and stops at row with name "Block". Then
	// extracts the column names which must include at least:
	// Block - java block name
	// Bedrock Name - bedrock block name
	// Bedrock entity ID - bedrock entity that the block creates
	// Java id - java block name
	// Java entity id - java entity associated with block
	// RequiredValue - text string of required property values
	// Property1 - java property 1 name

	public static void Initialize(Sheet sheet) {
		int nameRowIndex = 0;
		int rowCount = sheet.getMaxRows();
		Range row = null;
		int colCount = sheet.getMaxColumns();
		// Scan downward until a row's first cell reads exactly Block; that row is the header and
		// every column index below comes from it.
		while (nameRowIndex < rowCount) {
			colCount = sheet.getMaxColumns();
			row = sheet.getRange(nameRowIndex, 0, 1, colCount);
			if (row == null) {
				continue;
			}

			String name = (String)row.getCell(0, 0).getValue();
			if ((name == null) || !name.equals("Block")) {
				nameRowIndex++;
				continue;
			}
			break;
		}

		// Check if we reached end of list look for name row with out finding it
		if (nameRowIndex == rowCount) {
			return;
		}

		// Data starts on the row after the header row
		Row_First = nameRowIndex + 1;

		// Map each header text to its column index; a repeated header keeps its last column
		// because put overwrites the earlier one.
		Map<String, Integer> columnNames = new HashMap<String, Integer>();
		for (int index=0; index < row.getNumColumns(); index++) {
			String value = (String)row.getCell(0, index).getValue();

			// Blank header cells, and ones holding the literal text null, are skipped so they
			// never become column names.
			if ((value == null) || value.equals("null")) {
				continue;
			}

			columnNames.put(value, index);
		}
		
		// Each lookup unboxes the Integer from the map into an int field, so every header named
		// here must be present in the sheet with exactly this text.
		Column_BlockName = columnNames.get("Block");
		_Column_BlockClass = columnNames.get("Class");
		_Column_BlockType = columnNames.get("Type");
		_Column_BlockSubType = columnNames.get("SubType");
		Column_BedrockId = columnNames.get("Bedrock Name");
		Column_BedrockBaseDv = columnNames.get("BR DV");
		Column_BedrockEntityId = columnNames.get("Bedrock entity ID");
 		Column_JavaId = columnNames.get("Java id"); 
		Column_JavaEntityId = columnNames.get("Java entity id");
		Column_RequiredValue = columnNames.get("RequiredValue");
		Column_FirstProperty = columnNames.get("Property1");
		
		// These headers carry b_, i_ or t_ prefixes, and the lookup needs that exact prefixed
		// text.
		_Column_JavaWaterlogged = columnNames.get("b_waterlogged");
		_Column_JavaAge = columnNames.get("i_age");
		_Column_JavaLevel = columnNames.get("i_level");
		_Column_JavaAxis = columnNames.get("t_axis");
		_Column_JavaFacing = columnNames.get("t_facing");
		_Column_JavaRotation = columnNames.get("i_rotation");
		_Column_JavaThick = columnNames.get("t_thickness");
		_Column_JavaPersistent = columnNames.get("b_persistent");
		_Column_JavaUpdate = columnNames.get("b_update");
		_Column_JavaOccupied = columnNames.get("b_occupied");
		_Column_JavaPart = columnNames.get("t_part");
		_Column_JavaHinge = columnNames.get("t_hinge");
		_Column_JavaOpen = columnNames.get("b_open");
		_Column_JavaTriggered = columnNames.get("b_triggered");
		_Column_JavaPowered = columnNames.get("b_powered");
		_Column_JavaDisarmed = columnNames.get("b_disarmed");
		_Column_JavaDelay = columnNames.get("i_delay");
		_Column_JavaConditional = columnNames.get("b_conditional");
		_Column_JavaMode = columnNames.get("t_mode");
		_Column_JavaInWall = columnNames.get("b_in_wall");
		_Column_JavaBites = columnNames.get("i_bites");
		_Column_JavaLiquid = columnNames.get("i_liquid");
		_Column_JavaEye = columnNames.get("b_eye");
		_Column_JavaAttached = columnNames.get("b_attached");
		_Column_JavaCracked = columnNames.get("t_cracked_state");
		_Column_JavaDrag = columnNames.get("b_drag");
		_Column_JavaExtinguished = columnNames.get("b_extinguished");
		_Column_JavaHanging = columnNames.get("b_hanging");
		_Column_JavaHasBottleA = columnNames.get("b_has_bottle_a");
		_Column_JavaHasBottleB = columnNames.get("b_has_bottle_b");
		_Column_JavaHasBottleC = columnNames.get("b_has_bottle_c");
		_Column_JavaShape = columnNames.get("t_shape");
		_Column_JavaStability = columnNames.get("i_stability");
		_Column_JavaStabilityCheck = columnNames.get("b_stability_check");
		_Column_JavaNorthSide = columnNames.get("b_north_side");
		_Column_JavaSouthSide = columnNames.get("b_south_side");
		_Column_JavaWestSide = columnNames.get("b_west_side");
		_Column_JavaEastSide = columnNames.get("b_east_side");
		_Column_JavaUpSide = columnNames.get("b_up_side");
		_Column_JavaDownSide = columnNames.get("b_down_side");
		
		// Bedrock state descriptor columns; the constructor wraps each of these cells in an
		// McBlockStateData of kind text, int or bit to match the header.
		_Column_BedrockTypeState = columnNames.get("TypeState");
		_Column_BedrockTextState1 = columnNames.get("TextState1");
		_Column_BedrockTextState2 = columnNames.get("TextState2");
		_Column_BedrockTextState3 = columnNames.get("TextState3");
		_Column_BedrockTextState4 = columnNames.get("TextState4");
		_Column_BedrockIntState1 = columnNames.get("IntState1");
		_Column_BedrockIntState2 = columnNames.get("IntState2");
		_Column_BedrockBitState1 = columnNames.get("BitState1");
		_Column_BedrockBitState2 = columnNames.get("BitState2");
		_Column_BedrockBitState3 = columnNames.get("BitState3");
		_Column_BedrockBitState4 = columnNames.get("BitState4");		
	}

	/**
	 * Reads one data row through the static column indexes, so Initialize must already have run
	 * for this sheet. isIgnored marks comment rows, blank rows and rows without a Bedrock name,
	 * and isValid is set only after every field has been read.
	 */
	public KbBlockLine(Range bdsRow) {
		row = bdsRow;

		name = (String)bdsRow.getCell(0, Column_BlockName).getValue();
		// Empty names and names starting with # are comment or spacer rows.
		if ((name == null) || (name.length() == 0) || name.startsWith("#")) {
			isIgnored = true;
			return;
		}

		// Line may not have values for all columns
		if (bdsRow.getNumColumns() < Column_FirstProperty-1) {
			ConverterLogger.Instance().LogInfo("Line ignored for columns=" + bdsRow.getNumColumns() + " less then " + Column_FirstProperty);
			return;
		}
		
		this.blockType = (String)bdsRow.getCell(0, this._Column_BlockType).getValue();
		this.blockSubType = (String)bdsRow.getCell(0, this._Column_BlockSubType).getValue();
		this.bedrockId = (String)bdsRow.getCell(0, Column_BedrockId).getValue();
		// A row without a Bedrock name has nothing to convert to, so it is logged and ignored.
		if ((bedrockId == null) || (bedrockId.length() == 0)) {
			ConverterLogger.Instance().LogInfo("Line ignored for bedrockId=" + name);
			isIgnored = true;
			return;
		}
		// This Bedrock name is always replaced by silver_glazed_terracotta, whatever the sheet
		// holds.
		if (bedrockId.equals("light_gray_glazed_terracotta")) {
			bedrockId = "silver_glazed_terracotta";
		}
		
		// Numeric cells come back as Double; a blank base data value becomes 0 and a fraction is
		// truncated.
		Double dv = (Double)bdsRow.getCell(0, Column_BedrockBaseDv).getValue();

		this.bedrockEntityId = (String)bdsRow.getCell(0, Column_BedrockEntityId).getValue();

		// A non-null entity cell is enough to mark the block as creating a Bedrock entity.
		this.hasBedrockEntity = (this.bedrockEntityId != null);

		this.bedrockBaseDv = (dv == null) ? 0 : dv.intValue();
		
		this.javaId = (String)bdsRow.getCell(0, Column_JavaId).getValue();
		this.javaEntityId = (String)bdsRow.getCell(0, Column_JavaEntityId).getValue();
		this.hasJavaEntity = (this.javaEntityId != null);
		this.requiredValue = (String)bdsRow.getCell(0, Column_RequiredValue).getValue();
		// A missing filter becomes empty text, which TestRequiredValues treats as matching every
		// state.
		if (this.requiredValue == null) {
			this.requiredValue = "";
		}

		if (this.existInJava == false) {
			this.javaId = "stone";
		}

		// Spawner rows without an entity id get MobSpawner as their Bedrock entity id.
		if (bedrockId.equals("mob_spawner")) {
			if (bedrockEntityId == null) {
				bedrockEntityId = "MobSpawner";
			}
		}
		
		// Property cells are read left to right from the Property1 column and reading stops at the
		// first empty cell, so a gap ends the list.
		for (int index=Column_FirstProperty; ; index++) {
			String data = (String)bdsRow.getCell(0, index).getValue();
			if ((data == null) || (data.length() <= 0)) {
				break;
			}
			this.properties.add(data);
		}

		if (bedrockId == null) {
			ConverterLogger.Instance().LogError("Found null bedrockId for block: " + name);
			bedrockId = "stone";
		}

		// Mushroom blocks bypass the property lists; Translate hands them to
		// TranslateMushroomBlock instead.
		if (bedrockId.equals("brown_mushroom_block") || bedrockId.equals("red_mushroom_block")) {
			translateMushroomBlock = true;
		}
		
		this.typeState = (String)bdsRow.getCell(0, this._Column_BedrockTypeState).getValue();
		// Each state cell is wrapped even when blank, so these fields hold an object after a valid
		// read rather than null.
		this.textState1 = new McBlockStateData((String)bdsRow.getCell(0, this._Column_BedrockTextState1).getValue(), "text");
		this.textState2 = new McBlockStateData((String)bdsRow.getCell(0, this._Column_BedrockTextState2).getValue(), "text");
		this.textState3 = new McBlockStateData((String)bdsRow.getCell(0, this._Column_BedrockTextState3).getValue(), "text");
		this.textState4 = new McBlockStateData((String)bdsRow.getCell(0, this._Column_BedrockTextState4).getValue(), "text");
		this.intState1 = new McBlockStateData((String)bdsRow.getCell(0, this._Column_BedrockIntState1).getValue(), "int");
		this.intState2 = new McBlockStateData((String)bdsRow.getCell(0, this._Column_BedrockIntState2).getValue(), "int");
		this.bitState1 = new McBlockStateData((String)bdsRow.getCell(0, this._Column_BedrockBitState1).getValue(), "bit");
		this.bitState2 = new McBlockStateData((String)bdsRow.getCell(0, this._Column_BedrockBitState2).getValue(), "bit");
		this.bitState3 = new McBlockStateData((String)bdsRow.getCell(0, this._Column_BedrockBitState3).getValue(), "bit");
		this.bitState4 = new McBlockStateData((String)bdsRow.getCell(0, this._Column_BedrockBitState4).getValue(), "bit");
		
		isValid = true;
	}

	
	// create KbBlock entry for use with Custom Dictionary Entry
	public KbBlockLine(String name) {
		// The prefixed name serves as Java id, Bedrock id and sub type alike, and with no property
		// lists Translate returns the base data value of 0.
		this.row = null;
		this.isCustom = true;
		this.name = McDataUtils.OwnerPrefix + name;
		this.blockType = "Block";
		this.blockSubType = this.name;
		this.bedrockId = this.name;
		this.bedrockEntityId = "";
		this.hasBedrockEntity = false;
		this.bedrockBaseDv = 0;
		this.javaId = this.name;
		this.javaEntityId = "";
		this.hasJavaEntity = false;
		this.requiredValue = "";
		this.typeState = "";
		this.textState1 = new McBlockStateData("", "");
		this.textState2 = new McBlockStateData("", "");
		this.textState3 = new McBlockStateData("", "");
		this.textState4 = new McBlockStateData("", "");
		this.intState1 = new McBlockStateData("", "");
		this.intState2 = new McBlockStateData("", "");
		this.bitState1 = new McBlockStateData("", "");
		this.bitState2 = new McBlockStateData("", "");
		this.bitState3 = new McBlockStateData("", "");
		this.bitState4 = new McBlockStateData("", "");
		this.isValid = true;
	}

	// Translate java property to bedrock dv
	public int Translate(CompoundTag javaPaletteTag) {

		// Mushroom blocks use their own side table and skip the property lists entirely.
		if (this.translateMushroomBlock) {
			return TranslateMushroomBlock(javaPaletteTag);
		}

		// With no property lists the data value is the base value from the sheet.
		if (this.properties.size() == 0) {
			return this.bedrockBaseDv;
		}

		this.accumulatedDv = this.bedrockBaseDv;
		// The comma lists are split on the first call and the split arrays are reused on every
		// later call.
		if (this.propertiesArray == null) {
			this.propertiesArray = new ArrayList<String[]>();
			for (String property : this.properties) {
				// Split into array for easy use
				String[] propertyTranslate = property.split(",");
				propertiesArray.add(propertyTranslate);
			}
		}

		// Each translation starts with the Java property name and then alternates value and data
		// value; the number paired with the matching value is ORed into the total. With base 0 and
		// "half,top,8,bottom,0", a state with half=top gives 0 | 8 = 8.
		CompoundTag propertiesTag = javaPaletteTag.getCompoundTag("Properties");
		for (String[] translation : this.propertiesArray) {
			String tagName = translation[0]; // java property name
			// A state with no Properties compound skips every property and logs each one, except
			// the Cauldron level property, which is skipped silently.
			if (propertiesTag == null) {
				if (name.equals("Cauldron") && tagName.equals("level")) {
					continue;
				}
				ConverterLogger.Instance().LogError("Translation Failed to find expected properties 2 for "
					+ name + " tagName=" + tagName);
				continue;
			}
			Tag propertyTag = propertiesTag.get(tagName);
			// A property missing from the state is logged and contributes nothing, so the result
			// can still be returned from the others.
			if (propertyTag == null) {
				ConverterLogger.Instance().LogError("Can't find property: " + tagName + " for block: " + this.name);
				continue;
			}
			// Quotes are removed from the tag's text form before it is compared with the sheet
			// text.
			String javaValue = propertyTag.valueToString(1);

			javaValue = javaValue.replace("\"", "");

			// Get dv for java property value
			for (int index=1; index<translation.length; index+=2) {
				if (javaValue.equals(translation[index])) {
					// Property name must be followed by value
					if (translation.length > index+1) {
						// Integer.parseInt throws on a non-numeric cell, and because numbers are
						// ORed, overlapping bits merge rather than add: base 1 with value 2 gives
						// 3, but base 3 with value 2 stays 3.
						accumulatedDv |= Integer.parseInt(translation[index+1]);
						break;
					}
					else {
						ConverterLogger.Instance().LogError("KB Block \"" + this.name
							+ "\" - property \"" + tagName
							+ "\" has no translation for value\""+javaValue+"\"");
					}
				}
			}
		}

		return (accumulatedDv);
	}

	/**
	 * Computes a button data value from the powered, face and facing properties: powered adds 8, a
	 * ceiling button gives 0, a floor button 1, and wall buttons 5 east, 4 west, 3 south and 2 for
	 * any other facing. A powered floor button therefore gives 8 + 1 = 9.
	 */
	public int TranslateStoneButton(CompoundTag javaPaletteTag) {
		CompoundTag propertiesTag = javaPaletteTag.getCompoundTag("Properties");
		String powered = propertiesTag.getString("powered");
		String face = propertiesTag.getString("face");
		String facing = propertiesTag.getString("facing");
		
		int dv = powered.equals("true") ? 8 : 0;
		
		if (face.equals("ceiling")) {
			return dv;
		}
		else if (face.equals("floor")) {
			return dv+1;
		}
		else if (facing.equals("east")) {
			return dv+5;
		}
		else if (facing.equals("west")) {
			return dv+4;
		}
		else if (facing.equals("south")) {
			return dv+3;
		}
		else { // north
			return dv+2;
		}
	}

	private static byte byte0 = 0;
	private static byte byte1 = 1;

	/**
	 * Builds a side string from the sides whose property reads true and looks it up in a fixed
	 * table, with no true sides giving 0. Up, north and west true give "UNW" and so 1, while any
	 * combination not listed, such as all six sides ("UNSWED"), falls through to 14.
	 */
	public int TranslateMushroomBlock(CompoundTag javaPaletteTag) {
		CompoundTag propertiesTag = javaPaletteTag.getCompoundTag("Properties");
		byte up = propertiesTag.getString("up").equals("true") ? byte1 : byte0;
		byte down = propertiesTag.getString("down").equals("true") ? byte1 : byte0;
		byte north = propertiesTag.getString("north").equals("true") ? byte1 : byte0;
		byte south = propertiesTag.getString("south").equals("true") ? byte1 : byte0;
		byte west = propertiesTag.getString("west").equals("true") ? byte1 : byte0;
		byte east = propertiesTag.getString("east").equals("true") ? byte1 : byte0;
		
		// The order of these appends fixes the string, so table entries must name their sides in
		// this same order: up, north, south, west, east, down.
		String sides = (up == 1) ? "U" : "";
		sides += (north == 1) ? "N" : "";
		sides += (south == 1) ? "S" : "";
		sides += (west == 1) ? "W" : "";
		sides += (east == 1) ? "E" : "";
		sides += (down == 1) ? "D" : "";
				
		if (sides.equals("")) {
			return 0;
		} 
		else if (sides.equals("UNW")) { 
			return 1;
		}
		else if (sides.equals("UN")) { 
			return 2;
		}
		else if (sides.equals("UNE")) { 
			return 3;
		}
		else if (sides.equals("UW")) { 
			return 4;
		}
		else if (sides.equals("U")) { 
			return 5;
		}
		else if (sides.equals("UE")) { 
			return 6;
		}
		else if (sides.equals("USW")) { 
			return 7;
		}
		else if (sides.equals("US")) { 
			return 8;
		}
		else if (sides.equals("USE")) { 
			return 9;
		}
		else if (sides.equals("NSWE")) { 
			return 10;
		}
		else 
		{
			return 14;
		}	
	}

	/**
	 * Both caches are filled on first use, by TestRequiredValues and Translate, and kept for the
	 * object's lifetime.
	 */
	String[] requiredValueArray = null;
	List<String[]> propertiesArray = null;
	
	/**
	 * Returns true when requiredValue is empty or the state has no Properties compound. The text
	 * is split on "=" and "," and read as name/value pairs at even/odd indexes. The first mismatched value
	 * returns false, and so does a missing property.
	 */
	public boolean TestRequiredValues(CompoundTag javaTag) {
		boolean matchFound = true;
		if ((requiredValue == null) || (requiredValue.length() == 0)) {
			return true;
		}

		if (this.requiredValueArray == null) {
			// Splitting on both separators gives a flat array, so "facing=north,half=top" becomes
			// facing, north, half, top, with names at even indexes.
			this.requiredValueArray = this.requiredValue.split("[=,]");
		}
		CompoundTag propertiesTag = javaTag.getCompoundTag("Properties");
		if (propertiesTag == null) {			
			// This is legal for items without properties
			String javaId = javaTag.getString("Name").replace("minecraft:", "");
			ConverterLogger.Instance().LogInfo("=== Properties is null for javaId=" + javaId);
			return true;
		}
		for (int index = 0; index < requiredValueArray.length; index+=2) {
			// An odd-length array leaves a name with no value; the loop stops there and the method
			// returns true for the pairs already matched.
			if (index+1 >= requiredValueArray.length) {
				ConverterLogger.Instance().LogError("Found incomplete RequiredValue list in KB for block: " + this.name);
				break;
			}
			String tagName = requiredValueArray[index];
			Tag propertyTag = propertiesTag.get(tagName);
			if (propertyTag == null) {
				System.err.println("Can't find required property: " + tagName + " for block " + javaTag.getString("Name"));
				matchFound = false;
				break;
			}
			String javaValue = propertyTag.valueToString(1).replace("\"", "");;
			if (!javaValue.equals(requiredValueArray[index+1])){
				return false;
			}
		}
		return matchFound;
	}

	/**
	 * The extra-info marker appears when the line carries a required-value filter, an addToEntity
	 * value or any property translations.
	 */
	public String ToString() {
		String extraInfo = ((this.requiredValue == null || this.requiredValue.isEmpty()) && this.addToEntity == null && this.properties.size() <= 0) ? "" : ", +extra info";
		return "Block [" + this.name + "] " + this.javaId + " => " + this.bedrockId + ((hasJavaEntity == true) ? ", has entity" : "") + extraInfo;
	}
}
