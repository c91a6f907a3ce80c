/*
 * Opens the real window on a workspace laid out fresh before each test. It checks the project
 * droplist, the remembered choice, printed text in the log pane and the buttons after an aborted
 * validation. Each test assigns frame, and the after-each step disposes whichever window is left
 * in it.
 */
package com.ixrefen.McCodeAssistant;

import static com.ixrefen.McCodeAssistant.TestSupport.Click;
import static com.ixrefen.McCodeAssistant.TestSupport.Find;
import static com.ixrefen.McCodeAssistant.TestSupport.Items;
import static com.ixrefen.McCodeAssistant.TestSupport.LogText;
import static com.ixrefen.McCodeAssistant.TestSupport.WORKSPACE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The window as Main opens it, on a workspace beside the classes.
 */
class CodeAssistantFrameTest
{
    private CodeAssistantFrame frame;

    @BeforeEach
    void LayOutWorkspace()
    {
        // The folders are made out of alphabetical order and split over GoE and CraftStars. A
        // sorted list of all four therefore shows that the droplist both gathers and sorts them.
        TestSupport.ClearWorkspace();
        new File(WORKSPACE, "GoE/delta").mkdirs();
        new File(WORKSPACE, "GoE/alpha").mkdirs();
        new File(WORKSPACE, "CraftStars/charlie").mkdirs();
        new File(WORKSPACE, "CraftStars/bravo").mkdirs();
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

        // Choosing an item writes its name to PrevSelected.txt in the workspace, and the second
        // window reads it back as its selection.
        projects.setSelectedItem("charlie");
        assertEquals("charlie", Files.readString(new File(WORKSPACE, "PrevSelected.txt").toPath()));

        // The first window is disposed here because frame is reassigned below, and the after-each
        // step only reaches the second one.
        frame.dispose();
        frame = new CodeAssistantFrame();
        assertEquals("charlie", Find(frame, JComboBox.class).get(0).getSelectedItem());
    }

    @Test
    void MissingCraftStarsFolderListsNoProject()
    {
        // With CraftStars gone the list holds only the placeholder, though both GoE projects still
        // exist.
        TestSupport.DeleteAll(new File(WORKSPACE, "CraftStars"));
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
        frame = TestSupport.Start("bravo");
        String log = Click(frame, "Validate code");
        // bravo has no Settings folder, so validation stops early; Click itself checks that every
        // button is enabled again afterwards.
        assertTrue(log.contains("Expected settings folder not found"), log);
        assertTrue(log.contains("Code validation is aborted."), log);
    }
}
