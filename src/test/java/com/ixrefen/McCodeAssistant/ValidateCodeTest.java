/*
 * Builds a workspace with vanilla packs, a default NPC inject file and four GoE projects, then
 * presses Validate code five times in one window. The first two runs are on quest, and the rest
 * are on no_template, harbor and client_entity. The quest runs check syntax errors, unused
 * functions and objectives, NPC checks and generated translations, and that both runs report the
 * same. The later runs check that a missing template aborts, that nothing from quest carries into
 * another project, and that an exception is logged with its frames.
 */
package com.ixrefen.McCodeAssistant;

import static com.ixrefen.McCodeAssistant.TestSupport.Click;
import static com.ixrefen.McCodeAssistant.TestSupport.WORKSPACE;
import static com.ixrefen.McCodeAssistant.TestSupport.Write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * "Validate code" on a small project, run twice in one window.
 */
class ValidateCodeTest
{
    @Test
    void ValidationReportsTheSameTrueResultOnEveryRun() throws Exception
    {
        TestSupport.ClearWorkspace();
        // The vanilla packs sit under a 1.20.0 folder, matching the base_game_version that
        // MakeProject writes into each manifest. They define the particle, sound and recipe that
        // main.mcfunction uses.
        Write("Vanilla_Resource_Pack/1.20.0/particles/basic_flame.json",
            "{\"particle_effect\":{\"description\":{\"identifier\":\"minecraft:basic_flame_particle\"}}}");
        Write("Vanilla_Resource_Pack/1.20.0/sounds/sound_definitions.json",
            "{\"format_version\":\"1.14.0\",\"sound_definitions\":{\"random.click\":{}}}");
        Write("Vanilla_Behavior_Pack/1.20.0/recipes/stick.json",
            "{\"format_version\":\"1.12\",\"minecraft:recipe_shaped\":{\"description\":{\"identifier\":\"minecraft:stick\"}}}");
        new File(WORKSPACE, "CraftStars").mkdirs();
        Write("DefaultMobInjects.txt", "#elder\ntype=npc\nline=Welcome\nCommand1=say welcome\n");

        String bp = TestSupport.MakeProject("quest");
        // The project's own NPC command names an unknown item, giving the expected "Command syntax
        // in npc (Command1)" error.
        Write("GoE/quest/Settings/MobInjects.txt", "#guide\ntype=npc\nline=Hello\nCommand1=give @initiator appel\n");
        // Of the three objectives created here, timer is used two lines below and seen_count by
        // the animation controller, so unused_score is the one reported. The call to quest/start
        // makes start.mcfunction used, and Guide in the selectors is the single name counted.
        Write(bp + "functions/main.mcfunction", "# main loop\n"
            + "scoreboard objectives add timer dummy\n"
            + "scoreboard objectives add seen_count dummy\n"
            + "scoreboard objectives add unused_score dummy\n"
            + "function quest/start\n"
            + "scoreboard players add @a timer 1\n"
            + "setblock ~ ~1 ~ stone\n"
            + "give @p diamond_sword 1\n"
            + "summon goe:guide ~ ~ ~\n"
            + "particle minecraft:basic_flame_particle ~ ~ ~\n"
            + "playsound random.click @a\n"
            + "recipe give @p minecraft:stick\n"
            + "tag @e[name=Guide] add talked\n"
            + "scoreboard players reset @s\n"
            + "tellraw @a[name=Guide] {\"rawtext\":[{\"text\":\"Hi\"},{\"text\":\"!\"}]}\n");
        Write(bp + "functions/quest/start.mcfunction", "scoreboard players set @s timer 0\nfill ~ ~ ~ ~2 ~2 ~2 dirt\ngive @p diamond_swrod\n");
        // Nothing calls this function, so it is the one listed under WARNING by its path below the
        // pack.
        Write(bp + "functions/quest/never_called.mcfunction", "say nobody calls me\n");
        // This animation calls main, so main itself is not reported as unused.
        Write(bp + "animations/guide.animations.json", "{\"animations\":{\"animation.guide.tick\":{\"animation_length\":1.0,"
            + "\"timeline\":{\"0.0\":[\"/function main\"]}}}}");
        // on_entry holds an array of commands and on_exit a single string; the seen_count
        // increment here keeps that objective counted as used.
        Write(bp + "animation_controllers/guide.animation_controllers.json", "{\"animation_controllers\":{\"controller.animation.guide\":"
            + "{\"states\":{\"default\":{\"on_entry\":[\"/scoreboard players add @s seen_count 1\"],\"on_exit\":\"/say bye\"}}}}}");
        Write(bp + "entities/guide.json", "{\"minecraft:entity\":{\"description\":{\"identifier\":\"goe:guide\"}}}");
        String texts = "GoE/quest/Bedrock_Template/Content/world_template/resource_packs/quest_rp/texts/";
        // Only an en_US file exists, yet the run is expected to write de_DE.lang with the same
        // line and to list de_DE in languages.json.
        Write(texts + "en_US.lang", "entity.goe:guide.name=Guide\n");
        // The ".." step puts sparkle.json in the resource pack's particles folder; goe:sparkle is
        // defined only in quest, so harbor's use of it must fail.
        Write(texts + "../particles/sparkle.json", "{\"particle_effect\":{\"description\":{\"identifier\":\"goe:sparkle\"}}}");
        String harbor = TestSupport.MakeProject("harbor");
        // With harbor's own NPC file empty, the one validated NPC command is the default elder's
        // Command1.
        Write("GoE/harbor/Settings/MobInjects.txt", "");
        Write(harbor + "items/net.json", "{}");
        Write(harbor + "blocks/crate.json", "{}");
        Write(harbor + "functions/main.mcfunction", "give @p goe:net 1\nsetblock ~ ~1 ~ goe:crate\nparticle goe:sparkle ~ ~ ~\n");

        // The entity file holds a client_entity and no description; validation on it is expected
        // to stop with a NullPointerException from Settings.GetNameFromEntityFile.
        String clientEntity = TestSupport.MakeProject("client_entity");
        Write(clientEntity + "functions/main.mcfunction", "say hi\n");
        Write(clientEntity + "entities/guide.json", "{\"minecraft:client_entity\":{}}");

        TestSupport.MakeProject("no_template");
        // The project keeps its settings but loses Bedrock_Template, so validation aborts before
        // reading any code.
        TestSupport.DeleteAll(new File(WORKSPACE, "GoE/no_template/Bedrock_Template"));

        CodeAssistantFrame frame = TestSupport.Start("quest");
        String firstRun = Click(frame, "Validate code");

        assertTrue(firstRun.contains("ERROR: Command syntax, line=3: give @p diamond_swrod\n"
            + "Expected syntax: give <player target> <item> [count]\nDetected problem: Invalid item value\n"), firstRun);
        assertTrue(firstRun.contains("ERROR: Command syntax in npc (Command1): give @initiator appel\n"), firstRun);
        assertTrue(firstRun.contains("NPC: #elder\n"), firstRun);
        String neverCalled = String.join(File.separator, "functions", "quest", "never_called.mcfunction");
        assertTrue(firstRun.contains("WARNING: 1 functions are never used:\n" + neverCalled + "\n"), firstRun);
        assertTrue(firstRun.contains("ERROR: 1 score objectives are created but never used:\nunused_score\n"), firstRun);
        // The two above, each with the KB's "Failed to find kb item line", and the unused objective.
        assertEquals(5, firstRun.split("ERROR: ", -1).length - 1, firstRun);
        assertTrue(firstRun.contains("INFO: Names found in code: 1\n"), firstRun);
        assertTrue(firstRun.contains("Found translation for name: Guide."), firstRun);
        assertEquals("entity.goe:guide.name=Guide\n", Files.readString(new File(WORKSPACE, texts + "de_DE.lang").toPath()));
        assertTrue(Files.readString(new File(WORKSPACE, texts + "languages.json").toPath()).contains("\"de_DE\""));

        String secondRun = Click(frame, "Validate code");
        assertEquals(Report(firstRun), Report(secondRun));

        TestSupport.Find(frame, javax.swing.JComboBox.class).get(0).setSelectedItem("no_template");
        String aborted = Click(frame, "Validate code");
        assertTrue(aborted.contains("ERROR: Can't prepare files. Problem: Bedrock template folder not found"), aborted);
        assertTrue(aborted.contains("Code validation is aborted."), aborted);

        // Another project in the same window holds none of the first one's NPC, particles or custom
        // entries; the workspace's default NPC stays.
        TestSupport.Find(frame, javax.swing.JComboBox.class).get(0).setSelectedItem("harbor");
        String other = Click(frame, "Validate code");
        assertTrue(other.contains("ERROR: Command syntax, line=3: particle goe:sparkle ~ ~ ~\n"), other);
        // Only the particle line fails, so the item and block defined in harbor itself are
        // accepted.
        assertEquals(1, other.split("ERROR: ", -1).length - 1, other);
        assertTrue(other.contains("Validated 1 commands in 1 injected npcs"), other);

        // A run stopped by an exception shows the exception and its frames.
        TestSupport.Find(frame, javax.swing.JComboBox.class).get(0).setSelectedItem("client_entity");
        String failed = Click(frame, "Validate code");
        assertTrue(failed.contains("Caught exception\njava.lang.NullPointerException"), failed);
        assertTrue(failed.contains("\tat com.ixrefen.ConverterData.Settings.GetNameFromEntityFile"), failed);
        frame.dispose();
    }

    /**
     * The log from reading the score objectives on, without step numbers: the KB is loaded once a
     * window, so that step shifts the numbers of the first run.
     */
    private static String Report(String log)
    {
        // The pattern strips step numbers such as "12. " at line starts. indexOf gives -1 when the
        // marker is missing, and substring(-1) then throws.
        return log.substring(log.indexOf("Started:  Reading score creation")).replaceAll("(?m)^\\d+\\. ", "");
    }
}
