/*
 * Builds files under the workspace folder that ProjectFolder.Get returns, opens a
 * CodeAssistantFrame and drives its buttons and droplist by walking the Swing component tree.
 * Click ties these together: it notes the log length, presses a button and waits for the job to
 * re-enable it. It then returns only the text that job added.
 */
package com.ixrefen.McCodeAssistant;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixrefen.Core.ProjectFolder;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextPane;

/**
 * Lays out a workspace beside the classes, as the program finds it next to its jar, and drives
 * the window the way a user does.
 */
final class TestSupport
{
    static final File WORKSPACE = ProjectFolder.Get();

    static void ClearWorkspace()
    {
        // Removes every top-level entry the tests create, so each test starts from an empty
        // layout; other files in the workspace are left alone.
        for (String name : new String[] { "GoE", "CraftStars", "Vanilla_Resource_Pack", "Vanilla_Behavior_Pack", "PrevSelected.txt", "DefaultMobInjects.txt" })
        {
            DeleteAll(new File(WORKSPACE, name));
        }
    }

    static File Write(String path, String text) throws Exception
    {
        File file = new File(WORKSPACE, path);
        // Parent folders are made first, so a path with several new levels is written in one call;
        // the text is stored as UTF-8 whatever the platform default.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /**
     * A GoE project with its settings and template manifest; returns the template's behavior pack
     * path, relative to the workspace.
     */
    static String MakeProject(String project) throws Exception
    {
        Write("GoE/" + project + "/Settings/ConverterSettings.txt", "UseBedrockCommandBlocks=true\n");
        String template = "GoE/" + project + "/Bedrock_Template/Content/world_template/";
        Write(template + "manifest.json", "{\n  \"header\": {\n    \"base_game_version\": [1, 20, 0]\n  }\n}\n");
        return template + "behavior_packs/" + project + "_bp/";
    }

    /**
     * Opens the window as Main does and chooses the project in the droplist.
     */
    static CodeAssistantFrame Start(String project)
    {
        CodeAssistantFrame frame = new CodeAssistantFrame();
        Find(frame, JComboBox.class).get(0).setSelectedItem(project);
        return frame;
    }

    /**
     * Presses a button and waits until the job it started has ended; returns what the job logged.
     */
    static String Click(CodeAssistantFrame frame, String buttonText) throws Exception
    {
        int start = LogText(frame).length();
        Button(frame, buttonText).doClick();
        // Polls every 100 ms for up to 600 rounds, about a minute. If the button is still disabled
        // after that, the loop just ends and the check below fails, naming that button.
        for (int wait = 0; wait < 600 && !Button(frame, buttonText).isEnabled(); wait++)
        {
            Thread.sleep(100);
        }
        // Every button, not only the one pressed, has to be enabled again once the job ends.
        for (AbstractButton button : Find(frame, AbstractButton.class))
        {
            assertTrue(button.isEnabled(), button.getText());
        }
        return LogText(frame).substring(start);
    }

    static AbstractButton Button(CodeAssistantFrame frame, String text)
    {
        // Takes the first button in tree order with exactly this text; get throws
        // NoSuchElementException when none matches.
        return Find(frame, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    static String LogText(CodeAssistantFrame frame) throws Exception
    {
        JTextPane pane = Find(frame, JTextPane.class).get(0);
        return pane.getDocument().getText(0, pane.getDocument().getLength());
    }

    /**
     * Walks the tree depth first and lists a match before its children, so get(0) is the first
     * match in layout order; a match that is also a container is still searched.
     */
    static <T> List<T> Find(Container container, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents())
        {
            if (type.isInstance(component))
            {
                found.add(type.cast(component));
            }
            if (component instanceof Container)
            {
                found.addAll(Find((Container) component, type));
            }
        }
        return found;
    }

    static List<Object> Items(JComboBox<?> comboBox)
    {
        List<Object> items = new ArrayList<>();
        for (int index = 0; index < comboBox.getItemCount(); index++)
        {
            items.add(comboBox.getItemAt(index));
        }
        return items;
    }

    static void DeleteAll(File file)
    {
        // listFiles gives null for a plain file or a missing path, so recursion stops there; a
        // missing path is a no-op, and the result of delete is not checked.
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                DeleteAll(child);
            }
        }
        file.delete();
    }
}
