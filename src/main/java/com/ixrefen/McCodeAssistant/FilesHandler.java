/*
 * Keeps, in one lazily created instance, the projects found under the GoE and CraftStars folders
 * of the root folder and the folders of the project being worked on. DetectProjects fills the
 * project list and reads the last chosen name from PrevSelected.txt.
 * DetectImportantFilesAndFolders then resolves one project's world template, pack and functions
 * folders, which FileUtils reads through the public fields. UpdatePrevSelectedProject writes the
 * chosen name back for the next run.
 */
package com.ixrefen.McCodeAssistant;

import com.ixrefen.ConverterData.McDataUtils;
import com.ixrefen.ConverterData.Settings;
import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.Core.GoeException;
import com.ixrefen.Core.ProjectFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilesHandler
{
	/**
	 * Project folder names, GoE ones first. A name found in both folders appears twice here, while
	 * projectFolders keeps the CraftStars folder for it because that loop runs second.
	 */
	List<String> projects;
	Map<String, File> projectFolders;

	File rootFolder;
	File projectFolderGoe;
	File projectFolderCraftStars;
	
	String selectedProject;

	public File selectedProjectFolder;
	public File settingsFolder;
	public File bedrockTemplateFolder;
	public File bpFunctionsFolder;
	public File bpAnimationsFolder;
	public File rpParticlesFolder;
	public File rpSoundsFolder;
	public File bpRecipesFolder;
	public File bpEntitiesFolder;
	public File bpAnimationControllersFolder;
	public File rpTopFolder;
	public File bpTopFolder;

	public File prevSelectedFile;
	public String prevSelectedProject = "";
	
	private ConverterLogger logger = ConverterLogger.Instance();

	private static FilesHandler theInstance = null;

	public String functionsPath;

	private FilesHandler()
	{
		rootFolder = ProjectFolder.Get();
	}

	/**
	 * Created on the first call; every later call returns that same instance.
	 */
	public static FilesHandler Instance()
	{
		if (theInstance == null)
		{
			theInstance = new FilesHandler();
		}
		return theInstance;
	}


	/**
	 * A missing folder or an empty listing is logged rather than thrown, leaving the lists empty
	 * or partly filled. The remembered project is still read afterwards.
	 */
	void DetectProjects ()
	{
		projects = new ArrayList<String>();
		projectFolders = new HashMap<String, File>();

		try
		{
			projectFolderGoe = new File(rootFolder, "GoE");
			projectFolderCraftStars = new File(rootFolder, "CraftStars");

			prevSelectedFile = new File(rootFolder, "PrevSelected.txt");

			if (!projectFolderGoe.exists())
			{
				throw new GoeException("ERROR: Folder " + projectFolderGoe.getPath() + " was not found");
			}

			if (!projectFolderCraftStars.exists())
			{
				throw new GoeException("ERROR: Folder " + projectFolderCraftStars.getPath() + " was not found");
			}

			File[] foundProjectsGoe = projectFolderGoe.listFiles();
			File[] foundProjectsCraftStars = projectFolderCraftStars.listFiles();

			if ((foundProjectsGoe == null || foundProjectsGoe.length == 0) &&
				(foundProjectsCraftStars == null || foundProjectsCraftStars.length == 0))
			{
				throw new GoeException("ERROR: No projects found in both GoE and CraftStars folders");
			}

			// A folder that can't be listed adds no project, and the other one is still read.
			for (File projectFolder : (foundProjectsGoe == null) ? new File[0] : foundProjectsGoe)
			{
				if (!projectFolder.isFile())
				{
					logger.Log("Adding project: " + projectFolder.getName() + " Path: " + projectFolder);
					projects.add(projectFolder.getName());
					projectFolders.put(projectFolder.getName(), projectFolder);
				}
			}

			for (File projectFolder : (foundProjectsCraftStars == null) ? new File[0] : foundProjectsCraftStars)
			{
				if (!projectFolder.isFile())
				{
					logger.Log("Adding project: " + projectFolder.getName() + " Path: " + projectFolder);
					projects.add(projectFolder.getName());
					projectFolders.put(projectFolder.getName(), projectFolder);
				}
			}
		}
		catch (Exception e)
		{
			logger.LogError("Caught exception while detecting projects:");
			logger.LogException(e);
		}

		// Set outside the try, so reading the remembered project does not depend on detection
		// succeeding. A missing file is created empty, and prevSelectedProject keeps its initial
		// value.
		prevSelectedFile = new File(ProjectFolder.Get(),"PrevSelected.txt");
		try
		{
			if (prevSelectedFile.exists())
			{
				// Read in the platform default charset with no trimming, so any trailing newline
				// in the file stays part of the name.
				prevSelectedProject = new String(Files.readAllBytes(prevSelectedFile.toPath()));
			}
			else
			{
				prevSelectedFile.createNewFile();
			}
        }
		catch (Exception e)
        {
			
        }
	}

	/**
	 * Updates the field first, then overwrites PrevSelected.txt. If DetectProjects has not set the
	 * file yet, the write throws, the error is ignored, and the field is still changed.
	 */
	public void UpdatePrevSelectedProject(String projectName)
    {
        prevSelectedProject = projectName;
        try (FileOutputStream fos = new FileOutputStream(prevSelectedFile))
        {
            fos.write(prevSelectedProject.getBytes());
            fos.flush();
        }
        catch (Exception ex)
        {
            //ignore
        }
    }

	/**
	 * Needs DetectProjects to have run, since projects is read here. The checks run in order and
	 * each failure throws GoeException, so fields assigned before the failing check already hold
	 * this project's values while later ones keep the previous project's.
	 */
	void DetectImportantFilesAndFolders(String projectName) throws GoeException
	{
		selectedProject = projectName;

		if (!projects.contains(selectedProject))
		{
			throw new GoeException("Folder not found for " + selectedProject);
		}

		selectedProjectFolder = projectFolders.get(selectedProject);

		// A project listed from the CraftStars folder gets the "cs:" prefix, whatever its name or path.
		if (selectedProjectFolder.getParentFile().equals(projectFolderCraftStars))
		{
			McDataUtils.OwnerPrefix = "cs:";
		}
		else
		{
			McDataUtils.OwnerPrefix = "goe:";
		}

		logger.Log("Detecting important files in project: " + selectedProjectFolder.getPath());

		settingsFolder = new File(selectedProjectFolder, "Settings");
		if (settingsFolder.exists() && !settingsFolder.isFile())
		{
			logger.Log("Found setting folders: " + settingsFolder.getPath());
		}
		else
		{
			throw new GoeException("Expected settings folder not found: " + settingsFolder.getPath());
		}
		
		bedrockTemplateFolder = new File(selectedProjectFolder, "Bedrock_Template/Content/world_template");

		if (!bedrockTemplateFolder.exists())
		{
			throw new GoeException("Bedrock template folder not found: " + bedrockTemplateFolder);
		}

		// Runs before any pack folder check, so the version is read even when a later check fails.
		Settings.Instance().ExtractGameVersionFromManifest(bedrockTemplateFolder);

		// Reset on each call because the end of this method appends to it.
		functionsPath = "behavior_packs";

		rpTopFolder = new File(bedrockTemplateFolder, "resource_packs");
		bpTopFolder = new File(bedrockTemplateFolder, "behavior_packs");
		if (!bedrockTemplateFolder.exists())
		{
			throw new GoeException("behaviorpacks folder not found in world template folder");
		}
        
		// listFiles counts plain files too, so behavior_packs must hold exactly one entry of any
		// kind.
		File[] bpFolders = bpTopFolder.listFiles();
        if (bpFolders == null || bpFolders.length==0)
		{
			throw new GoeException("Bedrock bp folder not found in " + bpTopFolder.getPath());
		}

        File bpFolder = bpFolders[0];
		if (bpFolders.length > 1)
		{
			throw new GoeException("Found more then one bp folder  in " + bpTopFolder.getPath());
		}
		
		// Of the behavior pack subfolders only functions is required; the others are set whether
		// or not they exist.
		bpFunctionsFolder = new File(bpFolder, "functions");
		if (!bpFunctionsFolder.exists())
		{
			throw new GoeException("Functions folder not found in world template folder");
		}

		bpAnimationsFolder = new File(bpFolder, "animations");
		bpAnimationControllersFolder = new File(bpFolder, "animation_controllers");
		bpRecipesFolder = new File(bpFolder, "recipes");
		bpEntitiesFolder = new File(bpFolder, "entities");

		// Both stay null unless the first resource pack holds them, so a project without one does
		// not keep the folders of the project validated before it.
		rpParticlesFolder = null;
		rpSoundsFolder = null;
        if (rpTopFolder.exists())
		{
			// Only the first resource pack in listing order is searched.
			File[] rpFolders = rpTopFolder.listFiles();
			if (rpFolders != null && rpFolders.length > 0)
			{
				rpParticlesFolder = new File(rpFolders[0], "particles");
				if (!rpParticlesFolder.exists())
				{
					rpParticlesFolder = null;
				}
                
                rpSoundsFolder = new File(rpFolders[0], "sounds");
				if (!rpSoundsFolder.exists())
				{
					rpSoundsFolder = null;
				}
			}
		}
        
        // e.g. bp folder "MyBp" gives "behavior_packs\MyBp\functions" on Windows, relative to the
        // world template folder.
        functionsPath += File.separator+bpFolder.getName();
	    functionsPath += File.separator+"functions";
	}
}
