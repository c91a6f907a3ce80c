/*
 * Walks behaviour-pack folders of functions, animations and animation controllers in one of three
 * modes: reading scores and function names, validating paths and commands, or rewriting text
 * between unicode codes and characters. Each public entry point sets runMode, the file suffix, the
 * path prefix and the file type before calling RunOnDirectory. RunOnDirectory recurses through
 * folders and sends each matching file to a per-file method that reads that same shared state.
 * Commands are handed to McCommandBedrock, whose static filePath is set only while reading scores
 * and is cleared otherwise. Validated commands containing "name=" are recorded through
 * McNameInCode.
 */
package com.ixrefen.ConverterData;

import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.Core.MCJsonObject;
import com.ixrefen.Core.StringUtils;
import com.ixrefen.McCodeAssistant.FilesHandler;
import org.json.JSONArray;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class McFunctionsBedrock 
{
	/**
	 * Chooses what RunOnDirectory does with each matching file. Every public entry point reassigns
	 * it, so one instance can run several passes in turn.
	 */
	private enum RunMode
	{
		ReadScores,
		Validate,
		ConvertUnicode
	}
	
	ConverterLogger logger;
	FilesHandler filesHandler;
	
	/**
	 * fileSuffix selects which files are processed, printPathPrefix marks where logged paths are
	 * cut so they start at the pack folder name, and fileType picks the per-file method in
	 * RunOnDirectory.
	 */
	String fileSuffix = "";
	String printPathPrefix = "";	
	String fileType = "";					// function, animation, animation controller
	
	private RunMode runMode = RunMode.ReadScores;
	boolean scoresOnly = false;
	
	/**
	 * Counts rewritten files in the current unicode pass. Each ConvertUnicode entry point resets
	 * it, and ConvertFile increases it only when at least one line changed.
	 */
	public int filesConverted = 0;
	
	final String FunctionSuffix = ".mcfunction";
	/**
	 * The prefixes end in the platform's separator. When indexOf misses, the full path is printed
	 * and the per-file length check is skipped.
	 */
	final String FunctionPrefix = "functions" + File.separator;
	/**
	 * The Print strings double as fileType values, which RunOnDirectory compares with equals to
	 * choose a per-file method. They also appear in logged error text.
	 */
	final String FunctionPrint = "function";
	
	final String AnimationSuffix = ".animations.json";
	final String AnimationPrefix = "animations" + File.separator;
	final String AnimationPrint = "animation";
	
	final String AnimationControllerSuffix = ".animation_controllers.json";
	final String AnimationControllerPrefix = "animation_controllers" + File.separator;
	final String AnimationControllerPrint = "animation controller";

	public McFunctionsBedrock()
	{
		logger = ConverterLogger.Instance();
		filesHandler = FilesHandler.Instance();
	}
	
	/**
	 * There is no exists check here: listFiles returns null for a missing folder, and
	 * RunOnDirectory then returns without doing any work.
	 */
	public void ReadScoresFromFunctions()
	{
		runMode = RunMode.ReadScores;
		fileSuffix = FunctionSuffix;			
		printPathPrefix = FunctionPrefix;
		fileType = FunctionPrint;
		RunOnDirectory(filesHandler.bpFunctionsFolder);
	}
	
	public void ValidateFunctions()
	{
		runMode = RunMode.Validate;
		scoresOnly = false;
		fileSuffix = FunctionSuffix;
		printPathPrefix = FunctionPrefix;
		fileType = FunctionPrint;
		
		RunOnDirectory(filesHandler.bpFunctionsFolder);
	}
	
	public void ValidateAnimations()
	{
		runMode = RunMode.Validate;
		scoresOnly = false;
		fileSuffix = AnimationSuffix;
		printPathPrefix = AnimationPrefix;
		fileType = AnimationPrint;
		
		// The animation folders may be absent, so the walk runs only when the folder exists.
		if (filesHandler.bpAnimationsFolder.exists())
			RunOnDirectory(filesHandler.bpAnimationsFolder);
	}
	
	public void ValidateAnimationControllers()
	{
		runMode = RunMode.Validate;
		scoresOnly = false;
		fileSuffix = AnimationControllerSuffix;
		printPathPrefix = AnimationControllerPrefix;
		fileType = AnimationControllerPrint;
		
		if (filesHandler.bpAnimationControllersFolder.exists())
			RunOnDirectory(filesHandler.bpAnimationControllersFolder);
	}
	
	public void ConvertUnicodeInFunctions()
	{
		runMode = RunMode.ConvertUnicode;
		scoresOnly = false;
		fileSuffix = FunctionSuffix;
		printPathPrefix = FunctionPrefix;
		fileType = FunctionPrint;
		// The counter is reset here so the summary below reports only this pass. Nothing is logged
		// when no file changed.
		filesConverted = 0;
		
		RunOnDirectory(filesHandler.bpFunctionsFolder);
		
		if (filesConverted > 0)
		{
			logger.Log(" ");
			logger.LogInfo("Converted " + filesConverted + " files");
		}
	}
	
	public void ConvertUnicodeInAnimations()
	{
		runMode = RunMode.ConvertUnicode;
		scoresOnly = false;
		fileSuffix = AnimationSuffix;
		printPathPrefix = AnimationPrefix;
		fileType = AnimationPrint;
		filesConverted = 0;
		
		if (filesHandler.bpAnimationsFolder.exists())
			RunOnDirectory(filesHandler.bpAnimationsFolder);
		
		if (filesConverted > 0)
		{
			logger.Log(" ");
			logger.LogInfo("Converted " + filesConverted + " files");
		}
	}
	
	public void ConvertUnicodeInAnimationControllers()
	{
		runMode = RunMode.ConvertUnicode;
		scoresOnly = false;
		fileSuffix = AnimationControllerSuffix;
		printPathPrefix = AnimationControllerPrefix;
		fileType = AnimationControllerPrint;
		filesConverted = 0;
		
		if (filesHandler.bpAnimationControllersFolder.exists())
			RunOnDirectory(filesHandler.bpAnimationControllersFolder);
		
		if (filesConverted > 0)
		{
			logger.Log(" ");
			logger.LogInfo("Converted " + filesConverted + " files");
		}
	}
		     
	/**
	 * An exception is logged by its message only and ends work on this folder and its subfolders.
	 * Failures inside a child's call are caught there, so its siblings continue.
	 */
	private void RunOnDirectory(File inputFolder) 
	{
		try 
		{
			String printPath = inputFolder.getPath();
			if (runMode == RunMode.Validate)
			{
				// In Validate mode the folder path is cut at the prefix, e.g.
				// ".../functions/Game/start" becomes "functions/Game/start". That path is logged
				// and flagged if it is over 76 characters or contains capital letters. Paths
				// without the prefix are neither logged nor checked.
				int ind = printPath.indexOf(printPathPrefix);
				if (ind > -1)
				{
					printPath = printPath.substring(ind);
					
					int pathLength = printPath.length();
					logger.LogFolder(printPath);
					if (pathLength > 76)
						logger.LogError("This " + fileType + " path is longer then 76 characters!");
					if (printPath.toLowerCase().equals(printPath) == false)
						logger.LogError("This " + fileType + " path contains capital letters!");	
				}
			}
			
			// listFiles returns null for a missing or unreadable folder, which ends this level
			// quietly, just as an empty one does.
			File[] listOfFilesInFolder = inputFolder.listFiles();
			
			if ((listOfFilesInFolder == null) || (listOfFilesInFolder.length == 0))
				return;
			
			for (File testedFileOrFolder : listOfFilesInFolder) 
			{													
				// Check if it's a file
				if ((testedFileOrFolder.isDirectory() == false) && (testedFileOrFolder.getName().endsWith(fileSuffix)))
				{
					// ReadScores and Validate both use ValidateFunctionsFile, which branches on
					// runMode internally. ReadScores on the animation types matches no branch,
					// while ConvertUnicode applies to every file type.
					if ((runMode == RunMode.ReadScores) && (fileType.equals(FunctionPrint)))
						ValidateFunctionsFile(testedFileOrFolder);
					
					if ((runMode == RunMode.Validate) && (fileType.equals(FunctionPrint)))
						ValidateFunctionsFile(testedFileOrFolder);
					
					if ((runMode == RunMode.Validate) && (fileType.equals(AnimationPrint)))
						ValidateAnimationsFile(testedFileOrFolder);
					
					if ((runMode == RunMode.Validate) && (fileType.equals(AnimationControllerPrint)))
						ValidateAnimationControllersFile(testedFileOrFolder);
					
					if (runMode == RunMode.ConvertUnicode)
						ConvertFile(testedFileOrFolder);
				}
			}
    			   
			// This second pass over the same listing visits subfolders only after all files at
			// this level are done.
			for (File testedFileOrFolder : listOfFilesInFolder)
				if (testedFileOrFolder.isDirectory() == true)
					RunOnDirectory(testedFileOrFolder);
		}
		catch (Exception e)
		{
			logger.LogError(e.getMessage());
		}
		
	}
	
	/**
	 * In ReadScores mode, registers the trimmed path in McCommandBedrock's function name lists and
	 * counts lines whose ReadScores returns true. Otherwise it validates each command and records
	 * lines containing "name=". Blank lines and "#" comment lines are skipped in both modes.
	 */
	private void ValidateFunctionsFile(File functionsFile)
	{
		try 
		{
			String printPath = functionsFile.getPath();
			int ind = printPath.indexOf(FunctionPrefix);
			if (ind > -1)
				printPath = printPath.substring(ind);
			
			if (runMode == RunMode.ReadScores)
			{
				McCommandBedrock.filePath = printPath; // Used for command creates list
			
				McCommandBedrock.unusedFunctionNames.add(printPath);
				McCommandBedrock.allFunctionNames.add(printPath);
				logger.LogFile(printPath);
			}
			else
			{
				McCommandBedrock.filePath = "";
				int pathLength = printPath.length();
				logger.LogFile(printPath);
				// The length check needs the prefix to have been found, so an untrimmed absolute
				// path is not measured. The capital-letter check runs either way.
				if ((ind > -1) && (pathLength > 76))
					logger.LogError("This function path is longer then 76 characters!");
				if (printPath.toLowerCase().equals(printPath) == false)
					logger.LogError("This function path contains capital letters!");
			}
						
			int lineCounter = 0;
			int scoresCreatesFound = 0;
			
			BufferedReader functionReader = new BufferedReader(new InputStreamReader( new FileInputStream(functionsFile), StandardCharsets.UTF_8));
	
			// Process every line
			String inputLine = functionReader.readLine();			
			// lineCounter is advanced after every read, so it holds the 1-based number of the
			// current line, e.g. 3 for the third line. McCommandBedrock receives this number.
			lineCounter++;
			while (inputLine != null)
			{
				if (inputLine.trim().isEmpty())
				{
					inputLine = functionReader.readLine();
					lineCounter++;
					continue;
				}
				else if (inputLine.trim().startsWith("#"))
				{
					// The markers are matched on the untrimmed line, so an indented "#JAVA_ONLY"
					// is skipped as a plain comment without an error.
					if (inputLine.equals("#JAVA_ONLY"))
						logger.LogError("Found #JAVA_ONLY line");
					else if (inputLine.equals("#BEDROCK_ONLY"))
						logger.LogError("Found #BEDROCK_ONLY line");
					else if (inputLine.equals("#BEDROCK_SYNTAX"))
						logger.LogError("Found #BEDROCK_SYNTAX line");
					
					inputLine = functionReader.readLine();
					lineCounter++;
					continue;
				}
				
				// An empty title marks a function line. Animations pass -2 and controllers pass -3
				// in place of a line number, together with a title naming the source.
				McCommandBedrock command = new McCommandBedrock(inputLine, lineCounter, "");
				if (runMode == RunMode.ReadScores)
					scoresCreatesFound += (command.ReadScores()) ? 1 : 0;				
				else
				{
					command.Validate();
					if (command.commandLine.contains("name="))
						McNameInCode.AddNameInCode(printPath, command.commandLine);
				}
									
				inputLine = functionReader.readLine();
				lineCounter++;
			}		
			functionReader.close();
			
			// Reported only in ReadScores mode, since the count stays 0 while validating.
			if (scoresCreatesFound > 0)
				logger.Log("Found " + scoresCreatesFound  + " create commands");
		}
		catch (Exception e)
		{
			logger.LogError(e.getMessage());
		}	
	}
	
	/**
	 * Reads the "animations" object and, for each animation, checks every timeline time against
	 * animation_length and runs each slash command through McCommandBedrock. Entries not starting
	 * with "/" are logged and skipped.
	 */
	private void ValidateAnimationsFile(File animationsFile)
	{
		try
		{
			String printPath = animationsFile.getPath();
			int ind = printPath.indexOf(AnimationPrefix);
			if (ind > -1)
				printPath = printPath.substring(ind);
			
			if (runMode == RunMode.Validate)
			{
				McCommandBedrock.filePath = "";
				int pathLength = printPath.length();
				logger.LogFile(printPath);
				if ((ind > -1) && (pathLength > 76))
					logger.LogError("This animation path is longer then 76 characters!");
				if (printPath.toLowerCase().equals(printPath) == false)
					logger.LogError("This animation path contains capital letters!");
			}
			else
				logger.LogFile(printPath);
			
			MCJsonObject animationsRoot = MCJsonObject.OpenFile(animationsFile);
			MCJsonObject animationsNode = animationsRoot.GetKey("animations");
			
			for (String animationKey : animationsNode.keys)
			{
				MCJsonObject animationNode = animationsNode.GetKey(animationKey);
				
				// When animation_length is missing, 99999 keeps the later timeline checks from
				// also reporting keys as out of range.
				float animationLength = 99999;
				if (animationNode.HasKey("animation_length"))
					animationLength = animationNode.GetFloatKey("animation_length");
				else
					logger.LogError("Missing animation_length value for animation: " + animationKey);
				
				MCJsonObject timelineNode = animationNode.GetKey("timeline");
				
				for (String timelineKey : timelineNode.keys)
				{
					float timelineEvent = StringUtils.StringToFloat(timelineKey, -9999);
					// Keys are compared as numbers, e.g. key "2.5" with animation_length 2.0 logs
					// an error, while "2.0" passes.
					if (timelineEvent > animationLength)
						logger.LogError("Found timeline_event=" + timelineKey + " outside of animation_length=" + animationLength);
					
					// A JSON command has no line number, so a title such as
					// "animation.door.open:0.5" identifies where it came from.
					String commandTitle = animationKey + ":" + timelineKey; 
					
					JSONArray commands = timelineNode.GetArrayOrStringKey(timelineKey);
					for (int commandInd = 0; commandInd < commands.length(); commandInd++)
					{
						String commandLine = commands.getString(commandInd);
						if (commandLine.startsWith("/") == false)
						{
							logger.Log("Ignoring event: \"" + commandLine + "\"");
							continue;						
						}	
						
						McCommandBedrock command = new McCommandBedrock(commandLine, -2, commandTitle);
						if (runMode == RunMode.Validate)
						{
							command.Validate();
							if (command.commandLine.contains("name="))
								McNameInCode.AddNameInCode(printPath, command.commandLine);
						}
						else
							command.ReadScores();
					}
				}
			}			
		}
		catch (Exception e)
		{
			logger.LogError(e.getMessage());
		}
	}
	
	/**
	 * Works like the animation check, but walks animation_controllers, each controller's states,
	 * and their on_entry then on_exit lists. Commands are titled "controller:state:on_entry" or
	 * "controller:state:on_exit", and -3 is passed in place of a line number.
	 */
	private void ValidateAnimationControllersFile(File animationControllersFile)
	{
		try
		{
			String printPath = animationControllersFile.getPath();
			// Uses the shared printPathPrefix, which ValidateAnimationControllers sets to the
			// controllers folder name.
			int ind = printPath.indexOf(printPathPrefix);
			if (ind > -1)
				printPath = printPath.substring(ind);
			
			if (runMode == RunMode.Validate)
			{
				McCommandBedrock.filePath = "";
				int pathLength = printPath.length();
				logger.LogFile(printPath);
				if ((ind > -1) && (pathLength > 76))
					logger.LogError("This " + fileType + " path is longer then 76 characters!");
				if (printPath.toLowerCase().equals(printPath) == false)
					logger.LogError("This " + fileType + " path contains capital letters!");
			}
			else
				logger.LogFile(printPath);
			
			MCJsonObject animationControllersRoot = MCJsonObject.OpenFile(animationControllersFile);
			MCJsonObject animationControllersNode = animationControllersRoot.GetKey("animation_controllers");
			
			for (String animationControllerKey : animationControllersNode.keys)
			{
				MCJsonObject animationControllerNode = animationControllersNode.GetKey(animationControllerKey);				
				MCJsonObject statesNode = animationControllerNode.GetKey("states");
								
				for (String stateKey : statesNode.keys)
				{					
					MCJsonObject stateNode = statesNode.GetKey(stateKey);					
										
					if (stateNode.HasKey("on_entry"))
					{
						JSONArray commands = stateNode.GetArrayOrStringKey("on_entry");
						for (int commandInd = 0; commandInd < commands.length(); commandInd++)
						{
							String commandLine = commands.getString(commandInd);
							if (commandLine.startsWith("/") == false)
							{
								logger.Log("Ignoring event: \"" + commandLine + "\"");
								continue;						
							}	
							
							String commandTitle = animationControllerKey + ":" + stateKey + ":on_entry";
							
							McCommandBedrock command = new McCommandBedrock(commandLine, -3, commandTitle);
							if (runMode == RunMode.Validate)
							{
								command.Validate();
								if (command.commandLine.contains("name="))
									McNameInCode.AddNameInCode(printPath, command.commandLine);
							}
							else
								command.ReadScores();							
						}
					}
					
					if (stateNode.HasKey("on_exit"))
					{
						JSONArray commands = stateNode.GetArrayOrStringKey("on_exit");
						for (int commandInd = 0; commandInd < commands.length(); commandInd++)
						{
							String commandLine = commands.getString(commandInd);
							if (commandLine.startsWith("/") == false)
							{
								logger.Log("Ignoring event: \"" + commandLine + "\"");
								continue;							
							}
							
							String commandTitle = animationControllerKey + ":" + stateKey + ":on_exit";
							
							McCommandBedrock command = new McCommandBedrock(commandLine, -3, commandTitle);
							if (runMode == RunMode.Validate)
							{
								command.Validate();
								if (command.commandLine.contains("name="))
									McNameInCode.AddNameInCode(printPath, command.commandLine);
							}
							else
								command.ReadScores();
						}
					}
				}				
			}
			
		}
		catch (Exception e)
		{
			logger.LogError(e.getMessage());
		}
	}

	/**
	 * Reads every line into memory, converts it in the direction given by Settings, and rewrites
	 * the file only if a line changed. The whole file must be read and the reader closed before
	 * writing, because Files.newOutputStream truncates the file by default.
	 */
	private void ConvertFile(File convertedFile)
	{
		try 
		{
			// Print path
			String printPath = convertedFile.getPath();
			int ind = printPath.indexOf(printPathPrefix);
			if (ind > -1)
				printPath = printPath.substring(ind);		
			
			McCommandBedrock.filePath = "";
			logger.LogFile(printPath);
			
			BufferedReader fileReader = new BufferedReader(new InputStreamReader( Files.newInputStream(convertedFile.toPath()), StandardCharsets.UTF_8));
	
			List<String> outputLines = new ArrayList<String>();
			
			// Process every line
			StringBuilder changedLines = new StringBuilder(" lines:");
			int lineCounter = 1;
			int changedLinesCounter = 0;
			String inputLine = fileReader.readLine();	
			while (inputLine != null)
			{
				String outputLine = inputLine;
				
				// Converting towards unicode turns unicode codes into characters first and styled
				// text second. The other direction applies only the reverse code conversion.
				if (Settings.IsConvertToUnicode())
				{
					outputLine = McDataUtils.ConvertUnicodeCodesToUnicode(outputLine);
					outputLine = McDataUtils.ConvertStyledTextToUnicode(outputLine, false);
				}
				else
					outputLine = McDataUtils.ConvertUnicodeCodesFromUnicode(outputLine);
				
				outputLines.add(outputLine);
				
				// Add line to changed lines list
				if (outputLine.equals(inputLine) == false)
				{
					changedLinesCounter++;
					changedLines.append(" " + lineCounter);
				}
														
				inputLine = fileReader.readLine();
				lineCounter++;
			}			
			fileReader.close();
			
			// Unchanged files are not rewritten and do not count toward filesConverted.
			if (changedLinesCounter == 0)
				return;
			filesConverted++;
			
			// Log changed lines
			String convertedLinesLog = "Converted " + changedLinesCounter + changedLines;
			logger.Log(convertedLinesLog);
			
			// Write changes to file
			BufferedWriter fileWriter = new BufferedWriter(new OutputStreamWriter(Files.newOutputStream(convertedFile.toPath()), StandardCharsets.UTF_8));
			// readLine dropped the line terminators, so every line is written back ending in "\n".
			// CRLF files become LF, and a file that lacked a final newline gains one.
			for (String outputLine : outputLines)
				fileWriter.write(outputLine + "\n");		
			fileWriter.close();

		}
		catch (Exception e)
		{
			logger.LogError(e.getMessage());
		}
	}
}
