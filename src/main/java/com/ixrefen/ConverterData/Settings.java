/*
 * Holds the converter's configuration as one shared instance, loaded from the project's settings
 * files by LoadConverterSettings. That call resolves the file paths and empties the collected
 * lists. It then reads the key=value settings, the bundled defaults, the entity identifiers, the
 * mob and command block injects and the custom BP content, in that order, and finally derives two
 * boolean flags from the settings map. GetParam answers lookups from the file settings first and
 * the bundled defaults second. The static runMode is shared process-wide and read through the Is
 * helpers.
 */
package com.ixrefen.ConverterData;

import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.Core.GoeException;
import com.ixrefen.Core.MCJsonObject;
import com.ixrefen.Core.ProjectFolder;
import com.ixrefen.McCodeAssistant.FilesHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Settings
{
	public enum RunMode
	{
		Validate,
		ConvertToUnicode,
		ConvertFromUnicode,
		TranslateNames
	}

	/**
	 * This is static, so it is shared by every caller, and it stays Validate unless it is set
	 * elsewhere.
	 */
	public static RunMode runMode = RunMode.Validate;

	private File fileConverterSettings;
	private File fileDefaultMobs;
	private File fileWorldSettings;
	private File fileMobs;
	private File fileCommandBlockInjects;

	/**
	 * Holds the keys and values from ConverterSettings.txt; these take priority over
	 * defaultSettingsMap, which is filled from the bundled DefaultWorldSettings.txt resource.
	 */
	private Map<String, String> settingsMap = new HashMap<String, String>();
	private Map<String, String> defaultSettingsMap = new HashMap<String, String>();
	public McGameVersion gameVersion;

	public String worldFormat = "";
	public List<String> createTickingAreaCommands = new ArrayList<String>();
	public List<String> scoreboardObjectives = new ArrayList<String>();
	/**
	 * Maps each mob name to its inject data; the map is rebuilt on each load and holds the Default
	 * entry afterwards.
	 */
	public Map<String, McInjectMobData> mobInjects = new HashMap<String, McInjectMobData>();
	public List<String> validGoeMobs = new ArrayList<String>();
	public List<String> customEntities = new ArrayList<String>();
	public List<String> customBlocks = new ArrayList<String>();
	public List<String> customItems = new ArrayList<String>();
	public boolean convertMobs = false;
	public boolean makePaintingsInvulnerable = false;
	public boolean addItemExtraDataToItemChests = false;
	public boolean palettedFormat = true;
	/**
	 * These two initial values are replaced on each load, where each becomes true only when its
	 * setting is present and exactly "true".
	 */
	public boolean useBedrockCommandBlocks = true;
	public boolean addTranslation = true;
	public static int dbVersionCommands = 25;

	private ConverterLogger logger;

	/**
	 * Instance creates this lazily, without locking, and never replaces it afterwards.
	 */
	private static Settings theInstance = null;
	FilesHandler filesHandler;

	private Settings()
	{
	}
	public static Settings Instance()
	{
		if (theInstance == null)
		{
			theInstance = new Settings();
		}
		return theInstance;
	}
	private List<String> ReadSettingsFile(File settingsFile)
	{
		return ReadSettingsFile(settingsFile, false, false);
	}
	private List<String> ReadSettingsFile(File settingsFile, boolean allowHashtag)
	{
		return ReadSettingsFile(settingsFile, allowHashtag, false);
	}
	/**
	 * Returns the file's lines, skipping empty lines and lines that start with '#' unless the
	 * flags allow them. A missing file gives an empty list, and a read error is logged while the
	 * lines read so far are still returned. The logger must already be set, which
	 * LoadConverterSettings and ExtractGameVersionFromManifest do first.
	 */
	private List<String> ReadSettingsFile(File settingsFile, boolean allowHashtag, boolean allowEmptyLine)
	{
		logger.Log("Loading " + settingsFile.getName() + " info.");
		List<String> settingsLines = new ArrayList<String>();
		if (settingsFile.exists() == false)
		{
			logger.Log("Skipping file (not found): " + settingsFile.getName());
			return settingsLines;
		}
		try
		{
			InputStream is = new FileInputStream(settingsFile);

			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = br.readLine()) != null)
			{
				if (allowEmptyLine == false && line.length() == 0)
				{
					continue;
				}
				if (allowHashtag == false && line.startsWith("#"))
				{
					continue;
				}
				settingsLines.add(line);
			}
			br.close();
			is.close();
		}
		catch (Exception e)
		{
			logger.LogException(e);
		}
		return settingsLines;
	}
	private void ReadDefaultSettings()
	{
		List<String> settingLines = new ArrayList<String>();
		try
		{
			// The defaults ship as a classpath resource rather than a project file.
			InputStream is = getClass().getClassLoader().getResourceAsStream("DefaultWorldSettings.txt");

			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = br.readLine()) != null)
			{
				if (line.length() == 0 || line.startsWith("#"))
				{
					continue;
				}
				settingLines.add(line);
			}
			br.close();
			is.close();
		}
		catch (Exception e)
		{
			logger.LogException(e);
		}
		for (String settingLine : settingLines)
		{
			// split drops trailing empty parts, so "Key=" gives one part and "Key=a=b" gives
			// three; both are rejected, and only lines that split into exactly two parts are
			// stored. A repeated key keeps its last value.
			String[] buffer = settingLine.split("=");
			if (buffer.length == 2)
			{
				defaultSettingsMap.put(buffer[0], buffer[1]);
			}
			else
			{
				logger.LogError("Found invalid line in DefaultWorldSettings.txt: " + settingLine);
			}
		}
	}
	private void ReadConverterSettings()
	{
		List<String> settingLines = ReadSettingsFile(fileConverterSettings);
		for (String settingLine : settingLines)
		{
			// The same two-part rule applies as for the defaults, and a later line for the same
			// key overwrites an earlier one.
			String[] buffer = settingLine.split("=");
			if (buffer.length == 2)
			{
				settingsMap.put(buffer[0], buffer[1]);
			}
			else
			{
				logger.LogError("Found invalid line in ConverterSettings.txt: " + settingLine);
			}
		}
	}
	private void ReadCustomFiles()
	{
		logger.Log("\nFinding custome blocks,items,entities in BP");
		if (filesHandler.bpTopFolder.exists() == false)
			return;
		// Each direct subfolder of the BP top folder is searched for entities, blocks and items
		// folders, and loose files at the top level are skipped.
		File[] bpFolders = filesHandler.bpTopFolder.listFiles();
		for (File bpFolder : bpFolders)
		{
			if (bpFolder.isDirectory() == false)
				continue;
			ReadCustomFiles(new File(bpFolder, "entities"), "entity");
			ReadCustomFiles(new File(bpFolder, "blocks"), "block");
			ReadCustomFiles(new File(bpFolder, "items"), "item");
		}
	}
	/**
	 * Walks the folder tree depth-first and names each file by its base name. Entities also
	 * register a matching item, so golem.json adds both golem and golem_spawn_egg.
	 */
	private void ReadCustomFiles(File customFolder, String type)
	{
		if (customFolder.exists() == false)
			return;
		File[] customFiles = customFolder.listFiles();
		for (File customFile : customFiles)
		{
			if (customFile.isDirectory())
			{
				ReadCustomFiles(customFile, type);
				continue;
			}
			String name = customFile.getName();
			// The name is the text before the first dot, e.g. "zombie.entity.json" gives "zombie";
			// a file name with no dot is kept whole.
			name = name.replaceAll("\\..*", "");
			if (type.equals("entity"))
			{
				customEntities.add(name);
				customItems.add(name + "_spawn_egg");
			}
			else if (type.equals("block"))
			{
				customBlocks.add(name);
			}
			else if (type.equals("item"))
			{
				customItems.add(name);
			}
			logger.Log("Found " + type + ": " + name);
		}
	}
	private void ReadCustomEntityNames()
	{
		GetNamesFromEntityDirectory(filesHandler.bpEntitiesFolder);
	}
	/**
	 * Reads every file in a folder before descending into its subfolders, so a folder's own
	 * identifiers come before nested ones in validGoeMobs. A path that is not a readable directory
	 * lists as null and adds nothing.
	 */
	private void GetNamesFromEntityDirectory(File readDirectory)
	{
		File[] readFiles = readDirectory.listFiles();
		if (readFiles != null)
		{
			for (File readFile : readFiles)
			{
				if (readFile.isFile())
				{
					GetNameFromEntityFile(readFile);
				}
			}
			for (File readFile : readFiles)
			{
				if (readFile.isDirectory())
				{
					GetNamesFromEntityDirectory(readFile);
				}
			}
		}
	}

	/**
	 * Expects minecraft:entity, then description, then identifier in the file; the identifier is
	 * added even if it repeats one already in the list.
	 */
	private void GetNameFromEntityFile(File readFile)
	{
		MCJsonObject root = MCJsonObject.OpenFile(readFile);
		MCJsonObject entity = root.GetKey("minecraft:entity");
		MCJsonObject description = entity.GetKey("description");
		String identifier = description.GetStringKey("identifier");
		validGoeMobs.add(identifier);
	}

	private void ReadMobInjectSettings()
	{
		// '#' lines are kept because they start a mob record. "//" marks comments in these files.
		// The workspace's default mobs come first, so the first definition of a name is theirs.
		List<String> lines = ReadSettingsFile(fileDefaultMobs, true);
		lines.addAll(ReadSettingsFile(fileMobs, true));
		// A fresh map, so reloading drops mobs from an earlier load, also when both files are empty.
		this.mobInjects = new HashMap<String, McInjectMobData>();

		// With no lines, only the Default mob below is added.
		if (lines.isEmpty())
		{
			logger.LogInfo("DefaultMobs.txt and Mobs.txt are Empty!.");
		}

		McInjectMobData mobData = null;
		boolean currentMobIsGoe = false;

		for (String line : lines)
		{
			if (line.startsWith("//"))
			{
				continue;
			}
			// A line starting with '#' or '!' closes the current mob and opens the next one. The
			// closed mob is stored only if its name is new, so the earlier definition wins.
			if (line.startsWith("#") || line.startsWith("!"))
			{
				if (mobData != null)
				{
					if (mobInjects.containsKey(mobData.name))
					{
						logger.LogError("Found duplicated mob inject data: " + mobData.name + " - 2nd mob data ignored!");
					}
					else
					{
						mobInjects.put(mobData.name, mobData);
						if (mobData.isNpc)
							logger.Log("Loaded NPC: " + mobData.name);
					}
				}
				mobData = new McInjectMobData(line);
				currentMobIsGoe = line.startsWith("!");
				continue;
			}
			if (mobData == null)
			{
				logger.LogError("Found mob data line before mob name line (ignored): " + line);
				continue;
			}
			// Any other line that follows a header adds a setting to the current mob.
			mobData.AddData(line);
		}
		// The last mob has no header after it, so it is stored here under the same duplicate rule.
		if (mobData != null)
		{
			if (mobInjects.containsKey(mobData.name))
			{
				logger.LogError("Found duplicated mob inject data: " + mobData.name + " - 2nd mob data ignored!");
			}
			else
			{
				mobInjects.put(mobData.name, mobData);
				if (mobData.isNpc)
					logger.Log("Loaded NPC: " + mobData.name);
			}
		}
		// -------------- Add Default mob: baby panda with movement disabled
		mobData = new McInjectMobData("Default");
		mobData.AddData("type=Panda");
		mobData.AddData("movement=0");
		mobData.AddData("isBaby=true");
		// put replaces any existing entry, so a mob named Default from either file is overridden
		// by this one.
		mobInjects.put("Default", mobData);
	}
	public void ValidateInjectedNpcCommands()
	{
		this.logger.Log("Validating commands of injected npcs");
		// Initiator targets are accepted while the injected NPC commands are checked, and this
		// static flag is turned off again after the loop.
		StringParser.allowInitiatorTarget = true;
		int countNpcs = 0;
		int countCommands = 0;
		for (McInjectMobData mobData : mobInjects.values())
		{
			if (mobData.isNpc == false)
				continue;
			this.logger.Log("NPC: " + mobData.name);
			countNpcs++;
			for (String param : mobData.params.keySet())
			{
				// Only params whose key starts with "Command" are validated, and the key itself is
				// also passed to the command.
				if (param.startsWith("Command"))
				{
					countCommands++;
					McCommandBedrock commandBedrock = new McCommandBedrock(mobData.params.get(param), -1, param);
					commandBedrock.Validate();
				}
			}
		}
		this.logger.Log("Validated " + countCommands + " commands in " + countNpcs + " injected npcs");
		StringParser.allowInitiatorTarget = false;
	}
	private void ReadCommandBlockInjects()
	{
		List<String> cbInjectLines = ReadSettingsFile(fileCommandBlockInjects);
		for (String cbInjectLine : cbInjectLines)
		{
			// Each line that is not empty and does not start with '#' is passed on as one inject
			// entry.
			GoeCommandBlockInject.AddCommandBlockInject(cbInjectLine);
		}
	}

	/**
	 * Resolves the settings file paths, taking DefaultMobInjects.txt from the project folder
	 * instead of the settings folder. Returns false and leaves the paths unset when the settings
	 * folder does not exist.
	 */
	private boolean PrepareFiles()
	{
		FilesHandler filesHandler = FilesHandler.Instance();
		File settingsFolder = filesHandler.settingsFolder;
		if (settingsFolder.exists() == false)
		{
			return false;
		}
		fileConverterSettings = new File(settingsFolder, "ConverterSettings.txt");
		fileWorldSettings = new File(settingsFolder, "WorldSettings.txt");
		fileDefaultMobs = new File(ProjectFolder.Get(), "DefaultMobInjects.txt");
		fileMobs = new File(settingsFolder, "MobInjects.txt");
		fileCommandBlockInjects = new File(settingsFolder, "CommandBlockInjects.txt");
		return true;
	}
	public void LoadConverterSettings() throws GoeException
	{
		this.logger = ConverterLogger.Instance();
		this.filesHandler = FilesHandler.Instance();
		boolean settingsFolderFound = PrepareFiles();

		// settingsMap, scoreboardObjectives, the custom lists and validGoeMobs are emptied so a
		// repeated load does not accumulate entries.
		settingsMap.clear();
		scoreboardObjectives.clear();
		customBlocks.clear();
		customItems.clear();
		customEntities.clear();
		validGoeMobs.clear();
		logger.Log(" ");

		logger.LogStartStep("Loading Converter configuration files");
		// The lists are cleared before this check, so a missing folder still leaves them empty
		// when the exception is thrown.
		if (settingsFolderFound == false)
		{
			throw new GoeException("Settings folder not found!");
		}
		// ReadConverterSettings must run before the flags below read settingsMap, and logger and
		// filesHandler were set above because the readers use them.
		ReadConverterSettings();
		ReadDefaultSettings();
		ReadCustomEntityNames();
		ReadMobInjectSettings();
		ReadCommandBlockInjects();
		ReadCustomFiles();
		// Both flags become false unless their key is present with exactly "true", which replaces
		// the field defaults.
		useBedrockCommandBlocks = settingsMap.containsKey("UseBedrockCommandBlocks") && settingsMap.get("UseBedrockCommandBlocks").equals("true");
		addTranslation = settingsMap.containsKey("AddTranslation") && settingsMap.get("AddTranslation").equals("true");
		// This only raises the shared flag; a later load with AddTranslation off does not lower it
		// here.
		if (addTranslation)
			McNameInCode.isTranslationNeeded = true;
		logger.LogFinishStep("Configuration files Loaded");
	}
	public boolean HasParam(String key)
	{
		return settingsMap.containsKey(key);
	}

	/**
	 * Returns the file value when there is one, otherwise the default, otherwise null. A file
	 * value equal to its default still wins, but it logs a warning on every lookup.
	 */
	public String GetParam(String key)
	{
		if (settingsMap.containsKey(key) && defaultSettingsMap.containsKey(key) && settingsMap.get(key).equals(defaultSettingsMap.get(key)))
			logger.LogWarning("Parameter " + key + " is same value as default. Please remove it from the settings file");
		if (settingsMap.containsKey(key))
		{
			return settingsMap.get(key);
		}
		else
		{
			return defaultSettingsMap.get(key);
		}
	}
	public void SetParam(String key, String value)
	{
		settingsMap.put(key, value);
	}
	/**
	 * Returns null for an undefined name after logging it with the block coordinates, so callers
	 * must handle null.
	 */
	public McInjectMobData GetMob(String name, int x, int y, int z)
	{
		if (mobInjects.containsKey(name))
			return mobInjects.get(name);
		logger.LogError("Attempt to create undefined mob: " + name + " in block [" + x + " " + y + " " + z + "]. Convertion will fail");
		return null;
	}

	/**
	 * Sets the logger itself so this works without an earlier LoadConverterSettings call.
	 */
	public void ExtractGameVersionFromManifest(File templateFolder) throws GoeException
	{
		this.logger = ConverterLogger.Instance();

		File templateTopManifestFile = new File(templateFolder, "manifest.json");
		if (templateTopManifestFile.exists() == false || templateTopManifestFile.isFile() == false)
		{
			throw new GoeException("Manifest file was not found (or found folder) in the world template folder.");
		}

		try
		{
			// This is the upper level manifest in the root of the template folder.
			List<String> settingLines = ReadSettingsFile(templateTopManifestFile);

			for (String line : settingLines)
			{
				if (line.contains("base_game_version") == false)
				{
					continue;
				}

				// Takes the text between the last '[' and the last ']' of the first matching line,
				// so "base_game_version": [1, 20, 0], gives "1, 20, 0". If a bracket is missing
				// from that line, substring throws and the error is rethrown as a GoeException.
				String version = line.substring(line.lastIndexOf("[") + 1, line.lastIndexOf("]"));
				this.gameVersion = new McGameVersion(version);
				break;
			}

			// When no line matches, gameVersion keeps its earlier value; if that value is null,
			// this call throws and the error is reported as a GoeException.
			logger.LogInfo("Found game version in manifest: " + this.gameVersion.ToString());
		}
		catch(Exception e)
		{
			throw new GoeException("Failed to extract Game version from manifest. Reason: " + e.getMessage());
		}
	}

	public static boolean IsValidate()
	{
		return Settings.runMode == RunMode.Validate;
	}
	public static boolean IsConvertToUnicode()
	{
		return Settings.runMode == RunMode.ConvertToUnicode;
	}
	public static boolean IsConvertFromUnicode()
	{
		return Settings.runMode == RunMode.ConvertFromUnicode;
	}
}
