/*
 * Loads a static list of recipe identifiers on the first call to IsValid. It walks the recipes
 * folder of the vanilla behavior pack folder that sorts last, then the behavior pack's recipes
 * folder, both recursively. Each recipe file adds the identifier of its first key that is not a
 * common field.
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

public class McRecipes
{
	private static List<String> recipeNames = new ArrayList<String>();
	/**
	 * Set before loading, so a failed load is never retried and IsValid then returns false for
	 * every name.
	 */
	private static boolean isInitialized = false;
	
	public static boolean IsValid(String recipe)
	{
		if (!isInitialized)
			Initialize();
		
		return recipeNames.contains(recipe);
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
		isInitialized = true;
		recipeNames.clear();
		File project = ProjectFolder.Get();
		File vanillaFolder = new File(project, "Vanilla_Behavior_Pack");
		File[] vanillaBPFolders = vanillaFolder.listFiles();
		if (vanillaBPFolders == null || vanillaBPFolders.length == 0)
			return LogError("Vanilla_Behavior_Pack folder is empty - can't validate recipes");
		
		//Recipes
		// Sorted by version, so the last folder is the newest pack.
		Arrays.sort(vanillaBPFolders, Comparator.comparing(folder -> StringUtils.VersionSortKey(folder.getName())));
		File latestBP = vanillaBPFolders[vanillaBPFolders.length - 1];
		Log("Vanilla folder: " + latestBP.getPath());
		
		// Unlike particles, the vanilla recipes are searched recursively. A missing folder adds
		// nothing.
		File recipesFolder = new File(latestBP, "recipes");
		GetNamesFromRecipesDirectory(recipesFolder);
		
		int mcRecipesFound = recipeNames.size();
		Log("Found " + mcRecipesFound + " minecraft recipes");
		if (FilesHandler.Instance().bpRecipesFolder != null)
		{
			GetNamesFromRecipesDirectory(FilesHandler.Instance().bpRecipesFolder);
		}
		// The resource pack count is the difference from the vanilla count taken before those
		// recipes were read.
		Log("Found " + (recipeNames.size() - mcRecipesFound) + " goe\\cs recipes");
		
		return true;
	}
	
	private static void GetNamesFromRecipesDirectory(File recipesDirectory)
	{
		File[] recipeFiles = recipesDirectory.listFiles();
		if (recipeFiles != null)
		{
			for (File recipeFile : recipeFiles)
			{
				if (recipeFile.isFile())
					GetNameFromRecipeFile(recipeFile);
			}
			for (File recipeFile : recipeFiles)
			{
				if (recipeFile.isDirectory())
					GetNamesFromRecipesDirectory(recipeFile);
			}
		}
	}
	
	private static void GetNameFromRecipeFile(File recipeFile)
	{
		// armor_stand.json is not parsed. Its identifier is added directly.
		if (recipeFile.getName().equals("armor_stand.json"))
		{
			recipeNames.add("minecraft:armor_stand");
			return;
		}
		
		String ignoreKeys = "format_version,tags,pattern,key,unlock,result";
		MCJsonObject recipeRoot = MCJsonObject.OpenFile(recipeFile);
		
		// For keys format_version and minecraft:recipe_shaped, the second one is used. Only the
		// first such key counts, because of the return below. A file that has only ignored keys
		// adds nothing.
		for (String key : recipeRoot.keys)
		{
			//Ignore some common fields that exists in every recipe file
			if (StringUtils.IsValueInList(key, ignoreKeys))
				continue;
			
			//We found our main key for this recipe
			MCJsonObject recipe = recipeRoot.GetKey(key);
			MCJsonObject description = recipe.GetKey("description");
			String identifier = description.GetStringKey("identifier");
			recipeNames.add(identifier);
			
			return;
		}
	}
}
