package com.ixrefen.McCodeAssistant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixrefen.Core.ProjectFolder;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs 1, 2 and 6: the window as Main opens it, on a workspace beside the classes.
 */
class CodeAssistantFrameTest
{
    private final File workspace = ProjectFolder.Get();
    private CodeAssistantFrame frame;

    @BeforeEach
    void LayOutWorkspace() throws Exception
    {
        for (String folder : new String[] { "GoE", "CraftStars", "PrevSelected.txt" })
        {
            DeleteAll(new File(workspace, folder));
        }
        new File(workspace, "GoE/delta").mkdirs();
        new File(workspace, "GoE/alpha").mkdirs();
        new File(workspace, "CraftStars/charlie").mkdirs();
        new File(workspace, "CraftStars/bravo").mkdirs();
    }

    @AfterEach
    void Close()
    {
        frame.dispose();
    }

    @Test
    void StartListsProjectsSortedAndRemembersTheChoice() throws Exception
    {
        frame = new CodeAssistantFrame();
        JComboBox<?> projects = Find(frame, JComboBox.class).get(0);
        assertEquals(List.of("alpha", "bravo", "charlie", "delta"), Items(projects));
        assertEquals("alpha", projects.getSelectedItem());

        projects.setSelectedItem("charlie");
        assertEquals("charlie", Files.readString(new File(workspace, "PrevSelected.txt").toPath()));

        frame.dispose();
        frame = new CodeAssistantFrame();
        assertEquals("charlie", Find(frame, JComboBox.class).get(0).getSelectedItem());
    }

    @Test
    void MissingCraftStarsFolderListsNoProject()
    {
        DeleteAll(new File(workspace, "CraftStars"));
        frame = new CodeAssistantFrame();
        assertEquals(List.of("EmptyList!"), Items(Find(frame, JComboBox.class).get(0)));
    }

    @Test
    void PrintedTextShowsInTheLogPane() throws Exception
    {
        frame = new CodeAssistantFrame();
        System.out.println("printed to System.out");
        System.err.println("printed to System.err");
        String log = LogText(frame);
        assertTrue(log.contains("Code Assistant initialized. Version:1.0.0"), log);
        assertTrue(log.contains("printed to System.out\nprinted to System.err\n"), log);
    }

    @Test
    void AbortedValidationEnablesTheButtonsAgain() throws Exception
    {
        frame = new CodeAssistantFrame();
        Button(frame, "Validate code").doClick();
        String log = WaitForButtons(frame);
        assertTrue(log.contains("Expected settings folder not found"), log);
        assertTrue(log.contains("Code validation is aborted."), log);
    }

    /**
     * Waits until the job that a button started has ended, and returns the log pane's text.
     */
    static String WaitForButtons(CodeAssistantFrame frame) throws Exception
    {
        for (int wait = 0; wait < 600 && !Button(frame, "UTF8  <-  Unicode").isEnabled(); wait++)
        {
            Thread.sleep(100);
        }
        for (AbstractButton button : Find(frame, AbstractButton.class))
        {
            assertTrue(button.isEnabled(), button.getText());
        }
        return LogText(frame);
    }

    static AbstractButton Button(CodeAssistantFrame frame, String text)
    {
        return Find(frame, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }

    static String LogText(CodeAssistantFrame frame) throws Exception
    {
        JTextPane pane = Find(frame, JTextPane.class).get(0);
        return pane.getDocument().getText(0, pane.getDocument().getLength());
    }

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
