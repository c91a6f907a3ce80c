/*
 * Builds one project whose behavior pack holds a function, an animation and an animation
 * controller, then presses each conversion button and checks the rewritten files and the log. The
 * function and the animation each carry one line with non-ASCII text or backslash-u codes. The
 * controller has none and must keep its fixed modification time, showing that a file with nothing
 * to convert is not rewritten.
 */
package com.ixrefen.McCodeAssistant;

import static com.ixrefen.McCodeAssistant.TestSupport.Click;
import static com.ixrefen.McCodeAssistant.TestSupport.LogText;
import static com.ixrefen.McCodeAssistant.TestSupport.WORKSPACE;
import static com.ixrefen.McCodeAssistant.TestSupport.Write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixrefen.ConverterData.Settings;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The two conversion buttons on a project's functions and animations.
 */
class ConvertUnicodeTest
{
    /**
     * A fixed modification time in milliseconds for the controller file; any rewrite would replace
     * it.
     */
    private static final long UNTOUCHED = 1_000_000_000_000L;

    private CodeAssistantFrame frame;
    private File function;
    private File animation;
    private File unchanged;

    @BeforeEach
    void LayOutProject() throws Exception
    {
        TestSupport.ClearWorkspace();
        new File(WORKSPACE, "CraftStars").mkdirs();
        String bp = TestSupport.MakeProject("texts");
        function = Write(bp + "functions/talk.mcfunction", "say plain\ntellraw @a {\"rawtext\":[{\"text\":\"Caf\\u00e9 \u00c2\u00a7aOpen 50%%\"}]}\n");
        // The third line of this file, the 0.5 entry, is the one to convert, which is why the log
        // expects "Converted 1 lines: 3".
        animation = Write(bp + "animations/talk.animations.json", "{\"animations\":{\"animation.talk\":{\"timeline\":{\n"
            + "\"0.0\":[\"/say plain\"],\n\"0.5\":[\"/say \\u00c9t\u00e9\"]\n}}}}\n");
        unchanged = Write(bp + "animation_controllers/talk.animation_controllers.json", "{\"animation_controllers\":{}}\n");
        unchanged.setLastModified(UNTOUCHED);
        frame = TestSupport.Start("texts");
    }

    @AfterEach
    void Close()
    {
        frame.dispose();
    }

    @Test
    void ToUnicodeWritesCodesAndStyledTextAsCharacters() throws Exception
    {
        String log = Click(frame, "UTF8  ->  Unicode");

        assertEquals("say plain\ntellraw @a {\"rawtext\":[{\"text\":\"Caf\u00e9 \u00a7aOpen 50%\"}]}\n", Files.readString(function.toPath()));
        assertTrue(Files.readString(animation.toPath()).contains("\"0.5\":[\"/say \u00c9t\u00e9\"]\n"));
        assertTrue(log.contains("talk.mcfunction\nConverted 1 lines: 2\n"), log);
        assertTrue(log.contains("talk.animations.json\nConverted 1 lines: 3\n"), log);
        assertEquals(UNTOUCHED, unchanged.lastModified());
    }

    @Test
    void FromUnicodeWritesCharactersAboveAsciiAsCodes() throws Exception
    {
        Files.writeString(function.toPath(), "say plain\nsay Caf\u00e9 \u00a7aOpen\n");

        String log = Click(frame, "UTF8  <-  Unicode");

        // Characters above ASCII come back as backslash-u codes with uppercase hex digits. In the
        // animation the code already written in lowercase stays as it was, and only the plain
        // character is encoded.
        assertEquals("say plain\nsay Caf\\u00E9 \\u00A7aOpen\n", Files.readString(function.toPath()));
        assertTrue(Files.readString(animation.toPath()).contains("\"0.5\":[\"/say \\u00c9t\\u00E9\"]\n"));
        assertTrue(log.contains("talk.mcfunction\nConverted 1 lines: 2\n"), log);
        assertTrue(log.contains("talk.animations.json\nConverted 1 lines: 3\n"), log);
        assertEquals(UNTOUCHED, unchanged.lastModified());
    }

    @Test
    void ProjectNotInTheListIsNotConverted() throws Exception
    {
        String before = Files.readString(function.toPath());
        // The conversion is called directly rather than through a button, with the run mode set
        // first in the static Settings; the log is read as soon as the call returns.
        Settings.runMode = Settings.RunMode.ConvertToUnicode;
        new CodeAssistant(frame).ConvertUnicode("missing");

        String log = LogText(frame);
        assertTrue(log.contains("ERROR: Can't prepare files. Problem: Folder not found for missing"), log);
        assertEquals(before, Files.readString(function.toPath()));
    }
}
