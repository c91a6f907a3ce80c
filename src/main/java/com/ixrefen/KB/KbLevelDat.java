/*
 * Loads supported level.dat tag rows from a sheet, starting at row 1, and finds a row by its exact
 * tag name.
 */
package com.ixrefen.KB;

import com.ixrefen.Core.ConverterLogger;
import com.github.miachm.sods.Range;
import com.github.miachm.sods.Sheet;

import java.util.ArrayList;
import java.util.List;

public class KbLevelDat {
	
	public List<KbLevelDatLine> lines = new ArrayList<KbLevelDatLine>();
	Sheet sheet;
	public boolean isValid = false;
	ConverterLogger logger;
	
	public KbLevelDat(Sheet _sheet) { 
		logger = ConverterLogger.Instance();
		
		sheet = _sheet;
		if (_sheet == null) {
			logger.LogError("KB_LevelDat sheet is null");
			return;
		}
		
		for (int readRow = 1; readRow < sheet.getMaxRows(); readRow++) {
			Range kbRow = sheet.getRange(readRow, 0, 1, 20);
			KbLevelDatLine kbLine = new KbLevelDatLine(kbRow);
			
			// Rows with a blank tag name or a zero support flag are skipped without logging.
			if (!kbLine.isSupported)
				continue;
			
			if (kbLine.isValid) {
				lines.add(kbLine);
			}
			else {
				logger.LogError("Found invalid level.dat line at row " + readRow + ": " + kbLine.ToString());
			}
		}
		
		logger.Log("Loaded " + lines.size() + " lines in KB_LevelDat");
		isValid = true;
	}
	
	public KbLevelDatLine Find(String tagName) {
		
		for (KbLevelDatLine line : this.lines) {
			// A linear scan returns the first row with this name; a miss is logged and yields
			// null.
			if (line.tagName.equals(tagName)) {
				return line;
			}
		}
		
		logger.LogError("Failed to find kb line for level.dat tag: " + tagName);
		return null;
	}
}
