/*
 * Static lookup tables and converters that turn Java-side game identifiers (enchantments, potions,
 * dye colours, paintings, particles, structures, villager professions, goat horns) into the
 * numbers, strings and formatting codes written out for bedrock, plus text-escaping, byte-packing
 * and unique-id helpers. The map-backed tables are filled lazily by InitIdTranslation, which
 * TranslateEnchant, FontColor, FontStyle, IsInjectedMob and the four painting methods call when
 * the initialized flag is false. The other converters are self-contained if-chains that need no
 * setup. Shared mutable state is the lazily filled maps, the uniqueId counter advanced by
 * GetUniqueId, the public uniqueIdToFullHex map and the public OwnerPrefix string.
 */
package com.ixrefen.ConverterData;

import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.Core.Vector3d;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static, so all callers share one copy of the tables and of the id counter.
 */
public class McDataUtils 
{	
	/**
	 * Becomes true only after InitIdTranslation has filled every table, so any method that checks
	 * it sees either nothing initialized or all of it.
	 */
	private static boolean initialized = false;
	
	/**
	 * Indexed directly by the numeric Java enchant id. Slots that InitIdTranslation never assigns
	 * keep Java's default 0, so an unlisted id such as 3 returns the same 0 as the ones set to 0
	 * explicitly. An id of 100 or more, or a negative id, throws ArrayIndexOutOfBoundsException.
	 */
	private static short[] enchantIdTranslation = new short[100];
	private static Map<String, String> codes;
	/**
	 * Colour names used only when FontColor receives a name with the "sign_" prefix; some names
	 * here give different codes from the same name in codes.
	 */
	private static Map<String, String> signColors;
	/**
	 * Only the presence of a key matters to IsInjectedMob; the Integer values are never read.
	 */
	private static Map<String, Integer> injectedMobs;
	/**
	 * Painting motive keys (namespace already stripped) mapped to the motive names returned by
	 * ConvertPaintingMotive.
	 */
	private static Map<String, String> paintings;
	/**
	 * Size-class number per motive, used as an index into the offset arrays in
	 * ConvertPaintingOffset and as the switch value in ConvertPaintingOffsetY.
	 */
	private static Map<String, Integer> paintingSizes;
	/**
	 * Per-motive long returned by ConvertPaintingUniqueId; motives in the same size class share a
	 * value.
	 */
	private static Map<String, Long> paintingUniqueIds;
	
	/**
	 * TranslateParticle passes names with this prefix through unchanged. The field is public and
	 * not final, so changing it changes that check.
	 */
	public static String OwnerPrefix = "goe:";

    /**
     * Fills every table in one pass and returns at once if that has already happened, so calling
     * it repeatedly is harmless. Callers reach it through the initialized check at the top of each
     * map-reading method rather than calling it directly.
     */
    private static void InitIdTranslation()
    {
    	if(initialized)
    		return;
    	
    	// Worked example: TranslateEnchant(5) reads slot 5 and returns 6, and TranslateEnchant(16)
    	// returns 9.
    	enchantIdTranslation[5] = 6;
    	enchantIdTranslation[6] = 8;
    	enchantIdTranslation[7] = 5;
    	enchantIdTranslation[8] = 7;
    	enchantIdTranslation[9] = 25;
    	enchantIdTranslation[10] = 0;
    	enchantIdTranslation[16] = 9;
    	enchantIdTranslation[17] = 10;
    	enchantIdTranslation[18] = 11;
    	enchantIdTranslation[19] = 12;
    	enchantIdTranslation[20] = 13;
    	enchantIdTranslation[21] = 14;
    	enchantIdTranslation[22] = 0;
    	enchantIdTranslation[32] = 15;
    	enchantIdTranslation[33] = 16;
    	enchantIdTranslation[34] = 17;
    	enchantIdTranslation[35] = 18;
    	enchantIdTranslation[48] = 19;
    	enchantIdTranslation[49] = 20;
    	enchantIdTranslation[50] = 21;
    	enchantIdTranslation[51] = 22;
    	enchantIdTranslation[61] = 23;
    	enchantIdTranslation[62] = 24;
    	enchantIdTranslation[65] = 0;
    	enchantIdTranslation[66] = 0;
    	enchantIdTranslation[67] = 0;
    	enchantIdTranslation[68] = 0;
    	enchantIdTranslation[70] = 26;
    	enchantIdTranslation[71] = 0;
            	
    	signColors = new HashMap<>();
    	signColors.put("black", "\u00a70");
    	signColors.put("light_gray", "\u00a77");
    	signColors.put("gray", "\u00a78");
    	signColors.put("white", "\u00a7f");
    	signColors.put("brown", "\u00a76");
    	signColors.put("blue", "\u00a71");
    	signColors.put("light_blue", "\u00a79");
    	signColors.put("cyan", "\u00a7b");
    	signColors.put("green", "\u00a72");
    	signColors.put("lime", "\u00a7a");
    	signColors.put("purple", "\u00a75");
    	signColors.put("red", "\u00a74");
    	signColors.put("magenta", "\u00a7d");
    	signColors.put("orange", "\u00a76");
    	signColors.put("yellow", "\u00a7e");
    	signColors.put("pink", "\u00a7c");
    	
    	// =================================================================================================
    	// text colors
        codes = new HashMap<>();
        // Keys are matched exactly and case-sensitively by FontColor, so "Black" falls through to
        // the "default" entry.
        codes.put("black",     "\u00a70");
        codes.put("dark_blue",   "\u00a71");
        codes.put("dark_green",       "\u00a72");
        codes.put("dark_aqua",       "\u00a73");
        codes.put("dark_red",        "\u00a74");
        codes.put("dark_purple",     "\u00a75");
        codes.put("gold",        "\u00a76");
        codes.put("gray",        "\u00a77");
        codes.put("dark_gray",        "\u00a78");
        codes.put("blue",         "\u00a79");
        codes.put("green",        "\u00a7a");
        codes.put("aqua",        "\u00a7b");
        codes.put("red",      "\u00a7c");
        codes.put("light_purple",  "\u00a7d");
        codes.put("yellow",       "\u00a7e");
        codes.put("white",      "\u00a7f");
        codes.put("reset",      "\u00a7r");
        codes.put("default",      "\u00a70");//fallback for unsupported colors
        codes.put("BoldItalic",      "\u00a7l\u00a7o");
        codes.put("BoldUnItalic",      "\u00a7r\u00a7l");
        codes.put("UnBoldItalic",      "\u00a7r\u00a7o");
        codes.put("UnBoldUnItalic",      "\u00a7r");
            
        // =================================================================================================
        // painting
        paintings = new HashMap<>();
        // Keep the key sets of paintings, paintingSizes and paintingUniqueIds identical:
        // ConvertPaintingOffset and ConvertPaintingOffsetY test paintings.containsKey and then
        // unbox paintingSizes.get, which throws NullPointerException if a key exists in paintings
        // but not in paintingSizes.
        paintings.put("kebab", "Kebab");
        paintings.put("aztec", "Aztec");
        paintings.put("alban", "Alban");
        paintings.put("aztec2", "Aztec2");
        paintings.put("bomb", "Bomb");
        paintings.put("plant", "Plant");
        paintings.put("wasteland", "Wasteland");
        paintings.put("wanderer", "Wanderer");
        paintings.put("graham", "Graham");
        paintings.put("pool", "Pool");
        paintings.put("courbet", "Courbet");
        paintings.put("sunset", "Sunset");
        paintings.put("sea", "Sea");
        paintings.put("creebet", "Creebet");
        paintings.put("match", "Match");
        paintings.put("bust", "Bust");
        paintings.put("stage", "Stage");
        paintings.put("void", "Void");
        paintings.put("skull_and_roses", "SkullAndRoses");
        paintings.put("wither", "Wither");
        paintings.put("fighters", "Fighters"); //2x4
        paintings.put("skeleton", "Skeleton");//4x3 
        paintings.put("donkey_kong", "DonkeyKong");//4x3
        paintings.put("pointer", "Pointer");//4x4 
        paintings.put("pigscene", "Pigscene");//4x4
        paintings.put("burning_skull", "BurningSkull");//4x4 
            
        // Values must stay in the range 1 to 7, because they index the eight-entry offset arrays
        // in ConvertPaintingOffset.
        paintingSizes = new HashMap<>();
        paintingSizes.put("kebab", 1);//1x1
        paintingSizes.put("aztec", 1);//1x1
        paintingSizes.put("alban", 1);//1x1
        paintingSizes.put("aztec2", 1);//1x1
        paintingSizes.put("bomb", 1);//1x1
        paintingSizes.put("plant", 1);//1x1
        paintingSizes.put("wasteland", 1);//1x1
        paintingSizes.put("wanderer", 2);//1x2
        paintingSizes.put("graham", 2);//1x2
        paintingSizes.put("pool", 3);//2x1
        paintingSizes.put("courbet", 3);//2x1
        paintingSizes.put("sunset", 3);//2x1
        paintingSizes.put("sea", 3);//2x1
        paintingSizes.put("creebet", 3);//2x1
        paintingSizes.put("match", 4);//2x2
        paintingSizes.put("bust", 4);//2x2
        paintingSizes.put("stage", 4);//2x2
        paintingSizes.put("void", 4);//2x2
        paintingSizes.put("skull_and_roses", 4);//2x2
        paintingSizes.put("wither", 4);//2x2
        paintingSizes.put("fighters", 5); //2x4
        paintingSizes.put("skeleton", 6);//4x3 
        paintingSizes.put("donkey_kong", 6);//4x3
        paintingSizes.put("pointer", 7);//4x4 
        paintingSizes.put("pigscene", 7);//4x4
        paintingSizes.put("burning_skull", 7);//4x4
        
        paintingUniqueIds = new HashMap<>();
        // Every motive whose paintingSizes value is 1 gets this same value.
        // ConvertPaintingUniqueId also returns it for unknown motives, and the same literal seeds
        // the uniqueId counter further down.
        paintingUniqueIds.put("kebab", -4294967294L);//1x1
        paintingUniqueIds.put("aztec", -4294967294L);//1x1
        paintingUniqueIds.put("alban", -4294967294L);//1x1
        paintingUniqueIds.put("aztec2", -4294967294L);//1x1
        paintingUniqueIds.put("bomb", -4294967294L);//1x1
        paintingUniqueIds.put("plant", -4294967294L);//1x1
        paintingUniqueIds.put("wasteland", -4294967294L);//1x1
        paintingUniqueIds.put("wanderer", -4294967293L);//1x2
        paintingUniqueIds.put("graham", -4294967293L);//1x2
        paintingUniqueIds.put("pool", -4294967292L);//2x1
        paintingUniqueIds.put("courbet", -4294967292L);//2x1
        paintingUniqueIds.put("sunset", -4294967292L);//2x1
        paintingUniqueIds.put("sea", -4294967292L);//2x1
        paintingUniqueIds.put("creebet", -4294967292L);//2x1
        paintingUniqueIds.put("match", -4294967284L);//2x2
        paintingUniqueIds.put("bust", -4294967284L);//2x2
        paintingUniqueIds.put("stage", -4294967284L);//2x2
        paintingUniqueIds.put("void", -4294967284L);//2x2
        paintingUniqueIds.put("skull_and_roses", -4294967284L);//2x2
        paintingUniqueIds.put("wither", -4294967284L);//2x2
        paintingUniqueIds.put("fighters", -4294967240L); //2x4
        paintingUniqueIds.put("skeleton", -4294967239L);//4x3 
        paintingUniqueIds.put("donkey_kong", -4294967239L);//4x3
        paintingUniqueIds.put("pointer", -4294967238L);//4x4 
        paintingUniqueIds.put("pigscene", -4294967238L);//4x4
        paintingUniqueIds.put("burning_skull", -4294967238L);//4x4
        
        // =================================================================================================
        // injected mobs
        injectedMobs = new HashMap<>();
        // IsInjectedMob looks these up after removing a leading '#', so the key must equal the
        // rest of the name exactly; the keys mix camelCase and snake_case spellings, and
        // "#caveSpider" matches while "#cave_spider" does not.
        injectedMobs.put("villager", 1);
        injectedMobs.put("skeleton", 1);
        injectedMobs.put("stray", 1);
        injectedMobs.put("zombiePigman", 1);
        injectedMobs.put("pig", 1);
        injectedMobs.put("sheep", 1);
        injectedMobs.put("creeper", 1);
        injectedMobs.put("spider", 1);
        injectedMobs.put("cow", 1);
        injectedMobs.put("caveSpider", 1);
        injectedMobs.put("zombieVillager", 1);
        injectedMobs.put("zombie", 1);
        injectedMobs.put("vex", 1);
        injectedMobs.put("evoker", 1);
        injectedMobs.put("witch", 1);
        injectedMobs.put("horse", 1);
        injectedMobs.put("wolf", 1);
        injectedMobs.put("rabbit", 1);
        injectedMobs.put("chicken", 1);
        injectedMobs.put("shulker", 1);
        injectedMobs.put("enderCrystal", 1);
        injectedMobs.put("husk", 1);
        injectedMobs.put("vindicator", 1);
        injectedMobs.put("boat", 1);
        injectedMobs.put("chest_boat", 1);
        injectedMobs.put("magma_cube", 1);
        injectedMobs.put("llama", 1);
        
        // done
        initialized = true;
    }
    
    
    /**
     * Converts a numeric Java enchant id by direct array lookup after making sure the table is
     * filled. For example 33 returns 16 and 70 returns 26; ids with no entry return 0, and the id
     * is not range-checked before indexing.
     */
    public static int TranslateEnchant(int javaEnchantId)
    {
    	if(!initialized)
    		InitIdTranslation();
    	
    	// The array has 100 slots, so javaEnchantId must be between 0 and 99.
    	return enchantIdTranslation[javaEnchantId];
    }
	
	/**
	 * Returns the formatting code for a colour name. A "sign_" name is looked up in signColors
	 * without its five-character prefix, and an unknown sign colour returns null from HashMap.get.
	 * Any other name is looked up in codes, and an unknown one returns the "default" code. A null
	 * color throws NullPointerException at startsWith.
	 */
	public static String FontColor(String color)
	{
		if (!initialized)
    		InitIdTranslation();
        
		if(color.startsWith("sign_"))
			return signColors.get(color.substring(5));
		
		if(codes.containsKey(color))
			return codes.get(color);
		
		// unknown color
		return codes.get("default");
	}
	
	/**
	 * Picks one of the four style strings; bold wins the first test only when italic is also set,
	 * so the order of the checks decides which combined code is returned.
	 */
	public static String FontStyle(boolean isBold, boolean isItalic)
	{
		if (!initialized)
    		InitIdTranslation();
        
		if(isBold && isItalic)
			return codes.get("BoldItalic");
		
		if(isBold)
			return codes.get("BoldUnItalic");
		
		if(isItalic)
			return codes.get("UnBoldItalic");
		
		return codes.get("UnBoldUnItalic");
	}
	
	/**
	 * Classifies a mob name as injected. Any name starting with '!' qualifies regardless of the
	 * rest. A name starting with '#' qualifies only if the remainder is a key of injectedMobs. A
	 * bare name without either prefix is never injected. Example: "#pig" gives true, "pig" gives
	 * false, and "#Pig" gives false because the lookup is case-sensitive.
	 */
	public static boolean IsInjectedMob(String text)
	{
		if (!initialized)
    		InitIdTranslation();
		
		// names starting with '!' are always injected
		if(text.startsWith("!"))
			return true;
		
		// generic injection mob
		if(text.startsWith("#") && injectedMobs.containsKey(text.substring(1)))
			return true;
		
		// Reached for plain names and for '#' names that are not in the table.
		return false;
	}
	
	/**
	 * The numbers 0 to 15 in this order are the input to ColorNumberToCustomColor. An unknown
	 * name returns 0, the same as "white", so the two can't be told apart.
	 */
	public static int ColoredItemToNumber(String color)
	{
		// Names are compared exactly, so "minecraft:white" or "WHITE" fall through to the final
		// return of 0.
		if (color.equals("white"))
		{
			return 0;
		}
		else if (color.equals("orange"))
		{
			return 1;
		}
		else if (color.equals("magenta"))
		{
			return 2;
		}	
		else if (color.equals("light_blue"))
		{
			return 3;
		}	
		else if (color.equals("yellow"))
		{
			return 4;
		}
		else if (color.equals("lime"))
		{
			return 5;
		}
		else if (color.equals("pink"))
		{
			return 6;
		}
		else if (color.equals("gray"))
		{
			return 7;
		}
		else if (color.equals("light_gray"))
		{
			return 8;
		}
		else if (color.equals("silver"))
		{
			// "silver" and "light_gray" both give 8, so either spelling reaches the same colour
			// downstream.
			return 8;
		}
		else if (color.equals("cyan"))
		{
			return 9;
		}
		else if (color.equals("purple"))
		{
			return 10;
		}
		else if (color.equals("blue"))
		{
			return 11;
		}
		else if (color.equals("brown"))
		{
			return 12;
		}
		else if (color.equals("green"))
		{
			return 13;
		}
		else if (color.equals("red"))
		{
			return 14;
		}
		else if (color.equals("black"))
		{
			return 15;
		}
		
		// Unknown names land here and return 0.
		return 0;
	}
	
	/**
	 * Maps the 0 to 15 numbers from ColoredItemToNumber to packed ARGB ints with full alpha.
	 * Example: ColoredItemToNumber("cyan") is 9, and 9 returns 0xff169c9c. Any input outside 0 to
	 * 15 returns 0, which is a fully transparent value rather than white.
	 */
	public static int ColorNumberToCustomColor(int color)
	{ 
		if (color == 0)
		{
			// Colours are ARGB with alpha 0xff, so the int is negative: 0xfff0f0f0 is -986896.
			return 0xfff0f0f0;
		}
		else if (color == 1)
		{
			return 0xfff9801d;
		}
		else if (color == 2)
		{
			return 0xffc74ebd;
		}
		else if (color == 3)
		{
			return 0xff3ab3da;
		}
		else if (color == 4)
		{
			return 0xfffed83d;
		}
		else if (color == 5)
		{
			return 0xff80c71f;
		}
		else if (color == 6)
		{
			return 0xfff38baa;
		}	
		else if (color == 7)
		{
			return 0xff474f52;
		}	
		else if (color == 8)
		{
			return 0xff9d9d97;
		}
		else if (color == 8)
		{
			return 0xff9d9d97;
		}
		else if (color == 9)
		{
			return 0xff169c9c;
		}
		else if (color == 10)
		{
			return 0xff8932b8;
		}
		else if (color == 11)
		{
			return 0xff3c44aa;
		}
		else if (color == 12)
		{
			return 0xff835432;
		}
		else if (color == 13)
		{
			return 0xff5e7c16;
		}
		else if (color == 14)
		{
			return 0xffb02e26;
		}
		else if (color == 15)
		{
			return 0xff1d1d21;
		}
		// Reached for any number outside 0 to 15, such as -1 or 16.
		return 0;
	}
	
	/**
	 * Holds the same colour values as ColorNumberToCustomColor, keyed by name, so change both
	 * together. "silver" is accepted as a second name for light_gray. Unknown names return 0, not
	 * white.
	 */
	public static int ColorToCustomColor(String color)
	{ 
		// The name checks here follow the same order and spellings as ColoredItemToNumber, so a
		// name that yields n there yields the value that ColorNumberToCustomColor(n) returns, for
		// every listed name.
		if (color.equals("white"))
		{
			return 0xfff0f0f0;
		}
		else if (color.equals("orange"))
		{
			return 0xfff9801d;
		}
		else if (color.equals("magenta"))
		{
			return 0xffc74ebd;
		}
		else if (color.equals("light_blue"))
		{
			return 0xff3ab3da;
		}
		else if (color.equals("yellow"))
		{
			return 0xfffed83d;
		}
		else if (color.equals("lime"))
		{
			return 0xff80c71f;
		}
		else if (color.equals("pink"))
		{
			return 0xfff38baa;
		}	
		else if (color.equals("gray"))
		{
			return 0xff474f52;
		}	
		else if (color.equals("light_gray"))
		{
			return 0xff9d9d97;
		}
		else if (color.equals("silver"))
		{
			return 0xff9d9d97;
		}
		else if (color.equals("cyan"))
		{
			return 0xff169c9c;
		}
		else if (color.equals("purple"))
		{
			return 0xff8932b8;
		}
		else if (color.equals("blue"))
		{
			return 0xff3c44aa;
		}
		else if (color.equals("brown"))
		{
			return 0xff835432;
		}
		else if (color.equals("green"))
		{
			return 0xff5e7c16;
		}
		else if (color.equals("red"))
		{
			return 0xffb02e26;
		}
		else if (color.equals("black"))
		{
			return 0xff1d1d21;
		}
		// Unknown names return 0, where ColorNumberToCustomColor(ColoredItemToNumber(name)) would
		// give white.
		return 0;
	}
	
	/**
	 * Builds a namespaced horse-armour item id from a bare material word using exact matches. Note
	 * that "gold" produces "golden_horse_armor". A namespaced input such as "minecraft:iron" is
	 * not recognised.
	 */
	public static String HorseArmor(String partialName)
	{
		if(partialName.equals("leather"))
		{
			return "minecraft:leather_horse_armor";
		}
		else if(partialName.equals("iron"))
		{
			return "minecraft:iron_horse_armor";
		}
		else if(partialName.equals("gold"))
		{
			return "minecraft:golden_horse_armor";
		}
		else if(partialName.equals("diamond"))
		{
			return "minecraft:diamond_horse_armor";
		}
		else
		{
			// Callers must handle the empty string for any unrecognised material, since no
			// exception or log entry is produced.
			return "";
		}
	}

	/**
	 * Returns the motive name for a Java painting id. Unknown ids log a warning and fall back to
	 * "Kebab", so the caller always receives a usable name. A null javaId throws
	 * NullPointerException at replace.
	 */
	public static String ConvertPaintingMotive(String javaId)
	{
		if (!initialized)
    		InitIdTranslation();
        
		// String.replace removes every occurrence of "minecraft:", not only a leading one, so the
		// result is the same whether or not the id carries the namespace.
		javaId = javaId.replace("minecraft:", "");
		if(paintings.containsKey(javaId))
			return paintings.get(javaId);
		
		// The warning is logged on every unknown lookup, so one unknown motive that appears many
		// times produces one log line each time.
		ConverterLogger.Instance().LogWarning("Failed to translate painting motive: " + javaId);
		return "Kebab";
	}
	
	/**
	 * Returns the shared per-size-class long for a painting id. Unknown ids log the same warning
	 * text as ConvertPaintingMotive and return the 1x1 value, which keeps them consistent with the
	 * "Kebab" fallback of that method.
	 */
	public static long ConvertPaintingUniqueId(String javaId)
	{
		if (!initialized)
    		InitIdTranslation();
        
		javaId = javaId.replace("minecraft:", "");
		if(paintingUniqueIds.containsKey(javaId))
			return paintingUniqueIds.get(javaId);
		
		ConverterLogger.Instance().LogWarning("Failed to translate painting motive: " + javaId);
		return -4294967294L;
	}

	/**
	 * Computes where a painting sits inside its block as fractions of a block. The motive chooses
	 * a size class that indexes two offset arrays, and facing (0 South, 1 West, 2 North, 3 East)
	 * chooses which horizontal axis carries the width offset and which carries the 1/32 inset.
	 * Worked example: "pool" has size 3, and facing 2 (North) gives y = 0.5, x = 1 - 1 = 0 and z =
	 * 1 - 1/32 = 0.96875. A facing outside 0 to 3 throws ArrayIndexOutOfBoundsException.
	 */
	public static Vector3d ConvertPaintingOffset(String javaId, int facing)
	{
		if (!initialized)
    		InitIdTranslation();
		
		// An unknown motive keeps size class 1, the same offsets as a 1x1 painting, and logs
		// nothing here.
		int sizeType = 1;
		javaId = javaId.replace("minecraft:", "");
		if(paintings.containsKey(javaId))
			sizeType = paintingSizes.get(javaId);
		Vector3d offset = new Vector3d();

		// Both arrays are indexed by size class 1 to 7; slot 0 is never reached through
		// paintingSizes. The horizontal offset is 0.5 for classes 1 and 2 and 1 for classes 3 to
		// 7, while the vertical offset is 0.5 for classes 1, 3 and 6 and 1 for the rest.
		float[] offsetHorizontal = {0f, 0.5f, 0.5f, 1f, 1f, 1f, 1f, 1f}; 
		float[] offsetVertical = {0f, 0.5f, 1f, 0.5f, 1f, 1f, 0.5f, 1f}; 
		// The index into this array is the facing value, so the facing numbering must match the
		// order listed here.
		String[] direction = {"South", "West", "North", "East"};
		
		// The height offset does not depend on facing; only the horizontal axes change with
		// direction.
		offset.y = offsetVertical[sizeType];
		// South and North mirror each other on x, and West and East mirror each other on z. The
		// depth axis is set to 1/32 (0.03125) or 1 - 1/32 (0.96875) depending on the side.
		if(direction[facing].equals("South"))
		{
			offset.x = offsetHorizontal[sizeType];
			offset.z = 1f / 32f;
		}
		else if(direction[facing].equals("North"))
		{
			offset.x = 1f - offsetHorizontal[sizeType];
			offset.z = 1f - (1f / 32f);
		}
		else if(direction[facing].equals("West"))
		{
			offset.z = offsetHorizontal[sizeType];
			offset.x = 1f - (1f / 32f);
		}
		else
		{
			// Only facing 3 (East) gets here, because facings 0, 1 and 2 are handled above and any
			// other value has already thrown at the array lookup.
			offset.z = 1f - offsetHorizontal[sizeType];
			offset.x = 1f / 32f;
		}
		
		return offset;
	}
	
	
	/**
	 * Returns a whole-block vertical shift for a painting: 0 for size classes 1 and 2 and 1 for
	 * classes 3 to 7. Unknown motives default to class 1 and get 0. Example: "wanderer" (class 2)
	 * gives 0, while "pool" (class 3) gives 1.
	 */
	public static int ConvertPaintingOffsetY(String javaId)
	{
		if (!initialized)
    		InitIdTranslation();
		
		int sizeType = 1;
		javaId = javaId.replace("minecraft:", "");
		if(paintings.containsKey(javaId))
			sizeType = paintingSizes.get(javaId);
		
		// Each class has its own test, so changing the value for one class does not affect the
		// others.
		if(sizeType == 1)
			return 0;

		if(sizeType == 2)
			return 0;

		if(sizeType == 3)
			return 1;

		if(sizeType == 4)
			return 1;

		if(sizeType == 5)
			return 1;
		
		if(sizeType == 6)
			return 1;
		
		if(sizeType == 7)
			return 1;
		
		// Reachable only if paintingSizes gains a value outside 1 to 7.
		return 0;
	}
	
	/**
	 * Maps a potion name, with or without namespace, to the id used for tipped arrows. Luck,
	 * water, mundane, thick and awkward get the same ids as PotionNameToId. From night_vision
	 * onward every id is one higher than in PotionNameToId; for example "healing" is 22 here and
	 * 21 there. Unknown names return 0, the same as water and luck.
	 */
	public static short ArrowPotionNameToId(String javaName)
	{
		// Removes every "minecraft:" occurrence, so "minecraft:long_poison" and "long_poison" both
		// give 27.
		String name = javaName.replace("minecraft:", "");
		
		if(name.equals("luck"))
	    {
	        return 0; //Luck
	    }
	    if(name.equals("water"))
	    {
	        return 0;
	    }
	    if(name.equals("mundane"))
	    {
	        return 1; //Mundane
	    }
	    if(name.equals("thick"))
	    {
	        return 3; //Thick
	    }
	    if(name.equals("awkward"))
	    {
	        return 4; //Awkward
	    }
	    if(name.equals("night_vision"))
	    {
	        return 6; //Night vision
	    }
	    if(name.equals("long_night_vision"))
	    {
	        return 7; //Night vision
	    }
	    if(name.equals("invisibility"))
	    {
	        return 8; //Invisibility
	    }
	    if(name.equals("long_invisibility"))
	    {
	        return 9; //Invisibility
	    }
	    if(name.equals("leaping"))
	    {
	        return 10; //Leaping
	    }
	    if(name.equals("long_leaping"))
	    {
	        return 11; //Leaping
	    }
	    if(name.equals("strong_leaping"))
	    {
	        return 12;
	    }
	    if(name.equals("fire_resistance"))
	    {
	        return 13;
	    }
	    if(name.equals("long_fire_resistance"))
	    {
	        return 14;
	    }
	    if(name.equals("swiftness"))
	    {
	        return 15;
	    }
	    if(name.equals("long_swiftness"))
	    {
	        return 16; //Swiftness
	    }
	    if(name.equals("strong_swiftness"))
	    {
	        return 17; //Swiftness
	    }
	    if(name.equals("slowness"))
	    {
	        return 18;
	    }
	    if(name.equals("long_slowness"))
	    {
	        return 19; //Slowness
	    }
	    if(name.equals("water_breathing"))
	    {
	        return 20;
	    }
	    if(name.equals("long_water_breathing"))
	    {
	        return 21;
	    }
	    if(name.equals("healing"))
	    {
	        return 22;
	    }
	    if(name.equals("strong_healing"))
	    {
	        return 23;
	    }
	    if(name.equals("harming"))
	    {
	        return 24;
	    }
	    if(name.equals("strong_harming"))
	    {
	        return 25;
	    }
	    if(name.equals("poison"))
	    {
	        return 26;
	    }
	    if(name.equals("long_poison"))
	    {
	        return 27;
	    }
	    if(name.equals("strong_poison"))
	    {
	        return 28;
	    }
	    if(name.equals("regeneration"))
	    {
	        return 29;
	    }
	    if(name.equals("long_regeneration"))
	    {
	        return 30;
	    }
	    if(name.equals("strong_regeneration"))
	    {
	        return 31;
	    }
	    if(name.equals("strength"))
	    {
	        return 32;
	    }
	    if(name.equals("long_strength"))
	    {
	        return 33;
	    }
	    if(name.equals("strong_strength"))
	    {
	        return 34;
	    }
	    if(name.equals("weakness"))
	    {
	    	return 35;
	    }
	    if(name.equals("long_weakness"))
	    {
	    	return 36;
	    }
	    if(name.equals("decay"))
	    {
	    	return 37;
	    }
	    
	    if(name.equals("turtle_master"))
	    {
	    	return 38;
	    }
	    if(name.equals("long_turtle_master"))
	    {
	    	return 39;
	    }
	    if(name.equals("strong_turtle_master"))
	    {
	    	return 40;
	    }
	    
	    if(name.equals("slow_falling"))
	    {
	    	return 41;
	    }
	    if(name.equals("long_slow_falling"))
	    {
	    	return 42;
	    }
	    // Unknown names, including an empty string, end here with 0.
	    return 0;
	}
	
	/**
	 * Maps a potion name, with or without namespace, to a potion id. The ids run upward by name in
	 * the same order as ArrowPotionNameToId, with 2 left unassigned. Unknown names return 0 and
	 * cannot be told apart from water or luck. Example: "strong_poison" gives 27.
	 */
	public static short PotionNameToId(String javaName)
	{
		String name = javaName.replace("minecraft:", "");
		
		if(name.equals("luck"))
	    {
	        return 0; //Luck
	    }
	    if(name.equals("water"))
	    {
	        return 0;
	    }
	    if(name.equals("mundane"))
	    {
	        return 1; //Mundane
	    }
	    if(name.equals("thick"))
	    {
	        return 3; //Thick
	    }
	    if(name.equals("awkward"))
	    {
	        return 4; //Awkward
	    }
	    if(name.equals("night_vision"))
	    {
	        return 5; //Night vision
	    }
	    if(name.equals("long_night_vision"))
	    {
	        return 6; //Night vision
	    }
	    if(name.equals("invisibility"))
	    {
	        return 7; //Invisibility
	    }
	    if(name.equals("long_invisibility"))
	    {
	        return 8; //Invisibility
	    }
	    if(name.equals("leaping"))
	    {
	        return 9; //Leaping
	    }
	    if(name.equals("long_leaping"))
	    {
	        return 10; //Leaping
	    }
	    if(name.equals("strong_leaping"))
	    {
	        return 11;
	    }
	    if(name.equals("fire_resistance"))
	    {
	        return 12;
	    }
	    if(name.equals("long_fire_resistance"))
	    {
	        return 13;
	    }
	    if(name.equals("swiftness"))
	    {
	        return 14;
	    }
	    if(name.equals("long_swiftness"))
	    {
	        return 15; //Swiftness
	    }
	    if(name.equals("strong_swiftness"))
	    {
	        return 16; //Swiftness
	    }
	    if(name.equals("slowness"))
	    {
	        return 17;
	    }
	    if(name.equals("long_slowness"))
	    {
	        return 18; //Slowness
	    }
	    if(name.equals("water_breathing"))
	    {
	    	return 19;
	    }
	    if(name.equals("long_water_breathing"))
	    {
	    	return 20;
	    }
	    if(name.equals("healing"))
	    {
	    	return 21;
	    }
	    if(name.equals("strong_healing"))
	    {
	    	return 22;
	    }
	    if(name.equals("harming"))
	    {
	    	return 23;
	    }
	    if(name.equals("strong_harming"))
	    {
	    	return 24;
	    }
	    if(name.equals("poison"))
	    {
	    	return 25;
	    }
	    if(name.equals("long_poison"))
	    {
	    	return 26;
	    }
	    if(name.equals("strong_poison"))
	    {
	    	return 27;
	    }
	    if(name.equals("regeneration"))
	    {
	    	return 28;
	    }
	    if(name.equals("long_regeneration"))
	    {
	    	return 29;
	        
	    }
	    if(name.equals("strong_regeneration"))
	    {
	    	return 30;
	    }
	    if(name.equals("strength"))
	    {
	    	return 31;
	    }
	    if(name.equals("long_strength"))
	    {
	    	return 32;
	    }
	    if(name.equals("strong_strength"))
	    {
	    	return 33;
	    }
	    if(name.equals("weakness"))
	    {
	    	return 34;
	    }
	    if(name.equals("long_weakness"))
	    {
	    	return 35;
	    }
	    if(name.equals("decay"))
	    {
	    	return 36;
	    }
	    
	    if(name.equals("turtle_master"))
	    {
	    	return 37;
	    }
	    if(name.equals("long_turtle_master"))
	    {
	    	return 38;
	    }
	    if(name.equals("strong_turtle_master"))
	    {
	    	return 39;
	    }
	    
	    if(name.equals("slow_falling"))
	    {
	    	return 40;
	    }
	    if(name.equals("long_slow_falling"))
	    {
	    	return 41;
	    }
	    
	    // Any name not listed above, such as one with different capitalisation, returns 0.
	    return 0;
	}
	
	/**
	 * Maps an enchantment name, with or without namespace, to an id from 0 to 36 by exact match.
	 * "sweeping" and every unknown name log an error and return 0, which is the same id as
	 * protection. A null javaName throws NullPointerException at replace.
	 */
	public static short EnchantNameToId(String javaName)
	{
		String name = javaName.replace("minecraft:", "");
		
		if(name.equals("sweeping"))
	    {
	        // Sweeping Edge has no bedrock id; 34 is piercing.
	        ConverterLogger.Instance().LogError("Found enchant id=" + name + " which is not supported in bedrock. Converting to protection enchant.");
	        return 0; //Protection
	    }
		if(name.equals("protection"))
	    {
	        return 0; //Protection
	    }
		if(name.equals("fire_protection"))
	    {
	        return 1; //Fire Protection
	    }
		if(name.equals("feather_falling"))
	    {
	        return 2; //Feather Falling
	    }
		if(name.equals("blast_protection"))
	    {
	        return 3; //Blast Protection
	    }
		if(name.equals("projectile_protection"))
	    {
	        return 4; //Projectile Protection
	    }
		if(name.equals("thorns"))
	    {
	        return 5; //Thorns
	    }
		if(name.equals("respiration"))
	    {
	        return 6; //Respiration
	    }
		if(name.equals("depth_strider"))
	    {
	        return 7; //Depth Strider
	    }
		if(name.equals("aqua_affinity"))
	    {
	        return 8; //Aqua Affinity
	    }
		if(name.equals("sharpness"))
	    {
	        return 9; //Sharpness
	    }
		if(name.equals("smite"))
	    {
	        return 10; //Smite
	    }
		if(name.equals("bane_of_arthropods"))
	    {
	        return 11; //Bane of Arthropods
	    }
		if(name.equals("knockback"))
	    {
	        return 12; //Knockback
	    }
		if(name.equals("fire_aspect"))
	    {
	        return 13; //Fire Aspect
	    }
		if(name.equals("looting"))
	    {
	        return 14; //Looting
	    }
		if(name.equals("efficiency"))
	    {
	        return 15; //Efficiency
	    }
		if(name.equals("silk_touch"))
	    {
	        return 16; //Silk Touch
	    }
		if(name.equals("unbreaking"))
	    {
	        return 17; //Unbreaking
	    }
		if(name.equals("fortune"))
	    {
	        return 18; //Fortune
	    }
		if(name.equals("power"))
	    {
	        return 19; //Power
	    }
		if(name.equals("punch"))
	    {
	        return 20; //Punch
	    }
		if(name.equals("flame"))
	    {
	        return 21; //Flame
	    }
		if(name.equals("infinity"))
	    {
	        return 22; //Infinity
	    }
		if(name.equals("luck_of_the_sea"))
	    {
	        return 23; //Luck of the Sea
	    }
		if(name.equals("lure"))
	    {
	        return 24; //Lure
	    }
		if(name.equals("frost_walker"))
	    {
	        return 25; //Frost Walker
	    }
		if(name.equals("mending"))
	    {
	        return 26; //Mending
	    }
		if(name.equals("binding_curse"))
	    {
	        return 27; //Binding Curse
	    }
		if(name.equals("vanishing_curse"))
	    {
	        return 28; //Vanishing Curse
	    }
		if(name.equals("impaling"))
	    {
	        return 29; //Impaling
	    }
		if(name.equals("riptide"))
	    {
	        return 30; //Riptide
	    }
		if(name.equals("loyalty"))
	    {
	        return 31; //Loyalty
	    }
		if(name.equals("channeling"))
	    {
	        return 32; //Channeling
	    }
		if(name.equals("multishot"))
	    {
	        return 33; //Multi-shot
	    }
		if(name.equals("piercing"))
	    {
	        return 34; //Piercing
	    }
		if(name.equals("quick_charge"))
	    {
	        return 35; //Quick Charge
	    }
		if(name.equals("soul_speed"))
	    {
	        return 36; //Soul Speed
	    }
		// Logged once per call, so repeated unknown enchantments each add an error entry before
		// falling back to 0.
		ConverterLogger.Instance().LogError("Found enchant id=" + name + " which is not supported in bedrock. Converting to protection enchant.");
		return 0; //Protection
	}
	

	/**
	 * Public, mutable and shared by every caller of the class; none of the methods shown here read
	 * it or write to it.
	 */
	public static Map<Long, String> uniqueIdToFullHex = new HashMap<>();
	/**
	 * Long.decode parses this hex literal as 8589934591, a mask with the low 33 bits set, which
	 * GetStorageKey applies to a unique id.
	 */
	private static long storageKeyMask = Long.decode("0x00000001ffffffff");
	
	private static long uniqueIdFirst		= -35188667056128L + Long.decode("0x100ffffffff");
	private static long uniqueIdFirstTest2 	= -4294967290L;
	private static long uniqueIdFirstTest3 	= -2043332092L;
	/**
	 * Seeds the uniqueId counter below and equals the 1x1 painting value returned by
	 * ConvertPaintingUniqueId.
	 */
	private static long uniqueIdFirstTest4 	= -4294967294L;

	
	/**
	 * Added to the seed so the counter starts 65535 above it.
	 */
	private static long firstOffset = 65535L;
	
	/**
	 * Evaluated once during class initialisation. The two fields it reads must stay declared above
	 * this line, because a simple-name reference to a static field declared later is an illegal
	 * forward reference in Java. Worked value: -4294967294 + 65535 = -4294901759.
	 */
	private static long uniqueId = uniqueIdFirstTest4 + firstOffset;
	
	/**
	 * Advances the shared counter by one and returns the new value, so the first call returns
	 * -4294901758 and each later call returns one more. Nothing in this class resets the counter,
	 * so values keep rising for the life of the class.
	 */
	public static long GetUniqueId()
	{
		uniqueId++;
		
		return uniqueId;
	}
	
	/**
	 * Keeps the low 33 bits of a unique id. Worked example: the first GetUniqueId result
	 * -4294901758 is 0xFFFFFFFF00010002 in 64-bit two's complement. Masking with 0x1ffffffff keeps
	 * bit 32 and the low word, giving 0x100010002, which is 4295032834.
	 */
	public static long GetStorageKey(long uniqueId)
	{
		return uniqueId & storageKeyMask;
	}
	
	
	/**
	 * Left-pads a hex string with '0' to 16 characters, for example "1a2b" becomes
	 * "0000000000001a2b". Input longer than 16 characters logs an error and is returned unchanged,
	 * because the padding loop does not run. Content is not checked, so non-hex characters or a
	 * "0x" prefix are padded like anything else.
	 */
	public static String GetStorageKeyFullHex(String keyHex)
	{
		String keyFullHex = keyHex;
		
		if(keyFullHex.length() > 16 )
			ConverterLogger.Instance().LogError("keyFullHex.length() > 16 ==> Show to Jordan");
		
		// Each pass prepends a single '0', so an empty string becomes sixteen zeros.
		while(keyFullHex.length() < 16)
			keyFullHex = "0" + keyFullHex;
		
		return keyFullHex;
	}
	
	/**
	 * Replaces each literal backslash-u escape with four hex digits (either case) by the character
	 * it encodes. For example, the text backslash, u, 0041 becomes "A", and text without escapes
	 * is returned unchanged. A null text throws NullPointerException when the matcher is created.
	 */
	public static String ConvertUnicodeCodesToUnicode(String text)
	{
		// The doubled escaping in the Java literal produces a regex that matches one literal
		// backslash, then 'u', then exactly four hex digits; shorter escapes are left alone.
		String regex = "\\\\[u][0-9a-fA-F]{4}";
	    Pattern pattern = Pattern.compile(regex);
	    Matcher matcher = pattern.matcher(text);
	    
	    // replaceFirst resets the matcher and the text changes length on each replacement, so a
	    // new matcher is built for the updated text every time. Each pass therefore replaces the
	    // leftmost remaining escape, which is the one just found.
	    while(matcher.find())
	    {
	    	// skip the backslash and 'u' before the four hex digits
	        String hexString = text.substring(matcher.start() + 2, matcher.end());

	        // Four hex digits fit in 0 to 0xFFFF, so the cast yields exactly one UTF-16 unit. A
	        // character outside the basic plane arrives as two escapes that are decoded one at a
	        // time into a surrogate pair.
	        char hexNum = (char) Integer.parseInt(hexString, 16);
	        // quoteReplacement is needed because a decoded backslash or dollar sign would
	        // otherwise be read as a replacement-group reference by replaceFirst.
	        text = matcher.replaceFirst(Matcher.quoteReplacement(String.valueOf(hexNum)));
	    	// Restarting from the start of the new text means a decoded backslash followed by text
	    	// shaped like an escape is itself decoded on the next pass.
	    	matcher = pattern.matcher(text);
	    }
	    
        return text;
	}
	
	/**
	 * Converts each character at or above 128 into a backslash-u escape with four uppercase hex
	 * digits and keeps ASCII as it is, which is the reverse of ConvertUnicodeCodesToUnicode. A
	 * surrogate pair becomes two escapes, and an empty input returns an empty string.
	 */
	public static String ConvertUnicodeCodesFromUnicode(String textOriginal)
	{
		String text = "";

		for(int ind = 0; ind < textOriginal.length(); ind++)
		{
			char character = textOriginal.charAt(ind);
	        // The char value is compared directly, so all ASCII characters, including control
	        // characters, pass through unescaped.
	        if (character < 128) {
	        	text += character;
	        } else {
	        	// Example: the char 0xE9 becomes the six characters backslash, u, 00E9.
	        	text += String.format("\\u%04X", (int) character);
	        }
		}

        return text;
	}

	
	
	/**
	 * Maps a villager profession to a variant number from 0 to 14. Only a leading "minecraft:" is
	 * removed here, because of the startsWith check, unlike the replace-everywhere used by the
	 * potion methods. Unknown professions log a warning and return 0, the same as "unemployed".
	 */
	public static int VillagerProfessionToVariant(String profession)
	{
		if(profession.startsWith("minecraft:"))
			profession = profession.substring(10);
		
		if (profession.equals("unemployed"))
			return 0;
		else if (profession.equals("farmer"))
			return 1;
		else if (profession.equals("fisherman"))
			return 2;
		else if (profession.equals("shepherd"))
			return 3;
		else if (profession.equals("fletcher"))
			return 4;
		else if (profession.equals("librarian"))
			return 5;
		else if (profession.equals("cartographer"))
			return 6;
		else if (profession.equals("cleric"))
			return 7;
		else if (profession.equals("armorer"))
			return 8;
		else if (profession.equals("weaponsmith"))
			return 9;	
		else if (profession.equals("toolsmith"))
			return 10;	
		else if (profession.equals("butcher"))
			return 11;
		else if (profession.equals("leatherworker"))
			return 12;
		else if (profession.equals("stonemason"))
			return 13;
		else if (profession.equals("nitwit"))
			return 14;
		
		// The warning text goes to the log for every unknown profession, so repeated bad input
		// repeats the entry.
		ConverterLogger.Instance().LogWarning("Found illegal vilalger profession: " + profession +"! Setting to unemployed");
		return 0;
	}
	
	/**
	 * Returns one of the 13 professions that have a workstation, chosen uniformly. "unemployed"
	 * and "nitwit", which VillagerProfessionToVariant accepts, are never produced.
	 */
	public static String GetRandomVillagerProfession()
	{
		// Math.random() is in [0, 1), so the product floored is an integer from 0 to 12. For
		// example 0.5 × 13 = 6.5 floors to 6, which returns "cleric".
		int profession = (int) Math.floor(Math.random() * 13);
		
		if (profession == 0)
			return "farmer";
		else if (profession == 1)
			return "fisherman";
		else if (profession == 2)
			return "shepherd";
		else if (profession == 3)
			return "fletcher";
		else if (profession == 4)
			return "librarian";
		else if (profession == 5)
			return "cartographer";
		else if (profession == 6)
			return "cleric";
		else if (profession == 7)
			return "armorer";
		else if (profession == 8)
			return "weaponsmith";	
		else if (profession == 9)
			return "toolsmith";	
		else if (profession == 10)
			return "butcher";
		else if (profession == 11)
			return "leatherworker";
		else if (profession == 12)
			return "stonemason";
		
		// Not reachable for values from 0 to 12; it only satisfies the compiler's need for a
		// return.
		return "farmer";
	}
	
	/**
	 * Same scheme as GetRandomVillagerProfession over a fixed list of five professions;
	 * floor(random × 5) gives 0 to 4, each equally likely.
	 */
	public static String GetRandomHumanBodyProfession()
	{
		int profession = (int) Math.floor(Math.random() * 5);
		
		if (profession == 0)
			return "farmer";
		else if (profession == 1)
			return "butcher";
		else if (profession == 2)
			return "cleric";
		else if (profession == 3)
			return "cartographer";
		else if (profession == 4)
			return "armorer";
		
		return "farmer";
	}

	/**
	 * Maps one of sixteen specific int colour values to a byte from 0 to 15 by exact equality. Any
	 * other value, including one that differs by one unit, returns 0 and cannot be told apart from
	 * the first listed value.
	 */
	public static byte ConvertColorIntToByte(int color)
	{
		if (color == 1973019)
		{
			return 0;
		}
		else if (color == 11743532)
		{
			return 1;
		}
		else if (color == 3887386)
		{
			return 2;
		}
		else if (color == 5320730)
		{
			return 3;
		}
		else if (color == 2437522)
		{
			return 4;
		}
		else if (color == 8073150)
		{
			return 5;
		}
		else if (color == 2651799)
		{
			return 6;
		}	
		else if (color == 11250603)
		{
			return 7;
		}	
		else if (color == 4408131)
		{
			return 8;
		}
		else if (color == 14188952)
		{
			return 9;
		}
		else if (color == 4312372)
		{
			return 10;
		}
		else if (color == 14602026)
		{
			return 11;
		}
		else if (color == 6719955)
		{
			return 12;
		}
		else if (color == 12801229)
		{
			return 13;
		}
		else if (color == 15435844)
		{
			return 14;
		}
		else if (color == 15790320)
		{
			return 15;
		}
		// Reached for every int not listed above.
		return 0; 
	}

	/**
	 * Packs each int into four bytes, least significant byte first (little-endian). Example:
	 * 0x01020304 becomes 04 03 02 01. An empty array returns an empty array, and a null array
	 * throws NullPointerException when its length is read.
	 */
	public static byte[] ConvertIntArrayToByteArray(int[] ints) 
	{
	    // Four bytes per int; the multiplication overflows only for arrays longer than
	    // Integer.MAX_VALUE / 4 elements.
	    byte[] bytes = new byte[ints.length * 4 ];
	    for (int i = 0; i < ints.length; i ++) 
	    {
	        // The shifts are arithmetic, but masking with 0xff and casting keep only the eight
	        // bits wanted, so negative ints pack correctly; -1 gives FF FF FF FF.
	        bytes[i * 4] = (byte)((ints[i]) & 0xff);
	        bytes[(i * 4) + 1] = (byte)((ints[i] >> 8) &0xff);
	        bytes[(i * 4) + 2] = (byte)((ints[i] >> 16) & 0xff);
	        bytes[(i * 4) + 3] = (byte)((ints[i] >> 24) & 0xff);
	    }
	    return bytes;
	}

	
	/**
	 * Gives the same numbers as ArrowPotionNameToId for the names listed here, but does not strip
	 * "minecraft:", so "minecraft:healing" returns 0. It also returns 0 for decay, turtle master,
	 * slow falling and the base potions such as mundane, which ArrowPotionNameToId maps to
	 * non-zero ids.
	 */
	public static int TranslateArrowPotionToDamage(String arrowPotion)
	{
		if (arrowPotion.equals("night_vision"))
			return 6;
		if (arrowPotion.equals("long_night_vision"))
			return 7;
		if (arrowPotion.equals("invisibility"))
			return 8;
		if (arrowPotion.equals("long_invisibility"))
			return 9;
		if (arrowPotion.equals("leaping"))
			return 10;
		if (arrowPotion.equals("long_leaping"))
			return 11;
		if (arrowPotion.equals("strong_leaping"))
			return 12;
		if (arrowPotion.equals("fire_resistance"))
			return 13;
		if (arrowPotion.equals("long_fire_resistance"))
			return 14;
		if (arrowPotion.equals("swiftness"))
			return 15;
		if (arrowPotion.equals("long_swiftness"))
			return 16;
		if (arrowPotion.equals("strong_swiftness"))
			return 17;
		if (arrowPotion.equals("slowness"))
			return 18;
		if (arrowPotion.equals("long_slowness"))
			return 19;
		if (arrowPotion.equals("water_breathing"))
			return 20;
		if (arrowPotion.equals("long_water_breathing"))
			return 21;
		if (arrowPotion.equals("healing"))
			return 22;
		if (arrowPotion.equals("strong_healing"))
			return 23;
		if (arrowPotion.equals("harming"))
			return 24;
		if (arrowPotion.equals("strong_harming"))
			return 25;
		if (arrowPotion.equals("poison"))
			return 26;
		if (arrowPotion.equals("long_poison"))
			return 27;
		if (arrowPotion.equals("strong_poison"))
			return 28;
		if (arrowPotion.equals("regeneration"))
			return 29;
		if (arrowPotion.equals("long_regeneration"))
			return 30;
		if (arrowPotion.equals("strong_regeneration"))
			return 31;
		if (arrowPotion.equals("strength"))
			return 32;
		if (arrowPotion.equals("long_strength"))
			return 33;
		if (arrowPotion.equals("strong_strength"))
			return 34;
		if (arrowPotion.equals("weakness"))
			return 35;
		if (arrowPotion.equals("long_weakness"))
			return 36;
		return 0;
	}
	
	public static String FixCommandPotion(String command, String blockCount)
	{
		String potionPrefix = "potion " + blockCount + " ";
		String splashPrefix = "splash_potion " + blockCount + " ";

		// contains() matches by prefix inside the text, so any value that begins with the checked
		// digits matches; the rule order is what keeps a short value from capturing a longer one.
		if(command.contains(potionPrefix + 14))
			return command.replace(potionPrefix + 14, potionPrefix + 7);
		if(command.contains(potionPrefix + 5))
			return command.replace(potionPrefix + 5, potionPrefix + 21);
		if(command.contains(potionPrefix + 6))
			return command.replace(potionPrefix + 6, potionPrefix + 5);
		if(command.contains(potionPrefix + 8195))
			return command.replace(potionPrefix + 8195, potionPrefix + 12);
		if(command.contains(potionPrefix + 8259))
			return command.replace(potionPrefix + 8259, potionPrefix + 13);
		
		// The 16xxx rules rewrite both the item name and the value, because splashPrefix replaces
		// the whole "potion <count> " pattern.
		if(command.contains(potionPrefix + 16387))
			return command.replace(potionPrefix + 16387, splashPrefix + 12);
		if(command.contains(potionPrefix + 16451))
			return command.replace(potionPrefix + 16451, splashPrefix + 13);
		
		if(command.contains(potionPrefix + 8204))
			return command.replace(potionPrefix + 8204, potionPrefix + 23);
		if(command.contains(potionPrefix + 8236))
			return command.replace(potionPrefix + 8236, potionPrefix + 24);
		
		if(command.contains(potionPrefix + 16396))
			return command.replace(potionPrefix + 16396, splashPrefix + 23);
		if(command.contains(potionPrefix + 16428))
			return command.replace(potionPrefix + 16428, splashPrefix + 24);
		
		if(command.contains(potionPrefix + 8197))
			return command.replace(potionPrefix + 8197, potionPrefix + 21);
		if(command.contains(potionPrefix + 8229))
			return command.replace(potionPrefix + 8229, potionPrefix + 22);
		
		if(command.contains(potionPrefix + 16389))
			return command.replace(potionPrefix + 16389, splashPrefix + 21);
		if(command.contains(potionPrefix + 16421))
			return command.replace(potionPrefix + 16421, splashPrefix + 22);
		
		if(command.contains(potionPrefix + 8206))
			return command.replace(potionPrefix + 8206, potionPrefix + 7);
		if(command.contains(potionPrefix + 8270))
			return command.replace(potionPrefix + 8270, potionPrefix + 8);
		
		if(command.contains(potionPrefix + 16398))
			return command.replace(potionPrefix + 16398, splashPrefix + 7);
		if(command.contains(potionPrefix + 16462))
			return command.replace(potionPrefix + 16462, splashPrefix + 8);
		
		if(command.contains(potionPrefix + 8203))
			return command.replace(potionPrefix + 8203, potionPrefix + 9);
		if(command.contains(potionPrefix + 8267))
			return command.replace(potionPrefix + 8267, potionPrefix + 10);
		if(command.contains(potionPrefix + 8235))
			return command.replace(potionPrefix + 8235, potionPrefix + 11);
		
		if(command.contains(potionPrefix + 16395))
			return command.replace(potionPrefix + 16395, splashPrefix + 9);
		if(command.contains(potionPrefix + 16459))
			return command.replace(potionPrefix + 16459, splashPrefix + 10);
		if(command.contains(potionPrefix + 16427))
			return command.replace(potionPrefix + 16427, splashPrefix + 11);
		
		if(command.contains(potionPrefix + 8198))
			return command.replace(potionPrefix + 8198, potionPrefix + 5);
		if(command.contains(potionPrefix + 8262))
			return command.replace(potionPrefix + 8262, potionPrefix + 6);
		
		if(command.contains(potionPrefix + 16390))
			return command.replace(potionPrefix + 16390, splashPrefix + 5);
		if(command.contains(potionPrefix + 16454))
			return command.replace(potionPrefix + 16454, splashPrefix + 6);
		
		if(command.contains(potionPrefix + 8196))
			return command.replace(potionPrefix + 8196, potionPrefix + 25);
		if(command.contains(potionPrefix + 8260))
			return command.replace(potionPrefix + 8260, potionPrefix + 26);
		if(command.contains(potionPrefix + 8228))
			return command.replace(potionPrefix + 8228, potionPrefix + 27);
		
		if(command.contains(potionPrefix + 16388))
			return command.replace(potionPrefix + 16388, splashPrefix + 25);
		if(command.contains(potionPrefix + 16452))
			return command.replace(potionPrefix + 16452, splashPrefix + 26);
		if(command.contains(potionPrefix + 16420))
			return command.replace(potionPrefix + 16420, splashPrefix + 27);
		
		if(command.contains(potionPrefix + 8193))
			return command.replace(potionPrefix + 8193, potionPrefix + 28);
		if(command.contains(potionPrefix + 8257))
			return command.replace(potionPrefix + 8257, potionPrefix + 29);
		if(command.contains(potionPrefix + 8225))
			return command.replace(potionPrefix + 8225, potionPrefix + 30);
		
		if(command.contains(potionPrefix + 16385))
			return command.replace(potionPrefix + 16385, splashPrefix + 28);
		if(command.contains(potionPrefix + 16449))
			return command.replace(potionPrefix + 16449, splashPrefix + 29);
		if(command.contains(potionPrefix + 16417))
			return command.replace(potionPrefix + 16417, splashPrefix + 30);
		
		if(command.contains(potionPrefix + 8202))
			return command.replace(potionPrefix + 8202, potionPrefix + 17);
		if(command.contains(potionPrefix + 8266))
			return command.replace(potionPrefix + 8266, potionPrefix + 18);
		
		if(command.contains(potionPrefix + 16394))
			return command.replace(potionPrefix + 16394, splashPrefix + 17);
		if(command.contains(potionPrefix + 16458))
			return command.replace(potionPrefix + 16458, splashPrefix + 18);
		
		if(command.contains(potionPrefix + 8201))
			return command.replace(potionPrefix + 8201, potionPrefix + 31);
		if(command.contains(potionPrefix + 8265))
			return command.replace(potionPrefix + 8265, potionPrefix + 32);
		if(command.contains(potionPrefix + 8233))
			return command.replace(potionPrefix + 8233, potionPrefix + 33);
		
		if(command.contains(potionPrefix + 16393))
			return command.replace(potionPrefix + 16393, splashPrefix + 31);
		if(command.contains(potionPrefix + 16457))
			return command.replace(potionPrefix + 16457, splashPrefix + 32);
		if(command.contains(potionPrefix + 16425))
			return command.replace(potionPrefix + 16425, splashPrefix + 33);
		
		if(command.contains(potionPrefix + 8194))
			return command.replace(potionPrefix + 8194, potionPrefix + 14);
		if(command.contains(potionPrefix + 8258))
			return command.replace(potionPrefix + 8258, potionPrefix + 15);
		if(command.contains(potionPrefix + 8226))
			return command.replace(potionPrefix + 8226, potionPrefix + 16);
		
		if(command.contains(potionPrefix + 16386))
			return command.replace(potionPrefix + 16386, splashPrefix + 14);
		if(command.contains(potionPrefix + 16450))
			return command.replace(potionPrefix + 16450, splashPrefix + 15);
		if(command.contains(potionPrefix + 16418))
			return command.replace(potionPrefix + 16418, splashPrefix + 16);
		
		if(command.contains(potionPrefix + 8205))
			return command.replace(potionPrefix + 8205, potionPrefix + 19);
		if(command.contains(potionPrefix + 8269))
			return command.replace(potionPrefix + 8269, potionPrefix + 20);
		
		if(command.contains(potionPrefix + 16397))
			return command.replace(potionPrefix + 16397, splashPrefix + 19);
		if(command.contains(potionPrefix + 16461))
			return command.replace(potionPrefix + 16461, splashPrefix + 20);

		// Must stay after every 16xxx rule: "potion 1 16" is a substring of "potion 1 16387", so
		// moving this check earlier would turn splash potions into "potion 1 4387".
		if(command.contains(potionPrefix + 16))
			return command.replace(potionPrefix + 16, potionPrefix + 4);
		
		if(command.contains(potionPrefix + 64))
			return command.replace(potionPrefix + 64, potionPrefix + 1);
		
		if(command.contains(potionPrefix + 32))
			return command.replace(potionPrefix + 32, potionPrefix + 3);
		
		// Commands with no matching pattern, including those with a different blockCount, are
		// returned unchanged.
		return command;
	}
	
	/**
	 * Maps a Java structure name to the bedrock structure string by exact, case-sensitive
	 * comparison. Unknown names return the empty string.
	 */
	public static String TranslateStructureJavaToBedrock(String name)
	{
		if(name.equals("Buried_Treasure"))
			return "buriedtreasure";
		
		if(name.equals("EndCity"))
			return "endcity";
		
		if(name.equals("Fortress"))
			return "fortress";
		
		if(name.equals("Mansion"))
			return "mansion";
		
		if(name.equals("Mineshaft"))
			return "mineshaft";
		
		if(name.equals("Monument"))
			return "monument";
		
		if(name.equals("Ocean_Ruin"))
			return "ruins";
		
		if(name.equals("Shipwreck"))
			return "shipwreck";
		
		if(name.equals("Stronghold"))
			return "stronghold";
		
		// Desert_Pyramid, Igloo, Jungle_Pyramid and Swamp_Hut all collapse to "temple", so the
		// mapping cannot be reversed for them.
		if(name.equals("Desert_Pyramid"))
			return "temple";
		
		if(name.equals("Igloo"))
			return "temple";
		
		if(name.equals("Jungle_Pyramid"))
			return "temple";
		
		if(name.equals("Swamp_Hut"))
			return "temple";
		
		if(name.equals("Village"))
			return "village";
		
		if(name.equals("Pillager_Outpost"))
			return "pillageroutpost";
		
		// Also returned for lowercase spellings such as "village", because no case folding is
		// done.
		return "";
	}

	/**
	 * Maps a goat horn instrument id to a damage value from 0 to 7. A leading "minecraft:" is
	 * stripped first, and unknown instruments log a warning and return 0, the same as
	 * "ponder_goat_horn".
	 */
	public static short TranslateGoatHornInstrumentToDamage(String instrument)
	{
		// substring uses the prefix length (10) instead of a hard-coded number, so the strip stays
		// correct if the literal changes.
		if(instrument.startsWith("minecraft:"))
			instrument = instrument.substring("minecraft:".length());
		
		if (instrument.equals("ponder_goat_horn"))
			return 0;
		else if (instrument.equals("sing_goat_horn"))
			return 1;
		else if (instrument.equals("seek_goat_horn"))
			return 2;
		else if (instrument.equals("feel_goat_horn"))
			return 3;
		else if (instrument.equals("admire_goat_horn"))
			return 4;
		else if (instrument.equals("call_goat_horn"))
			return 5;
		else if (instrument.equals("yearn_goat_horn"))
			return 6;
		else if (instrument.equals("dream_goat_horn"))
			return 7;
		ConverterLogger.Instance().LogWarning("Found unknown goat horn instrument: " + instrument + "! Setting to default");
		return 0;
	}
	
	/**
	 * Translates a Java particle name to a bedrock particle name. Names with OwnerPrefix are
	 * returned as they are, a known Java name returns its bedrock name, and a set of names that
	 * are already bedrock names map to themselves so translating twice keeps them. Unknown names,
	 * including namespaced ones such as "minecraft:flame", return "unknown".
	 */
	public static String TranslateParticle(String name)
	{
		if(name.startsWith(OwnerPrefix))
			return name;

		if(name.equals("ambient_entity_effect"))
			return "mobspellambient";
		if(name.equals("angry_villager"))
			return "villagerangry";
		// Several names (barrier, bubble_pop, damage_indicator, enchanted_hit, sweep_attack,
		// underwater) return the empty string, which callers must treat differently from
		// "unknown".
		if(name.equals("barrier"))
			return "";
		// "block" and "item" both map to the same name, as do the dripping and falling forms of
		// honey and lava, so these mappings cannot be reversed.
		if(name.equals("block"))
			return "breaking_item_icon";
		if(name.equals("bubble"))
			return "bubble";
		if(name.equals("bubble_column_up"))
			return "bubble_column_up_particle";
		if(name.equals("bubble_pop"))
			return "";
		if(name.equals("campfire_cosy_smoke"))
			return "campfire_smoke_particle";
		if(name.equals("campfire_signal_smoke"))
			return "campfire_tall_smoke_particle";
		if(name.equals("cloud"))
			return "water_evaporation_bucket_emitter";
		if(name.equals("crit"))
			return "critical_hit_emitter";
		if(name.equals("current_down"))
			return "bubble_column_down_particle";
		if(name.equals("damage_indicator"))
			return "";
		if(name.equals("dolphin"))
			return "dolphin_move_particle";
		if(name.equals("dragon_breath"))
			return "dragon_breath_trail";
		if(name.equals("dripping_honey"))
			return "honey_drip_particle";
		if(name.equals("dripping_lava"))
			return "lava_drip_particle";
		if(name.equals("dripping_water"))
			return "water_drip_particle";
		if(name.equals("dust"))
			return "redstone_wire_dust_particle";
		if(name.equals("effect"))
			return "splash_spell_emitter";
		if(name.equals("elder_guardian"))
			return "mobappearance";
		if(name.equals("enchant"))
			return "enchanting_table_particle ";
		if(name.equals("enchanted_hit"))
			return "";
		if(name.equals("end_rod"))
			return "end_rod ";
		if(name.equals("entity_effect"))
			return "evoker_spell";
		if(name.equals("explosion"))
			return "large_explosion";
		if(name.equals("explosion_emitter"))
			return "huge_explosion_emitter";
		if(name.equals("falling_dust"))
			return "falling_dust_sand_particle";
		if(name.equals("falling_honey"))
			return "honey_drip_particle";
		if(name.equals("falling_lava"))
			return "lava_drip_particle";
		if(name.equals("falling_nectar"))
			return "necatar_drip_particle";
		if(name.equals("falling_water"))
			return "water_splash_particle";
		if(name.equals("firework"))
			return "sparkler_emitter";
		if(name.equals("fishing"))
			return "water_wake_particle";
		if(name.equals("flame"))
			return "basic_flame_particle";
		if(name.equals("flash"))
			return "flash";
		if(name.equals("happy_villager"))
			return "villager_happy";
		if(name.equals("heart"))
			return "heart_particle";
		if(name.equals("instant_effect"))
			return "mobspell_emitter";
		if(name.equals("item"))
			return "breaking_item_icon";
		if(name.equals("item_slime"))
			return "slime";
		if(name.equals("item_snowball"))
			return "snowballpoof";
		if(name.equals("large_smoke"))
			return "water_evaporation_actor_emitter";
		if(name.equals("lava"))
			return "lava_particle";
		if(name.equals("mycelium"))
			return "mycelium_dust_particle";
		if(name.equals("nautilus"))
			return "conduit_particle";
		if(name.equals("note"))
			return "note_particle";
		if(name.equals("poof"))
			return "explode";
		if(name.equals("portal"))
			return "mob_portal";
		if(name.equals("rain"))
			return "rainsplash";
		if(name.equals("smoke"))
			return "smoke";
		if(name.equals("soul"))
			return "soul_particle";
		if(name.equals("soul_fire_flame"))
			return "blue_flame_particle";
		if(name.equals("splash"))
			return "watersplash";
		if(name.equals("squid_ink"))
			return "ink";
		if(name.equals("sweep_attack"))
			return "";
		if(name.equals("totem_of_undying"))
			return "totem_particle";
		if(name.equals("underwater"))
			return "";
		if(name.equals("witch"))
			return "witchspell";
		
		//already converted particles
		if(name.equals("mobspell_emitter"))
			return "mobspell_emitter";
		// Only the exact names in this block pass through; an output of the first block that is
		// missing here, such as "villagerangry", becomes "unknown" if translated again.
		if(name.equals("villager_angry"))
			return "villager_angry";
		if(name.equals("bleach"))
			return "bleach";
		if(name.equals("blockdust"))
			return "blockdust";
		if(name.equals("dragon_breath_lingering"))
			return "dragon_breath_lingering";
		if(name.equals("falling_dust_red_sand_particle"))
			return "falling_dust_red_sand_particle";
		if(name.equals("falling_dust_gravel_particle"))
			return "falling_dust_gravel_particle";
		if(name.equals("falling_dust_top_snow_particle"))
			return "falling_dust_top_snow_particle";
		if(name.equals("falling_dust_dragon_egg_particle"))
			return "falling_dust_dragon_egg_particle";
		if(name.equals("falling_dust_concrete_particle"))
			return "falling_dust_concrete_particle";
		if(name.equals("falling_dust_scaffolding_particle"))
			return "falling_dust_scaffolding_particle";
		if(name.equals("falling_dust_sand_particle"))
			return "falling_dust_sand_particle";
		if(name.equals("conduit_particle"))
			return "conduit_particle";
		if(name.equals("mobflame_emitter"))
			return "mobflame_emitter";
		if(name.equals("terrain"))
			return "terrain";
		if(name.equals("trackingemitter"))
			return "trackingemitter";
		
		// Returned for every name matched by none of the rules above, including the empty string.
		return "unknown";
	}

	public static String FixStyledText(String textBefore)
	{
		String textAfter = textBefore;
		textAfter = textAfter.replace("\u00c3\u201a\u00c2\u00a7", "\u00c2\u00a7");
		textAfter = textAfter.replace("\u00c3\u201a\u00c2\u00a7", "\u00a7");
		textAfter = textAfter.replace("%", "\u00c2\u00a7%");
		
		
		textAfter = textAfter.replace("\u00c2", "");
		textAfter = textAfter.replace("\u00c2\u00a7", "\u00a7");


		//2 convert new line characters
		
		textAfter = textAfter.replace("\\n", "\n");
		
		// Newline conversion is always applied here, unlike ConvertStyledTextToUnicode where it
		// depends on a flag.
		return textAfter;
	}

	
	public static String ConvertStyledTextToUnicode(String textBefore, boolean reduceNewLine)
	{
		String textAfter = textBefore;
		
		//1 convert codes
		textAfter = textAfter.replace("\u00c3\u201a\u00c2\u00a7", "\u00c2\u00a7");
		// Runs after the line above, so it only sees what that replacement left behind.
		textAfter = textAfter.replace("\u00c3\u201a\u00c2\u00a7", "\u00a7");
		textAfter = textAfter.replace("\u00c3\u201a", "");
		textAfter = textAfter.replace("\u00c3\u0161", "\u00da"); 
		
		
		textAfter = textAfter.replace("\u00c2", "");
		textAfter = textAfter.replace("\u00c2\u00a7", "\u00a7");
		
		//2 convert new line characters
		if(reduceNewLine)
			textAfter = textAfter.replace("\\n", "\n");
		
		
		//3 collapse doubled percent signs
		textAfter = textAfter.replace("%%", "%");
		
		// Example of the final step: "100%%" becomes "100%", and "%%%" becomes "%%" because
		// replace works left to right without overlapping.
		return textAfter;
	}

	//Entity Skins
	public static int GetDefaultSkinID(String mobType) 
	{
		// Only the exact string "villagger_v2" gets a random skin id; every other mob type,
		// including the correctly spelled form, gets 0.
		if (mobType.equals("villagger_v2"))
		{
			// floor(random × 6) gives an integer from 0 to 5 with equal chance, so repeated calls
			// can return different skins for the same mob.
			return (int) Math.floor(Math.random() * 6);
		}
		
		// The default skin for every type not matched above.
		return 0;
	}
}
