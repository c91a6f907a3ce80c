/*
 * Shows a caption, the chosen folder's path and a Browse button in one row. The button opens a
 * chooser limited to directories and starting at the current folder. Approving replaces
 * selectedFolder, refreshes the path text and logs the choice through the shared ConverterLogger;
 * cancelling keeps the old folder. getSelectedFolder returns the constructor's default until the
 * user approves a choice.
 */
package com.ixrefen.Core;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public  class BrowseFolderPanel extends JPanel
{
    private Color DARK_GRAY = new Color(50, 50, 60);
    private Color DARKER_GRAY = new Color(40, 40, 50);
    private Color OFF_WHITE = new Color(180, 180, 190);

    private JLabel browseFolderText;
    JFileChooser chooser;
    private JButton browseButton;

    public BrowseFolderPanel()
    {
        // The default folder is ".", the working directory, and the label shows it as ".".
        this("Select Folder: ", new File("."));
    }

    private JButton CreateButton(String buttonText)
    {
        JButton newButton = new JButton(buttonText);
        newButton.setPreferredSize(new Dimension(120, 32));
        newButton.setBorder(BorderFactory.createRaisedBevelBorder());
        newButton.setBackground(DARKER_GRAY);
        newButton.setForeground(Color.white);
        return newButton;
    }

    File selectedFolder;

    public BrowseFolderPanel(String labelText, File defaultFolder)
    {
        super(new BorderLayout());
        setBackground(DARKER_GRAY);
        this.setBorder(new EmptyBorder(4, 16, 8, 16));

        // The default seeds both the chooser's start directory and the label text, and getPath is
        // called on it just below, so it must not be null.
        selectedFolder = defaultFolder;

        chooser = new JFileChooser();
        chooser.setCurrentDirectory(selectedFolder);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        browseFolderText = new JLabel(selectedFolder.getPath());
        browseFolderText.setBackground(DARKER_GRAY);
        browseFolderText.setForeground(OFF_WHITE);
        browseFolderText.setBorder(BorderFactory.createCompoundBorder(new EmptyBorder(0,5,0,20),
                BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                        new EmptyBorder(0,10,0,10))));

        browseButton = CreateButton("Browse");
        browseButton.addActionListener(actionEvent->
        {
            // showOpenDialog blocks until the dialog closes; any result other than APPROVE_OPTION,
            // such as cancel or an error, leaves the folder as it was.
            int returnVal = chooser.showOpenDialog(this);
            if(returnVal == JFileChooser.APPROVE_OPTION)
            {
                this.selectedFolder = chooser.getSelectedFile();
                browseFolderText.setText(selectedFolder.getPath());

                ConverterLogger.Instance().Log("Folder selected: " + selectedFolder.getPath());
            }
        });

        JLabel browseOutputLabel = new JLabel(labelText);
        browseOutputLabel.setForeground(OFF_WHITE);
        browseOutputLabel.setPreferredSize(new Dimension(120, 0));

        add(browseOutputLabel, BorderLayout.WEST);
        add(browseFolderText, BorderLayout.CENTER);
        add(browseButton, BorderLayout.EAST);
    }

    public File getSelectedFolder()
    {
        return this.selectedFolder;
    }
}
