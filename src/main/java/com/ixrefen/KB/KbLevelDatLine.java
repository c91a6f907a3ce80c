/*
 * Describes how one level.dat tag is filled: its type, settings parameter, Java tag, type and game
 * rule, a hardcoded value, and an optional value translation list. Translate maps a value through
 * that list, and GetValidValues lists its accepted source values.
 */
package com.ixrefen.KB;

import com.ixrefen.Core.ConverterLogger;
import com.github.miachm.sods.Range;

public class KbLevelDatLine {

	private static final int Column_TagName = 0;
	private static final int Column_IsSupported = 1;
	private static final int Column_TagType = 2;
	private static final int Column_SettingsParam = 3;
	private static final int Column_JavaTag = 4;
	private static final int Column_JavaType = 5;
	private static final int Column_JavaGameRule = 6;
	private static final int Column_Hardcoded = 7;
	private static final int Column_Translation = 8;

	public String tagName;
	public String tagType;
	public String settingsParam;
	public String javaTag;
	public String javaType;
	public String javaGamerule;
	public String hardcoded;
	public String translation;
	public boolean isValid = false;
	public boolean isSupported = false;
	
	String[] tagTranslation;
	public boolean hasTranslation = false;
	
	public KbLevelDatLine(Range bdsRow) {
		tagName = (String)bdsRow.getCell(0, Column_TagName).getValue();
		// With a blank tag name every field stays null and the row is neither supported nor valid.
		if (tagName == null || tagName.length() == 0) {
			return;
		}
		
		// The support cell is unboxed directly, so it must hold a number whenever the tag name is
		// set.
		isSupported = ((Double)bdsRow.getCell(0, Column_IsSupported).getValue()).intValue() != 0;
		tagType = (String)bdsRow.getCell(0, Column_TagType).getValue();
		settingsParam = (String)bdsRow.getCell(0, Column_SettingsParam).getValue();
		javaTag = (String)bdsRow.getCell(0, Column_JavaTag).getValue();
		javaType = (String)bdsRow.getCell(0, Column_JavaType).getValue();
		javaGamerule = (String)bdsRow.getCell(0, Column_JavaGameRule).getValue();
		// A numeric cell arrives as a Double whose text ends in ".0", so 1.0 becomes "1" while 2.5
		// stays "2.5".
		Object hardcodedObj = bdsRow.getCell(0, Column_Hardcoded).getValue();
		if (hardcodedObj != null) {
			hardcoded = hardcodedObj.toString();
			if (hardcoded.endsWith(".0"))
				hardcoded = hardcoded.substring(0, hardcoded.length() - 2);
		}
		javaTag = (String)bdsRow.getCell(0, Column_JavaTag).getValue();
		translation = (String)bdsRow.getCell(0, Column_Translation).getValue();
		
		if (translation != null && translation.length() > 0) {
			// translation holds value pairs "from,to,from,to", split on commas.
			tagTranslation = translation.split(",");
			hasTranslation = true;
		}
		
		isValid = isSupported;
	}
	
	public String Translate(String value) {
		// Without a translation list the value passes through unchanged. With "peaceful,0,easy,1",
		// "easy" becomes "1". A value missing from the list, or matched last with no partner, is
		// logged and gives "".
		if (!hasTranslation)
			return value;
		
		for (int ind = 0; ind < tagTranslation.length; ind+=2) {
			if (tagTranslation[ind].equals(value)) {
				if (tagTranslation.length > (ind + 1)) {
					return tagTranslation[ind+1];
				}
				
				ConverterLogger.Instance().LogError("LevelDat - tag \"" + tagName + "\" has no translation for value\"" + value + "\"");
				
				return "";
			}
		}
		
		ConverterLogger.Instance().LogError("LevelDat - tag \"" + tagName + "\" has no translation for value\"" + value + "\"");
		return "";
	}
	
	public String GetValidValues() {
		String values = "";
		
		// Joins the even-index source values with "|", e.g. "peaceful,0,easy,1" gives
		// "peaceful|easy".
		for (int ind = 0; ind < tagTranslation.length; ind+=2) {
			if (ind > 0)
				values += "|";
			values += tagTranslation[ind];
		}
		
		return values;
	}
	
	public String ToString() {
		String str = "[ " + tagName + " (" + tagType + ")";
		
		if (settingsParam != null)
			str += " settingsParam=" + settingsParam;
		
		if (javaTag != null)
			str += " javaTag=" + javaTag;
		
		if (javaType != null)
			str += " (" + javaType + ")";
		
		if (javaGamerule != null)
			str += " javaGameRule=" + javaGamerule;
		
		if (hardcoded != null)
			str += " hardcoded=" + hardcoded;
		
		if (translation != null)
			str += " translation=" + translation;
		
		str += " ]";
		
		return str;
	}
}
