/*
 * Builds a row with a caption on the left and a drop-down of folder names, sorted, in the centre.
 * The first selection comes from the name held in the shared FilesHandler instance, and each
 * change in the drop-down is written back there, so the choice carries over to the next panel
 * built. getSelectedFolder reads the drop-down's current item.
 */
package com.ixrefen.Core;

import com.ixrefen.McCodeAssistant.FilesHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Comparator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class BrowseFolderDroplistPanel extends JPanel
{
    private Color DARK_GRAY = new Color(50, 50, 60);
    private Color DARKER_GRAY = new Color(40, 40, 50);
    private Color OFF_WHITE = new Color(180, 180, 190);

    private JLabel browseFolderText;
    private JComboBox projectsList;
    private FilesHandler filesHandler;

    private JButton CreateButton(String buttonText)
    {
        JButton newButton = new JButton(buttonText);
        newButton.setPreferredSize(new Dimension(120, 32));
        newButton.setBorder(BorderFactory.createRaisedBevelBorder());
        newButton.setBackground(DARKER_GRAY);
        newButton.setForeground(Color.white);
        return newButton;
    }

    public BrowseFolderDroplistPanel(String labelText, List<String> folders)
    {
        super(new BorderLayout());
        setBackground(DARKER_GRAY);
        this.setBorder(new EmptyBorder(4, 16, 8, 16));

        // Sorts the caller's own list in place, in case-sensitive natural order, so "Zeta" comes
        // before "alpha".
        Comparator<String> c = Comparator.comparing(String::toString);
        folders.sort(c);

        Object[] foundProjects = folders.toArray();
        boolean noProjectsFound = foundProjects.length == 0;
        // With no folders the drop-down gets a single "EmptyList!" entry, so index 0 below exists
        // and getSelectedFolder then returns that text.
        if(noProjectsFound)
        {
            foundProjects = new Object[1];
            foundProjects[0] = "EmptyList!";
        }

        filesHandler = FilesHandler.Instance();

        projectsList = new JComboBox(foundProjects);
        // A remembered name that is not in the list leaves the selection unchanged, because a
        // non-editable JComboBox ignores items outside its model; the model already has its first
        // entry selected.
        if(filesHandler.prevSelectedProject.length() > 0)
        {
            projectsList.setSelectedItem(filesHandler.prevSelectedProject);
        }
        else
        {
            projectsList.setSelectedIndex(0);
        }
        // Each selection change stores the chosen name, so a panel built later starts on it.
        projectsList.addActionListener(event ->
        {
            repaint();
            filesHandler.UpdatePrevSelectedProject((String) projectsList.getSelectedItem());
        });

        browseFolderText = new JLabel((String) foundProjects[0]);
        browseFolderText.setBackground(DARKER_GRAY);
        browseFolderText.setForeground(OFF_WHITE);
        browseFolderText.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(0,5,0,20),
                BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                        new EmptyBorder(0,10,0,10))));

        JLabel browseOutputLabel = new JLabel(labelText);
        browseOutputLabel.setForeground(OFF_WHITE);
        browseOutputLabel.setPreferredSize(new Dimension(220, 0));

        add(browseOutputLabel, BorderLayout.WEST);
        add(projectsList, BorderLayout.CENTER);
    }

    public String getSelectedFolder()
    {
        return (String)projectsList.getSelectedItem();
    }
}
