package de.calrarex.gbm.gui;

import de.calrarex.gbm.api.database.GenBankObjectHandler;
import de.calrarex.gbm.api.database.GenBankObjectHierarchyHandler;
import de.calrarex.gbm.api.database.GenBankSubObjectHandler;
import de.calrarex.gbm.api.file.FastaFileExportHandler;
import de.calrarex.gbm.gui.help.GenBankDialoguePane;
import de.calrarex.gbm.utilities.TableMap;
import de.calrarex.gbm.utilities.TableModelDefinition;
import de.calrarex.gbm.utilities.TableSorter;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * This class provides basic services for the *SearchPanel Classes,
 * which include proving the same basic context menu items and
 * functionalities.
 */
public class GenBankObjectSearchPanel
extends JPanel
implements ActionListener, MouseListener
{
	/**
	 * Handlers are built from the one connection passed to the constructor and are shared by all
	 * subclass operations.
	 */
	protected GenBankObjectHandler gboHandler;
	protected GenBankSubObjectHandler gbsoHandler;
	protected GenBankObjectHierarchyHandler gbohHandler;

	/**
	 * Subclasses must assign dataTblMdl, dataTblSort and dataTbl before any selection, export or
	 * popup method runs, since those methods read dataTbl directly.
	 */
	protected TableModelDefinition dataTblMdl;
	protected TableSorter dataTblSort;
	protected JTable dataTbl;

	protected JFileChooser fileDialogue;

	protected JPopupMenu popup;
	protected JMenuItem menuItemShow;
	protected JMenuItem menuItemExportEntrySeq;
	protected JMenuItem menuItemExportEntryProt;
	protected JMenuItem menuItemExportEntryFeat;
	protected JMenuItem menuItemExportFeatSeq;
	protected JMenuItem menuItemExportFeatProt;
	protected JMenuItem menuItemDelete;
	protected JMenuItem menuItemRefreshTable;
	protected JMenuItem menuItemRefreshTree;

	protected String currentDirectory;

	private JLabel title;
	private JPanel workPlacePl;
	private JTextArea statusLine;

	/**
	 * Creates, handles and shows this panel.
	 * @param geneDbCon The Connection to the GeneBase database.
	 * @param titleText The title describing this Panel.
	 */
	public GenBankObjectSearchPanel(Connection geneDbCon, String titleText)
	{
		gboHandler = new GenBankObjectHandler(geneDbCon);
		gbsoHandler = new GenBankSubObjectHandler(geneDbCon);
		gbohHandler = new GenBankObjectHierarchyHandler(geneDbCon);

		title = new JLabel(titleText);
		title.setFont(new Font("Arial", Font.BOLD, 16));
		JPanel titlePl = new JPanel();
		titlePl.add(title);

		workPlacePl = new JPanel();
		workPlacePl.setLayout(new BorderLayout());

		statusLine = new JTextArea();
		statusLine.setText("");

		setLayout(new BorderLayout());
		add(titlePl, BorderLayout.NORTH);
		add(workPlacePl, BorderLayout.CENTER);
		add(new JScrollPane(statusLine), BorderLayout.SOUTH);

		// A relative path, so the first dialogue opens in the process working directory; each
		// approved export then moves it to the chosen location.
		currentDirectory = "./";
		fileDialogue = new JFileChooser(currentDirectory);
	}

	/**
	 * Returns selected sequence data along with some auxiliary information.
	 * @param accession The Accession number of the entry.
	 */
	protected String getGenBankObjectSequenceInfo(String accession)
	{
		// Only the first row is read; its columns are 0 created, 1 updated, 2 sequence text. An
		// empty result makes get(0) throw IndexOutOfBoundsException.
		ArrayList sequenceInfo = gboHandler.getSequenceData(accession);

		String sequenceText = "Accession: " + accession + "\n";
		sequenceText += "---------------------------\n";
		sequenceText += "Created: " + ((ArrayList)sequenceInfo.get(0)).get(0) + "\n";
		sequenceText += "Updated: " + ((ArrayList)sequenceInfo.get(0)).get(1) + "\n";
		// Length is the character count of the sequence string, e.g. "ACGTAC" gives 6.
		sequenceText += "Length : " + ((ArrayList)sequenceInfo.get(0)).get(2).toString().length() + "\n\n";

		return (sequenceText);
	}

	/**
	 * Returns the GenBank object sequence.
	 * @param accession The Accension number of the sequence.
	 */
	protected String getGenBankObjectSequence(String accession)
	{
		// Column 2 of the first row holds the sequence text, as in getGenBankObjectSequenceInfo.
		return (((ArrayList)gboHandler.getSequenceData(accession).get(0))
				.get(2).toString());
	}

	/**
	 * Gets all linked subobjects for the sequence.
	 * @param accession The accession number of the parent sequence.
	 */
	protected ArrayList getGenBankSubObjectSequences(String accession)
	{
		return  gbsoHandler.getGenBankSubObjects(accession);
	}
	/**
	 * Gets all linked subobjects for the sequence.
	 * @param selection The accession number and subobject entry_id number of the
	 * parent sequence.
	 */
	protected ArrayList getGenBankSubObjectSequences(ArrayList selection)
	{
		return  gbsoHandler.getGenBankSubObjects(selection);
	}

	/**
	 * Gets all protein sequences for the sequence.
	 * @param accession The accession number of the parent sequence.
	 */
	protected ArrayList getGenBankSubObjectProteins(String accession)
	{
		return gbsoHandler.getGenBankSubObjectProteins(accession);
	}

	/**
	 * Gets all protein sequences for the sequence.
	 * @param selection The accession number and subobject entry_id number
	 * of the parent sequence.
	 */
	protected ArrayList getGenBankSubObjectProteins(ArrayList selection)
	{
		return gbsoHandler.getGenBankSubObjectProteins(selection);
	}

	/**
	 * Creates the structure and function of the POP-Up menu for the table
	 * containing the GenBank sequence entry data.
	 */
	protected void createTableContextMenu(Point point)
	{
		// A new popup is built on every trigger, and the menu item fields are reassigned, so
		// actionPerformed always compares against the items of the latest popup.
		popup = new JPopupMenu();

		menuItemRefreshTable = popup.add(new JMenuItem("Refresh Table", 'r'));
		menuItemRefreshTable.addActionListener(this);

		menuItemShow = popup.add(new JMenuItem("Show Sequence", 's'));
		menuItemShow.addActionListener(this);

		menuItemExportEntrySeq = popup.add(new JMenuItem("Export entire Entry Sequence ...", 'o'));
		menuItemExportEntrySeq.addActionListener(this);
		menuItemExportEntryFeat = popup.add(new JMenuItem("Export Feature Sequences ...", 'u'));
		menuItemExportEntryFeat.addActionListener(this);
		menuItemExportEntryProt = popup.add(new JMenuItem("Export Protein Sequences ...", 'p'));
		menuItemExportEntryProt.addActionListener(this);

		menuItemDelete = popup.add(new JMenuItem("Delete Object", 'u'));
		menuItemDelete.addActionListener(this);

		// The coordinates are interpreted relative to this panel.
		popup.show(this, point.x, point.y);
	}

	/**
	 * Creates the structure and function of the POP-Up menu for the tree
	 * containing the GenBank sequence entry data.
	 */
	protected void createTreeContextMenu(Point point)
	{
		popup = new JPopupMenu();

		menuItemRefreshTree = popup.add(new JMenuItem("Refresh Tree", 'r'));
		menuItemRefreshTree.addActionListener(this);

		popup.show(this, point.x, point.y);
	}

	/**
	 * Creates the structure and function of the POP-Up menu for the table
	 * containing the GenBank sequence feature data.
	 */
	protected void createFeatureTableContextMenu(Point point)
	{
		popup = new JPopupMenu();

		menuItemExportFeatSeq = popup.add(new JMenuItem("Export Feature Sequences ...", 'u'));
		menuItemExportFeatSeq.addActionListener(this);
		menuItemExportFeatProt = popup.add(new JMenuItem("Export Protein Sequences ...", 'p'));
		menuItemExportFeatProt.addActionListener(this);

		popup.show(this, point.x, point.y);
	}

	/**
	 * Sets the status text informing the user about certain operations.
	 * @param errorText The text to display.
	 */
	protected void setStatusBarText(String errorText)
	{
		statusLine.setText(errorText);
	}

	/**
	 * Returns the work place JPanel of this class.
	 */
	protected JPanel getWorkPlacePanel()
	{
		return (workPlacePl);
	}

	/**
	 * Sets the window title accordingly to the name of this search window.
	 * @param titleText The new title of the window.
	 */
	protected void setTitle(String titleText)
	{
		title.setText(titleText);
	}

	/**
	 * Returns an ArrayList object containing both the accession number and
	 * the second column value of all selected sequence entries in table.
	 */
	protected ArrayList getSelectedAccessionEntries()
	{
		// Each tuple is [column 0 as accession, column 1], both as strings, so the subclass table
		// must keep its accession in column 0. A null cell makes toString throw.
		int[] rows = dataTbl.getSelectedRows();
		ArrayList selection = new ArrayList();

		// Values are read through the model installed on dataTbl, which in subclasses is the
		// TableSorter.
		TableMap map = new TableMap();
		map.setModel(dataTbl.getModel());
		for (int i = 0; i < rows.length; i++)
		{
			ArrayList tupel = new ArrayList();
			tupel.add(map.getValueAt(rows[i],0).toString());    //Accession
			tupel.add(map.getValueAt(rows[i],1).toString());
			selection.add(tupel);
		}
		return (selection);
	}

	/**
	 * Returns an ArrayList object containing the accession number and
	 * further identifying column values of all selected Sequence features in table.
	 */
	protected ArrayList getSelectedAccessionFeatures()
	{
		// Each tuple is [column 0, column 3, column 5] as strings; the feature table must keep
		// this column layout.
		int[] rows = dataTbl.getSelectedRows();
		ArrayList selection = new ArrayList();

		TableMap map = new TableMap();
		map.setModel(dataTbl.getModel());
		for (int i = 0; i < rows.length; i++)
		{
			ArrayList tupel = new ArrayList();
			tupel.add(map.getValueAt(rows[i],0).toString());    //Accession
			tupel.add(map.getValueAt(rows[i],3).toString());
			tupel.add(map.getValueAt(rows[i],5).toString());
			selection.add(tupel);
		}
		return (selection);
	}

	/**
	 * Checks whether selections exist for prior to starting an operation.
	 * @return <code>True</code> if a selection exists,
	 * <code>false</code> otherwise.
	 */
	protected boolean isTableRowsSelected()
	{
		// Requires dataTbl to be set; returns false for an empty selection.
		int[] rows = dataTbl.getSelectedRows();
		if (rows.length == 0)
			return (false);
		return (true);
	}

	/**
	 * Exports sequences to a fasta file format.
	 * @param mode Specifies the mode of  the export, which can be
	 * the following:<br>
	 * <code>1 -> Entry Nucleotide Sequence</code><br>
	 * <code>2 -> Feature Nucleotide Sequences</code><br>
	 * <code>3 -> Protein Sequences</code><br>
	 * <code>4 -> selected Feature Nucleotide Sequences</code><br>
	 * <code>5 -> selected Protein Sequences</code><br>
	 * @param shortFormat Determines wheter headers are to be in "short" format
	 * @param path The full path name of the target folder
	 * @param fileName The name of the exported file
	 * @param selection A selection of the feature entries
	 */
	protected boolean exportSequences(int mode, boolean shortFormat, String path,
			String fileName, ArrayList selection)
	{
		FastaFileExportHandler export;
		// Starts true and is AND-ed with each file result, so one failed file makes the whole
		// export false. An empty selection or an unknown mode leaves it true.
		boolean status = true;
		for (int i = 0; i < selection.size(); i++)
		{
			switch (mode)
			{
			// Modes 1 to 3 treat path as a folder and write one file per selected entry, named
			// after its accession.
			case 1: export = new FastaFileExportHandler(path + "/", fileName);
			export.setNewFileName(((ArrayList)selection
					.get(i)).get(0).toString() + ".fas");
			// Mode 1 passes accession, the second tuple value and the entry's full sequence for
			// each entry.
			status &= export.createFastaFile(((ArrayList)selection
					.get(i)).get(0).toString(), ((ArrayList)selection
							.get(i)).get(1).toString(), getGenBankObjectSequence(((ArrayList)selection
									.get(i)).get(0).toString()),shortFormat);
			break;
			case 2: export = new FastaFileExportHandler(path + "/", fileName);
			export.setNewFileName(((ArrayList)selection
					.get(i)).get(0).toString() + "_feature.fas");
			status &= export.createFastaFile(getGenBankSubObjectSequences(((ArrayList)selection
					.get(i)).get(0).toString()), shortFormat, 2);
			break;
			case 3: export = new FastaFileExportHandler(path + "/", fileName);
			export.setNewFileName(((ArrayList)selection
					.get(i)).get(0).toString() + "_protein.fas");
			status &= export.createFastaFile(getGenBankSubObjectProteins(((ArrayList)selection
					.get(i)).get(0).toString()), shortFormat, 3);
			break;
			// Modes 4 and 5 receive the full path of the chosen file and cut the name off its end
			// to get the folder, e.g. path "/data/out" with fileName "out" gives "/data/".
			case 4: export = new FastaFileExportHandler(path.substring(0,
					path.length() - fileName.length()),fileName);
			export.setNewFileName(fileName + ".fas");
			// The mode number is passed on to the export handler, as in modes 2, 3 and 5.
			status &= export.createFastaFile(getGenBankSubObjectSequences(selection), shortFormat, 4);
			break;
			case 5: export = new FastaFileExportHandler(path.substring(0,
					path.length() - fileName.length()),fileName);
			export.setNewFileName(fileName + ".fas");
			status &= export.createFastaFile(getGenBankSubObjectProteins(selection), shortFormat, 5);
			break;
			}
		}
		return (status);
	}

	/**
	 * Separates an input String according to certain Identifiers
	 * and returns and array of strings.
	 */
	protected String[] separateInput(String inputFromTxf)
	{
		// Blank input returns null rather than an empty array, so callers must check for null. A
		// null argument throws on trim.
		if ("".equals(inputFromTxf.trim()))
			return (null);
		// Comma, semicolon and space all separate tokens, and runs of them yield no empty tokens,
		// e.g. "A1, B2;;C3" gives {"A1", "B2", "C3"}. Tabs and newlines are not separators.
		StringTokenizer token = new StringTokenizer(inputFromTxf, ",; ");
		String[] inputParts = new String[token.countTokens()];
		for (int i = 0; i < inputParts.length; i++)
			inputParts[i] = token.nextToken();
		return (inputParts);
	}

	/**
	 * Define what happens in case of action events.
	 */
	public void actionPerformed(ActionEvent aEvt)
	{
		GenBankDialoguePane dialogue = new GenBankDialoguePane();
		// Only these actions are checked for a table selection first; the exports below this block
		// run only with a selection.
		if (aEvt.getSource().equals(menuItemShow) || aEvt.getSource().equals(menuItemExportEntrySeq)
				|| aEvt.getSource().equals(menuItemExportEntryFeat) || aEvt.getSource().equals(menuItemDelete)
				|| aEvt.getSource().equals(menuItemExportEntryProt) || aEvt.getSource().equals(menuItemExportFeatSeq)
				|| aEvt.getSource().equals(menuItemExportFeatProt))
		{
			if (isTableRowsSelected())
			{
				if (aEvt.getSource().equals(menuItemShow))
				{
					ArrayList selection = getSelectedAccessionEntries();
					for (int i = 0; i < selection.size(); i++)
						dialogue.showGenBankObjectSequence(getGenBankObjectSequenceInfo(((ArrayList)selection
								.get(i)).get(0).toString()));
				}
				if (aEvt.getSource().equals(menuItemExportEntrySeq))
				{
					ArrayList selection = getSelectedAccessionEntries();
					// The chooser is shared across exports, so its last folder, mode and title
					// carry over between calls.
					fileDialogue.setSelectedFile(new File(currentDirectory));
					fileDialogue.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					fileDialogue.setDialogTitle("Save entire Entry Sequence to File");
					if (fileDialogue.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
					{
						// For modes 1 to 3 the chosen folder becomes both the export path and the
						// next starting location.
						currentDirectory=fileDialogue.getSelectedFile().getPath();
						dialogue.showExportStatus("GenBank Entry Sequence Export",
								exportSequences(1, true, currentDirectory, fileDialogue.getSelectedFile().getName(), selection));
					}
				}
				if (aEvt.getSource().equals(menuItemExportEntryFeat))
				{
					ArrayList selection = getSelectedAccessionEntries();
					fileDialogue.setSelectedFile(new File(currentDirectory));
					fileDialogue.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					fileDialogue.setDialogTitle("Save Feature Sequences to File");
					if (fileDialogue.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
					{
						currentDirectory=fileDialogue.getSelectedFile().getPath();
						dialogue.showExportStatus("GenBank Feature Sequence Export",
								exportSequences(2, true, currentDirectory, fileDialogue.getSelectedFile().getName(), selection));
					}
				}

				if (aEvt.getSource().equals(menuItemDelete))
				{
					ArrayList selection = getSelectedAccessionEntries();
					for (int i = 0; i < selection.size(); i++)
						gboHandler.deleteGenBankObject(((ArrayList)selection
								.get(i)).get(0).toString());
					dialogue.showDeleteMessage(true);
				}
			}
			else dialogue.showNoRowSelectedBox();
		}
		if (aEvt.getSource().equals(menuItemExportEntryProt) && isTableRowsSelected())
		{
			ArrayList selection = getSelectedAccessionEntries();
			fileDialogue.setSelectedFile(new File(currentDirectory));
			fileDialogue.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileDialogue.setDialogTitle("Save Protein Sequences to File");
			if (fileDialogue.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				currentDirectory=fileDialogue.getSelectedFile().getPath();
				dialogue.showExportStatus("GenBank Protein Sequence Export",
						exportSequences(3, true, currentDirectory, fileDialogue.getSelectedFile().getName(), selection));
			}
		}
		// This branch sets no selection mode, so the chooser's mode is whatever the previous
		// export left.
		if (aEvt.getSource().equals(menuItemExportFeatSeq) && isTableRowsSelected())
		{
			ArrayList selection = getSelectedAccessionFeatures();
			fileDialogue.setSelectedFile(new File(currentDirectory));
			fileDialogue.setDialogTitle("Save selected Feature Sequences to File");
			if (fileDialogue.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				// Here the selected file's full path is stored. exportSequences strips its name to
				// find the folder.
				currentDirectory=fileDialogue.getSelectedFile().getPath();
				dialogue.showExportStatus("GenBank Feature Sequence Export",
						exportSequences(4, true, currentDirectory, fileDialogue.getSelectedFile().getName(), selection));
			}
		}
		if (aEvt.getSource().equals(menuItemExportFeatProt) && isTableRowsSelected())
		{
			ArrayList selection = getSelectedAccessionFeatures();
			fileDialogue.setSelectedFile(new File(currentDirectory));
			fileDialogue.setDialogTitle("Save selected Protein Sequences to File");
			if (fileDialogue.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
			{
				currentDirectory=fileDialogue.getSelectedFile().getPath();
				dialogue.showExportStatus("GenBank Protein Sequence Export",
						exportSequences(5, true, currentDirectory, fileDialogue.getSelectedFile().getName(), selection));
			}
		}
	}

	/**
	 * Define what happens if the mouse button is pressed.
	 */
	public void mousePressed(MouseEvent mEvt)
	{
		// The popup trigger comes on press on some platforms and on release on others, so pressed,
		// released and clicked all check it. The point is turned from the table's or tree's
		// coordinates into this panel's, where the popup is shown.
		if (mEvt.isPopupTrigger())
			if (mEvt.getSource().getClass().toString().equals("class javax.swing.JTable"))
			{
				// These names must match the names given with setName on the tables.
				if ("GenBank Entry Table".equals(((JTable)mEvt.getSource()).getName()))
					createTableContextMenu(SwingUtilities.convertPoint(mEvt.getComponent(), mEvt.getPoint(), this));
				if ("GenBank Feature Table".equals(((JTable)mEvt.getSource()).getName()))
					createFeatureTableContextMenu(SwingUtilities.convertPoint(mEvt.getComponent(), mEvt.getPoint(), this));
			}
		if (mEvt.isPopupTrigger())
			if (mEvt.getSource().getClass().toString().equals("class javax.swing.JTree"))
				createTreeContextMenu(SwingUtilities.convertPoint(mEvt.getComponent(), mEvt.getPoint(), this));
	}

	/**
	 * Define what happens if the mouse button is released.
	 */
	public void mouseReleased(MouseEvent mEvt)
	{
		if (mEvt.isPopupTrigger())
			if (mEvt.getSource().getClass().toString().equals("class javax.swing.JTable"))
			{
				if ("GenBank Entry Table".equals(((JTable)mEvt.getSource()).getName()))
					createTableContextMenu(SwingUtilities.convertPoint(mEvt.getComponent(), mEvt.getPoint(), this));
				if ("GenBank Feature Table".equals(((JTable)mEvt.getSource()).getName()))
					createFeatureTableContextMenu(SwingUtilities.convertPoint(mEvt.getComponent(), mEvt.getPoint(), this));
			}
		if (mEvt.isPopupTrigger())
			if (mEvt.getSource().getClass().toString().equals("class javax.swing.JTree"))
				createTreeContextMenu(SwingUtilities.convertPoint(mEvt.getComponent(), mEvt.getPoint(), this));
	}

	/**
	 * Define what happens if the mouse button is clicked.
	 */
	public void mouseClicked(MouseEvent mEvt)
	{
		if (mEvt.isPopupTrigger())
			if (mEvt.getSource().getClass().toString().equals("class javax.swing.JTable"))
			{
				if ("GenBank Entry Table".equals(((JTable)mEvt.getSource()).getName()))
					createTableContextMenu(SwingUtilities.convertPoint(mEvt.getComponent(), mEvt.getPoint(), this));
				if ("GenBank Feature Table".equals(((JTable)mEvt.getSource()).getName()))
					createFeatureTableContextMenu(SwingUtilities.convertPoint(mEvt.getComponent(), mEvt.getPoint(), this));
			}
		if (mEvt.isPopupTrigger())
			if (mEvt.getSource().getClass().toString().equals("class javax.swing.JTree"))
				createTreeContextMenu(SwingUtilities.convertPoint(mEvt.getComponent(), mEvt.getPoint(), this));
	}

	/**
	 * Define what happens if the mouse enters a certain component.
	 */
	public void mouseEntered(MouseEvent mEvt)
	{
	}

	/**
	 * Define what happens if the mouse leaves a certain component.
	 */
	public void mouseExited(MouseEvent mEvt)
	{
	}

}
