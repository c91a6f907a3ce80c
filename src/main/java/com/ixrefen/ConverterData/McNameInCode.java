/*
 * Keeps a static registry, shared by all callers, of names found after "name=" in code lines. Each
 * name's lines are grouped by the path they came from. AddTranslation marks a registered name as
 * translated, and LogLines writes an entry's paths and lines to the converter log.
 */
package com.ixrefen.ConverterData;

import com.ixrefen.Core.ConverterLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class McNameInCode
{
	private static ConverterLogger logger = null;
	public static Map<String, McNameInCode> names = new HashMap<String, McNameInCode>();
	public static boolean isTranslationNeeded = false;
	private Map<String, List<String>> paths = new HashMap<String, List<String>>();
	public boolean isTranslated = false;
	
	public static void AddNameInCode(String path, String line)
	{
		if (logger == null)
			logger = ConverterLogger.Instance();
		int ind = line.indexOf("name=");
		// The line must contain "name=". The value is cut at its closing quote, or else at the
		// first ',' or ']', whichever comes first. name="Bob",x, name=!Bob,x and name=Bob] all
		// give Bob.
		String name = line.substring(ind + 5);
		
		// A leading '!' is removed before the quote checks, so name=!"Bob" also gives Bob.
		if (name.charAt(0) == '!')
			name = name.substring(1);
		
		if (name.charAt(0) == '"')
		{
			name = name.substring(1);
			ind = name.indexOf("\"");
			name = name.substring(0, ind);
		}
		else if (name.charAt(0) == '\\' && name.charAt(1) == '"') //Name wrapped in escaped quotes
		{
			name = name.substring(2);
			ind = name.indexOf("\\\"");
			name = name.substring(0, ind);
		}
		else
		{
			ind = name.indexOf(",");
			int endInd = name.indexOf("]");
			// For "Bob]x,y" the ',' is at 5 and the ']' at 3, so the cut is at 3, giving "Bob". If
			// neither character appears, the rest of the line is kept.
			if (ind == -1 || (endInd > -1 && endInd < ind))
				ind = endInd;
			if (ind > -1)
				name = name.substring(0, ind);
		}
		
		// The first line for a name creates its entry, and later lines are added under the same
		// entry.
		if (names.containsKey(name))
		{
			names.get(name).AddLine(path, line);
		}
		else
		{
			McNameInCode nameIncode = new McNameInCode(path, line);
			names.put(name, nameIncode);
		}
	}
	
	public static void AddTranslation(String line)
	{
		int ind = line.indexOf(".name=");
		// Everything after ".name=" up to the end of the line is the name, so "entity.x.name=Bob"
		// marks Bob. Names not yet registered are ignored.
		String name = line.substring(ind + 6);
		if (names.containsKey(name))
		{
			names.get(name).isTranslated = true;
		}
	}
	
	public McNameInCode(String path, String line)
	{
		List<String> lines = new ArrayList<String>();
		lines.add(line);
		paths.put(path, lines);
	}
	
	public void AddLine(String path, String line)
	{
		// Lines are grouped per path and keep the order they were added in.
		if (paths.containsKey(path))
		{
			paths.get(path).add(line);
		}
		else
		{
			List<String> lines = new ArrayList<String>();
			lines.add(line);
			paths.put(path, lines);
		}
	}
	
	public void LogLines()
	{
		if (logger == null)
			logger = ConverterLogger.Instance();
		
		for (String path : paths.keySet())
		{
			// Paths that start with "Command" are logged as they are. Other paths are logged as
			// file paths.
			if (path.startsWith("Command"))
				logger.Log(path);
			else
				logger.Log("File: " + path);
			
			List<String> lines = paths.get(path);
			for (String line : lines)
			{
				logger.Log("Line: " + line);
			}
		}
	}
}
