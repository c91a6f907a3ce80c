package com.ixrefen.ConverterData;

import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.Core.MCJsonObject;
import com.ixrefen.Core.ProjectFolder;
import com.ixrefen.Core.StringUtils;
import com.ixrefen.McCodeAssistant.FilesHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Registry of valid sound names, loaded on first use. Calling Initialize again reloads it for the
 * selected project.
 */
public class McSounds
{
	private static List<String> soundNames = new ArrayList<String>();
	private static boolean isInitialized = false;

	public static boolean IsValid(String sound)
	{
		// Lazy load, so the sound files are read only when the first name is checked.
		if(McSounds.isInitialized == false)
		{
			McSounds.Initialize();
		}

		return soundNames.contains(sound);
	}
	private static boolean LogError(String msg)
	{
		ConverterLogger.Instance().LogError(msg);
		return true;
	}
	private static boolean LogInfo(String msg)
	{
		ConverterLogger.Instance().LogInfo(msg);
		return true;
	}
	private static boolean Log(String msg)
	{
		ConverterLogger.Instance().Log(msg);
		return true;
	}
	public static boolean Initialize()
	{
		// Set before loading so a failed or empty load is not retried on later IsValid calls.
		isInitialized = true;
		soundNames.clear();

		File project = ProjectFolder.Get();
		File vanillaFolder = new File(project, "Vanilla_Resource_Pack");
		File[] vanillaRPFolders = vanillaFolder.listFiles();

		if ((vanillaRPFolders == null) || (vanillaRPFolders.length == 0))
		{
			// LogError returns true, so an empty vanilla folder still counts as initialised and
			// IsValid then rejects every name.
			return McSounds.LogError("Vanilla_Resource_Pack folder is empty - can't validate particles and sounds");
		}
		// Sorted by version, so the last folder is the newest pack.
		Arrays.sort(vanillaRPFolders, Comparator.comparing(folder -> StringUtils.VersionSortKey(folder.getName())));
		File latestRP = vanillaRPFolders[vanillaRPFolders.length - 1];
		Log("Vanilla folder: " + latestRP.getPath());
		File soundsFolder = new File(latestRP, "sounds");
		File soundsDefinitionsJson = new File(soundsFolder, "sound_definitions.json");
		GetNameFromSoundsFile(soundsDefinitionsJson);
		// Counted before the RP file is read so the second log reports only the names it added.
		int mcSoundsFound = soundNames.size();
		Log("Found " + mcSoundsFound + " minecraft sounds");

		// read additional sounds from the RP sounds folder
		if (FilesHandler.Instance().rpSoundsFolder != null)
		{
			soundsDefinitionsJson = new File(FilesHandler.Instance().rpSoundsFolder, "sound_definitions.json");
			if (soundsDefinitionsJson.exists())
				GetNameFromSoundsFile(soundsDefinitionsJson);
		}
		Log("Found " + (soundNames.size() - mcSoundsFound) + " goe\\cs sounds");
		return true;
	}
	private static void GetNameFromSoundsFile(File soundsFile)
	{
		MCJsonObject soundsRoot = MCJsonObject.OpenFile(soundsFile);
		MCJsonObject sound_definitions = soundsRoot.GetKey("sound_definitions");
		// A file without a sound_definitions key adds nothing.
		if (sound_definitions == null)
			return;
		for (String soundKey : sound_definitions.keys)
			soundNames.add(soundKey);
	}

}
