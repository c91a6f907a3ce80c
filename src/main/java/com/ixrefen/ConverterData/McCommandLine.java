package com.ixrefen.ConverterData;

public class McCommandLine 
{
	public String javaData, bedrockData;
	
	public McCommandLine(String _javaData)
	{
		javaData = _javaData;
		bedrockData = "";
	}
	
	public void convert(boolean isFunction)
	{
		if (isFunction && javaData.startsWith("#"))
		{
			bedrockData = javaData;
			return;
		}
		
		// Keeps only the text before the first " execute" and prefixes it with "execute", e.g. "as
		// @a execute say hi" becomes "execute as @a".
		String[] subCommands = javaData.split(" execute");
		if (subCommands.length > 1)
			javaData = "execute " + subCommands[0];
	}
}
