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
		
		// A line holding a nested " execute" is prefixed with "execute" and kept whole, e.g. "as @a
		// execute say hi" becomes "execute as @a execute say hi".
		bedrockData = javaData;
		String[] subCommands = javaData.split(" execute");
		if (subCommands.length > 1)
			bedrockData = "execute " + javaData;
	}
}
