/*
 * Reads text files as UTF-8 lines, checks pack paths against length limits, collects name lines
 * from en_US.lang files for McNameInCode, and writes the per-language text files and
 * languages.json of built resource packs. The path checks walk the pack folders held by
 * FilesHandler, so a project must already be detected. The translation step either copies
 * en_US.lang to each listed language or deletes those copies, following
 * McNameInCode.isTranslationNeeded. ValidatePathLengths and PrepareTranslations set the static
 * logger; the other helpers use it as found, while GetFileLines asks ConverterLogger directly.
 */
package com.ixrefen.McCodeAssistant;

import com.ixrefen.ConverterData.McNameInCode;
import com.ixrefen.Core.ConverterLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class FileUtils
{
	/**
	 * Null until ValidatePathLengths or PrepareTranslations runs; the error paths of the other
	 * public checks rely on one of those having run first.
	 */
	public static ConverterLogger logger = null;

	/**
	 * Joins the non-empty lines with no separator, so lines "a" and "b" give "ab"; a missing file
	 * gives an empty string.
	 */
	public static String GetFileText(File aFile)
	{
		String result = "";
		List<String> lines = GetFileLines(aFile);
		if (lines == null)
		{
			return result;
		}
		for (String line : lines)
		{
			result += line;
		}

		return result;
	}
	
	/**
	 * Decodes the file as UTF-8 and drops empty lines. A missing file gives an empty list; a read
	 * error is logged and returns the lines read so far. No path returns null.
	 */
	public static List<String> GetFileLines(File aFile)
	{
		List<String> lines = new ArrayList<String>();
		if (!aFile.exists())
		{
			return lines;
		}

		try
		{
			BufferedReader br = new BufferedReader(new InputStreamReader(Files.newInputStream(aFile.toPath()), StandardCharsets.UTF_8));
			String line = null;
			while((line = br.readLine())!=null) 
			{
				if (line.length() == 0)
				{
					continue;
				}
				lines.add(line);
			}

			br.close();
		}
		catch (Exception e)
		{
			ConverterLogger.Instance().LogException(e);
		}
		return lines;
	}

	/**
	 * Walks every entry in the resource and behavior pack top folders found by FilesHandler,
	 * measuring relative paths from each entry's own name. DetectImportantFilesAndFolders must
	 * have set those folders first.
	 */
	public static void ValidatePathLengths()
	{
		logger = ConverterLogger.Instance();
        for (File rpFolder : FilesHandler.Instance().rpTopFolder.listFiles())
		{
			CheckFolderPathLength(rpFolder, rpFolder.getName());
		}

		for (File bpFolder : FilesHandler.Instance().bpTopFolder.listFiles())
		{
			CheckFolderPathLength(bpFolder, bpFolder.getName());
		}
	}

	/**
	 * Checks the entry itself, then the files directly inside it, then recurses into its
	 * subfolders, all measured against the same topFolderName. A missing entry is logged by that
	 * name and skipped.
	 */
	public static void CheckFolderPathLength(File someFolder, String topFolderName)
	{
		if (someFolder == null || !someFolder.exists())
		{
			logger.LogError("Failed to find folder: "+ topFolderName);
			return;
		}

		CheckFilePathLength(someFolder, topFolderName);
		// A plain file in the pack top folder has nothing under it.
		if (someFolder.isFile())
		{
			return;
		}

		for (File subFolder : someFolder.listFiles())
		{
			if (subFolder.isFile())
			{
				CheckFilePathLength(subFolder, topFolderName);
			}
		}

		for (File subFolder : someFolder.listFiles())
		{
			if (!subFolder.isFile())
			{
				CheckFolderPathLength(subFolder, topFolderName);
			}
		}
	}

	/**
	 * The path is cut after the first occurrence of the pack name plus a separator, and only that
	 * part is held to 76 characters. The pack folder itself (top "MyRp", path "...\MyRp") has no
	 * such occurrence, so only its name is held to 59.
	 */
	private static void CheckFilePathLength(File someFile, String topFolderName)
	{
		String printPath = someFile.getPath();
		int ind = printPath.indexOf(topFolderName + File.separator);
		if (ind > -1)
		{
			// Skips the folder name and its separator; e.g. top "MyRp" and path
			// "...\MyRp\textures\a.png" gives "textures\a.png", 14 characters.
			printPath = printPath.substring(ind + topFolderName.length() + 1);
		}

		int pathLength = printPath.length();
		if (ind > -1 && pathLength > 76)
		{
			logger.LogError("Relative path is above 76 characters: " + topFolderName +"\\"+printPath);
		}

		String fileName = someFile.getName();
		if (fileName.length() > 59)
		{
			logger.LogError("File name is above 59 characters: " + topFolderName +"\\"+printPath);
		}
	}


	/**
	 * Looks for en_US.lang files at any depth under each resource pack's texts folder in the
	 * selected project's world template. With no resource_packs folder it does nothing.
	 */
	public static void CheckNamesInTranslations()
	{
		File rpsFolder = new File(FilesHandler.Instance().selectedProjectFolder, "Bedrock_Template/Content/world_template/resource_packs");
		if (!rpsFolder.exists())
		{
			return;
		}

		for (File rpFolder : rpsFolder.listFiles())
		{
			File textsFolder = new File(rpFolder, "texts");
			if (!textsFolder.exists())
			{
				continue;
			}
			CheckNamesInTranslationFiles(textsFolder);
		}
	}

	private static void CheckNamesInTranslationFiles(File fileOrFolder)
	{
		if (fileOrFolder.isFile())
		{
			if (fileOrFolder.getName().equals("en_US.lang"))
			{
				CheckNamesInTranslationFile(fileOrFolder);
			}
		}
		else
		{
			for (File nextFileOrFolder : fileOrFolder.listFiles())
			{
				CheckNamesInTranslationFiles(nextFileOrFolder);
			}
		}
	}


	/**
	 * Passes each line containing ".name=" to McNameInCode.AddTranslation unchanged, in file
	 * order. A read error is logged with the file name and stops only this file.
	 */
	private static void CheckNamesInTranslationFile(File testFile)
	{
		try (BufferedReader translationReader = new BufferedReader(new InputStreamReader(Files.newInputStream(testFile.toPath()), StandardCharsets.UTF_8)))
		{
			String inputLine = translationReader.readLine();
			while (inputLine != null)
			{
				if (inputLine.contains(".name="))
				{
					McNameInCode.AddTranslation(inputLine);
				}

				inputLine = translationReader.readLine();
			}
		}
		catch (Exception e)
		{
			logger.LogError("Error: " + e.getMessage() + " file: " + testFile.getName());
		}
	}

	/**
	 * Like GetFileText, but cuts each line at its first "//" and drops lines left blank. For
	 * example, `"a": 1 // x` adds `"a": 1 ` with its trailing space, and the kept lines are joined
	 * with no separator.
	 */
	public static String GetFileUncommentedText(File aFile)
	{
		String result = "";
		List<String> lines = GetFileLines(aFile);
		if (lines == null)
		{
			return result;
		}
		for (String line : lines)
		{
			int ind = line.indexOf("//");
			if (ind > -1)
			{
				line = line.substring(0, ind);
			}

			if (line.trim().length()==0)
			{
				continue;
			}
			result += line;
		}

		return result;
	}

	/**
	 * The source tree only decides which packs are handled: each source pack with a texts folder.
	 * The en_US.lang that is read and the files that are written are those in the matching folder
	 * under buildTemplateFolder.
	 */
	public static void PrepareTranslations(File sourceTemplateFolder, File buildTemplateFolder)
	{
		if (logger == null)
		{
			logger = ConverterLogger.Instance();
		}

		if (McNameInCode.isTranslationNeeded)
		{
			// Names en_US plus the same 28 languages SetTranslationFolder writes. Keeping the two
			// lists alike keeps languages.json in step with the files.
			translationReferences = "[\n" + 
			"  \"en_US\",\n" +
			"  \"en_GB\",\n" +
			"\t\"de_DE\",\n" +
			"\t\"es_ES\",\n" +
			"\t\"es_MX\",\n" +
			"\t\"fr_FR\",\n" +
			"\t\"fr_CA\",\n" +
			"\t\"it_IT\",\n" +
			"\t\"ja_JP\",\n" +
			"\t\"ko_KR\",\n" +
			"\t\"pt_BR\",\n" +
			"\t\"pt_PT\",\n" +
			"\t\"ru_RU\",\n" +
			"\t\"zh_CN\",\n" +
			"\t\"zh_TW\",\n" +
			"\t\"nl_NL\",\n" +
			"\t\"bg_BG\",\n" +
			"\t\"cs_CZ\",\n" +
			"\t\"da_DK\",\n" +
			"\t\"el_GR\",\n" +
			"\t\"fi_FI\",\n" +
			"\t\"hu_HU\",\n" +
			"\t\"id_ID\",\n" +
			"\t\"nb_NO\",\n" +
			"\t\"pl_PL\",\n" +
			"\t\"sk_SK\",\n" +
			"\t\"sv_SE\",\n" +
			"\t\"tr_TR\",\n" +
			"\t\"uk_UA\"\n" +
			"]";
			logger.LogInfo("Copying text files: english => other languages.");
		}
		else
		{
			// Back to the en_US-only list, in case an earlier run in this window needed translation.
			translationReferences = "[\n" + "  \"en_US\"\n" + "]";
			logger.LogInfo("Removing other languages files if existed");
		}

		File sourceRpsFolder = new File(sourceTemplateFolder, "resource_packs");
		File buildRpsFolder = new File(buildTemplateFolder, "resource_packs");
		if (!sourceRpsFolder.exists())
		{
			return;
		}
		for (File sourceRpFolder : sourceRpsFolder.listFiles())
		{
			if (sourceRpFolder.isFile())
			{
				continue;
			}
			File sourceTextsFolder = new File(sourceRpFolder, "texts");
			if (!sourceTextsFolder.exists() || sourceTextsFolder.isFile())
			{
				continue;
			}
			File buildRpFolder = new File(buildRpsFolder, sourceRpFolder.getName());
			File buildTextsFolder = new File(buildRpFolder, "texts");
			SetTranslationFolder(buildTextsFolder);
		}
	}

	/**
	 * Default languages.json content, listing only en_US; PrepareTranslations replaces it with the
	 * full list when translation is needed, and sets it back when not.
	 */
	private static String translationReferences = "[\n" + 
		"  \"en_US\"\n" +
		"]";

	/**
	 * Each language file is made or deleted by CopyTranslationFile, then languages.json is
	 * overwritten with translationReferences, so both follow the same isTranslationNeeded value.
	 * Without en_US.lang the folder is left untouched.
	 */
	private static void SetTranslationFolder(File textsFolder)
	{
		//Copy the en_US.lang file to all other translations, or remove them when no translation is needed
		File enFile = new File(textsFolder, "en_US.lang");
		if (!enFile.exists())
		{
			logger.LogError("Failed to fine english tezt file: " + enFile.getPath());
			return;
		}

		CopyTranslationFile(textsFolder, enFile, "bg_BG");
		CopyTranslationFile(textsFolder, enFile, "cs_CZ");
		CopyTranslationFile(textsFolder, enFile, "da_DK");
		CopyTranslationFile(textsFolder, enFile, "de_DE");
		CopyTranslationFile(textsFolder, enFile, "el_GR");
		CopyTranslationFile(textsFolder, enFile, "en_GB");
		CopyTranslationFile(textsFolder, enFile, "es_ES");
		CopyTranslationFile(textsFolder, enFile, "es_MX");
		CopyTranslationFile(textsFolder, enFile, "fi_FI");
		CopyTranslationFile(textsFolder, enFile, "fr_CA");
		CopyTranslationFile(textsFolder, enFile, "fr_FR");
		CopyTranslationFile(textsFolder, enFile, "hu_HU");
		CopyTranslationFile(textsFolder, enFile, "id_ID");
		CopyTranslationFile(textsFolder, enFile, "it_IT");
		CopyTranslationFile(textsFolder, enFile, "ja_JP");
		CopyTranslationFile(textsFolder, enFile, "ko_KR");
		CopyTranslationFile(textsFolder, enFile, "nb_NO");
		CopyTranslationFile(textsFolder, enFile, "nl_NL");
		CopyTranslationFile(textsFolder, enFile, "pl_PL");
		CopyTranslationFile(textsFolder, enFile, "pt_BR");
		CopyTranslationFile(textsFolder, enFile, "pt_PT");
		CopyTranslationFile(textsFolder, enFile, "ru_RU");
		CopyTranslationFile(textsFolder, enFile, "sk_SK");
		CopyTranslationFile(textsFolder, enFile, "sv_SE");
		CopyTranslationFile(textsFolder, enFile, "tr_TR");
		CopyTranslationFile(textsFolder, enFile, "uk_UA");
		CopyTranslationFile(textsFolder, enFile, "zh_CN");
		CopyTranslationFile(textsFolder, enFile, "zh_TW");

		File referencesFile = new File(textsFolder, "languages.json");

		try (FileOutputStream fos = new FileOutputStream(referencesFile))
		{
			fos.write(translationReferences.getBytes());
			fos.flush();
		}
        catch (Exception e)
		{
                    
		}
	}

	/**
	 * With translation needed, replaces lang.lang with a copy of sourceFile; otherwise deletes it
	 * if present. A failure is logged with the language, and the caller goes on with the next
	 * language.
	 */
	private static void CopyTranslationFile(File textsFolder, File sourceFile, String lang)
	{
		try
		{
			File targetFile = new File(textsFolder, lang + ".lang");
			if (McNameInCode.isTranslationNeeded)
			{
				Files.copy(sourceFile.toPath(), targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			else
			{
				if (targetFile.exists())
				{
					targetFile.delete();
				}
			}
		}
		catch (Exception e)
		{
			logger.LogError("Failed to copy translation to "+lang+". Error: "+e.getMessage());
		}
	}
}
