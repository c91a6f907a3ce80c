package com.ixrefen.Core;

import java.io.File;

public class ProjectFolder {
	
	private static ProjectFolder instance = null;
	
	private File projectFolder = null;
	
	
	private ProjectFolder() {
		try {
			// This is the path of the jar or class directory this class was loaded from. On
			// failure the message is printed and Get returns null.
			projectFolder = new File(ProjectFolder.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());
			// the project folder is the parent of the location the classes are loaded from
			projectFolder = projectFolder.getParentFile();
		}
		catch (Exception e) {
			System.err.println("Failed to identify project folder!");
		}
	}
		
	public static File Get() {
		if (instance == null) {
			instance = new ProjectFolder();
		}
		return instance.projectFolder;
	}
}
