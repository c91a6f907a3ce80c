/*
 * Collects the settings lines of one mob. AddData sends each line to one of three places:
 * definitions for lines that start with "+", the multi-line NPC text for "line" entries, or the
 * key=value params map. The first value for a key is kept, and later duplicates only produce a
 * warning. ValidateCommands then checks every stored Command entry.
 */
package com.ixrefen.ConverterData;

import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.Core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class McInjectMobData
{
	public String name;
	public Map<String, String> params;
	public List<String> definitions; //lines starting with "+"
	public String npcText = "";
	public int npcLines = 0;
	public boolean isNpc = false;
	
	public McInjectMobData(String _name)
	{
		name = _name;
		params = new HashMap<String, String>();
		definitions = new ArrayList<String>(); 
	}
	
	public void AddData(String line)
	{
		if (line.startsWith("+"))
		{
			definitions.add(line);
			return;
		}
		
		// The value is everything after the first '=', so "Command1=say a=b" keeps "say a=b". A
		// line with no '=' gets an empty value, with the whole line as its key.
		String info [] = line.split("=");
		int equalSignInd = line.indexOf("=");
		String restOfLine = "";
		if (info.length == 2)
			restOfLine = info[1];
		else if (info.length > 2)
			restOfLine = line.substring(equalSignInd + 1);
		
		// isNpc is set only when the type value is exactly "npc".
		if (info[0].equals("type") && info.length > 1 && info[1].equals("npc"))
			isNpc = true;
		//NPC text may span several "line" entries
		if (info[0].equals("line"))
		{
			String currentLine = McDataUtils.ConvertUnicodeCodesToUnicode(restOfLine);
			currentLine = McDataUtils.ConvertStyledTextToUnicode(currentLine, false);
			
			// Each "line" entry adds one row to the NPC text, joined by newlines. These entries
			// skip the params map, so they never count as duplicates.
			if (npcLines > 0)
				npcText += "\n" + currentLine;
			else
				npcText = currentLine;
			npcLines++;
		}
		else if (params.containsKey(info[0]))
		{
			ConverterLogger.Instance().LogWarning("Found duplicate data for mob=" + name + ": " + line);
		}
		else
		{
			//commands validation
			if (info[0].startsWith("Command"))
			{
				String currentLine = McDataUtils.ConvertUnicodeCodesToUnicode(restOfLine);
				currentLine = McDataUtils.ConvertStyledTextToUnicode(currentLine, false);
				// Only Command1 to Command6 are stored, after unicode and styled-text conversion.
				// Any other Command key is logged and dropped. Button values, in contrast, are
				// stored as raw text.
				if (!StringUtils.IsValueInList(info[0], "Command1,Command2,Command3,Command4,Command5,Command6"))
					ConverterLogger.Instance().LogError("Found illegal command param=" + info[0] + " for mob=" + name);
				else
					params.put(info[0], currentLine);
			}
			else if (info[0].startsWith("Button"))
			{
				if (!StringUtils.IsValueInList(info[0], "Button1,Button2,Button3,Button4,Button5,Button6"))
					ConverterLogger.Instance().LogError("Found illegal button param=" + info[0] + " for mob=" + name);
				else
					params.put(info[0], restOfLine);
			}
			else
			{
				params.put(info[0], restOfLine);
			}
		}
	}
	
	public void ValidateCommands()
	{
		for (String key : params.keySet())
		{
			//Validate all command params of the mob
			if (!key.startsWith("Command"))
				continue;					
			// Each command is validated on its own, with -1 and its param key passed along with
			// the command text.
			McCommandBedrock mcb = new McCommandBedrock(params.get(key), -1, key);				
			mcb.Validate();
		}
	}
	
	public String ToString()
	{
		String str = "Mob(" + name + ") ";
		// The params come out in the HashMap's iteration order, which need not follow the order
		// the lines were added.
		for (String k : params.keySet())
			str += "<" + k + "=" + params.get(k) + ">";
		return str;
	}
}
