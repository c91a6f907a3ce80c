/*
 * Loads item rows from a sheet into KbItemLine entries and appends custom items and custom blocks
 * from Settings as items. It looks entries up by Java id or Bedrock name, scanning in list order.
 * A lookup may also add a custom spawn egg line on demand.
 */
package com.ixrefen.KB;

import com.ixrefen.ConverterData.McDataUtils;
import com.ixrefen.ConverterData.Settings;
import com.ixrefen.Core.ConverterLogger;
import com.github.miachm.sods.Range;
import com.github.miachm.sods.Sheet;

import java.util.ArrayList;
import java.util.List;

public class KbItems {
	
	List<KbItemLine> lines = new ArrayList<KbItemLine>();
	Sheet sheet;
	public boolean isValid = false;
	ConverterLogger logger;
	
	public KbItems(Sheet _sheet) { 
		logger = ConverterLogger.Instance();
		
		sheet = _sheet;
		if (_sheet == null) {
			logger.LogError("KB_Items sheet is null");
			return;
		}
		
		// Each row is read 20 columns wide. Commented rows are skipped, and rows too narrow to be
		// valid are dropped without logging.
		for (int readRow = KbBlockLine.Row_First; readRow < sheet.getMaxRows(); readRow++) {
			Range kbRow = sheet.getRange(readRow, 0, 1, 20);
			KbItemLine kbLine = new KbItemLine(kbRow);
			
			if (kbLine.isIgnored)
				continue;
			
			if (kbLine.isValid) {
				lines.add(kbLine);
			}
		}
		
		logger.Log("Loaded " + lines.size() + " entries in KB_Items");
		isValid = true;
	}
	
	public void AddCustomItems() {
		Settings settings = Settings.Instance();
		
		int prevLines = lines.size();
		// Custom lines go after the sheet rows, so a sheet row with the same id is still found
		// first.
		for (String customItem : settings.customItems) {
			KbItemLine kbLine = new KbItemLine(customItem);
			lines.add(kbLine);
		}
		
		// Blocks that are also listed as custom items were already added above
		for (String customBlock : settings.customBlocks) {
			if (settings.customItems.contains(customBlock))
				continue;
			KbItemLine kbLine = new KbItemLine(customBlock);
			lines.add(kbLine);
		}
		
		logger.Log("Added " + (lines.size() - prevLines) + " custom items");
	}
	
	private KbItemLine AddCustomSpawnEgg(String name) {
		KbItemLine kbLine = new KbItemLine(name);
		
		lines.add(kbLine);
		
		return kbLine;
	}
	
	public KbItemLine Find(String _javaId) {
		String javaId = _javaId.replace("minecraft:", "");
		
		for (KbItemLine line : lines) {
			if (line != null && javaId.equals(line.javaId)) {
				return line;
			}
		}
		
		// A spawn egg id without the "minecraft:" prefix that has no line gets a new custom line,
		// which is appended and returned instead of null.
		if (_javaId.endsWith("_spawn_egg") && !_javaId.startsWith("minecraft:"))
			return AddCustomSpawnEgg(_javaId);
		
		// Missing ids that carry the owner prefix return null without logging.
		if (!javaId.startsWith(McDataUtils.OwnerPrefix))
			logger.LogError("Failed to find kb item line for java id: " + javaId + ". Please show this to Robin!");
		
		return null;
	}
	
	public KbItemLine FindByBedrockId(String _bedrockId) {
		String bedrockId = _bedrockId.replace("minecraft:", "");
		
		for (KbItemLine line : lines) {
			// Bedrock ids are matched against name, which for custom lines equals javaId.
			if (line != null && bedrockId.equals(line.name)) {
				return line;
			}
		}
		
		if (!bedrockId.startsWith(McDataUtils.OwnerPrefix))
			logger.LogError("Failed to find kb item line for bedrock id: " + bedrockId + ". Please show this to Robin!");
		
		return null;
	}
}
