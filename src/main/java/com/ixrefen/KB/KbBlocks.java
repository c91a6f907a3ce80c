/*
 * Loads block mapping rows from a sheet into a list of KbBlockLine entries, can append custom
 * blocks from Settings, and answers lookups by Java palette entry, Java id, Bedrock id or Java
 * entity id. Every lookup is a linear scan in list order. Sheet rows therefore win over custom
 * blocks appended later, and among duplicate ids the first row wins.
 */
package com.ixrefen.KB;

import com.ixrefen.ConverterData.Settings;
import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.ThirdParty.querz.nbt.CompoundTag;
import com.github.miachm.sods.Range;
import com.github.miachm.sods.Sheet;

import java.util.ArrayList;
import java.util.List;

public class KbBlocks {
	
	List<KbBlockLine> lines = new ArrayList<KbBlockLine>();
	Sheet sheet;
	public boolean isValid = false;
	ConverterLogger logger;
	
	public KbBlocks(Sheet _sheet) { 
		logger = ConverterLogger.Instance();
		
		sheet = _sheet;
		if (_sheet == null) {
			logger.LogError("Blocks_java sheet is null");
			return;
		}
		
		// KbBlockLine.Initialize is called on the sheet before the row loop, so every row below is
		// parsed after it.
		KbBlockLine.Initialize(sheet);
		
		for (int readRow = KbBlockLine.Row_First; readRow < sheet.getMaxRows(); readRow++) {
			// Each row is read one cell tall and Column_FirstProperty + 20 columns wide; only rows
			// that are not ignored and are both present for Java and valid are kept.
			Range kbRow = sheet.getRange(readRow, 0, 1, (KbBlockLine.Column_FirstProperty + 20));
			KbBlockLine kbLine = new KbBlockLine(kbRow);
			
			if (!kbLine.isIgnored) {
				if (kbLine.existInJava && kbLine.isValid) {
					lines.add(kbLine);
				}
			}
		}
		
		logger.Log("Loaded " + lines.size() + " entries in " + sheet.getName());
		// isValid stays false only when the sheet is null.
		isValid = true;
	}
	
	public void AddCustomBlocks() {
		int prevLines = lines.size();
		
		// Custom lines are appended without any validity check.
		for (String customBlock : Settings.Instance().customBlocks) {
			KbBlockLine kbLine = new KbBlockLine(customBlock);
			lines.add(kbLine);
		}
		
		logger.Log("Added " + (lines.size() - prevLines) + " custom blocks");
	}
	
	public KbBlockLine Find(CompoundTag javaPaletteEntry) {
		// replace strips every "minecraft:" occurrence, e.g. "minecraft:oak_log" becomes
		// "oak_log". Rows sharing this id are tried in list order. A row with no required value
		// matches at once; otherwise TestRequiredValues decides. When nothing matches, the miss is
		// logged and null is returned.
		String javaId = javaPaletteEntry.getString("Name").replace("minecraft:", "");
		for (KbBlockLine line : lines) {
			if (line != null && line.javaId != null && line.javaId.equals(javaId)) {
				if (line.requiredValue == null || line.requiredValue.length() == 0) {
					return line;
				}
				
				if (line.TestRequiredValues(javaPaletteEntry))
					return line;
				
				continue;
			}
		}
		
		logger.LogError("Failed to find kb block line for java  id: " + javaId + ". Placing diamond_block instead!");
		return null;
	}
	
	public KbBlockLine FindByIdOnly(String javaId) {
		String javaIdFixed = javaId.replace("minecraft:", "");
		for (KbBlockLine line : lines) {
			if (line != null && line.javaId != null && line.javaId.equals(javaIdFixed)) {
				return line;
			}
		}
		
		return null;
	}
	
	public KbBlockLine FindByBedrockIdOnly(String bedrockId) {
		String bedrockIdFixed = bedrockId.replace("minecraft:", "");
		for (KbBlockLine line : lines) {
			if (line != null && line.javaId != null) {
				if (line.bedrockId.equals(bedrockIdFixed))
					return line;
			}
		}
		
		return null;
	}
	
	public KbBlockLine FindByEntityId(String javaEntityId) {
		
		for (KbBlockLine line : lines) {
			if (line != null && line.javaEntityId != null && line.javaEntityId.equals(javaEntityId)) {
				return line;
			}
		}
		
		return null;
	}
}
