/*
 * IsValid loads the list on its first call and then checks names against it. Vanilla particle
 * names come from the top level of the particles folder in the vanilla resource pack folder that
 * sorts last. The resource pack's particle folder is then walked recursively.
 */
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
 * Lazily built list of valid particle identifiers: vanilla particles first, then the resource
 * pack's.
 */
public class McParticles
{
	private static List<String> particleNames = new ArrayList<String>();
	/**
	 * The flag is set before loading starts, so a load that ends early, such as with no vanilla
	 * folder, is not retried. The list then stays empty and IsValid returns false for every name.
	 */
	private static boolean isInitialized = false;
	
	public static boolean IsValid(String particle)
	{
		if (!isInitialized)
			Initialize();
		
		return particleNames.contains(particle);
	}
	
	/**
	 * These log helpers always return true, so Initialize can return their result directly.
	 */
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
		isInitialized = true;
		// Clearing keeps an explicit call to Initialize from adding the names a second time.
		particleNames.clear();
		File project = ProjectFolder.Get();
		File vanillaFolder = new File(project, "Vanilla_Resource_Pack");
		File[] vanillaRPFolders = vanillaFolder.listFiles();
		if (vanillaRPFolders == null || vanillaRPFolders.length == 0)
			return LogError("Vanilla_Resource_Pack folder is empty - can't validate particles and sounds");
		
		// Sorted by version, so the last folder is the newest pack.
		Arrays.sort(vanillaRPFolders, Comparator.comparing(folder -> StringUtils.VersionSortKey(folder.getName())));
		File latestRP = vanillaRPFolders[vanillaRPFolders.length - 1];
		Log("Vanilla folder: " + latestRP.getPath());
		
		// If the particles folder is missing, listFiles returns null and no vanilla names are
		// added, without any error.
		File particlesFolder = new File(latestRP, "particles");
		
		File[] particleFiles = particlesFolder.listFiles();
		if (particleFiles != null)
		{
			for (File particleFile : particleFiles)
			{
				GetNameFromParticleFile(particleFile);
			}
		}
		int mcParticlesFound = particleNames.size();
		Log("Found " + mcParticlesFound + " minecraft particles");
		if (FilesHandler.Instance().rpParticlesFolder != null)
		{
			// Resource pack particles are searched recursively; the vanilla particles folder is
			// read at its top level only.
			GetNamesFromParticleDirectory(FilesHandler.Instance().rpParticlesFolder);
		}
		// The resource pack count is the list size minus the vanilla count recorded just above.
		Log("Found " + (particleNames.size() - mcParticlesFound) + " goe\\cs particles");
		
		return true;
	}
	
	private static void GetNamesFromParticleDirectory(File particleDirectory)
	{
		// Files at each level are read before subfolders are entered, depth first.
		File[] particleFiles = particleDirectory.listFiles();
		if (particleFiles != null)
		{
			for (File particleFile : particleFiles)
			{
				if (particleFile.isFile())
					GetNameFromParticleFile(particleFile);
			}
			for (File particleFile : particleFiles)
			{
				if (particleFile.isDirectory())
					GetNamesFromParticleDirectory(particleFile);
			}
		}
	}
	
	private static void GetNameFromParticleFile(File particleFile)
	{
		// Each file must hold particle_effect.description.identifier. The same identifier is added
		// again if another file has it too.
		MCJsonObject particleRoot = MCJsonObject.OpenFile(particleFile);
		MCJsonObject particle_effect = particleRoot.GetKey("particle_effect");
		MCJsonObject description = particle_effect.GetKey("description");
		String identifier = description.GetStringKey("identifier");
		particleNames.add(identifier);
	}
}
