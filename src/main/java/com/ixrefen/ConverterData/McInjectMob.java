/*
 * Turns one injection entry (name, param, option, movement, rotation and coordinates) into a mob,
 * block or comment description. The constructor sorts entries by name. Comments and placeholders,
 * light blocks, custom or normal blocks, and spawners return early. Any other name is looked up
 * through Settings.Instance().GetMob, and the returned McInjectMobData supplies the type, variant,
 * profession and offsets. The typed getters read that data's params map and fall back to the
 * caller's default. The position fields are set only by SetXYZ, which must be called after
 * construction.
 */
package com.ixrefen.ConverterData;

import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.Core.StringUtils;

import java.util.List;

import org.json.JSONObject;

public class McInjectMob
{
	public String mobName = "";
	private McInjectMobData data;
	
	public String mobType;
	public String identifier;
	public String customName = "";
	public String profession = "unemployed";
	/**
	 * True when the mob name starts with "!". It picks the OwnerPrefix identifier and turns off
	 * the ranged and hand-item lookups.
	 */
	boolean isGoeMob = false;
	boolean isMoving = true;
	boolean isVillager = false;
	boolean isVariantDefault = true;
	boolean isLightBlock = false;
	boolean isSpawnerBlock = false;
	boolean isComment = false;
	boolean isInvalid = false;
	boolean isLeash = false;
	boolean isCustomBlock = false;
	boolean isNpc = false;
	boolean customNameVisible = false;
	boolean isInjectOnSign = false;
	
	public int x, y, z;
	public int variant;
	/**
	 * Positive values shift the mob down and negative values shift it up, so option "Up=2" stores
	 * -2.
	 */
	public int moveDown = 0;
	/**
	 * Used only by custom or normal blocks, taken from a movement of the form "height=n".
	 */
	public int customBlockHeight = 1;
	public float offsetX = 0; 
	public float offsetY = 0;
	public float offsetZ = 0;
	public float bodyRot;
	
	private byte byte0 = 0;
	private byte byte1 = 1;
	
	/**
	 * The x, y and z parameters hide the fields. Here they are used only for the settings lookup
	 * and the error message, so the fields stay 0 until SetXYZ is called.
	 */
	public McInjectMob(String name, String param, String option, String movement, 
			int rotation, int x, int y, int z)
	{
		// A comment or placeholder sets nothing else, so data stays null.
		if (name.equals("@comment") || name.equals("@place_holder"))
		{
			isComment = true;
			return;
		}
		else if (name.equals("#light_block"))
		{
			isLightBlock = true;
			if (param.length() == 0)
				variant = 15; //Default light level is 15
			else
				variant = Integer.parseInt(param);
			return;
		}
		else if (name.equals("#custom_block") || name.equals("#normal_block"))
		{
			isCustomBlock = true;
			// With param "stone" and an empty option, "#normal_block" gives "minecraft:stone",
			// while "#custom_block" puts McDataUtils.OwnerPrefix in front instead.
			boolean isNormalBlock = name.equals("#normal_block");
			if (isNormalBlock)
				mobName = "minecraft:" + param + option;
			else
				mobName = McDataUtils.OwnerPrefix + param + option;
			mobType = mobName;
			
			if (movement.length() > 0)
			{
				// A movement of "height=3" becomes substring "3", so the height is 3. Any other
				// non-empty movement, or a height that won't parse, marks the block invalid.
				if (movement.startsWith("height="))
				{
					String heightStr = movement.substring(7); 
					try
					{
						customBlockHeight = Integer.parseInt(heightStr);
					}
					catch (Exception e)
					{
						isInvalid = true; //TODO: Log error
					}
				}
				else
				{
					isInvalid = true; //TODO: Log error
				}
			}
			
			return;
		}
		
		// The option may shift the mob: "Down=n" moves it down, "Up=n" moves it up
		if (option.length() > 0 && option.startsWith("Down="))
		{
			// The prefix is removed, so "Down=2" becomes "2" and moveDown becomes 2. "Up=3" later
			// gives -3.
			String moveDownStr = option.replace("Down=", "");
			moveDown = StringUtils.StringToInt(moveDownStr, 0); 
		}
		if (option.length() > 0 && option.startsWith("Up="))
		{
			String moveUpStr = option.replace("Up=", "");
			moveDown = -1 * StringUtils.StringToInt(moveUpStr, 0);
		}
		
		// Spawners are checked after the Down/Up parsing, so a spawner keeps its vertical shift.
		if (name.equals("!spawner"))
		{
			isSpawnerBlock = true;
			if (param.length() == 0) //If no param. is given set the default mob to be a chicken  
				mobType = "minecraft:chicken";
			else
				mobType = param;
			return;
		}
		
		mobName = name;
		customName = param;
		// A param made only of whitespace counts as no name and is cleared to "".
		if (customName.trim().length() == 0)
		{
			customName = "";
			customNameVisible = false;
		}
		else
			customNameVisible = true; 		
		
		// An option that only carries a Down/Up shift counts as no variant from the sign.
		isVariantDefault = option == null || option.equals("") || 
				option.startsWith("Down=") || option.startsWith("Up=");
		
		if (isVariantDefault)
			variant = 0;
		else
		{
			// Only the text after the first ':' is parsed, so "color:3" gives variant 3. If it
			// fails to parse, an error is logged with the constructor's coordinates and the
			// variant falls back to 0.
			if (option.contains(":"))
				option = option.substring(option.indexOf(":") + 1); //TODO: StringUtils.CutString(":", 1) 
			
			if (option.equals("null")) //TODO: Fix in drawer the null=0 
				option = "0";

			try
			{
				variant = Integer.parseInt(option);
			}
			catch (Exception e)
			{
				ConverterLogger.Instance().LogError("Found invalid line in injection sign in coord [" + x + " " + y + " " + z + "] - " + option);
				option = "0";
				variant = 0;
			}
		}
		
		// Null, blank, "moving" or "1" means moving. Any other movement text makes the mob
		// stationary.
		isMoving = 
			movement == null ||
			movement.trim().length() == 0 ||
			movement.equals("moving") ||
			movement.equals("1");
		
		// When no settings exist for the name, the entry is marked invalid and mobType, identifier
		// and data stay unset. The getters and type checks below depend on them.
		data = Settings.Instance().GetMob(mobName, x, y, z);
		if (data == null)
		{
			isInvalid = true; //TODO: Log error
			return;
		}
		
		// The type defaults to "panda". A name "!guard" with type "knight" gives OwnerPrefix +
		// "knight", and a name "cow" with type "cow" gives "minecraft:cow".
		mobType = GetString("type", "panda");
		isGoeMob = mobName.startsWith("!");
		identifier = isGoeMob ? McDataUtils.OwnerPrefix + mobType : "minecraft:" + mobType; 
		isVillager = mobType.equals("villager_v2") || mobType.equals("zombie_villager_v2");
		
		// Only the key's presence counts. Its value is ignored, and SetXYZ then raises y by one.
		isInjectOnSign = data.params.containsKey("InjectOnSign");
		
		isNpc = identifier.equals("minecraft:npc");
		
		//Get variant from mob settings
		if (isVariantDefault)
		{
			// The settings Variant is used only when the sign gave none. -1 marks it as absent, so
			// any value of 0 or more replaces the default.
			int variantFromSettings = GetInt("Variant", -1);
			if (variantFromSettings > -1)
			{
				variant = variantFromSettings;
				isVariantDefault = false;
			}
		}
		
		if (isVillager)
		{
			// Only villager types read a profession from settings. Other mobs keep "unemployed",
			// so the two replacements below only fire for villagers.
			profession = GetString("PreferredProfession", profession);
		}
		
		if (profession.equals("Random"))
			//TODO: 50% with no job
			profession = McDataUtils.GetRandomVillagerProfession();
		
		if (profession.equals("HumanBody"))
			profession = McDataUtils.GetRandomHumanBodyProfession();
		
		//body rotation is multiple of 22.5 degrees.
		//Body rotation should be in range(-180,180]
		bodyRot = 22.5f * rotation;
		// A single wrap is enough for rotations 0 to 16: rotation 9 gives 202.5, which becomes
		// -157.5, while rotation 8 stays at 180.
		if (bodyRot > 180) bodyRot -= 360;
		
		offsetX = GetFloat("OffsetX", 0f);
		offsetY = GetFloat("OffsetY", 0f);
		offsetZ = GetFloat("OffsetZ", 0f);
		
		if (mobType.equals("leash_knot"))
		{
			// Leash knots never show a custom name, even when the sign gave one.
			isLeash = true;
			customNameVisible = false;
		}
	}
	
	/**
	 * Sets the block position. For a mob with InjectOnSign, (5,10,5) is stored as (5,11,5).
	 */
	public void SetXYZ(int _x, int _y, int _z)
	{
		x = _x;
		y = _y;
		z = _z;
		
		if (isInjectOnSign)
			y++;
	}
	
	/**
	 * For a plain cow this gives "[cow] at (1,2,3),  type=minecraft:cow (0)". The name part is
	 * added only when a custom name exists, and the variant only for mobs whose name has no "!".
	 */
	public String ToString()
	{
		String result = "[" + mobName + "] at (" + x + "," + y + "," + z + "), ";
				
		if (customName.length() > 0)
			result += "named \"" + customName + "\", ";
		
		result += " type=" + identifier;
		
		if (!isGoeMob)
			result += " (" + variant + ")";
		
		return result;
	}
	
	public boolean HasParam(String key)
	{
		return data.params.containsKey(key); 
	}
	
	/**
	 * This and the following number getters return the default when the key is missing or its text
	 * won't parse. For example, GetInt("Variant", -1) on the value "abc" gives -1.
	 */
	public byte GetByte(String key, byte defaultValue)
	{
		try
		{
			if (!data.params.containsKey(key))
				return defaultValue;
			
			return Byte.parseByte(data.params.get(key));
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}

	public short GetShort(String key, short defaultValue)
	{
		try
		{
			if (!data.params.containsKey(key))
				return defaultValue;
			
			return Short.parseShort(data.params.get(key));
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}
	
	public int GetInt(String key, int defaultValue)
	{
		try
		{
			if (!data.params.containsKey(key))
				return defaultValue;
			
			return Integer.parseInt(data.params.get(key));
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}
	
	public long GetLong(String key, long defaultValue)
	{
		try
		{
			if (!data.params.containsKey(key))
				return defaultValue;
			
			return Long.parseLong(data.params.get(key));
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}
	
	public float GetFloat(String key, float defaultValue)
	{
		try
		{
			if (!data.params.containsKey(key))
				return defaultValue;
			
			return Float.parseFloat(data.params.get(key));
		}
		catch (Exception e)
		{
			return defaultValue;
		}
	}
	
	/**
	 * A key that is present returns its stored text, even when that text is empty.
	 */
	public String GetString(String key, String defaultValue)
	{
		if (data.params.containsKey(key))
			return data.params.get(key);
		return defaultValue;
	}
	
	public List<String> GetDefinitions()
	{
		return data.definitions;
	}
	
	public boolean IsTamable()
	{
		if (mobType.equals("horse")) return true; //TODO: addtional conditions if needed
		if (mobType.equals("donkey")) return true;
		if (mobType.equals("mule")) return true;
		if (mobType.equals("pig")) return true;
			
		return false; 
	}
	
	public String GetNpcText()
	{
		// An empty text is reported as null, the same as having no NPC text.
		if (data.npcText == null || data.npcText.length() == 0)
			return null;
		
		return data.npcText;
	}
	
	/**
	 * Builds a JSON array of NPC buttons and returns null when none are set. A slot is skipped
	 * only when both its command and button are empty. Mode is 0 when a button name exists, else
	 * 1. The texts are written as quoted, escaped JSON strings.
	 */
	public String GetNpcCommands()
	{
		String commands = "";
		int commandsFound = 0;
		// Slots 1 to 6 are checked in order. If only Button2="Go" is set, the result is one entry
		// with mode 0, an empty cmd_line and an empty text.
		for (int cmd = 1; cmd < 7; cmd++)
		{
			String command = GetString("Command" + cmd, "");
			String button = GetString("Button" + cmd, "");
			if (command.length() == 0 && button.length() == 0)
				continue;
				
			if (commandsFound == 0)
			{
				commands = "[\n";
			}
			else
			{
				commands += ",\n";
			}
			
			commandsFound++;
			commands += "   {\n" + 
				"      \"button_name\" : " + JSONObject.quote(button) + ",\n" +
				"      \"data\" : [\n" +
				"         {\n" +
				"            \"cmd_line\" : " + JSONObject.quote(command) + ",\n" +
				"            \"cmd_ver\" : " + Settings.dbVersionCommands + "\n" +
				"         }\n" +
				"      ],\n" +
				"      \"mode\" : " + (button.length() > 0 ? "0" : "1") + ",\n" + 
				"      \"text\" : " + JSONObject.quote(command) + ",\n" +
				"      \"type\" : 1\n" +
				"   }";
		}
		
		if (commandsFound > 0)
		{
			// The opening "[" is written only when the first entry is found, so the bracket is
			// closed only in that case.
			commands += "\n]";
		}
		
		return commandsFound > 0 ? commands : null;
	}
	
	public boolean IsRanged()
	{
		// Owner-prefixed mobs ("!" names) are never ranged, whatever their type.
		if (isGoeMob) return false;
		
		if (mobType.equals("skeleton")) return true;
		if (mobType.equals("pillager")) return true;
		if (mobType.equals("stray")) return true;
		if (mobType.equals("drowned")) return true;
		
		return false;
	}
	
	public String HandItem()
	{
		// An empty string means the mob gets no hand item.
		if (isGoeMob) return "";
		
		if (mobType.equals("skeleton") || mobType.equals("stray")) return "minecraft:bow";
		if (mobType.equals("wither_skeleton")) return "minecraft:stone_sword";
		if (mobType.equals("pillager")) return "minecraft:crossbow";
		if (mobType.equals("zombie_pigman") || mobType.equals("piglin")) return "minecraft:golden_sword";
		if (mobType.equals("drowned")) return "minecraft:trident";
		if (mobType.equals("vindicator")) return "minecraft:iron_axe";
		
		return "";
	}
	
	public enum TropicalFishVariant 
	{
		tropicalfish_variant_a,
		tropicalfish_variant_b,
		total
	}
	
	public enum TropicalFishPattern
	{
		tropicalfish_variant_pattern_1,
		tropicalfish_variant_pattern_2,
		tropicalfish_variant_pattern_3,
		tropicalfish_variant_pattern_4,
		tropicalfish_variant_pattern_5,
		tropicalfish_variant_pattern_6,
		total
	}
	
	public enum TropicalFishBaseColor
	{
		tropicalfish_base_white,
		tropicalfish_base_orange,
		tropicalfish_base_magenta,
		tropicalfish_base_lightblue,
		tropicalfish_base_yellow,
		tropicalfish_base_lightgreen,
		tropicalfish_base_pink,
		tropicalfish_base_gray,
		tropicalfish_base_silver,
		tropicalfish_base_cyan,
		tropicalfish_base_purple,
		tropicalfish_base_blue,
		tropicalfish_base_brown,
		tropicalfish_base_green,
		tropicalfish_base_red,
		total
	}
	
	public enum TropicalFishPatternColor
	{
		tropicalfish_base_white,
		tropicalfish_base_orange,
		tropicalfish_base_magenta,
		tropicalfish_base_lightblue,
		tropicalfish_base_yellow,
		tropicalfish_base_lightgreen,
		tropicalfish_base_pink,
		tropicalfish_base_gray,
		tropicalfish_base_silver,
		tropicalfish_base_cyan,
		tropicalfish_base_purple,
		tropicalfish_base_blue,
		tropicalfish_base_brown,
		tropicalfish_base_green,
		tropicalfish_base_red,
		total
	}
	
	public int GetTropicalFishVariant()
	{
		// Each "total" constant's ordinal equals the number of real constants, and Math.random()
		// is below 1. So the result runs from 0 to total-1, for example 0 to 5 for patterns, and
		// never reaches total.
		int total = TropicalFishVariant.total.ordinal();
		return (int)(Math.random()  * total);
	}
	
	public int GetTropicalFishPatternVariant()
	{
		int total = TropicalFishPattern.total.ordinal();
		return (int)(Math.random()  * total);
	}
	
	public int GetTropicalFishBaseColor()
	{
		int total = TropicalFishBaseColor.total.ordinal();
		return (int)(Math.random()  * total);
	}
	
	public int GetTropicalFishPatternColor()
	{
		int total = TropicalFishPatternColor.total.ordinal();
		return (int)(Math.random()  * total);
	}
}
