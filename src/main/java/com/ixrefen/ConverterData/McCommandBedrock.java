/*
 * Checks Bedrock command lines against per-command grammars and logs an error or warning for the
 * first problem it finds. Each instance wraps one line in a StringParser. Validate reads the
 * command name and sends control to a Consume method, which walks the remaining tokens, narrows
 * the syntax hint and returns true only when the line fits. ReadScores is a separate pass that
 * only registers objectives from "scoreboard objectives add". Its static lists are shared by every
 * instance, so objectives must be registered before any line that uses them is validated.
 * References found during validation strike names off the unused lists.
 */
package com.ixrefen.ConverterData;

import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.Core.StringUtils;
import com.ixrefen.KB.KbBlockLine;
import com.ixrefen.KB.KbItemLine;
import com.ixrefen.KB.OdsKB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class McCommandBedrock
{
	/**
	 * Raw text of the line. Validate compares it with a Unicode-converted copy, and every log
	 * header prints it.
	 */
	public String commandLine;
	/**
	 * Shared by all instances. LogError and LogWarning print it and then clear it, so a caller
	 * that sets it once per file gets the path printed only above that file's first report.
	 */
	public static String filePath = "";
	/**
	 * Built once per instance over commandLine, and advanced by every Consume method. ReadScores
	 * and Validate both take the command name from its current token, so after ReadScores has
	 * consumed scoreboard tokens, Validate on the same instance would read a later token as the
	 * command name.
	 */
	private StringParser commandParser;
	private String commandName = "";
	/**
	 * Expected-grammar text that LogError prints. Each Consume method sets it before its first
	 * check and narrows it once a branch is chosen, so the hint matches the sub-form that failed.
	 */
	private String syntax = "";
	/**
	 * Besides positive line numbers, LogError treats -1 as an npc and 0 as a command block.
	 * ConsumeScoreboardObjectivesCommand also rejects objective creation for -1, -2 and -3.
	 */
	private int lineCounter = 0;
	private String commandTitle = "";
	private String lineTitle = "";
	/**
	 * These three statics are filled on the first construction and then shared by every instance
	 * for the rest of the run.
	 */
	private static boolean isInitialized = false;
	private static OdsKB kb = null;
	private static ConverterLogger logger = null;
	/**
	 * Every objective registered by ReadScores. Objective lookups during validation reject any
	 * name not in this list.
	 */
	public static List<String> gameObjectives = new ArrayList();
	/**
	 * Gets each new objective together with gameObjectives, and loses it on the first reference
	 * during validation. What remains are objectives that are created but never read or written.
	 * ConsumeScoreboardCreate never adds a duplicate, so one remove clears a name.
	 */
	public static List<String> unusedGameObjectives = new ArrayList();
	/**
	 * Nothing in this class adds to either function list. ConsumeFunctionCommand looks names up in
	 * allFunctionNames and removes each one it finds from unusedFunctionNames. Entries must use
	 * the form functions\<path>.mcfunction with the platform's separator to match.
	 */
	public static List<String> unusedFunctionNames = new ArrayList();
	public static List<String> allFunctionNames = new ArrayList();

	/**
	 * Fetches the knowledge-base and logger singletons. Because the constructor calls it lazily,
	 * both are loaded when the first line is wrapped, not when the class loads.
	 */
	private static void Initialize()
	{
		kb = OdsKB.Instance();
		logger = ConverterLogger.Instance();
		isInitialized = true;
	}

	public McCommandBedrock(String _commandLine, int _lineCounter, String _commandTitle)
	{
		if (!isInitialized)
		{
			Initialize();
		}
		commandLine = _commandLine;
		commandTitle = _commandTitle;
		lineCounter = _lineCounter;
		// Chooses the label used in messages. For example, counter 12 with an empty title gives
		// "12", and a non-empty title is used as given regardless of the counter.
		lineTitle = commandTitle.isEmpty() ? Integer.toString(lineCounter) : commandTitle;
		// Both entry points read commandParser.token without consuming first, so they rely on the
		// parser holding the first token as soon as it is built.
		commandParser = new StringParser(commandLine);
	}

	/**
	 * Pre-pass that only collects objectives. It returns true only for "scoreboard objectives add
	 * <name>" with a new name. Every other command returns false without logging, so false from
	 * here is not an error.
	 */
	public boolean ReadScores() 
	{		
		//get command identifier, pick out objectives
		commandName = commandParser.token.replace("minecraft:", "");
		if (commandName.startsWith("/"))
		{
			commandName = commandName.substring(1);
		}
		
		if (commandName.equals("scoreboard"))
		{
			return ConsumeScoreboardCreate();
		}
		return false;
	}
	
	/**
	 * Returns the result of the chosen Consume method. False means a message was logged, either by
	 * that method or for an unsupported command name.
	 */
	public boolean Validate()
	{
		//get command identifier
		commandName = commandParser.token.replace("minecraft:", "");
		if (commandName.startsWith("/"))
		{
			commandName = commandName.substring(1);
		}

		// Runs both text conversions on a copy. If the copy differs, the line still holds escape
		// codes or styled text. The warning goes straight to the logger, so it neither prints
		// filePath nor changes the result, and validation continues on the original text.
		String commandLineUnicode = McDataUtils.ConvertUnicodeCodesToUnicode(commandLine);
		commandLineUnicode = McDataUtils.ConvertStyledTextToUnicode(commandLineUnicode, false);
		if (!commandLineUnicode.equals(commandLine))
		{
			logger.LogWarning("Command contains unconverted Unicode, line=" + lineTitle + ":\n" + commandLine);
		}
		// tell, msg and w share one method, as do teleport and tp. Any other name goes to
		// LogErrorShort, which prints neither the syntax hint nor the file header.
		switch (commandName)
		{
			case "execute":
				return ConsumeExecuteCommand();

			case "scoreboard":
				return ConsumeScoreboardCommand();

			case "playsound":
				return ConsumePlaysoundCommand();

			case "tellraw":
				return ConsumeTellrawCommand();

			case "camerashake":
				return ConsumeCameraShake();

			case "clear":
				return ConsumeClearCommand();
			case "return":
				return ConsumeReturnCommand();
			case "clone":
				return ConsumeCloneCommand();
			case "deop":
				return ConsumeDeopCommand();
			case "dialogue":
				return ConsumeDialogueCommand();
			case "difficulty":
				return ConsumeDifficultyCommand();
			case "effect":
				return ConsumeEffectCommand();
			case "enchant":
				return ConsumeEnchantCommand();
			case "event":
				return ConsumeEventCommand();
			case "fill":
				return ConsumeFillCommand();
			case "function":
				return ConsumeFunctionCommand();
			case "gamemode":
				return ConsumeGamemodeCommand();
			case "gamerule":
				return ConsumeGameruleCommand();
			case "give":
				return ConsumeGiveCommand();
			case "kill":
				return ConsumeKillCommand();
			case "damage":
				return ConsumeDamageCommand();
			case "locate":
				return ConsumeLocateCommand();
			case "loot":
				return ConsumeLootCommand();
			case "me":
				return ConsumeMeCommand();
			case "msg":
				return ConsumeTellMsgWCommand();
			case "music":
				return ConsumeMusicCommand();
			case "op":
				return ConsumeOpCommand();
			case "particle":
				return ConsumeParticleCommand();
			case "playanimation":
				return ConsumePlayAnimationCommand();
			case "reload":
				return ConsumeReloadCommand();
			case "replaceitem":
				return ConsumeReplaceitemCommand();
			case "say":
				return ConsumeSayCommand();
			case "setblock":
				return ConsumeSetblockCommand();
			case "setworldspawn":
				return ConsumeSetworldspawnCommand();
			case "spawnpoint":
				return ConsumeSpawnpointCommand();
			case "spreadplayers":
				return ConsumeSpreadplayersCommand();
			case "stopsound":
				return ConsumeStopsoundCommand();
			case "structure":
				return ConsumeStructureCommand();
			case "structure-export":
				return ConsumeStructureExportCommand();
			case "summon":
				return ConsumeSummonCommand();
			case "tag":
				return ConsumeTagCommand();
			case "tell":
				return ConsumeTellMsgWCommand();
			case "tickingarea":
				return ConsumeTickingareaCommand();
			case "time":
				return ConsumeTimeCommand();
			case "title":
				return ConsumeTitleCommand();
			case "titleraw":
				return ConsumeTitleRawCommand();
			case "teleport":
				return ConsumeTpCommand();
			case "tp":
				return ConsumeTpCommand();
			case "w":
				return ConsumeTellMsgWCommand();
			case "weather":
				return ConsumeWeatherCommand();
			case "xp":
				return ConsumeXpCommand();
			case "ride":
				return ConsumeRideCommand();
			case "inputpermission":
				return ConsumeInputPermission();
			case "scriptevent":
				return ConsumeScriptEvent();
			case "camera":
				return ConsumeCamera();
			case "fog":
				return ConsumeFog();
			case "recipe":
				return ConsumeRecipe();
			default:
				return LogErrorShort("Command syntax, line=" + lineTitle + ". Command not supported: " + commandName);
		}
	}

	/**
	 * Prints filePath once, then a header chosen by lineCounter, then the syntax hint, the problem
	 * and the parser's tokenForLog. It always returns false, so callers write "return
	 * LogError(...)" to fail and stop in one step.
	 */
	private boolean LogError(String error)
	{
		if (filePath.length() > 0)
		{
			logger.Log(filePath);
			filePath = "";
		}
		if (lineCounter == -1)
		{
			logger.LogError("Command syntax in npc (" + lineTitle + "): " + commandLine);
		}
		else if (lineCounter == 0)
		{
			logger.LogError("Command syntax in command block: " + commandLine);
		}
		else
		{
			logger.LogError("Command syntax, line=" + lineTitle + ": " + commandLine);
		}
		logger.Log("Expected syntax: " + syntax);
		logger.Log("Detected problem: " + error);
		logger.Log("Problem in text: " + commandParser.tokenForLog);
		return false;
	}

	/**
	 * Header choice: positive counters name the line, 0 names a command block, and every negative
	 * counter, including -2 and -3, is reported as an npc. It also returns false, so a warning
	 * returned from a Consume method fails validation just as an error does.
	 */
	private boolean LogWarning(String warning)
	{
		if (filePath.length() > 0)
		{
			logger.Log(filePath);
			filePath = "";
		}
			if (lineCounter > 0)
			{
				logger.LogWarning("Warning for command at line=" + lineTitle + ": " + commandLine);
			}
			else if (lineCounter == 0)
			{
				logger.LogWarning("Warning for command in command block: " + commandLine);
			}
			else
			{
				logger.LogWarning("Warning for command in npc (" + lineTitle + "): " + commandLine);
			}
		logger.Log("Issue: " + warning);
		return false;
	}

	/**
	 * One-line report with no filePath header, syntax hint or token text, used where the command
	 * or its context is rejected as a whole.
	 */
	private boolean LogErrorShort(String error)
	{
		logger.LogError(error);
		return false;
	}
	
	public boolean ConsumeCameraShake()
	{
		syntax = "camerashake add <target> [intensity] [seconds] [shakeType]";
		// CanConsumeString peeks at the next token, and the following ConsumeToken moves past it.
		// Keyword checks throughout use this peek-then-consume pair.
		if (!commandParser.CanConsumeString("add"))
		{
			return LogError("Second param must be 'add'");
		}
		commandParser.ConsumeToken();
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Missing or invalid target param");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!commandParser.isFloatToken)
		{
			return LogError("Invalid intensity param (must be float)");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!commandParser.isFloatToken)
		{
			return LogError("Invalid seconds param (must be float)");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!StringUtils.IsValueInList(commandParser.token, "positional|rotational"))
		{
			return LogError("Invalid shakeType param - must be positional|rotational");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeClearCommand()
	{
		syntax = "clear [<target> [<itemName> [maxCount] ] ]";
				
		// A failed target with an empty token means the command has no arguments. That case
		// returns a warning, which is still false, while any non-empty token is an invalid target.
		if (!commandParser.ConsumeTarget())
		{
			if (commandParser.token.length() > 0)
			{
				return LogError("Invalid target");
			}
			else
			{
				return LogWarning("You're using clear command with no targets - all player inventories will be cleared!");
			}
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		// The "minecraft:" namespace is stripped before the knowledge-base lookup, so
		// "minecraft:stick" and "stick" resolve to the same entry.
		KbItemLine itemInfo = kb.FindItemInfoByBedrockId(commandParser.token.replace("minecraft:", ""));
		if (itemInfo == null)
		{
			return LogError("Invalid item value");
		}						
		// The two trailing params after the item must each be integers, and each one may be left
		// out. A fourth param is an extra param.
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!commandParser.isIntToken)
		{
			return LogError("Invalid itemData value");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!commandParser.isIntToken)
		{
			return LogError("Invalid maxCount value");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeReturnCommand()
	{
		syntax = "return <returnValue>";
		
		// The return value is required and must parse as an integer. For example, "return 5"
		// passes and "return x" fails.
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing return value");
		}
		if (!commandParser.isIntToken)
		{
			return LogError("Invalid return value");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeCloneCommand()
	{
		syntax = "clone <x1 y1 z1> <x2 y2 z2> <x y z> <replace|masked|filtered> <normal|move|force> [tileName]";
		
		// Takes three positions in a fixed order: the two corners of the source box, then the
		// destination. When the line ends right after them, the mask and mode are omitted and the
		// line is accepted.
		if (!commandParser.ConsumePosition())
		{
			return LogError("Invalid position1 value");
		}
		if (!commandParser.ConsumePosition())
		{
			return LogError("Invalid position2 value");
		}
		if (!commandParser.ConsumePosition())
		{
			return LogError("Invalid target-position value");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!StringUtils.IsValueInList(commandParser.token, "replace,filtered,masked"))
		{
			return LogError("Invalid filter value");
		}
		String mask = commandParser.token;
		// For replace and masked, the clone mode is optional and nothing may follow it. Only
		// filtered goes on to require a mode, a block name and block states.
		if (StringUtils.IsValueInList(commandParser.token, "replace,masked"))
		{
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (!StringUtils.IsValueInList(commandParser.token, "normal,move,force"))
			{
				return LogError("Invalid clone mode value");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
			return true;
		}
		else
		{
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing clone mode param");
			}
			if (!StringUtils.IsValueInList(commandParser.token, "normal,move,force"))
			{
				return LogError("Invalid mode value");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing blockName param");
			}
			KbBlockLine block = kb.FindBlockInfoByBedrockIdOnly(commandParser.token.replace("minecraft:", ""));
			if (block == null)
			{
				return LogError("Invalid blockName value");
			}
			// Block states are mandatory here, whereas fill, setblock and execute only consume
			// them when CanConsumeBlockStates sees them.
			if (!commandParser.ConsumeBlockStates())
			{
				return LogError("Invalid blockData param (must be in block states format)");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
			return true;
		}
	}
	
	public boolean ConsumeDeopCommand()
	{
		syntax = "deop <target>";
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}		
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeDialogueCommand()
	{
		syntax = "dialogue (open|change) ...";
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing open|change param");
		}
		if (!StringUtils.IsValueInList(commandParser.token, "open,change"))
		{
			return LogError("Invalid open|change value");
		}
		// open takes npc-target, player-target and an optional scene. change takes npc-target, a
		// required scene and an optional player-target. The flag picks which order the rest of the
		// method expects.
		boolean isOpenCommand = commandParser.token.equals("open");
		if (isOpenCommand)
		{
			syntax = "dialogue open <npc-target> <player-target> [scene-name]";
		}
		else
		{
			syntax = "dialogue change <npc-target> <scene-name> [player-target]";
		}
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Missing or invalid npc-target param");
		}
		if (isOpenCommand)
		{
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Missing or invalid player-target param");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}		
		}
		else
		{
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing scene-name param");
			}			
			// Peeks without consuming, so a change line that ends after the scene name succeeds,
			// and the shared extra-param check below is skipped.
			if (!commandParser.CanConsumeToken())
			{
				return true;
			}
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid player-target param");
			}
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;	
	}
	
	public boolean ConsumeDifficultyCommand()
	{
		syntax = "difficulty (peaceful|easy|normal|hard)";
		// A bare "difficulty" with no argument is accepted. Given a value, it must be one of the
		// four names and nothing may follow it.
		if (!commandParser.ConsumeToken())
		{
			return true;
		}	
		if (!StringUtils.IsValueInList(commandParser.token, "peaceful,easy,normal,hard"))
		{
			return LogError("Invalid difficulty value");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;	
	}
	
	public boolean ConsumeEffectCommand()
	{
		syntax = "effect <target> (clear| effect) ...";  
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing give|effect param");
		}
		// "clear" must end the line. Any other token is taken as the effect name without a lookup,
		// and then optional integer seconds, integer amplifier and boolean hideParticles are each
		// checked only if present.
		if (commandParser.token.equals("clear"))
		{
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
		}
		else
		{
			syntax = "effect <target> <effect> [seconds] [amplifier] <true|false>";
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (!commandParser.isIntToken)
			{
				return LogError("Invalid seconds param");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (!commandParser.isIntToken)
			{
				return LogError("Invalid amplifier param");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (!commandParser.isBooleanToken)
			{
				return LogError("Invalid hideParticles param");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
		}
		return true;	
	}
	
	public boolean ConsumeEnchantCommand()
	{
		syntax = "enchant <target> <enchantId> <level> ";  
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		// The enchantment id is any token, with no lookup. The level must be an integer consumed
		// by ConsumeIntToken, so a line missing the level fails here.
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing or invalid enchantId param");
		}
		if (!commandParser.ConsumeIntToken())
		{
			return LogError("Missing or invalid level param");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;	
	}
	
	public boolean ConsumeEventCommand()
	{
		syntax = "event entity <target> <eventName> ";  
		// The keyword "entity" is required as the second word, followed by a target and an event
		// name that is not looked up.
		if (!commandParser.CanConsumeString("entity"))
		{
			return LogError("Second param must be 'entity'");
		}
		commandParser.ConsumeToken();
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing eventName param");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;	
	}
	
	public boolean ConsumePlayAnimationCommand()
	{
		syntax = "playanimation <target> <animationName> [nextStateName] [blendOutTime] [stop_expression] [controller] ";  
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		// After the required animation name, each optional param is checked only if present. The
		// blend-out time is read with ConsumeQuotedToken and must be a float, and the last two
		// params may be quoted.
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing animation name");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!commandParser.ConsumeQuotedToken())
		{
			return true;
		}
		if (!commandParser.isFloatToken)
		{
			return LogError("Invalid blend-out time value");
		}
		if (!commandParser.ConsumeQuotedToken())
		{
			return true;
		}
		if (!commandParser.ConsumeQuotedToken())
		{
			return true;	
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;	
	}
	
	
	public boolean ConsumeExecuteCommand()
	{
		// Chooses the grammar from the configured game version. When CompareTo reports the setting
		// as lower than "1,19,5", the older "execute <target> <position> <command>" form applies.
		// Otherwise the sub-command chain ending in "run" applies.
		if (Settings.Instance().gameVersion.CompareTo("1,19,5") == -1)
		{
			return ConsumeExecuteCommand_Before_1_19_5();
		}
		else
		{
			return ConsumeExecuteCommand_1_19_5();
		}
	}
		
	public boolean ConsumeExecuteCommand_Before_1_19_5()
	{
		syntax = "execute <target> <position> [detect <position> <blockName> <blockData>] <next-command>";  
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value after execute");
		}
		if (!commandParser.ConsumePosition())
		{
			return LogError("Found invalid position param after target");
		}
		if (commandParser.CanConsumeString("detect"))
		{
			syntax = "execute <target> <position> detect <position> <blockName> <blockData> <next-command>";  
			commandParser.ConsumeToken();
			if (!commandParser.ConsumePosition())
			{
				return LogError("Found invalid position param after detect");
			}
			commandParser.ConsumeToken();
			KbBlockLine blockLine = kb.FindBlockInfoByBedrockIdOnly(commandParser.token);
			if (blockLine == null)
			{
				return LogError("Invalid blockName value");
			}
			if (!commandParser.ConsumeIntToken())
			{
				return LogError("Invalid blockData value (not an int)");
			}
			// The block data must be -1 or 0 through 15. For example, 16 and -2 are rejected, and
			// -1 passes.
			if (commandParser.intToken < -1 || commandParser.intToken > 15)
			{
				return LogError("Invalid blockData value (must be -1 or 0-15");
			}
		}
		else
		{
			syntax = "execute <target> <position> <next-command>";  
		}
		String nextCommandText = commandParser.RemainingText();
		// The inner command gets the same lineCounter and title, so its own errors name the same
		// line. When it fails, its error is logged first and this method adds a second report.
		McCommandBedrock nextCommand = new McCommandBedrock(nextCommandText, lineCounter, commandTitle);
		if (!nextCommand.Validate())
		{
			return LogError("Inner command conversion failed");
		}
	
		return true;	
	}
	
	public boolean ConsumeExecuteCommand_1_19_5()
	{
		syntax = "execute [optional modify and condition sub-commands] run <sub-command>";  
		if (!commandParser.CanConsumeToken())
		{
			return LogError("Empty execute command.");
		}
		// Separates running out of tokens, which is an error, from reaching "run", which ends the
		// loop through break.
		boolean innerCommandConsumed = false;
		while (commandParser.CanConsumeToken())
		{
			commandParser.ConsumeToken();
			// Every pass starts with one of these keywords. Anything else, including a stray
			// argument left over from the previous sub-command, stops validation.
			if (!StringUtils.IsValueInList(commandParser.token, "align,anchored,as,at,facing,in,positioned,rotated,if,unless,run"))
			{
				return LogError("Invalid sub-command start, must be one of: align,anchored,as,at,facing,in,positioned,rotated,if,unless,run");
			}
			if (!commandParser.token.equals("run"))
			{
				if (commandParser.token.equals("align"))
				{
					syntax = "execute ... [align <axes=x|y|z|xy|yx|xz|zx|yz|zy|xyz|xzy|yxz|yzx|zxy|zyx> ] ... ";
					if (!commandParser.ConsumeToken())
					{
						return LogError("Missing axes param");
					}
					if (!StringUtils.IsValueInList(commandParser.token, "x,y,z,xy,yx,xz,zx,yz,zy,xyz,xzy,yxz,yzx,zxy,zyx"))
					{
						return LogError("Invalid axes, must be one of: x,y,z,xy,yx,xz,zx,yz,zy,xyz,xzy,yxz,yzx,zxy,zyx");
					}
				}
				else if (commandParser.token.equals("anchored"))
				{
					syntax = "execute ... [anchored <position=eyes|feet>] ... ";
					if (!commandParser.ConsumeToken())
					{
						return LogError("Missing anchor position param");
					}
					if (!StringUtils.IsValueInList(commandParser.token, "eyes,feet"))
					{
						return LogError("Invalid anchor position, must be one of: eyes,feet");
					}
				}
				else if (commandParser.token.equals("as"))
				{
					syntax = "execute ... [as <target>] ... ";
					if (!commandParser.ConsumeTarget())
					{
						return LogError("Invalid target param");
					}
				}
				else if (commandParser.token.equals("at"))
				{
					syntax = "execute ... [at <target>] ... ";
					if (!commandParser.ConsumeTarget())
					{
						return LogError("Invalid target param");
					}
				}
				else if (commandParser.token.equals("facing"))
				{
					syntax = "execute ... [facing <position> | <entity <target> eyes|feet>] ... ";
					// "facing entity <target> eyes|feet" is recognised by peeking for "entity".
					// Any other shape must be a position.
					if (commandParser.CanConsumeString("entity"))
					{
						syntax = "execute ... [facing entity <target> eyes|feet] ... ";
						commandParser.ConsumeToken();
						if (!commandParser.ConsumeTarget())
						{
							return LogError("Invalid target param");
						}
						if (!commandParser.ConsumeToken())
						{
							return LogError("Missing facing entity target position param");
						}
						if (!StringUtils.IsValueInList(commandParser.token, "eyes,feet"))
						{
							return LogError("Invalid faacing entity position, must be one of: eyes,feet");
						}						
					}
					else
					{						
						syntax = "execute ... [facing <position>] ... ";
						if (!commandParser.ConsumePosition())
						{
							return LogError("Invalid entity|position param");
						}
					}
				}
				else if (commandParser.token.equals("in"))
				{
					syntax = "execute ... [in <dimension=overworld|nether|the_end>] ... ";
					if (!commandParser.ConsumeToken())
					{
						return LogError("Missing dimension param");
					}
					if (!StringUtils.IsValueInList(commandParser.token, "overworld,nether,the_end"))
					{
						return LogError("Invalid dimension, must be one of: overworld,nether,the_end");
					}
				}
				else if (commandParser.token.equals("positioned"))
				{
					syntax = "execute ... [positioned <position> | as <target>] ... ";
					// positioned and rotated accept either "as <target>" or literal coordinates,
					// and the peek for "as" decides which one is parsed.
					if (commandParser.CanConsumeString("as"))
					{
						syntax = "execute ... [positioned as <target>] ... ";
						commandParser.ConsumeToken();
						if (!commandParser.ConsumeTarget())
						{
							return LogError("Invalid target param");
						}
					}						
					else
					{
						syntax = "execute ... [positioned <position>] ... ";
						if (!commandParser.ConsumePosition())
						{
							return LogError("Invalid as|position param");
						}
					}
				}
				else if (commandParser.token.equals("rotated"))
				{
					syntax = "execute ... [rotated <rotated> | as <target>] ... ";
					if (commandParser.CanConsumeString("as"))
					{
						syntax = "execute ... [rotated as <target>] ... ";
						commandParser.ConsumeToken();
						if (!commandParser.ConsumeTarget())
						{
							return LogError("Invalid target param");
						}
					}						
					else
					{
						syntax = "execute ... [rotated <rotation: yaw pitch>] ... ";
						if (!commandParser.ConsumeRotation())
						{
							return LogError("Invalid as|rotation param");
						}
					}
				}
				else if (commandParser.token.equals("if") || commandParser.token.equals("unless"))
				{
					syntax = "execute ... [if|unless <block|blocks|entity|score}> ] ... ";
					if (!commandParser.ConsumeToken())
					{
						return LogError("Missing if|unless type param");
					}
					if (!StringUtils.IsValueInList(commandParser.token, "block,blocks,entity,score"))
					{
						return LogError("Invalid sub-command start, must be one of: block,blocks,entity,score");
					}
					// block takes a position and a known block id, then an optional integer data
					// value and optional block states. Each is consumed only when the matching
					// CanConsume check sees it.
					if (commandParser.token.equals("block"))
					{
						syntax = "execute ... [if|unless block <position> <block-id> [block-data | block-states] ] ... ";
						if (!commandParser.ConsumePosition())
						{
							return LogError("Found invalid position param after target");
						}	
						if (!commandParser.ConsumeToken())
						{
							return LogError("Missing blockName param");
						}
						KbBlockLine blockLine = kb.FindBlockInfoByBedrockIdOnly(commandParser.token);
						if (blockLine == null)
						{
							return LogError("Invalid blockName value: " + commandParser.token);
						}
						if (commandParser.CanConsumeInt())
						{
							commandParser.ConsumeIntToken();
						}
						if (commandParser.CanConsumeBlockStates())
						{
							commandParser.ConsumeBlockStates();
						}
					}
					if (commandParser.token.equals("blocks"))
					{
						syntax = "execute ... [if|unless blocks <begin> <end> <destination> all|masked ] ... ";
						if (!commandParser.ConsumePosition())
						{
							return LogError("Found invalid begin position param");
						}	
						if (!commandParser.ConsumePosition())
						{
							return LogError("Found invalid end position param");
						}
						if (!commandParser.ConsumePosition())
						{
							return LogError("Found invalid destination position param");
						}
						if (!commandParser.ConsumeToken())
						{
							return LogError("Missing scan-mode param");
						}
						if (!StringUtils.IsValueInList(commandParser.token, "all,masked"))
						{
							return LogError("Invalid scan-mode param, must be one of: all,masked");
						}												
					}
					if (commandParser.token.equals("entity"))
					{
						syntax = "execute ... [if|unless entity <target> ] ... ";
						if (!commandParser.ConsumeTarget())
						{
							return LogError("Found invalid target param");
						}
					}
					// score needs a target and an objective registered by ReadScores. It then
					// needs either "matches <range>" or a comparison operator with a second target
					// and a registered objective. Each objective that passes is marked as used.
					if (commandParser.token.equals("score"))
					{
						syntax = "execute ... [if|unless score <target> <objective> <<matches <range> | <operation> <target> <objective> >] ... ";
						if (!commandParser.ConsumeTarget())
						{
							return LogError("Found invalid score target param");
						}
						if (!commandParser.ConsumeToken())
						{
							return LogError("Missing if|unless score objective param");
						}
						if (gameObjectives.contains(commandParser.token))
						{
							unusedGameObjectives.remove(commandParser.token);
							if (!commandParser.ConsumeToken())
							{
								return LogError("Missing score match|operation param");
							}
							if (!StringUtils.IsValueInList(commandParser.token, "matches,=,<,<=,>,>="))
							{
								return LogError("Invalid sub-command start, must be one of: matches,=,<,<=,>,>=");
							}
							if (commandParser.token.equals("matches"))
							{
								if (!commandParser.ConsumeMatchesIntOrIntRangeToken())
								{
									return LogError("Missing score match value\\range param");
								}										
							}
							else
							{
								if (!commandParser.ConsumeTarget())
								{
									return LogError("Invalid or missing score target param");
								}	
								if (!commandParser.ConsumeToken())
								{
									return LogError("Missing if|unless score objective param");
								}
								if (gameObjectives.contains(commandParser.token))
								{
									unusedGameObjectives.remove(commandParser.token);									
								}
								else
								{
									return LogError("Objective score " + commandParser.token + " was not defined! Check for typos!");
								}

							}
						}
						else
						{
							return LogError("Objective score " + commandParser.token + " was not defined! Check for typos!");
						}
					}
				}
				else
				{
					//should never get here, all cases are handled
				}
			}
			else
			{
				syntax = "execute [optional modify and condition sub-commands] run <sub-command>";  
				// Everything after "run" becomes one inner command, so no further sub-commands of
				// this execute are parsed after it.
				String nextCommandText = commandParser.RemainingText();
				McCommandBedrock nextCommand = new McCommandBedrock(nextCommandText, lineCounter, commandTitle);
				if (!nextCommand.Validate())
				{
					return LogError("Inner command conversion failed");
				}
				innerCommandConsumed = true;
				break;
			}
		}

		if (!innerCommandConsumed)
		{
			return LogError("Run sub-command was not found");
		}

		return true;
	}
	
	public boolean ConsumeFillCommand()
	{
		syntax = "fill <x1 y1 z1> <x2 y2 z2> <blockName> [block states] [<destroy|hollow|keep|outline|replace> [replaceBlockName] [ replaceBlockStates] ]";	
		// Takes two corners, a known block and optional block states, then an optional mode. Only
		// "replace" may be followed by a filter block and its optional states.
		if (!commandParser.ConsumePosition())
		{
			return LogError("Invalid position1 value");
		}
		if (!commandParser.ConsumePosition())
		{
			return LogError("Invalid position2 value");
		}
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing block param");
		}
		KbBlockLine blockLine = kb.FindBlockInfoByBedrockIdOnly(commandParser.token);
		if (blockLine == null)
		{
			return LogError("Invalid blockName value");
		}
		// Because block states are optional, the next ConsumeToken reads the mode directly when no
		// states are present.
		if (commandParser.CanConsumeBlockStates())
		{
			commandParser.ConsumeBlockStates();
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!StringUtils.IsValueInList(commandParser.token, "destroy,hollow,keep,outline,replace"))
		{
			return LogError("Invalid block states or destroy|hollow|keep|outline|replace value");
		}
		if (commandParser.token.equals("replace"))
		{
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			KbBlockLine blockLine2 = kb.FindBlockInfoByBedrockIdOnly(commandParser.token);
			if (blockLine2 == null)
			{
				return LogError("Invalid blockName value after replace");
			}
			// After the filter block, the line may end, continue with block states, or fail when
			// some other token is found there.
			if (!commandParser.CanConsumeToken())
			{
				return true;
			}
			if (commandParser.CanConsumeBlockStates())
			{
				commandParser.ConsumeBlockStates();
			}
			else
			{
				if (commandParser.ConsumeToken())
				{
					return LogError("Replaced block data must be block states");
				}
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}		
		}
		return true;
	}
	
	/**
	 * For example, "function a/b" is looked up as functions\a\b.mcfunction and reported as
	 * \functions\a\b.mcfunction on Windows. Slashes become the platform's separator, so
	 * allFunctionNames must hold names in that form for any lookup to succeed.
	 */
	public boolean ConsumeFunctionCommand()
	{
		syntax = "function <function>";	
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		// The leading separator is only for the printed name. The lookup uses the form without it,
		// to match the entries in allFunctionNames.
		var functionPrintName = File.separator + "functions" + File.separator + commandParser.token.replace("/", File.separator) + ".mcfunction";
		var functionCheckName = "functions" + File.separator + commandParser.token.replace("/", File.separator) + ".mcfunction";
		if (allFunctionNames.contains(functionCheckName))
		{
			unusedFunctionNames.remove(functionCheckName);
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
			return true;
		}
		return LogError("Function " + functionPrintName + " was not defined! Check for typos!");
	}
	
	public boolean ConsumeGamemodeCommand()
	{
		syntax = "gamemode (survival|creative|adventure|spectator) <player target>";	
		// The mode comes before the target, and both are required. For example, "gamemode creative
		// @p" passes, while "gamemode @p creative" fails on the mode.
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		if (!StringUtils.IsValueInList(commandParser.token, "survival,creative,adventure,spectator"))
		{
			return LogError("Invalid mode value");
		}
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeGameruleCommand()
	{
		syntax = "gamerule <gamerule: string> [value: int or boolean]";	
		// The rule name is required and the value is optional. Neither is checked against a list
		// or a type, and only a third token is reported as extra.
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		if (commandParser.ConsumeToken())
		{
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
		}
		return true;
	}	
	
	public boolean ConsumeGiveCommand()
	{
		syntax = "give <player target> <item> [count]";	
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		String target = commandParser.token;
		// The item is looked up with its namespace stripped. It is followed by two optional
		// integers, then an optional JSON block that CanConsumeJson detects and ConsumeJsonToken
		// reads whole.
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing itemName value");
		}
		KbItemLine itemInfo = kb.FindItemInfoByBedrockId(commandParser.token.replace("minecraft:", ""));
		if (itemInfo == null)
		{
			return LogError("Invalid item value");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!commandParser.isIntToken)
		{
			return LogError("Invalid maxCount value");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!commandParser.isIntToken)
		{
			return LogError("Invalid itemData value");
		}
		String itemJson = "";
		if (commandParser.CanConsumeJson())
		{
			commandParser.ConsumeJsonToken();
			itemJson = commandParser.token;
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
		}
		else
		{
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param that is not valid json");
			}
		}			
		return true;
	}	
	
	public boolean ConsumeKillCommand()
	{
		syntax = "kill <target>";	
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}		
		return true;
	}	
	
	public boolean ConsumeDamageCommand()
	{
		syntax = "damage <target> <amount> [<damage-type> [entity <damager:target>] ]";	
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		// The amount must be an integer. After it, an optional damage type from the list, then an
		// optional "entity <damager>" pair, where the keyword must be literally "entity".
		if (!commandParser.ConsumeIntToken())
		{
			return LogError("Invalid damange amount value");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}	
		String damage_types = "anvil,block_explosion,charging,contact,drowning,entity_attack,entity_explosion,fall,falling_block,fire,fire_tick,fireworks,fly_into_wall,freezing,lava,lightning,magic,magma,none,override,piston,projectile,stalactite,stalagmite,starve,suffocation,suicide,starve,temperature,thorns,void,wither";
		if (!StringUtils.IsValueInList(commandParser.token, damage_types))
		{
			return LogError("Invalid damage type value, must be one of:\n" + damage_types);
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}	
		if (!commandParser.token.equals("entity"))
		{
			return LogError("Invalid entity param");
		}
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid or missing damager target param");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}		
		return true;
	}	
	
	public boolean ConsumeRideCommand()
	{
		syntax = "ride <rider:target> <start_riding|stop_riding|summon_ride|summon_rider|evict_riders> ...";	
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid rider target value");
		}
		if (!commandParser.ConsumeToken())
		{
			return LogError("Invalid ride action param");
		}
		if (!StringUtils.IsValueInList(commandParser.token, "start_riding,stop_riding,summon_ride,summon_rider,evict_riders"))
		{
			return LogError("Invalid action type value, must be one of: start_riding,stop_riding,summon_ride,summon_rider,evict_riders");
		}
		// Each action has its own tail. start_riding takes a ride target and optional teleport and
		// fill rules. stop_riding and evict_riders take nothing more. summon_ride and summon_rider
		// take a mob id checked by IsMobForCommand and optional extras.
		if (commandParser.token.equals("start_riding"))
		{
			syntax = "ride <rider:target> start_riding <ride:target> [teleport rules: teleport_ride|teleport_rider] [how to fll: if_group_fits|until_full";	
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid ride target value");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (!StringUtils.IsValueInList(commandParser.token, "teleport_ride,teleport_rider"))
			{
				return LogError("Invalid teleport rule value, must be one of: teleport_ride,teleport_rider");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (!StringUtils.IsValueInList(commandParser.token, "if_group_fits,until_full"))
			{
				return LogError("Invalid fill type value, must be one of: if_group_fits,until_full");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}	
		}
		else if (commandParser.token.equals("stop_riding"))
		{
			syntax = "ride <rider:target> stop_riding";	
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}	
		}
		else if (commandParser.token.equals("summon_ride"))
		{
			syntax = "ride <rider:target> summon_ride <ride:target> [ <ride rule: no_ride_change|reassign_rides|skip_riders> [spawnEvent [nameTag] ] ]";	
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing summon rider entity param");
			}
			String entityId = commandParser.token.replace("minecraft:", "");
			if (!kb.IsMobForCommand(entityId, true))
			{
				return LogError("Invalid ride entity value");
			}			
			if (!commandParser.ConsumeToken())
			{
				return true;
			}			
			if (!StringUtils.IsValueInList(commandParser.token, "no_ride_change,reassign_rides,skip_riders"))
			{
				return LogError("Invalid symmon rule value, must be one of: no_ride_change,reassign_rides,skip_riders");
			}
			// After the ride rule, two plain tokens and then a quoted one are read, each optional,
			// before the extra-param check.
			if (!commandParser.ConsumeToken())
			{
				return true;
			}	
			if (!commandParser.ConsumeToken())
			{
				return true;
			}	
			if (!commandParser.ConsumeQuotedToken())
			{
				return true;
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}	
		}
		else if (commandParser.token.equals("summon_rider"))
		{
			syntax = "ride <rider:target> summon_rider <rider:target> [spawnEvent [nameTag] ] ]\";";	
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing summon rider entity param");
			}
			String entityId = commandParser.token.replace("minecraft:", "");
			if (!kb.IsMobForCommand(entityId, true))
			{
				return LogError("Invalid rider entity value");
			}	
			if (!commandParser.ConsumeToken())
			{
				return true;
			}	
			if (!commandParser.ConsumeQuotedToken())
			{
				return true;
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}	
		}
		else if (commandParser.token.equals("evict_riders"))
		{
			syntax = "ride <rider:target> evict_riders";	
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}	
		}
		return true;
	}
	
	public boolean ConsumeLocateCommand()
	{
		syntax = "locate <java structure>";	
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		// The structure name is translated from Java naming, and an empty translation is rejected
		// as unknown.
		String structure = McDataUtils.TranslateStructureJavaToBedrock(commandParser.token);
		if (structure.equals(""))
		{
			return LogError("Invalid stracture value");
		}	
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}	
		return true;
	}
	
	public boolean ConsumeLootCommand()
	{
		syntax = "loot <give|spawn> ...";	
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing action param");
		}
		if (!StringUtils.IsValueInList(commandParser.token, "give,spawn"))
		{
			return LogError("Invalid give|spawn value");
		}
		
		// Holds the first half of the syntax hint for the chosen form, so the later kill or loot
		// hint matches whether "give <target>" or "spawn <position>" came first.
		String syntaxPrefix = "loot give <target> ";
		if (commandParser.token.equals("give"))
		{
			syntax = "loot give <target> <kill|loot> ...";	
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid target value");
			}
		}
		else
		{
			syntaxPrefix = "loot spawn <position> ";
			syntax = "loot spawn <position> <kill|loot> ...";	
			if (!commandParser.ConsumePosition())
			{
				return LogError("Invalid position value");
			}
		}

		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing action2 param");
		}
		if (!StringUtils.IsValueInList(commandParser.token, "kill,loot"))
		{
			return LogError("Invalid kill|loot value");
		}
		// kill requires an entity id accepted by IsMobForCommand. loot requires a loot-table name
		// read with ConsumeQuotedToken. Either may be followed by an optional mainhand|offhand.
		if (commandParser.token.equals("kill"))
		{
			syntax = syntaxPrefix + "kill <entity> [mainhand|offhand]";
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing entity param");
			}
			String entityId = commandParser.token.replace("minecraft:", "");
			if (!kb.IsMobForCommand(entityId, true))
			{
				return LogError("Invalid entity value");
			}	
		}
		else
		{
			syntax = syntaxPrefix + "loot <loot_table> [mainhand|offhand]";
			if (!commandParser.ConsumeQuotedToken())
			{
				return LogError("Missing loot_table param");
			}			
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}		
		if (!StringUtils.IsValueInList(commandParser.token, "mainhand,offhand"))
		{
			return LogError("Invalid mainhand|offhand value");
		}

		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeMeCommand()
	{
		//no idea what to validate
		return true;
	}
	
	public boolean ConsumeOpCommand()
	{
		syntax = "op <target>";	
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}		
		return true;
	}
	
	public boolean ConsumeMusicCommand()
	{
		syntax = "music <play|queue|stop|volume> ...";	
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing action param");
		}
		if (!StringUtils.IsValueInList(commandParser.token, "play,queue,stop,volume"))
		{
			return LogError("Invalid play|queue|stop|volume value");
		}
		
		// play and queue need a track and two floats, volume and fade seconds, plus an optional
		// play_once|loop. stop needs one float, fade seconds. volume needs one float, the volume.
		if (commandParser.token.equals("play") || commandParser.token.equals("queue"))
		{
			syntax = "music " + commandParser.token + " <track> <volume> <fadeSeconds> <repeateMode>";	
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing track param");
			}
			if (!commandParser.ConsumeFloatToken())
			{
				return LogError("Missing or invalid volume param");
			}
			if (!commandParser.ConsumeFloatToken())
			{
				return LogError("Missing or invalid fadeSeconds param");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (!StringUtils.IsValueInList(commandParser.token, "play_once,loop"))
			{
				return LogError("Invalid play_once|loop value");
			}
		}
		else if (commandParser.token.equals("stop"))
		{
			syntax = "music stop <fadeSeconds>";	
			if (!commandParser.ConsumeFloatToken())
			{
				return LogError("Missing or invalid fadeSeconds param");
			}
		}
		else
		{
			syntax = "music stop <volume>";	
			if (!commandParser.ConsumeFloatToken())
			{
				return LogError("Missing or invalid volume param");
			}
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeParticleCommand()
	{
		syntax = "particle <name> <position>";	
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing particle name");
		}	
		// The particle name is checked with McParticles, and it must be followed by exactly one
		// position.
		if (!McParticles.IsValid(commandParser.token))
		{
			return LogError("Unidentified particle name");
		}
		if (!commandParser.ConsumePosition())
		{
			return LogError("Invalid position value");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumePlaysoundCommand()
	{
		syntax = "playsound <sound> <source> [ <player> [ <position> [ <volume> [ <pitch> [minimumVolume] ] ] ] ]";	
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}	
		// The sound must pass McSounds. It is followed by an optional target and position, then
		// optional float volume, pitch and minimum volume, each checked only if present.
		if (!McSounds.IsValid(commandParser.token))
		{
			return LogError("Unidentified sound name");
		}
		// Peeks before the target and before the position, so a line that ends there succeeds
		// instead of failing in ConsumeTarget or ConsumePosition.
		if (!commandParser.CanConsumeToken())
		{
			return true;
		}
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		if (!commandParser.CanConsumeToken())
		{
			return true;
		}
		if (!commandParser.ConsumePosition())
		{
			return LogError("Invalid position value");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!commandParser.isFloatToken)
		{
			return LogError("Invalid volume");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!commandParser.isFloatToken)
		{
			return LogError("Invalid pitch");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!commandParser.isFloatToken)
		{
			return LogError("Invalid minimal volume");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeReloadCommand()
	{
		syntax = "reload";	
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeReplaceitemCommand()
	{
		syntax = "replaceitem block|entity ...";	
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing action param");
		}
		if (!StringUtils.IsValueInList(commandParser.token, "block,entity"))
		{
			return LogError("Invalid [block|entity] value");
		}
		// block form: a position and then "slot.container", the only slot type allowed. entity
		// form: a target and a slot type from the three lists. Both forms then share the slot
		// number and item checks below.
		if (commandParser.token.equals("block"))
		{
			syntax = "replaceitem block <x y z> slot.container <slot> [oldItemHandling: keep|destroy] <itemName> [amount] [components json]";
			if (!commandParser.ConsumePosition())
			{
				return LogError("Invalid position value");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing slotType value");
			}
			if (!commandParser.token.equals("slot.container"))
			{
				return LogError("Invalid slotType value (only slot.container allowed for block)");
			}				
		}	
		else if (commandParser.token.equals("entity"))
		{
			syntax = "replaceitem entity <target> <slotType> <slot> [oldItemHandling: keep|destroy] <itemName> [amount] [itemData] [components json]";
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid target value");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing slotType value");
			}
			if (!StringUtils.IsValueInList(commandParser.token, "slot.armor.chest,slot.armor.feet,slot.armor.head,slot.armor.legs,slot.weapon.offhand")
					&& !StringUtils.IsValueInList(commandParser.token, "slot.weapon.mainhand,slot.hotbar,slot.inventory,slot.enderchest")
					&& !StringUtils.IsValueInList(commandParser.token, "slot.saddle,slot.armor,slot.chest"))
			{
				return LogError("Invalid slot value");
			}
		}
		if (!commandParser.ConsumeIntToken())
		{
			return LogError("Invalid slot value");
		}
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing itemName param");
		}
		// The keep|destroy handling word is optional. When it is present, the item name is the
		// token after it. For example, "replaceitem entity @p slot.weapon.mainhand 0 keep
		// diamond_sword 1" reads diamond_sword as the item.
		if (StringUtils.IsValueInList(commandParser.token, "keep,destroy"))
		{
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing itemName param");
			}
		}
		// "air" skips the item lookup, so an empty slot can be written without a knowledge-base
		// entry for air.
		if (!commandParser.token.equals("air"))
		{
			KbItemLine itemInfo =  kb.FindItemInfoByBedrockId(commandParser.token);
			if (itemInfo == null)
			{
				return LogError("Invalid itemName value");
			}
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}		
		if (!commandParser.isIntToken )
		{
			return LogError("Invalid ammount valule");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}		
		if (!commandParser.isIntToken )
		{
			return LogError("Invalid itemData valule");
		}
		// After the data value, an optional JSON components block is consumed whole before the
		// extra-param check.
		if (commandParser.CanConsumeJson())
		{
			commandParser.ConsumeJsonToken();
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeSayCommand()
	{
		//no need to validate, because message is free script
		return true;
	}
	
	/**
	 * Used only by ReadScores, and it never logs an error. It returns false for anything that is
	 * not "objectives add <name>". A new name goes into both objective lists, and a repeated name
	 * gives a warning and leaves the lists unchanged.
	 */
	public boolean ConsumeScoreboardCreate()
	{
		if (!commandParser.CanConsumeString("objectives"))
		{
			return false;
		}
		// The keyword was already confirmed by the peek, and this call only moves past it. The
		// empty body is all that is needed.
		if (commandParser.ConsumeToken())
		{
					
		}
		if (!commandParser.CanConsumeString("add"))
		{
			return false;
		}
		if (commandParser.ConsumeToken())
		{
					
		}
		if (!commandParser.ConsumeToken())
		{
			return false;
		}
		// For example, a second "scoreboard objectives add kills dummy" in the same run finds
		// kills already present and warns. The warning result is false, like the non-create cases.
		if (gameObjectives.contains(commandParser.token))
		{
			return LogWarning("Objective score " + commandParser.token + " is already added!");
		}
		else
		{
			gameObjectives.add(commandParser.token);
			unusedGameObjectives.add(commandParser.token);
		}
		return true;
	}
	
	public boolean ConsumeScoreboardCommand()
	{
		syntax = "scoreboard objectives|players ...";	
		// The second word picks one of the two sub-grammars, and any other word is reported
		// together with the value found.
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		if (commandParser.token.equals("objectives"))
		{
			return ConsumeScoreboardObjectivesCommand();
		}
		else if (commandParser.token.equals("players"))
		{
			return ConsumeScoreboardPlayerCommand();
		}
		else
		{
			return LogError("Invalid action value: " + commandParser.token);
		}
	}
	
	public boolean ConsumeScoreboardObjectivesCommand()
	{
		syntax = "scoreboard objectives (add|list|modify|remove|setdisplay) ...";
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		if (commandParser.token.equals("list"))
		{
			syntax = "scoreboard objectives list";
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
		}
		else if (commandParser.token.equals("add")) 
		{
			syntax = "scoreboard objectives add <objective> dummy [<displayName>]";
			// Objective creation is refused for the contexts coded -1, -2 and -3 with a one-line
			// message, before any of the rest of the line is read.
			if (lineCounter == -1)
			{
				return LogErrorShort("Scoreboard objectives create is NOT ALLOWED in npc buttons");
			}
			else if (lineCounter == -2)
			{
				return LogErrorShort("Scoreboard objectives create is NOT ALLOWED in animations");
			}
			else if (lineCounter == -3)
			{
				return LogErrorShort("Scoreboard objectives create is NOT ALLOWED in animations controllers");
			}
			// Validation only checks the shape of the add command here. The objective is
			// registered only by ReadScores, so this branch leaves both objective lists untouched.
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing objectiveName param");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing criteria param");
			}
			if (!commandParser.token.equals("dummy"))
			{
				return LogError("Criteria value must be dummy");
			}
			// The display name is optional and may be quoted. Anything after it is an extra param.
			if (commandParser.ConsumeQuotedToken())
			{
				if (commandParser.ConsumeToken())
				{
					return LogError("Extra param");
				}
			}
		}
		else if (commandParser.token.equals("remove"))
		{
			syntax = "scoreboard objectives remove <objective>";
			// The warning's false result is discarded, so a well-formed remove still returns true
			// after the warning has been printed.
			LogWarning("scoreboard objectives remove <objective> IS HIGHLY NOT DESIRED in our code! \nPlease consult alternatives with Jordan\\Casey");
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing param");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
		}
		else if (commandParser.token.equals("setdisplay"))
		{
			// The slot must be list or sidebar. The objective is optional, and when given it must
			// be registered and is marked as used. The sort order is optional and must be
			// ascending or descending.
			syntax = "scoreboard objectives setdisplay <list|sidebar> [<objective>] [order]";
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing param");
			}
			if (!StringUtils.IsValueInList(commandParser.token, "list,sidebar"))
			{
				return LogError("Invalid list|sidebar value");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (gameObjectives.contains(commandParser.token))
			{
				unusedGameObjectives.remove(commandParser.token);
			}
			else
			{
				return LogError("Objective score " + commandParser.token + " was not added to game! Typo?");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (!StringUtils.IsValueInList(commandParser.token, "ascending,descending"))
			{
				return LogError("Invalid ascending|descending value");
			}
			if (commandParser.ConsumeToken())
			{
				if (commandParser.ConsumeToken())
				{
					return LogError("Extra param");
				}
			}
		}
		else
		{
			return LogError("Invalid action value: " + commandParser.token);
		}
		return true;
	}
	
	/**
	 * In each branch the objective after the target (optional for reset), and the source objective
	 * of operation, must be registered, and each is marked as used when found.
	 */
	public boolean ConsumeScoreboardPlayerCommand()
	{
		syntax = "(scoreboard players get|enable|reset|add|remove|set|operation) ...";
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		if (commandParser.token.equals("get")) 
		{
			syntax = "scoreboard players get <target> <objective>";
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid or missing target param");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing objective param");
			}
			if (gameObjectives.contains(commandParser.token))
			{
				unusedGameObjectives.remove(commandParser.token);
			}
			else
			{
				return LogError("Objective score " + commandParser.token + " was not defined! Check for typos!");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}			
		}
		else if (commandParser.token.equals("enable")) 
		{
			syntax = "scoreboard players enable <targets> <objective>";
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid or missing target param");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing objective param");
			}
			if (gameObjectives.contains(commandParser.token))
			{
				unusedGameObjectives.remove(commandParser.token);
			}
			else
			{
				return LogError("Objective score " + commandParser.token + " was not defined! Check for typos!");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}			
		}
		else if (commandParser.token.equals("reset"))
		{
			// reset is the only branch where the objective may be left out. "scoreboard players
			// reset @a" returns true right after the target.
			syntax = "scoreboard players reset <targets> [<objective>]";
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid or missing target param");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (gameObjectives.contains(commandParser.token))
			{
				unusedGameObjectives.remove(commandParser.token);
			}
			else
			{
				return LogError("Objective score " + commandParser.token + " was not defined! Check for typos!");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}			
		}
		else if (commandParser.token.equals("add"))
		{
			syntax = "scoreboard players add <targets> <objective> <score>";
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid or missing target param");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing objective param");
			}
			if (gameObjectives.contains(commandParser.token))
			{
				unusedGameObjectives.remove(commandParser.token);
			}
			else
			{
				return LogError("Objective score " + commandParser.token + " was not defined! Check for typos!");
			}
			if (!commandParser.ConsumeIntToken())
			{
				return LogError("Missing score param");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}			
		}
		else if (commandParser.token.equals("remove"))
		{
			syntax = "scoreboard players remove <targets> <objective> <score>";
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid or missing target param");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing objective param");
			}
			if (gameObjectives.contains(commandParser.token))
			{
				unusedGameObjectives.remove(commandParser.token);
			}
			else
			{
				return LogError("Objective score " + commandParser.token + " was not defined! Check for typos!");
			}
			if (!commandParser.ConsumeIntToken())
			{
				return LogError("Missing score param");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}					
		}
		else if (commandParser.token.equals("set"))
		{
			syntax = "scoreboard players set <targets> <objective> <score>";
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid or missing target param");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing objective param");
			}
			if (gameObjectives.contains(commandParser.token))
			{
				unusedGameObjectives.remove(commandParser.token);
			}
			else
			{
				return LogError("Objective score " + commandParser.token + " was not defined! Check for typos!");
			}
			if (!commandParser.ConsumeIntToken())
			{
				return LogError("Missing or invalid score param");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}			
		}
		else if (commandParser.token.equals("random"))
		{
			// random takes an objective followed by two integers, the minimum and maximum. Their
			// order is not compared.
			syntax = "scoreboard players random <targets> <objective> <min_score> <max_score>";
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid or missing target param");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing objective param");
			}
			if (gameObjectives.contains(commandParser.token))
			{
				unusedGameObjectives.remove(commandParser.token);
			}
			else
			{
				return LogError("Objective score " + commandParser.token + " was not defined! Check for typos!");
			}
			if (!commandParser.ConsumeIntToken())
			{
				return LogError("Missing or invalid min-score param");
			}
			if (!commandParser.ConsumeIntToken())
			{
				return LogError("Missing or invalid max-score param");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}			
		}
		else if (commandParser.token.equals("operation"))
		{
			syntax = "scoreboard players operation <targets> <targetObjective> <operation> <source> <sourceObjective>";
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid or missing target param");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing objective param");
			}
			if (gameObjectives.contains(commandParser.token))
			{
				unusedGameObjectives.remove(commandParser.token);
			}
			else
			{
				return LogError("Objective score " + commandParser.token + " was not defined! Check for typos!");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing operation param");
			}
			// The operator comes from this fixed set and sits between the target objective and the
			// source target, so both objectives must be registered.
			if (!StringUtils.IsValueInList(commandParser.token, "+=,-=,*=,/=,%=,=,<,>,><"))
			{
				return LogError("Invalid operation value");
			}
			if (!commandParser.ConsumeTarget())
			{
				return LogError("Invalid or missing source-target param");
			}
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing source-objective param");
			}
			if (gameObjectives.contains(commandParser.token))
			{
				unusedGameObjectives.remove(commandParser.token);
			}
			else
			{
				return LogError("Objective score " + commandParser.token + " was not defined! Check for typos!");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}					
		}
		else
		{
			return LogError("Invalid action value: " + commandParser.token);
		}
		return true;
	}	
	
	public boolean ConsumeSetblockCommand()
	{
		// Takes a position and a known block, then optional block states and an optional mode.
		syntax = "setblock <x1 y1 z1> <blockName> (destroy|keep|replace)";	
		if (!commandParser.ConsumePosition())
		{
			return LogError("Invalid position value");
		}
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing blockName param");
		}
		KbBlockLine blockLine = kb.FindBlockInfoByBedrockIdOnly(commandParser.token);
		if (blockLine == null)
		{
			return LogError("Invalid blockName value: " + commandParser.token);
		}
		// Peeks first, so a line ending at the block succeeds before any check for block states.
		if (!commandParser.CanConsumeToken())
		{
			return true;
		}
		if (commandParser.CanConsumeBlockStates())
		{
			commandParser.ConsumeBlockStates();
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!StringUtils.IsValueInList(commandParser.token, "destroy,keep,replace"))
		{
			return LogError("Invalid block states or destroy|keep|replace value");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}	
	
	public boolean ConsumeSetworldspawnCommand()
	{
		syntax = "setworldspawn <x y z>";	
		// ConsumeFixedPosition must succeed when arguments are present. An empty token after a
		// failure means no arguments were given, and that is accepted.
		if (!commandParser.ConsumeFixedPosition())
		{
			if (commandParser.token.length() > 0)
			{
				return LogError("Invalid position value");
			}
		}
		else if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}	
	
	public boolean ConsumeSpawnpointCommand()
	{
		syntax = "spawnpoint [ player-target [ <x y z> ] ]";	
		// A failed target is acceptable only when the parser has reached the end of the text, that
		// is, a bare "spawnpoint". When a target is given, the position is optional and a
		// non-empty leftover token is an invalid position.
		if (!commandParser.ConsumeTarget())
		{
			if (!commandParser.reachedEndOfText)
			{
				return LogError("Invalid target value");
			}
			else
			{
				//ok, no more text to parse
				return true;
			}
		}
		else
		{
			if (commandParser.ConsumePosition())
			{
				if (commandParser.ConsumeToken())
				{
					return LogError("Extra param");
				}					
			}
			else
			{
				if (commandParser.token.length() > 0)
				{
					return LogError("Invalid position value");
				}					
			}
		}
		return true;
	}
	
	public boolean ConsumeSpreadplayersCommand()
	{
		syntax = "spreadplayers <x> <z> <spreadDistance> <maxRange> <players>";	
		// The centre x and z must be integers, and the spread distance and maximum range must be
		// floats, all four required, before the range rule is applied.
		if (!commandParser.ConsumeIntToken())
		{
			return LogError("Invalid x value");
		}
		int x = commandParser.intToken;
		if (!commandParser.ConsumeIntToken())
		{
			return LogError("Invalid z value");
		}
		int z = commandParser.intToken;
		if (!commandParser.ConsumeFloatToken())
		{
			return LogError("Invalid spread distance value");
		}
		float spreadDistance = commandParser.floatToken;
		if (!commandParser.ConsumeFloatToken())
		{
			return LogError("Invalid max range value");
		}
		float maxRange = commandParser.floatToken;
		
		// Rejects a negative spread, and also rejects a range below spread + 1. For example,
		// spread 3 with range 3.5 fails because 3.5 < 4, spread 3 with range 4 passes, and spread
		// -1 fails whatever the range.
		if (spreadDistance < 0 || maxRange < spreadDistance + 1)
		{
			return LogError("Max range must be at least spread distance + 1");
		}

		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		String targets = commandParser.token;
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeStopsoundCommand()
	{
		syntax = "stopsound <player> [<sound>]";	
		// A target is required and the sound is optional. The sound name is not checked against
		// McSounds, unlike playsound.
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeStructureCommand()
	{
		syntax = "structure save|load ...";	
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing action param");
		}
		// save needs a name and two positions. load needs a name and one position. Any other
		// action fails.
		if (commandParser.token.equals("save"))
		{
			syntax = "structure save <position1> <position2> [ [saveMode] | [includesEntites] [saveMode] [includesBlocks] ] ";	
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing name param");
			}
			if (!commandParser.ConsumePosition())
			{
				return LogError("Invalid fromPosition param");
			}
			if (!commandParser.ConsumePosition())
			{
				return LogError("Invalid toPosition param");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}	

			// After the positions, a save mode alone must end the line. A boolean instead starts
			// "includesEntities saveMode includesBlocks". For example, "true disk false" passes,
			// and "true false" fails on the mode.
			if (!commandParser.isBooleanToken)
			{
				if (StringUtils.IsValueInList(commandParser.token, "disk,memory"))
				{
					if (commandParser.ConsumeToken())
					{
						return LogError("Extra param");
					}					
				}					
				else
				{
					return LogError("param after position2 must be memory, disk, or boolean");
				}
			}
			else
			{
				if (!commandParser.ConsumeToken())
				{
					return true;
				}
				if (!StringUtils.IsValueInList(commandParser.token, "disk,memory"))
				{
					return LogError("param after position2 must be memory, disk, or boolean");
				}
				if (!commandParser.ConsumeToken())
				{
					return true;
				}
				syntax = "structure save <position1> <position2> [includesEntites] [saveMode] [includesBlocks]";	
				if (!commandParser.isBooleanToken)
				{
					return LogError("invalid boolean param after save mode");
				}
				if (commandParser.ConsumeToken())
				{
					return LogError("Extra param");
				}			
			}
			return true;
		}
		else if (commandParser.token.equals("load"))
		{			
			syntax = "structure load <name> <position> [rotation] [mirror] [includesEntites] [includesBlocks] [integrity] [seed]";	
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing name param");
			}
			if (!commandParser.ConsumePosition())
			{
				return LogError("Invalid position param");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			// load params are positional, and each is optional: the rotation from a fixed set,
			// then the mirror axis, then further optional params.
			if (!StringUtils.IsValueInList(commandParser.token, "0_degrees,90_degrees,180_degrees,270_degrees"))
			{
				return LogError("Invalid rotation param. Must be 0_degrees|90_degrees|180_degrees|270_degrees");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (!StringUtils.IsValueInList(commandParser.token, "x,z,xz,none"))
			{
				return LogError("Invalid mirron param. Must be x|z|xz|none");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			// When the token after the mirror is not a boolean, it must be an animation mode,
			// followed by an optional float for its seconds. Control then falls into the boolean
			// checks on the token after them.
			if (!commandParser.isBooleanToken)
			{				
				if (!StringUtils.IsValueInList(commandParser.token, "block_by_block,layer_by_layer"))
				{
					return LogError("Invalid param after mirror. Must be either boolean or block_by_block|layer_by_layer");
				}
				if (!commandParser.ConsumeToken())
				{
					return true;
				}
				if (!commandParser.isFloatToken)
				{
					return LogError("Invalid animationSeconds param");
				}
				if (!commandParser.ConsumeToken())
				{
					return true;
				}
			}
			if (!commandParser.isBooleanToken)
			{
				return LogError("Invalid includeEntities param");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (!commandParser.isBooleanToken)
			{
				return LogError("Invalid includeBlocks param");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			// The integrity must be a float. The seed that follows is any token, and only a token
			// after the seed is an extra param.
			if (!commandParser.isFloatToken)
			{
				return LogError("Invalid integrity param");
			}
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
			return true;			
		}
		else
		{
			return LogError("Invalid save|load value");
		}
	}
	
	public boolean ConsumeStructureExportCommand()
	{
		syntax = "structure-export <name>";
		
		// Requires exactly one token, the name, with no lookup.
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing name param");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}	
	
	public boolean ConsumeSummonCommand()
	{
		syntax = "summon <entity> [x y z[spawnEvent [nameTag] ] ]";
		
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing entity param");
		}
		// The entity id has its namespace stripped and is checked with IsMobForCommand. It is
		// followed by an optional position, an optional rotation and two optional trailing tokens,
		// the last one possibly quoted.
		String entityId = commandParser.token.replace("minecraft:", "");
		if (!kb.IsMobForCommand(entityId, true))
		{
			return LogError("Invalid entity value");
		}
		// These peeks let the line end after the entity or after the position without
		// ConsumePosition or ConsumeRotation reporting a failure.
		if(!commandParser.CanConsumeToken())
		{
			return true;
		}
		if (!commandParser.ConsumePosition())
		{
			return LogError("Invalid position value");
		}
		if(!commandParser.CanConsumeToken())
		{
			return true;
		}
		if (!commandParser.ConsumeRotation())
		{
			return LogError("Invalid rotation value");
		}
		if(!commandParser.ConsumeToken())
		{
			return true;
		}
		if (!commandParser.ConsumeQuotedToken())
		{
			return true;
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}	
	
	public boolean ConsumeTagCommand()
	{
		syntax = "tag <target> ( add <name> | remove <name> | list )";
		
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		if (!StringUtils.IsValueInList(commandParser.token, "add,remove,list"))
		{
			return LogError("Invalid action value");
		}
		String action = commandParser.token;
		// add and remove need a tag name and list does not. For example, "tag @s add boss" reads
		// boss, and "tag @s list" goes straight to the extra-param check.
		if (!action.equals("list"))
		{
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing param");
			}
		}
		String tagName = action.equals("list") ? "" : " " + commandParser.token;
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeTellrawCommand()
	{
		//JSON validation is out of the scope
		syntax = "tellraw <target> <raw java json message>";
		
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		// The message must be a JSON value read by ConsumeJsonInBracketsToken, and nothing may
		// follow it. Its content is not checked.
		if (!commandParser.ConsumeJsonInBracketsToken())
		{
			return LogError("Invalid json-in-brackets value");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		
		return true;
	}
	
	public boolean ConsumeTickingareaCommand()
	{
		syntax = "tickingarea add circle <position> <radius> <name>";
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing action param");
		}
		if (!StringUtils.IsValueInList(commandParser.token,"add,remove,remove_all"))
        {
            return LogError("Unsupported param " + commandParser.token + " after tickingarea (only \"add|remove|remove-all\" is allowed)");
        }
		// remove_all must end the line. add takes either "circle <position> <int radius> <name>"
		// or "<position1> <position2> <name>". remove takes a position or a name.
		if (commandParser.token.equals("remove_all"))
        {
			syntax = "tickingarea remove-all";
            if (commandParser.ConsumeToken())
            {
                return LogError("Extra param");
            }
            return true;
        }
        else if (commandParser.token.equals("add"))
        {
			if (commandParser.CanConsumeString("circle"))
            {
				syntax = "tickingarea add circle <position> <radius> [name]";
                commandParser.ConsumeToken();
                if (!commandParser.ConsumePosition())
                {
                    return LogError("Missing valid position param");
                }
                if (!commandParser.ConsumeIntToken())
                {
                    return LogError("Invalid radius param");
                }
                if (!commandParser.ConsumeToken())
                {
                    return LogError("Missing name param");
                }
                if (commandParser.ConsumeToken())
				{
					return LogError("Extra param");
				}
            }
            else
            {
				syntax = "tickingarea add circle <position1> <position2> [name]";
                if (!commandParser.ConsumePosition())
                {
                    return LogError("Missing valid position1 param");
                }
                if (!commandParser.ConsumePosition())
				{
					return LogError("Missing valid position2 param");
				}
                if (!commandParser.ConsumeToken())
				{
					return LogError("Missing name param");
				}
                if (commandParser.ConsumeToken())
				{
					return LogError("Extra param");
				}
            }
        }
        else if (commandParser.token.equals("remove"))
        {
			syntax = "tickingarea remove < <position> | <name> >";
            // Peeks for a position first. Otherwise the single token is taken as the area name,
            // and anything after either one is extra.
            if (commandParser.CanConsumePosition())
            {
                commandParser.ConsumePosition();
                if (commandParser.ConsumeToken())
                {
                    return LogError("Extra param");
                }
            }
            else
            {
                if (!commandParser.ConsumeToken())
                {
                    return LogError("Misisng position\\name param.");
                }
                if (commandParser.ConsumeToken())
                {
                    return LogError("Extra param");
                }
            }
        }
        return true;
    }
	
	public boolean ConsumeTimeCommand()
	{
		syntax = "time (add|query|set) <value>";	

		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		if (!StringUtils.IsValueInList(commandParser.token, "add,set,query"))
		{
			return LogError("Invalid action value");
		}
		String action = commandParser.token;
		// Every action needs exactly one value. add needs an integer, with no sign check. set
		// needs a non-negative integer or a named time, so "time set -5" fails. query needs one of
		// three keywords.
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		if (action.equals("add"))
		{
			if (!commandParser.isIntToken)
			{
				return LogError("Negative amount value");
			}
		}
		else if (action.equals("set"))
		{
			syntax = "time set (day|night|noon|midnight|<integer value>)";
			if (commandParser.isIntToken)
			{
				if (commandParser.intToken < 0)
				{
					return LogError("Negative amount value");
				}
			}
			else if (!StringUtils.IsValueInList(commandParser.token, "day,night,noon,midnight"))
			{
				return LogError("Invalid time value");
			}	
		}
		else if (action.equals("query"))
		{
			syntax = "time query (daytime|gametime|day)";
			if (!StringUtils.IsValueInList(commandParser.token, "daytime,gametime,day"))
			{
				return LogError("Invalid time value");
			}
		}
		else
		{
			return LogError("Invalid action value");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeTitleCommand()
	{
		syntax = "title <target> < clear | reset | <title|subtitle|actionbar> <json> | times <fadeIn> <stay> <fadeOut>";
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		String action = commandParser.token;
		// clear and reset must end the line. For title, subtitle and actionbar, the method returns
		// at once, so the rest of the line, the message, is not read at all.
		if (action.equals("clear") || action.equals("reset"))
		{
			syntax = "title <target> " + action;
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
			return true;
		}
		if (action.equals("title") || action.equals("subtitle") || action.equals("actionbar"))
		{
			syntax = "title <target> (title|subtitle|actionbar) <json>";
			//json param is not validated here
			return true;
		}
		// times needs three integers, fade-in, stay and fade-out, and nothing after them.
		if (action.equals("times"))
		{
			syntax = "title <target> times <fadeIn> <stay> <fadeOut>";
			if (!commandParser.ConsumeIntToken())
			{
				return LogError("Invalid or missing fadeIn param");
			}
			if (!commandParser.ConsumeIntToken())
			{
				return LogError("Missing or missing stay param");
			}
			if (!commandParser.ConsumeIntToken())
			{
				return LogError("Missing or missing fadeOutparam");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
			return true;
		}
		return LogError("Invalid action value: " + action);
	}
	
	public boolean ConsumeTitleRawCommand()
	{
		syntax = "titleraw <target> < clear | reset | <title|subtitle|actionbar> <json> | times <fadeIn> <stay> <fadeOut>";
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		String action = commandParser.token;
		// Same grammar as ConsumeTitleCommand, with titleraw in the syntax hints.
		if (action.equals("clear") || action.equals("reset"))
		{
			syntax = "titleraw <target> " + action;
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
			return true;
		}
		if (action.equals("title") || action.equals("subtitle") || action.equals("actionbar"))
		{
			syntax = "titleraw <target> (title|subtitle|actionbar) <json>";
			//json param is not validated here
			return true;
		}
		if (action.equals("times"))
		{
			syntax = "titleraw <target> times <fadeIn> <stay> <fadeOut>";
			if (!commandParser.ConsumeIntToken())
			{
				return LogError("Invalid or missing fadeIn param");
			}
			if (!commandParser.ConsumeIntToken())
			{
				return LogError("Missing or missing stay param");
			}
			if (!commandParser.ConsumeIntToken())
			{
				return LogError("Missing or missing fadeOutparam");
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
			return true;
		}
		return LogError("Invalid action value: " + action);
	}
	
	public boolean ConsumeTpCommand()
	{
		syntax = "tp <target> | <position> ...";	
		// The first param must look like a position or a target. The bad token is consumed before
		// logging, and then the method stops.
		if (!commandParser.CanConsumePosition() && !commandParser.CanConsumeTarget())
		{
			commandParser.ConsumeToken();
			return LogError("First param must be target or position.");
		}
		
		syntax = "tp <position> [ <rotation> | facing <position> | facing <target> ]";
		// A leading target is followed by a second target, for a target-to-target move, or by a
		// position. For example, "tp @p @s" ends in the inner branch, and "tp @p ~ ~1 ~" falls
		// through to the position check.
		if (commandParser.CanConsumeTarget())
		{
			commandParser.ConsumeTarget();
			if (!commandParser.CanConsumeToken())
			{
				return true;
			}
			if (commandParser.CanConsumeTarget())
			{
				syntax = "tp <target> <target>";
				commandParser.ConsumeTarget();
				if (commandParser.CanConsumeToken())
				{
					return LogError("Extra param");
				}
				return true;
			}
			syntax = "tp <target> <position> [ <rotaion> | facing <position> | facing <target> ]";
		}

		if (!commandParser.ConsumePosition())
		{
			return LogError("Invalid position param agter target");		
		}
		
		if (!commandParser.CanConsumeToken())
		{
			return true;		
		}
		
		// After the destination, either a rotation ends the line, or "facing" must follow with a
		// position or a target. For example, "tp @p ~ ~ ~ facing @e" ends in the target branch.
		if (commandParser.CanConsumeRotation())
		{
			syntax = syntax.replace("...", "rotation");
			commandParser.ConsumeRotation();
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
			return true;		
		}
		
		syntax = syntax.replace("...", "facing ...");
		if (!commandParser.CanConsumeString("facing"))
		{
			return LogError("Missing or invalid 'facing' text");		
		}

		commandParser.ConsumeToken();
		
		if (commandParser.CanConsumePosition())
		{
			syntax = syntax.replace("...", "<position>");
			commandParser.ConsumePosition();
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
			return true;		
		}
		
		if (commandParser.CanConsumeTarget())
		{
			syntax = syntax.replace("...", "<target>");
			commandParser.ConsumeTarget();
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
			return true;		
		}
		
		syntax = syntax.replace("...", "<target> | <position>");
		return LogError("After facing, next param must be valid target or position");				
	}
	
	public boolean ConsumeTellMsgWCommand()
	{
		//tell, w and msg are the same
		syntax = "(tell|msg|w) <target> message";
		
		// Only the target is checked. The message after it is free text and is never read.
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		return true;
	}
	
	public boolean ConsumeWeatherCommand()
	{
		syntax = "weather (clear|rain|thunder) [duration]";
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing param");
		}
		if (!StringUtils.IsValueInList(commandParser.token, "clear,rain,thunder"))
		{
			return LogError("Invalid weather value");
		}
		if (!commandParser.ConsumeToken())
		{
			return true;
		}
		// The duration is optional but must be a non-negative integer. For example, "weather rain
		// 600" passes, while "weather rain -1" and "weather rain long" fail.
		if (commandParser.isIntToken)
		{
			if (commandParser.intToken < 0)
			{
				return LogError("Invalid duration value");
			}
		}
		else
		{
			return LogError("Invalid duration value");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeXpCommand()
	{
		syntax = "experience <players> <amount> [points|levels]";
		// The amount comes first and is read by ConsumeIntLevelToken, then a required target with
		// nothing after it.
		if (!commandParser.ConsumeIntLevelToken())
		{
			return LogError("Missing or invalid amount param");
		}		
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeInputPermission()
	{
		syntax = "inputpermission <query|set> ...";
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing query|set param");
		}
		if (!StringUtils.IsValueInList(commandParser.token, "query,set"))
		{
			return LogError("Invalid param value - must be set|query");
		}
		// The two forms share the target and permission checks. The state is optional for query
		// but required for set, which decides the outcome when the line ends after the permission.
		boolean isQuery = commandParser.token.equals("query");
		if (isQuery)
		{
			syntax = "inputpermission query <targets> <permission: camera|movement> [state: enabled|disabled]";
		}
		else
		{
			syntax = "inputpermission query <targets> <permission: camera|movement> <state: enabled|disabled>";
		}
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target value");
		}
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing permissio param");
		}
		if (!StringUtils.IsValueInList(commandParser.token, "camera,movement"))
		{
			return LogError("Invalid permission param value - must be camera|movement");
		}
		if (!commandParser.ConsumeToken())
		{
			return isQuery ? true : LogError("Missing state param");
		}		
		if (!StringUtils.IsValueInList(commandParser.token, "enabled,disabled"))
		{
			return LogError("Invalid state param value - must be enabled|disabled");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}	
	
	public boolean ConsumeScriptEvent()
	{
		syntax = "scriptevent <messageId: string> [message: message]";
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing messageId param");
		}
		String messageId = commandParser.token;
		// The id must start with a goe: or cs: namespace. For example, "goe:open_door" passes, and
		// the name left after removing the prefix, "open_door", is then checked for quotes. The
		// optional message is not read.
		if (!messageId.startsWith("goe:") && !messageId.startsWith("cs:"))
		{
			return LogError("Invalid messageId - must contain a deomain name, start with goe: or cs: only.");
		}
		
		if (messageId.startsWith("goe:"))
		{
			messageId = messageId.replaceFirst("goe:","");
		}
		else if (messageId.startsWith("cs:"))
		{
			messageId = messageId.replaceFirst("cs:","");
		}
		if (messageId.contains("\""))
		{
			return LogError("Invalid messageId - not allowed to contain quotes");
		}
		return true;
	}
	
	public boolean ConsumeCamera()
	{
		syntax = "camera <target> ...";			
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Missing\\valid target  param");
		}			
		syntax = "camera <target> clear|fade|set ...";
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing camera action param");
		}		
		if (!StringUtils.IsValueInList(commandParser.token, "clear,fade,set"))
		{
			return LogError("Invalid action param  - must be clear|fade|set");
		}
		// clear must end the line. fade takes "color r g b", or "time in hold out", the latter
		// optionally followed by "color r g b". set takes a preset and then an optional chain of
		// ease, pos, and facing or rot.
		if (commandParser.token.equals("clear"))
		{
			syntax = "camera clear";
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
			return true;
		}
		else if (commandParser.token.equals("fade"))
		{
			syntax = "camera fade color|time ...";
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing fade type param");
			}
			if (!StringUtils.IsValueInList(commandParser.token, "color,time"))
			{
				return LogError("Invalid action param  - must be color|time");
			}
			if (commandParser.token.equals("color"))
			{
				syntax = "camera fade color <red: ing> <greenL: int> <blue: int>";
				if (!commandParser.ConsumeIntToken())
				{
					return LogError("Missing\\invalid red param");					
				}
				if (!commandParser.ConsumeIntToken())
				{
					return LogError("Missing\\invalid green param");					
				}
				if (!commandParser.ConsumeIntToken())
				{
					return LogError("Missing\\invalid blue param");					
				}
				if (commandParser.ConsumeToken())
				{
					return LogError("Extra param");
				}
			}
			if (commandParser.token.equals("time"))
			{
				syntax = "camera fade time <fadeInSeconds: float> <holdSeconds: float> <fadeOutSeconds: float> color <red: ing> <greenL: int> <blue: int>";
				if (!commandParser.ConsumeFloatToken())
				{
					return LogError("Missing\\invalid fadeInSeconds param");					
				}
				if (!commandParser.ConsumeFloatToken())
				{
					return LogError("Missing\\invalid holdSeconds param");					
				}
				if (!commandParser.ConsumeFloatToken())
				{
					return LogError("Missing\\invalid fadeOutSeconds param");					
				}
				if (!commandParser.ConsumeToken())
				{
					return true;
				}
				if (!commandParser.token.equals("color"))
				{
					return LogError("Invalid color param");
				}
				if (!commandParser.ConsumeIntToken())
				{
					return LogError("Missing\\invalid red param");					
				}
				if (!commandParser.ConsumeIntToken())
				{
					return LogError("Missing\\invalid green param");					
				}
				if (!commandParser.ConsumeIntToken())
				{
					return LogError("Missing\\invalid blue param");					
				}
				if (commandParser.ConsumeToken())
				{
					return LogError("Extra param");
				}
			}
			return true;
		}
		else
		{
			syntax = "camera <target> set <preset> ...";			
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing preset param");
			}
			// A preset passes when it is one of the listed built-in camera presets or starts with
			// the goe: or cs: prefix.
			if (!StringUtils.IsValueInList(commandParser.token, "minecraft:free,minecraft:first_person,minecraft:third_person,minecraft:third_person_front") &&
					!commandParser.token.startsWith("goe:") && !commandParser.token.startsWith("cs:")
				)
			{
				return LogError("Invalid preset - must contain a goe|cs prefix, or be one of: minecraft:free|minecraft:first_person|minecraft:third_person|minecraft:third_person_front");
			}
			
			syntax = "camera <target> set <preset> [ease|pos|facing|rot ...]";
			if (!commandParser.ConsumeToken())
			{
				return true;
			}
			if (!StringUtils.IsValueInList(commandParser.token, "ease,pos,facing,rot"))
			{
				return LogError("Invalid param after set - must be ease|pos|facing|rot");
			}
			// ease needs a float time and a curve from the list. The line may end after it, or
			// continue with the position or orientation params.
			if (commandParser.token.equals("ease"))
			{
				syntax = "camera <target> set <preset> ease <easeTime> <easeType> ...";			
				if (!commandParser.ConsumeFloatToken())
				{
					return LogError("Missing\\invalid easeTime param");
				}
				if (!commandParser.ConsumeToken())
				{
					return LogError("Missing easeType param");
				}
				if (!StringUtils.IsValueInList(commandParser.token, "linear,spring,in_quad,out_quad,in_out_quad,in_cubic,out_cubic,in_out_cubic,in_quart,out_quart,in_out_quart,in_quint,out_quint,in_out_quint,in_sine,out_sine,in_out_sine,in_expo,out_expo,in_out_expo,in_circ,out_circ,in_out_circ,in_bounce,out_bounce,in_out_bounce,in_back,out_back,in_out_back,in_elastic,out_elastic,in_out_elastic"))
				{
					return LogError("Invalid param after set - must be linear|spring|in_quad|out_quad|in_out_quad|in_cubic|out_cubic|in_out_cubic|in_quart|out_quart|in_out_quart|in_quint|out_quint|in_out_quint|in_sine|out_sine|in_out_sine|in_expo|out_expo|in_out_expo|in_circ|out_circ|in_out_circ|in_bounce|out_bounce|in_out_bounce|in_back|out_back|in_out_back|in_elastic|out_elastic|in_out_elastic");
				}
				if (!commandParser.ConsumeToken())
				{
					return true;
				}
			}
			
			syntax = "camera <target> set <preset> [ease ..] pos|facing|rot ...";
			if (!StringUtils.IsValueInList(commandParser.token, "pos|facing|rot"))
			{
				return LogError("Invalid param after optional ease params - must be pos|facing|rot");
			}
			// After ease, pos may come next with a position. The line may end after it, or
			// continue with facing or rot.
			if (commandParser.token.equals("pos"))
			{
				syntax = "camera <target> set <preset> [ease ..] pos <position> facing|rot ...";
				if (!commandParser.ConsumePosition())
				{
					return LogError("Missing\\invalid position");
				}
				if (!commandParser.ConsumeToken())
				{
					return true;
				}
			}
			
			syntax = "camera <target> set <preset> [ease ..] [pos <position> ] facing|rot ...";
			if (!StringUtils.IsValueInList(commandParser.token, "facing|rot"))
			{
				return LogError("Invalid param after optional ease+position - must be facing|rot");
			}
			if (commandParser.token.equals("facing"))
			{
				syntax = "camera <target> set <preset> [ease ..] [pos <position> ] facing < <target> | <position> >";
				// facing takes a position when one can be parsed, otherwise a target. If neither
				// fits, the line fails.
				if (commandParser.CanConsumePosition())
				{
					syntax = "camera <target> set <preset> [ease ..] [pos <position> ] facing <position>";
					commandParser.ConsumePosition();
					if (commandParser.ConsumeToken())
					{
						return LogError("Extra param");
					}
				}
				else if (commandParser.CanConsumeTarget())
				{
					syntax = "camera <target> set <preset> [ease ..] [pos <position> ] facing <target>";
					commandParser.ConsumeTarget();
					if (commandParser.ConsumeToken())
					{
						return LogError("Extra param");
					}					
				}
				else
				{
					return LogError("Invalid or missing position|target after facing");
				}
			}
			else if (commandParser.token.equals("rot"))
			{
				syntax = "camera <target> set <preset> [ease ..] [pos <position> ] rot <rotX> <rot>";
				if (!commandParser.ConsumeRotation())
				{
					return LogError("Missing\\invalid rotation");
				}
			}
			if (commandParser.ConsumeToken())
			{
				return LogError("Extra param");
			}
		}	
		return true;
	}
	
	public boolean ConsumeFog()
	{
		syntax = "fog <target> < push <fogID> <userProvidedId> | pop <userProvidedId> | remove <userProvidedId> >";			
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Invalid target");
		}			
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing action param");
		}		
		if (!StringUtils.IsValueInList(commandParser.token, "push,pop,remove"))
		{
			return LogError("Invalid action param - must be push|pop|remove");
		}
		
		if (commandParser.token.equals("push"))
		{
			if (!commandParser.ConsumeToken())
			{
				return LogError("Missing fogID param");
			}
			// The fogID namespace is whatever comes before the first colon. For example,
			// "goe:mist" splits into goe and mist and passes, while "mist" splits into just mist
			// and fails the prefix check.
			String[] fogParts = commandParser.token.split(":");
			if (fogParts.length == 0)
			{
				return LogError("Invalid fogID - must have prefix minecraft:, goe:, or cs:");
			}
			else
			{
				if (!StringUtils.IsValueInList(fogParts[0], "minecraft,goe,cs"))
				{
					return LogError("Invalid fogID - must have prefix minecraft:, goe:, or cs:");
				}
			}
		}
		// Every action, push, pop and remove, ends with one user-provided id, and nothing may
		// follow it.
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing userProvidedId param");
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
	
	public boolean ConsumeRecipe()
	{
		syntax = "recipe give|take <target> *|recipe_name";			
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing recipe action param");
		}		
		if (!StringUtils.IsValueInList(commandParser.token, "give,take"))
		{
			return LogError("Invalid action param  - must be give|take");
		}
		if (!commandParser.ConsumeTarget())
		{
			return LogError("Missing\\invalid target param");
		}
		if (!commandParser.ConsumeToken())
		{
			return LogError("Missing recipe name param");
		}
		// "*" returns at once, before the extra-param check. Any other name must pass McRecipes
		// and must end the line.
		if (commandParser.token.equals("*"))
		{
			return true;
		}
		else
		{
			if (!McRecipes.IsValid(commandParser.token))
			{
				return LogError("Unidentified recipe name");		
			}
		}
		if (commandParser.ConsumeToken())
		{
			return LogError("Extra param");
		}
		return true;
	}
}
