/*
 * Turns lines of the form "ReplaceCommandInBlock x y z command" into queued replacements and hands
 * each one out once by block position. The constructor appends itself to the shared static list,
 * and GetReplaceCommand removes the entry it returns.
 */
package com.ixrefen.ConverterData;

import com.ixrefen.Core.ConverterLogger;

import java.util.ArrayList;
import java.util.List;

public class GoeCommandBlockInject 
{
	private static ConverterLogger logger;
	private static List<GoeCommandBlockInject>  replaceCommandList = null;
	
	private boolean isValid;
	public int x,y,z;
	public String newCommand;
	
	/**
	 * Lazily creates the shared logger and list. The constructor adds to the list, so both public
	 * methods run this first.
	 */
	private static void InitLists()
	{
		if (logger == null)
			logger = ConverterLogger.Instance();
		
		if (replaceCommandList == null)
			replaceCommandList = new ArrayList<GoeCommandBlockInject>();	
	}
	
	public static boolean AddCommandBlockInject(String line)
	{
		InitLists();	
		
		GoeCommandBlockInject goeCommandBlockInject = new GoeCommandBlockInject(line);
		
		if (goeCommandBlockInject.isValid == false)
		{
			logger.LogError("Found invalid command block inject line: " + line);
			return false;
		}
					
		return true;
	}
	
	public static GoeCommandBlockInject GetReplaceCommand(int x, int y, int z)
	{
		InitLists();
		
		GoeCommandBlockInject foundInject = null;
		// The first entry matching all three coordinates wins, and a duplicate for the same block
		// is returned by the next call.
		for (GoeCommandBlockInject testInject : replaceCommandList)
			if (testInject.x == x)
				if (testInject.y == y)
					if (testInject.z == z)
					{
						foundInject = testInject;
						break;
					}
		
		if (foundInject != null)
			replaceCommandList.remove(foundInject);
		
		return foundInject;
	}
	
	private GoeCommandBlockInject(String line)
	{
		isValid = false;
		
		ConverterLogger.Instance().Log("Loading command block inject: " + line);
		
		String[] params = line.split(" ");
		
		if (params[0].equals("ReplaceCommandInBlock"))
		{
			if (params.length < 5)
				return;
						
			x = Integer.parseInt(params[1]);
			y = Integer.parseInt(params[2]);
			z = Integer.parseInt(params[3]);			
			newCommand = params[4];
			// Words after the coordinates are rejoined with single spaces, e.g.
			// "ReplaceCommandInBlock 1 64 -3 say hi" gives newCommand "say hi".
			for (int i = 5; i < params.length; i++)
				newCommand += " " + params[i];
			
			replaceCommandList.add(this);
			isValid = true;
			return;
		}

	}
}
