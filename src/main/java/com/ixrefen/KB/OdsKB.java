/*
 * Loads the spreadsheet resource kb.ods once into a process-wide instance, maps its sheets by
 * name, and builds lookup tables for blocks, items, mobs and entities from fixed sheet names.
 * OpenKb must run before ReadKB, since ReadKB reads only the sheet map that OpenKb fills. Block
 * and item queries are handed to KbBlocks and KbItems, while mob, entity and biome queries walk
 * their lists in order and return the first match. A miss returns null, a fallback number or a
 * marker string depending on the method, usually after a log line.
 */
package com.ixrefen.KB;

import com.ixrefen.ConverterData.Settings;
import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.ThirdParty.querz.nbt.CompoundTag;
import com.github.miachm.sods.Range;
import com.github.miachm.sods.Sheet;
import com.github.miachm.sods.SpreadSheet;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OdsKB {
    private ConverterLogger logger = ConverterLogger.Instance();
    File kbOdsFile;
    private SpreadSheet kbSpreadSheet;

    /**
     * Holds each sheet under its own name; if two sheets share a name, the one read later replaces
     * the earlier one.
     */
    private Map<String, Sheet> sheets;

    public KbBlocks kbBlocks;
    public KbLevelDat kbLevelDat;
    public KbItems kbItems;
    public List<KbMob> kbMobs;
    public List<KbEntity> kbEntities;
    public List<KbBiome> kbBiomes;

    private static OdsKB theInstance = null;

    /**
     * Lazy, so the sheets are read only when the first instance is created. The custom additions
     * from Settings are applied by LoadCustomAdds, which each validation calls.
     */
    public static OdsKB Instance() {
        if (theInstance == null) {
            theInstance = new OdsKB();
        }

        return theInstance;
    }

    // Load KB, don't modify it
    private OdsKB() {
        logger.LogStartStep("Loading KB");
        OpenKb();
        ReadKB();
        logger.LogFinishStep("Loading KB");
    }

    /**
     * Replaces the custom blocks, items and entities with those of the Settings just loaded, so
     * the tables hold the current project's entries and none of an earlier project's. Runs after
     * construction because it extends the tables built by ReadKB.
     */
    public void LoadCustomAdds() {
        // Removal comes before the additions, so the entries left afterwards are those this call
        // adds from the current Settings, plus the sheet rows.
        kbBlocks.lines.removeIf(line -> line.isCustom);
        kbItems.lines.removeIf(line -> line.isCustom);
        kbEntities.removeIf(entity -> entity.isCustom);
        kbBlocks.AddCustomBlocks();
        kbItems.AddCustomItems();
        AddCustomEntities();
    }

    /**
     * Each table is fetched by exact sheet name, and a name that is absent gives null; ReadMobs
     * and ReadEntities log an error and return for a null sheet.
     */
    public void ReadKB() {
        kbBlocks = new KbBlocks(sheets.get("Blocks_Java"));
        kbItems = new KbItems(sheets.get("KB_Items"));
        ReadMobs(sheets.get("KB_Mobs"));

        ReadEntities(sheets.get("KB_Entities"));
    }

    private void OpenKb() {
        try {
            // The resource is looked up through the class loader at the classpath root, not
            // relative to this package.
            InputStream kbIS = getClass().getClassLoader().getResourceAsStream("kb.ods");
            kbSpreadSheet = new SpreadSheet(kbIS);

            // A missing first sheet is only logged; loading goes on.
            if (kbSpreadSheet.getSheet(0) == null) {
                logger.LogError("Get(0) is null");
            }

            sheets = new HashMap<>();
            for (Sheet sheet : kbSpreadSheet.getSheets()) {
                sheets.put(sheet.getName(), sheet);
            }
        } catch (Exception e) {
            logger.LogException(e);
        }
    }

    public void ReadMobs(Sheet sheet) {
        if (sheet == null) {
            logger.LogError("KB_Mobs sheet is null");
            return;
        }

        kbMobs = new ArrayList<>();
        // Rows run from KbMob.Row_First up to, but not including, getMaxRows(); each row is read
        // as one row by three columns, starting at column 0.
        for (int readRow = KbMob.Row_First; readRow < sheet.getMaxRows(); readRow++) {
            Range kbRow = sheet.getRange(readRow, 0, 1, 3);
            KbMob kbMob = new KbMob(kbRow);
            // Ignored or invalid rows are dropped without a log line; only the count of kept rows
            // is reported.
            if (kbMob.isIgnored == false && kbMob.isValid == true) {
                kbMobs.add(kbMob);
            }
        }

        logger.Log("Loaded " + kbMobs.size() + " entries in KB_Mobs");
    }

    public void ReadEntities(Sheet sheet) {
        if (sheet == null) {
            logger.LogError("KB_Entities sheet is null");
            return;
        }

        kbEntities = new ArrayList<>();
        for (int readRow = KbEntity.Row_First; readRow < sheet.getMaxRows(); readRow++) {
            // Entity rows span five columns, 0 to 4.
            Range kbRow = sheet.getRange(readRow, 0, 1, 5);

            KbEntity kbEntity = new KbEntity(kbRow);
            if (kbEntity.isIgnored == false && kbEntity.isValid == true) {
                kbEntities.add(kbEntity);
            }
        }

        logger.Log("Loaded " + kbEntities.size() + " entries in KB_Entities");
    }

    /**
     * Appends without removing anything, so calling it twice doubles the custom entries;
     * LoadCustomAdds removes them first. The logged count is the list's growth, which equals the
     * number of Settings entries.
     */
    public void AddCustomEntities() {
        int prevLines = kbEntities.size();
        for (String customEntity : Settings.Instance().customEntities) {
            KbEntity kbLine = new KbEntity(customEntity);
            kbEntities.add(kbLine);
        }
        logger.Log("Added " + (kbEntities.size() - prevLines) + " custom entities");
    }

    public void ReadBiomes(Sheet sheet) {
        if (sheet == null) {
            logger.LogError("KB_Biomes sheet is null");
            return;
        }

        kbBiomes = new ArrayList<>();
        for (int readRow = KbBiome.Row_First; readRow < sheet.getMaxRows(); readRow++) {
            // Biome rows span six columns, 0 to 4 plus column 5.
            Range kbRow = sheet.getRange(readRow, 0, 1, 6);

            KbBiome kbBiome = new KbBiome(kbRow);
            if (kbBiome.isIgnored == false && kbBiome.isValid == true) {
                kbBiomes.add(kbBiome);
            }
        }

        logger.Log("Loaded " + kbBiomes.size() + " lines in KB_Biomes");
    }

    public KbBlockLine FindBlockInfoByIdOnly(String javaId) {
        return kbBlocks.FindByIdOnly(javaId);
    }

    public KbBlockLine FindBlockInfoByBedrockIdOnly(String bedrockId) {
        return kbBlocks.FindByBedrockIdOnly(bedrockId);
    }

    public KbBlockLine FindBlockInfoByEntityId(String javaEntityId) {
        return kbBlocks.FindByEntityId(javaEntityId);
    }

    public KbBlockLine FindBlockInfo(CompoundTag javaPaletteEntry) {
        return kbBlocks.Find(javaPaletteEntry);
    }

    public KbItemLine FindItemInfo(String javaId) {
        return kbItems.Find(javaId);
    }

    public KbItemLine FindItemInfoByBedrockId(String bedrockId) {
        return kbItems.FindByBedrockId(bedrockId);
    }

    /**
     * On a hit, joins the item's name and damage with one space, as in name "stone" and damage 1
     * giving "stone 1". On a miss it logs an error and returns null.
     */
    public String TranslateItemName(String javaId) {
        KbItemLine itemInfo = FindItemInfo(javaId);
        if (itemInfo == null) {
            logger.LogError("Failed to translate item: " + javaId + ". Please show thie to Dana");
        }

        return (itemInfo == null) ? null : itemInfo.name + " " + itemInfo.damage;
    }

    /**
     * Matches the id exactly against each mob's entityId, then against Settings.validGoeMobs; no
     * "minecraft:" prefix is stripped here.
     */
    public boolean IsMob(String id) {
        for (KbMob mob : kbMobs) {
            if (id.equals(mob.entityId)) {
                return true;
            }
        }

        if (Settings.Instance().validGoeMobs.contains(id)) {
            return true;
        }

        return false;
    }

    /**
     * Accepts KB mobs first. Entities are then matched on bedrockId when useBedrockCommands is
     * true and on javaId otherwise, followed by the Settings list and three fixed ids.
     */
    public boolean IsMobForCommand(String id, boolean useBedrockCommands) {
        for (KbMob mob : kbMobs) {
            if (id.equals(mob.entityId)) {
                return true;
            }
        }

        for (KbEntity entity : kbEntities) {
            if (useBedrockCommands && id.equals(entity.bedrockId)) {
                return true;
            }
            if (!useBedrockCommands && id.equals(entity.javaId)) {
                return true;
            }
        }

        if (Settings.Instance().validGoeMobs.contains(id)){
            return true;
        }

        if (id.equals("lightning_bolt") || id.equals("armor_stand") || id.equals("fireworks_rocket")) {
            return true;
        }

        return false;
    }

    // Falls back to a fixed numeric id when the mob is unknown
    public int FindMobNumericId(String id) {
        // Exact match on entityId; the first matching mob wins.
        for (KbMob mob : kbMobs) {
            if (id.equals(mob.entityId)) {
                return mob.numericId;
            }
        }

        return 11;
    }

    public float FindMobMovement(String id) {
        // String.replace removes every "minecraft:", so "minecraft:cow" becomes "cow"; the water
        // and lava lookups below compare the id unchanged.
        String idFixed = id.replace("minecraft:", "");

        for (KbMob mob : kbMobs) {
            if (idFixed.equals(mob.entityId)) {
                return mob.movement;
            }
        }

        return 0.3f;
    }

    public float FindMobWaterMovement(String id) {
        for (KbMob mob : kbMobs) {
            if (id.equals(mob.entityId)) {
                return mob.waterMovement;
            }
        }

        return 0.02f;
    }

    public float FindMobLavaMovement(String id) {
        for (KbMob mob : kbMobs) {
            if (id.equals(mob.entityId)) {
                return mob.lavaMovement;
            }
        }

        return 0.02f;
    }

    /**
     * Returns the bedrock id for a convertible entry, "DontTranslate" when shouldConvert is false,
     * and "Unidentified" when nothing matches. Custom entities are appended after the sheet rows,
     * so a sheet row with the same javaId is found first.
     */
    public String TranslateEntity(String javaId) {
        for (KbEntity entity : kbEntities) {
            if (javaId.equals(entity.javaId)) {
                return (entity.shouldConvert) ? entity.bedrockId : "DontTranslate";
            }
        }

        logger.LogError("Failed to translate entity ID: " + javaId);
        return "Unidentified";
    }

    /**
     * Returns 0 both for a non-convertible entry and for an unknown id; only the logged error
     * tells the two apart.
     */
    public int TranslateEntityToNumeric(String javaId) {
        for (KbEntity entity : kbEntities) {
            if (javaId.equals(entity.javaId)) {
                return (entity.shouldConvert) ? entity.numericId : 0;
            }
        }
        logger.LogError("Failed to translate entity ID: " + javaId);
        return 0;
    }

    /**
     * Compares the numeric java biome id; on a miss it logs a warning and returns 0.
     */
    public int TranslateBiomeToVillagerVariant(int biomeId) {
        for (KbBiome biome : kbBiomes) {
            if (biome.javaId == biomeId) {
                return biome.villagerVariant;
            }
        }

        logger.LogWarning("Failed to get villager variant for biome: " + biomeId);
        return 0;
    }

    /**
     * Strips the prefix, then matches javaName and returns that biome's bedrockId, or 0 with a
     * warning.
     */
    public int TranslateBiomeNameToId(String biomeJavaId) {
        biomeJavaId = biomeJavaId.replace("minecraft:", "");
        for (KbBiome biome : kbBiomes) {
            if (biome.javaName.equals(biomeJavaId)) {
                return biome.bedrockId;
            }
        }

        logger.LogWarning("Failed to get numeric ID for biome: " + biomeJavaId);
        return 0;
    }

    /**
     * Parses text such as "minecraft:oak_log[axis=y]" into a tag with Name "minecraft:oak_log" and
     * Properties {axis: "y"}, the shape Find takes. Without brackets the prefix is stripped and
     * only the id is matched.
     */
    public KbBlockLine FindBlockInfoByCommandData(String blockStr) {
        int indPropertiesStart = blockStr.indexOf("[");
        if (indPropertiesStart == -1) {
            // No properties provided
            return FindBlockInfoByIdOnly(blockStr.replace("minecraft:", ""));
        }

        // The property text is taken up to the first "]".
        int indPropertiesEnd = blockStr.indexOf("]");
        String name = blockStr.substring(0, indPropertiesStart);
        CompoundTag tag = new CompoundTag();
        tag.putString("Name", name);
        CompoundTag properties = new CompoundTag();

        String propertiesStr = blockStr.substring(indPropertiesStart + 1, indPropertiesEnd);

        String[] propertiesList = propertiesStr.split(",");
        for (String propertyStr : propertiesList) {
            // Splits at the first "=", so "a=b=c" gives key "a" and value "b=c". A pair with no
            // "=" makes substring(0, -1) throw StringIndexOutOfBoundsException.
            int equalInd = propertyStr.indexOf("=");
            String key = propertyStr.substring(0, equalInd);
            String val = propertyStr.substring(equalInd + 1);

            properties.putString(key, val);
        }
        tag.put("Properties", properties);

        return FindBlockInfo(tag);
    }
}
