/*
 * Main application window. On startup it reads gbm.conf through PropertyFileHandler and, if the
 * file yields connection data, opens one database connection through DatabaseHandler. It then
 * builds the menu bar and a CardLayout workspace whose three search panels share that connection.
 * actionPerformed dispatches menu clicks: it imports chosen GenBank files through
 * GenBankBioJavaImporter, switches cards, or shows help boxes. Both Exit and closing the window
 * close the connection, if one was opened, and then end the process.
 */
package de.calrarex.gbm.gui;

import de.calrarex.gbm.api.database.DatabaseConnectionProperty;
import de.calrarex.gbm.api.database.DatabaseHandler;
import de.calrarex.gbm.api.file.GenBankFileFilter;
import de.calrarex.gbm.api.file.PropertyFileHandler;
import de.calrarex.gbm.gui.help.GenBankDialoguePane;
import de.calrarex.gbm.logistics.GenBankBioJavaImporter;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.event.MenuEvent;

/**
* create the JFrame with the menu GenBankFileManagement
*/
public class GenBankBaseFrame extends JFrame implements ComponentListener,ActionListener
{
    /**
     * WIDTH and HEIGHT set the starting size; componentResized uses MIN_WIDTH and MIN_HEIGHT as
     * the floor it restores.
     */
    private static final int WIDTH = 800,
        HEIGHT      = 600,
        MIN_WIDTH   = 700,
        MIN_HEIGHT  = 500;

    private JMenuItem loadGbFile,
        exit,
        searchItem,
        searchTree,
        searchFeature,
        info,
        about;
    private JPanel workSpacePl;

    private CardLayout card;
    private GenBankObjectSearchItemPanel  searchItemPl;
    private GenBankObjectSearchTreePanel  searchTreePl;
    private GenBankSubObjectSearchItemPanel  searchFeaturePl;

    private GenBankDialoguePane dialoguePane;

    private JFileChooser fileDialogue;
    /**
     * Declared but never assigned or read in this class.
     */
    private String pathFileName;

    private Connection geneDbCon; // reference to the connection
    private DatabaseHandler dbHandler;

    /**
     * connectionStatus is true only after openConnection succeeded; both exit paths check it
     * because dbHandler stays null when no config data was read.
     */
    private boolean connectionStatus,
        propertyFileStatus;


    public GenBankBaseFrame()
    {

        // Window events are delivered to processWindowEvent without a registered WindowListener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            // Any exception thrown during setup is only printed, so the constructor still returns
            // a frame, possibly without its menu or panels.
            jbInit();
        } catch(Exception e)
        {
            e.printStackTrace();
        }

    }
    public static void main(String[] args)
    {
        // Reads ./gbm.conf from the working directory, so start it from the project root.
        new GenBankBaseFrame().setVisible(true);
    }
    private void jbInit() throws Exception
    {

        PropertyFileHandler propFileHandler = new PropertyFileHandler();

        // This is false when gbm.conf cannot be opened or read; a file with none of the known keys
        // still counts as success.
        propertyFileStatus = propFileHandler.readConfigFile();
        dialoguePane       = new GenBankDialoguePane();

        if(propertyFileStatus)
        {
            DatabaseConnectionProperty dbConProp =
                propFileHandler.getDataBaseConnectionProperty();

            // If this check fails, no message box is shown and geneDbCon stays null.
            if(dbConProp.isConnectionDataAvailable())
            {
                dbHandler = new DatabaseHandler(dbConProp.getJdbcDriver(),
                                                dbConProp.getUrl(),
                                                dbConProp.getDatabaseUser(),
                                                dbConProp.getDatabasePw() );

                // The assignment inside the condition stores the open result for later use on
                // exit.
                if(connectionStatus = dbHandler.openConnection())
                    geneDbCon = dbHandler.getConnection();
                else
                    dialoguePane.showNoConnectionAvailableBox();
            }
        } else
            dialoguePane.showNoPropertyFileAvailableBox();

        setSize(WIDTH,HEIGHT);
        addComponentListener(this);


        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        setJMenuBar(createMenu());

        card = new CardLayout();
        workSpacePl = new JPanel(card);
        workSpacePl.setBorder(BorderFactory.createRaisedBevelBorder());

        //Create the placeholder panels

        workSpacePl.add(new JPanel(),"empty");
        // All three panels get the same geneDbCon, which is null when no connection was opened.
        workSpacePl.add(searchItemPl = new GenBankObjectSearchItemPanel(geneDbCon),"SearchItem");
        workSpacePl.add(searchTreePl = new GenBankObjectSearchTreePanel(geneDbCon),"SearchTree");
        workSpacePl.add(searchFeaturePl = new GenBankSubObjectSearchItemPanel(geneDbCon),"SearchFeature");
        // The blank "empty" card is shown at startup and again at the start of every import.
        card.show(workSpacePl,"empty");


        contentPane.add(workSpacePl,BorderLayout.CENTER);

        setTitle("GenBank Management");

        fileDialogue = new JFileChooser("./");
    }

    /**
     * Enforces the minimum size after the user resizes. For example, 650x550 becomes 700x550, and
     * 900x400 becomes 900x500; if both sides are already large enough, setSize is not called.
     */
    public void componentResized(ComponentEvent e)
    {
        int width   = getWidth();
        int height  = getHeight();
        boolean resize = false;

        if(width < MIN_WIDTH)
        {
            resize = true;
            width = MIN_WIDTH;
        }

        if(height < MIN_HEIGHT)
        {
            resize = true;
            height = MIN_HEIGHT;
        }

        if(resize)
            setSize(width,height);
    }

    public void actionPerformed(ActionEvent evt)
    {
        // A new dialogue pane is created for every menu event, replacing the one made in jbInit.
        dialoguePane       = new GenBankDialoguePane();

        if(evt.getSource().equals(loadGbFile))
        {
            card.show(workSpacePl,"empty");
            GenBankFileFilter gbFilter;

            fileDialogue.setFileFilter(gbFilter = new GenBankFileFilter());
            fileDialogue.setDialogTitle("Open GenBank File");
            fileDialogue.setFileSelectionMode(JFileChooser.FILES_ONLY);
            // Several files may be chosen at once, so getSelectedFiles returns all of them.
            fileDialogue.setMultiSelectionEnabled(true);

            if (fileDialogue.showDialog(this,"Open File") == JFileChooser.APPROVE_OPTION)
            {
                File[] genBankFiles = fileDialogue.getSelectedFiles();
                String path,
                fileName,
                errorText = "";

                boolean loadStatus = true;

                for (int i = 0;i< genBankFiles.length;i++)
                {
                    path = genBankFiles[i].getAbsolutePath();
                    fileName = genBankFiles[i].getName();
                    // The file name is cut off the end of the absolute path, keeping the trailing
                    // separator; for example, "/data/a.cgi" with name "a.cgi" gives "/data/".
                    path = path.substring(0,path.length()-fileName.length());
                    GenBankBioJavaImporter gbImport =
                        new GenBankBioJavaImporter(path,fileName,geneDbCon);
                    // The &= operator always evaluates readFile, so every file is tried even after
                    // one fails; loadStatus ends true only if all reads succeeded.
                    loadStatus &= gbImport.readFile();
                    // Error messages from all the files are joined in selection order and shown
                    // together in one status box.
                    errorText += gbImport.getErrorMessage();
                    gbImport.resetErrorMessage();
                }

                dialoguePane.showStatusGenBankImportBox(loadStatus,errorText);

            }
            // setFileFilter also adds the filter to the chooser's list of choosable filters, so
            // removing it keeps a new copy from piling up on each import.
            fileDialogue.removeChoosableFileFilter(gbFilter);
        }

        if(evt.getSource().equals(exit))
        {
            if(connectionStatus)
                dbHandler.closeConnection();

            System.exit(0);
        }
        // The item fields set by createMenu are compared against the event source; each click
        // matches at most one of them.
        if(evt.getSource().equals(searchItem))
            card.show(workSpacePl,"SearchItem");
        if(evt.getSource().equals(searchTree))
            card.show(workSpacePl,"SearchTree");
        if(evt.getSource().equals(searchFeature))
            card.show(workSpacePl,"SearchFeature");
        if(evt.getSource().equals(info))
            dialoguePane.showNotImplementedBox();
        if(evt.getSource().equals(about))
            dialoguePane.showPrimaryAboutBox();
    }
    public void menuDeselected(MenuEvent evt){};
    public void menuCanceled(MenuEvent evt){};
    public void componentMoved(ComponentEvent e){};
    public void componentShown(ComponentEvent e){};
    public void componentHidden(ComponentEvent e){};
    /**
     * The superclass runs first so any registered window listeners still see the event before the
     * process exits.
     */
    protected void processWindowEvent(WindowEvent e)
    {

        super.processWindowEvent(e);
        if(e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            if(connectionStatus)
                dbHandler.closeConnection();

            System.exit(0);
        }
    }
    /**
     * Stores each menu item in a field and registers this frame as its listener; actionPerformed
     * relies on those same references to tell the items apart.
     */
    private JMenuBar createMenu()
    {
        // Creation of the Menubar and the corresponding menu items
        JMenuBar mbar = new JMenuBar();
        JMenu file = new JMenu("File");
        file.setMnemonic('f');
        file.add(loadGbFile = new JMenuItem("Import GenBank File ...", 'I'));
        loadGbFile.addActionListener(this);
        file.addSeparator();
        file.add(exit = new JMenuItem("Exit", 'x'));
        exit.addActionListener(this);
        mbar.add(file);

        JMenu search = new JMenu("Search");
        search.setMnemonic('s');
        search.add(searchItem = new JMenuItem("Search Items",'i'));
        searchItem.addActionListener(this);
        search.add(searchTree = new JMenuItem("Search by Tree",'t'));
        searchTree.addActionListener(this);
        search.add(searchFeature = new JMenuItem("Search Feature",'f'));
        searchFeature.addActionListener(this);
        mbar.add(search);

        JMenu help = new JMenu("Help");
        help.setMnemonic('h');
        help.add(info = new JMenuItem("Help Topics",'h'));
        info.addActionListener(this);
        help.add(about = new JMenuItem("About",'a'));
        about.addActionListener(this);
        mbar.add(help);

        return mbar;
    }
}
