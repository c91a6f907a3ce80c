/*
 * Builds an undecorated Swing window where the user picks a project, then runs a validation or one
 * of two Unicode conversions on it through a CodeAssistant. The constructor has FilesHandler
 * detect projects before any panel is built, because the project droplist is filled from
 * filesHandler.projects. It then wires ConverterLogger to the log pane and progress bar that
 * PrepareFrame creates. Each of the three action buttons sets the shared Settings.runMode,
 * disables all three buttons, runs the job on a new thread and re-enables the buttons in a finally
 * block. Standard output and error are redirected into the log pane, and a custom title bar
 * provides drag-to-move, minimize and exit.
 */
package com.ixrefen.McCodeAssistant;

import com.ixrefen.ConverterData.Settings;
import com.ixrefen.Core.BrowseFolderDroplistPanel;
import com.ixrefen.Core.ConverterLogger;
import com.ixrefen.Core.LoggerOutputStream;
import com.ixrefen.Core.ProjectFolder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.text.DefaultCaret;

public class CodeAssistantFrame extends JFrame
{
	// COLORS
	private Color GOE_COLOR = new Color(2,203,255);
	private Color LIGHT_GRAY = new Color(100,100,110);
	private Color GRAY = new Color(70,70,80);
	/**
	 * DARKER_GRAY is the background of the content panels and action buttons. DARK_GRAY backs the
	 * log scroll pane and the progress bar.
	 */
	private Color DARK_GRAY = new Color(50,50,60); 
	private Color DARKER_GRAY = new Color(40,40,50);
	private Color OFF_WHITE = new Color(180,180,190);
	/**
	 * Used only for the title label.
	 */
	private String GUI_FONT = "Helvetica";

    // OTHERS
    private ConverterLogger logger;
    /**
     * Root panel that holds the title bar and the main content. It is also the surface whose mouse
     * events drag the window.
     */
    private JPanel topPanel;
    private JPanel titlePanel;
    private JPanel mainContentPanel;
    private JPanel buttonsPanel;
      /**
       * Wraps the scrolling log pane. PrepareOutputPanel builds it hidden, and PrepareFrame shows
       * it once the layout is assembled.
       */
      private JPanel loggerPanel;
    private JPanel outputPanel;
    private JPanel browsePanel;

    /**
     * Its selected folder name is the project argument passed to every converter job.
     */
    private BrowseFolderDroplistPanel projectsBrowsePanel;
    private JLabel title;
    /**
     * Receives ConverterLogger output and, after PrepareFrame, everything written to System.out
     * and System.err.
     */
    private JTextPane loggerTextArea;
    private JProgressBar progressBar;
    private JButton convertToUnicodeButton;
    private JButton convertFromUnicodeButton;
    
    private JButton validateButton;
    private boolean isTestBuild = false;
    /**
     * Created last in the constructor and given this frame. It runs both conversions and the
     * validation.
     */
    private CodeAssistant converter;
    /**
     * Base folder, resolved once when the frame is constructed. GetVanillaProjects and
     * GetBedrockProjects look beneath it.
     */
    private File converterFolder = ProjectFolder.Get();

    /**
     * Shared instance whose projects list feeds the project droplist.
     */
    FilesHandler filesHandler = FilesHandler.Instance();
    
    /**
     * Point inside topPanel where the last mouse press happened. The drag handler measures
     * movement from it.
     */
    private Point initialClick;

    /**
     * The order is required here. DetectProjects must run before PrepareFrame, because
     * PrepareBrowsePanel reads filesHandler.projects. The logger Init must come after
     * PrepareFrame, because it needs the loggerTextArea and progressBar created in
     * PrepareOutputPanel.
     */
    public CodeAssistantFrame()
    {
        filesHandler.DetectProjects();
        PrepareFrame();

        this.logger = ConverterLogger.Instance();
        this.logger.Init(this, loggerTextArea, progressBar);
        this.logger.Log("Code Assistant initialized. Version:" + getVersion());
        this.repaint();
        
        converter = new CodeAssistant(this);
    }
    
    public void PrepareFrame()
    {
        topPanel = new JPanel();
        topPanel.setBorder( BorderFactory.createLineBorder(Color.black, 2) );
        topPanel.setLayout(new BorderLayout());
        topPanel.setBackground(Color.black);
        // Must follow the creation of topPanel, since the drag listeners are attached to it.
        MakeFrameMovable();

        Container content = getContentPane();
        content.add(topPanel);

        setSize( 820, 778 );
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // Removes the platform title bar, so the custom title panel supplies minimize and close.
        // Swing only accepts this before the frame becomes displayable, which is why it comes
        // before setVisible.
        setUndecorated(true);

        // positioning at the center of the screen. will be redundant if is set to be full screen
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        // Centers the frame. For example, on a 1920x1080 screen with the 820x778 frame, x =
        // (1920-820)/2 = 550 and y = (1080-778)/2 = 151.
        int x = (int) ((dimension.getWidth() - getWidth()) / 2);
        int y = (int) ((dimension.getHeight() - getHeight()) / 2);
        setLocation(x, y);

        // These builders assign the titlePanel, buttonsPanel, browsePanel and outputPanel fields,
        // so they must run before mainContentPanel and topPanel are assembled from them.
        // PrepareOutputPanel also creates the loggerTextArea used by the stream redirect below.
        PrepareTitlePanel();
        PrepareButtonsPanel();
        PrepareBrowsePanel();
        PrepareOutputPanel();

        mainContentPanel = new JPanel(new BorderLayout());
        mainContentPanel.setBorder(new EmptyBorder(32,32,0,32));
        mainContentPanel.setBackground(DARKER_GRAY);
        mainContentPanel.add(browsePanel, BorderLayout.NORTH);
        mainContentPanel.add(outputPanel, BorderLayout.SOUTH);
        mainContentPanel.add(buttonsPanel, BorderLayout.CENTER);


        topPanel.add(titlePanel, BorderLayout.NORTH);
        topPanel.add(mainContentPanel, BorderLayout.CENTER);

        if(! loggerPanel.isVisible() )
        {
            loggerPanel.setVisible(true);
        }

        this.setVisible(true);

        // From this point any println, including the path check in GetVanillaProjects, appears in
        // the log pane instead of the console.
        LoggerOutputStream loggerOS = new LoggerOutputStream(loggerTextArea);
        System.setOut(loggerOS);
        System.setErr(loggerOS);
        
        this.repaint();
    }

    private void MakeFrameMovable()
    {
        topPanel.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e) {
                initialClick = e.getPoint();
                getComponentAt(initialClick);
            }
        });

        topPanel.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent e)
            {
                int thisX = getLocation().x;
                int thisY = getLocation().y;

                // Determine how much the mouse moved since the initial click
                int xMoved = (thisX + e.getX()) - (thisX + initialClick.x);
                int yMoved = (thisY + e.getY()) - (thisY + initialClick.y);

                // Move window to this position
                int X = thisX + xMoved;
                int Y = thisY + yMoved;
                setLocation(X, Y);
            }
        });
    }
    
    /**
     * Flat title-bar button with no painted border.
     */
    private JButton CreateTopButton(String text, Color bgColor, Color fgColor)
    {
        JButton newButton = new JButton(text);
        newButton.setText(text);
        newButton.setForeground(fgColor);
        newButton.setBackground(bgColor);
        newButton.setBorderPainted(false);
        return newButton;
    }

    private void PrepareTitlePanel()
    {
        titlePanel = new JPanel(new BorderLayout());
        titlePanel.setBackground(Color.black);
        
        JPanel topBarLeft = new JPanel();
        JPanel topBarCenter = new JPanel();
        JPanel topBarRight = new JPanel();
        
        topBarLeft.setBackground(Color.black);
        topBarCenter.setBackground(Color.black);
        topBarRight.setBackground(Color.black);
        
        // title
        title = new JLabel();
        title.setHorizontalAlignment(SwingConstants.CENTER);
        title.setAlignmentX(RIGHT_ALIGNMENT);

        title.setForeground(GOE_COLOR);
        title.setFont(new Font(GUI_FONT, Font.BOLD, 15));
        title.setText("(GoE-Craft) CodeAssistant  v" + getVersion());
        
        JButton minimize = CreateTopButton("_", Color.lightGray, Color.white);
        minimize.addActionListener(e -> setState(Frame.ICONIFIED));
        
        JButton exit = CreateTopButton("X", Color.red, Color.white);
        exit.addActionListener(e -> System.exit(0));
        
        // Default size of the left slot, which stays in place if the logo cannot be read. When the
        // logo loads, the slot becomes 89x38 with 5 px of bottom padding.
        topBarLeft.setPreferredSize(new Dimension(89,36));
        topBarLeft.setMaximumSize(new Dimension(89,36));

        BufferedImage image;
        try
        {
            // The logo is read from the classpath root. An IOException is swallowed and leaves the
            // left slot empty.
            image = ImageIO.read(getClass().getResource("/GoE_logo_89x36.png"));
            JLabel label = new JLabel(new ImageIcon(image));

            label.setBorder(new EmptyBorder(0,0,0,0));
            topBarLeft.add(label);
            topBarLeft.setPreferredSize(new Dimension(89,38));
            topBarLeft.setMaximumSize(new Dimension(89,38));
            topBarLeft.setBorder(new EmptyBorder(0,0,5,0));
        }
        catch(IOException e){}

        topBarCenter.add(title);

        topBarCenter.setBorder(new EmptyBorder(5,0,0,0));

        topBarRight.add(minimize);
        topBarRight.add(exit);
        
        titlePanel.add(topBarLeft, BorderLayout.WEST);
        titlePanel.add(topBarCenter, BorderLayout.CENTER);
        titlePanel.add(topBarRight, BorderLayout.EAST);
    }

    /**
     * Lists the subfolders of Vanilla_Resource_Pack and skips plain files. A folder name is
     * returned as-is when a matching "<name>.ods" sits beside it in the same top folder. Otherwise
     * the name gets a suffix: a folder "Blocks" with Blocks.ods yields "Blocks", and without it
     * yields "Blocks - missing Spreadsheet!".
     */
    public ArrayList<String> GetVanillaProjects()
	{
        File vanillaTopFolder = new File(this.converterFolder, "Vanilla_Resource_Pack");
		File[] vanillaFiles = vanillaTopFolder.listFiles();
		ArrayList<String> vanillaPaths = new ArrayList<>();
		
		for (File vanillaFile : vanillaFiles)
		{
			if (vanillaFile.isFile())
				;// skip and not attempt to add to paths
			else
			{
				File vanillaOdsFile = new File(vanillaTopFolder, vanillaFile.getName() + ".ods");
				System.out.println("Check ods file: " + vanillaOdsFile.getPath());
				if (vanillaOdsFile.exists())
					vanillaPaths.add(vanillaFile.getName());
				else
					vanillaPaths.add(vanillaFile.getName() + " - missing Spreadsheet!");
			}
		}
		
		return vanillaPaths;
	}

    /**
     * Returns the names of the subfolders directly under Projects and skips plain files. The order
     * is whatever listFiles returns.
     */
    public ArrayList<String> GetBedrockProjects()
    {
        File bedrockFolder = new File(converterFolder, "Projects");
        File[] bedrockFiles = bedrockFolder.listFiles();
        ArrayList<String> bedrockPaths = new ArrayList<>();

        for (File bedrockFile : bedrockFiles)
        {
            if (bedrockFile.isFile())
                ;// skip and not attempt to add to paths
            else
                bedrockPaths.add(bedrockFile.getName());
        }

        return bedrockPaths;
    }

    private void PrepareBrowsePanel()
    {
        // Populated from the list that DetectProjects filled in the constructor.
        projectsBrowsePanel = new BrowseFolderDroplistPanel("Select Project:  ", filesHandler.projects);

        browsePanel = new JPanel(new BorderLayout());
        browsePanel.setBorder(BorderFactory.createEtchedBorder(1));
        browsePanel.setBorder(BorderFactory.createEtchedBorder(1));
        browsePanel.setBackground(DARKER_GRAY);

        browsePanel.add(projectsBrowsePanel, BorderLayout.CENTER);
    }

    /**
     * Builds an action button of fixed 200x32 preferred size with a raised bevel.
     */
    private JButton CreateButton(String buttonText)
    {
        JButton newButton = new JButton(buttonText);
        newButton.setPreferredSize(new Dimension(200,32));
        newButton.setBorder( BorderFactory.createRaisedBevelBorder() );
        newButton.setBackground( DARKER_GRAY );
        newButton.setForeground( Color.white );
        return newButton;
    }

    /**
     * The three buttons go into a default FlowLayout panel in the order validate, to-Unicode,
     * from-Unicode. That panel is wrapped in a BorderLayout panel stored in the field, so it fills
     * the CENTER of mainContentPanel.
     */
    private void PrepareButtonsPanel()
    {
        convertToUnicodeButton = CreateButton("UTF8  ->  Unicode");
        convertToUnicodeButton.addActionListener(e -> ConvertToUnicode());

        convertFromUnicodeButton = CreateButton("UTF8  <-  Unicode");
        convertFromUnicodeButton.addActionListener(e -> ConvertFromUnicode());

        validateButton = CreateButton("Validate code");
        validateButton.addActionListener(e -> ValidateCode());

        // This local panel shadows the buttonsPanel field until the wrapper panel is assigned
        // below.
        JPanel buttonsPanel = new JPanel();
        buttonsPanel.setBackground( DARKER_GRAY );

        buttonsPanel.add(validateButton);
        buttonsPanel.add(convertToUnicodeButton);
        buttonsPanel.add(convertFromUnicodeButton);

        convertToUnicodeButton.setAlignmentX(.5f);

        this.buttonsPanel = new JPanel(new BorderLayout());
        this.buttonsPanel.setBackground( DARKER_GRAY );
        this.buttonsPanel.add(buttonsPanel);
    }

    private void PrepareOutputPanel()
    {
        JLabel outputTitle = new JLabel("Conversion results:");
        outputTitle.setBorder( new EmptyBorder(0,10,0,0) );
        outputTitle.setBackground( DARKER_GRAY );
        outputTitle.setForeground( OFF_WHITE );

        loggerPanel = new JPanel(new BorderLayout());
        loggerPanel.setBackground(DARKER_GRAY);
        // The 500-pixel height sets how tall the log area is. The outputPanel sits in the SOUTH
        // slot of mainContentPanel, and that slot is given its preferred height.
        loggerPanel.setPreferredSize(new Dimension(Integer.MAX_VALUE, 500));

        loggerTextArea = new JTextPane();

        DefaultCaret caret = (DefaultCaret) loggerTextArea.getCaret();
        // ALWAYS_UPDATE moves the caret on every insert, even inserts made off the event thread.
        // This keeps the log scrolled to the newest line while worker threads write to it.
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

        loggerTextArea.setBackground(Color.black);
        loggerTextArea.setBorder(javax.swing.BorderFactory.createCompoundBorder(loggerTextArea.getBorder(), javax.swing.BorderFactory.createEmptyBorder(6, 6, 6, 6)));

        JScrollPane scroll = new JScrollPane(loggerTextArea, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        scroll.setBackground(DARK_GRAY);
        scroll.setBorder(new EmptyBorder(0, 0, 0, 0));

        loggerPanel.add(scroll);
        loggerPanel.setVisible(false);
        
        // Handed to ConverterLogger.Init in the constructor.
        progressBar = new JProgressBar();
        progressBar.setBackground(DARK_GRAY);
        progressBar.setForeground(OFF_WHITE);
        
        Border border = BorderFactory.createTitledBorder(new EmptyBorder(0,0,0,0), "Progress: ", TitledBorder.DEFAULT_JUSTIFICATION
        		, TitledBorder.DEFAULT_POSITION, new Font("Lucida Sans Unicode", Font.PLAIN, 12), OFF_WHITE);
        progressBar.setBorder(border);

        outputPanel = new JPanel(new BorderLayout());
        outputPanel.setBackground( DARKER_GRAY );
        outputPanel.setBorder( BorderFactory.createCompoundBorder( new EmptyBorder(10, 0,10,0 ),
                          BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(1), new EmptyBorder(10, 10, 10, 10))) );
        outputPanel.add(outputTitle, BorderLayout.NORTH);        
        outputPanel.add(loggerPanel, BorderLayout.CENTER);
    }
    
    
    private String getVersion()
    {
        // Returns the text after the first '=' on the first line that contains "version". For
        // "version=1.4.2" that is "1.4.2". For "a.version=b=c" it is "b". Both are closed on return.
        try (InputStream is = getClass().getResourceAsStream("/version.properties");
            BufferedReader br = new BufferedReader(new InputStreamReader(is)))
        {
            String line = "";
            while ((line = br.readLine()) != null)
            {
            	 if (line.contains("version"))
            	 {
            		 String[] versionString = line.split("=");
            		 
            		 // A matching line without '=' makes index 1 out of range. That exception,
            		 // like the NullPointerException from a missing version.properties, is
            		 // swallowed and the method returns the empty string.
            		 return versionString[1];
            	 }
            }
        }
        catch (Exception e)
        {
               
        }
        return "";
    }
    
    /**
     * Shows a modal message box with no parent window, so it is centered on screen. The same text
     * is logged only after the box is dismissed.
     */
    public void prompt(String message)
    {
    	JOptionPane.showMessageDialog(null, message);
    	logger.Log(message);
    }

    /**
     * This method makes the same ConvertUnicode call as ConvertToUnicode. The direction of the
     * conversion comes solely from the Settings.runMode value set first.
     */
    public void ConvertFromUnicode()
    {
        Settings.runMode = Settings.RunMode.ConvertFromUnicode;
        
        // The selection is read on the calling thread before the worker starts, so changing the
        // droplist during a run does not affect the running job.
        final String project = projectsBrowsePanel.getSelectedFolder();


        // The buttons are disabled before the thread starts, so a second click cannot launch an
        // overlapping job that would overwrite the shared Settings.runMode.
        DisableButtons();

        Thread buildThread = new Thread(new Runnable()
        {
            public void run()
            {
                // The buttons come back when the job ends, done or aborted.
                try
                {
                    converter.ConvertUnicode(project);
                }
                finally
                {
                    EnableButtons();
                }
            }
            
        });
        buildThread.start();
    }

    /**
     * Mirrors ConvertFromUnicode, differing only in the run mode it sets.
     */
    public void ConvertToUnicode()
    {
        Settings.runMode = Settings.RunMode.ConvertToUnicode;
        
        final String project = projectsBrowsePanel.getSelectedFolder();

        DisableButtons();
        
        Thread buildThread = new Thread(new Runnable()
        {
            public void run()
            {
                // The buttons come back when the job ends, done or aborted.
                try
                {
                    converter.ConvertUnicode(project);
                }
                finally
                {
                    EnableButtons();
                }
            }
            
        });
        
        buildThread.start();	
    }

    /**
     * Same pattern as the conversions, but it runs converter.ValidateCode with the Validate run
     * mode.
     */
    public void ValidateCode()
    {
        Settings.runMode = Settings.RunMode.Validate;

        final String project = projectsBrowsePanel.getSelectedFolder();

        DisableButtons();

        Thread buildThread = new Thread(new Runnable()
        {
            public void run()
            {
                // The buttons come back when the job ends, done or aborted.
                try
                {
                    converter.ValidateCode(project);
                }
                finally
                {
                    EnableButtons();
                }
            }

        });

        buildThread.start();
    }
    
    /**
     * Disables all three action buttons together. Each job's finally block undoes this through
     * EnableButtons.
     */
    public void DisableButtons()
    {
    	convertToUnicodeButton.setEnabled(false);
    	convertFromUnicodeButton.setEnabled(false);
    	validateButton.setEnabled(false);
    }
    
    /**
     * Re-enables all three action buttons. It is called from the worker thread when a job returns
     * or throws.
     */
    public void EnableButtons()
    {
    	convertToUnicodeButton.setEnabled(true);
        convertFromUnicodeButton.setEnabled(true);
        validateButton.setEnabled(true);
    }
}
