/*
 * Parses one block-state instruction into either a literal value ("tag=value", typed by the given
 * type) or a reference to another state ("tag:source", optionally ending in -1 or +1). Three tag
 * names get a "minecraft:" prefix in both forms. IsUsed marks an instance built from a non-empty
 * instruction.
 */
package com.ixrefen.ConverterData;

import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.Core.StringUtils;

public class McBlockStateData 
{
	public boolean IsValue = false;
	public String tag;
	public String type;
	public String source = "";
	public String textValue = "";
	public String mathFunction = "";
	public int intValue = 0;
	public boolean IsUsed = false;
	public boolean bitValue = false;
	
	public McBlockStateData(String instruction, String _type)
	{
		// Null or empty input leaves tag and type null and IsUsed false.
		if ((instruction == null) || (instruction.length() == 0))
			return;
		
		type = _type;
		
		if (instruction.indexOf('=') > -1)
			SetEqualValue(instruction);
		else
			SetEqualState(instruction);
		
		IsUsed  = true;
	}
	
	private void SetEqualValue(String instruction)
	{
		IsValue = true;
		
		String[] instructionParts = instruction.split("=");		
		tag = instructionParts[0];		
		if ((tag.equals("cardinal_direction")) || (tag.equals("vertical_half")) || (tag.equals("block_face")))
			tag = "minecraft:" + tag;
		if (type.equals("int"))
			intValue = StringUtils.StringToInt(instructionParts[1],0);
		else if (type.equals("bit"))
			bitValue = StringUtils.StringToBoolean(instructionParts[1], false);
		else
			textValue = instructionParts[1];		
	}
	
	private void SetEqualState(String instruction)
	{
		String[] instructionParts = instruction.split(":");		
		tag = instructionParts[0];		
		if ((tag.equals("cardinal_direction")) || (tag.equals("vertical_half")) || (tag.equals("block_face")))
			tag = "minecraft:" + tag;
		if (instructionParts.length == 1)
		{
			ConverterLogger.Instance().LogError("Found error state value: " + instruction);
			return;
		}
		source = instructionParts[1];
		// A trailing -1 or +1 is split off into mathFunction, e.g. "level:power+1" gives source
		// "power" and mathFunction "+1".
		if (source.endsWith("-1"))
		{
			mathFunction = "-1";
			source = source.substring(0, source.length() - 2);
		}
		else if (source.endsWith("+1"))
		{
			mathFunction = "+1";
			source = source.substring(0, source.length() - 2);
		}
	}
	
	public String ToString()
	{
		// Value entries print only their flags. References also print the bit, int and text values
		// and the source.
		return ((IsUsed) ? "[Used]":"Unused") + ((IsValue) ? "[Value]" : ("[Ref]" + bitValue + " " + intValue + " " + textValue + " " + source));
	}
}
