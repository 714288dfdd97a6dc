/*
 * Displays the GenBank object hierarchy as a tree beside a table of entries, and loads the table
 * with the entries for a tree node when that node is selected. The lookup uses the node's level
 * and label. The tree and the table both report mouse events to the inherited handlers, which open
 * the context menus. Menu actions go to the superclass first. Afterwards, refreshing the tree
 * rebuilds its model, while deleting or refreshing the table reloads the rows for the node that is
 * still selected.
 */
package de.calrarex.gbm.gui;

import de.calrarex.gbm.utilities.TableModelDefinition;
import de.calrarex.gbm.utilities.TableRowHeaderDefinition;
import de.calrarex.gbm.utilities.TableSorter;
import de.calrarex.gbm.utilities.TreeDefinition;
import de.calrarex.gbm.utilities.TreeModelDefinition;
import de.calrarex.gbm.utilities.TreeNodeDefinition;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class provides the functionalities for a searching the
 * database by tree structure.
 */
public class GenBankObjectSearchTreePanel
extends GenBankObjectSearchPanel
implements ActionListener, TreeSelectionListener, MouseListener
{
	/**
	 * Has no entries, so setEditableColumns on every model built here gets no column indexes.
	 */
	private final int[] tableEdit = new int[0];
	/**
	 * Order matters: the inherited selection code reads column 0 as the accession and also reads
	 * column 1.
	 */
	private String[] columnTitle = new String[]{"Accession Id", "Gene Id", "Organism",
			"Sequence Type", "Sequence Description", "Base Pairs"};

	private JTree tree;
	private TreeModelDefinition treeMdl;
	private ArrayList data;

	/**
	 * Creates, handles and shows this panel.
	 * @param geneDbCon The Connection to the GeneBase database.
	 */
	public GenBankObjectSearchTreePanel(Connection geneDbCon)
	{
		// The superclass creates gbohHandler, which getGeneBankObjectHierarchy needs just below.
		super(geneDbCon, "GenBank Entry Search Tree");

		TreeDefinition treeDef = new TreeDefinition(getGeneBankObjectHierarchy());
		treeMdl = new TreeModelDefinition(treeDef.getTree());
		tree = new JTree(treeMdl);
		tree.putClientProperty("JTree.lineStyle", "Angled");
		tree.setRootVisible(true);
		tree.setShowsRootHandles(true);
		tree.addTreeSelectionListener(this);
		// Single selection means valueChanged and the reload below each work from exactly one
		// path.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addMouseListener(this);

		data = new ArrayList();
		dataTblMdl = new TableModelDefinition(data, columnTitle);
		dataTblMdl.setEditableColumns(tableEdit);
		dataTblSort = new TableSorter(dataTblMdl);
		dataTbl = new JTable(dataTblSort);
		dataTblSort.addMouseListenerToHeaderInTable(dataTbl);
		dataTbl.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		dataTbl.setRowSelectionAllowed(true);
		// The inherited mouse handlers show the entry context menu only for a table with exactly
		// this name.
		dataTbl.setName("GenBank Entry Table");
		dataTbl.addMouseListener(this);

		// One row and two columns: the tree on the left, the table on the right.
		JPanel centrePl = super.getWorkPlacePanel();
		centrePl.setLayout(new GridLayout(1, 2));
		centrePl.add(new JScrollPane(tree));
		centrePl.add(new JScrollPane(dataTbl));

		TableRowHeaderDefinition.setRowHeader(dataTbl);
	}

	/**
	 * Define what happens in case of action events.
	 */
	public void actionPerformed(ActionEvent aEvt)
	{
		// The superclass deletes the objects before the reload below, so the reloaded table no
		// longer lists them.
		super.actionPerformed(aEvt);
		if (aEvt.getSource().equals(menuItemRefreshTree))
		{
			TreeDefinition treeDef = new TreeDefinition(getGeneBankObjectHierarchy());
			treeMdl = new TreeModelDefinition(treeDef.getTree());
			tree.setModel(treeMdl);
		}
		if (aEvt.getSource().equals(menuItemDelete) || aEvt.getSource().equals(menuItemRefreshTable))
		{
			TreePath path = tree.getSelectionPath();
			// With no node selected there is nothing to query, and the table keeps its current
			// rows.
			if (path == null) return;
			TreeNodeDefinition markedNode = (TreeNodeDefinition)path.getLastPathComponent();
			data = gboHandler.getGenBankObjects(markedNode.getNiveau(),
					markedNode.getNodeLabel());
			dataTblMdl = new TableModelDefinition(data, columnTitle);
			dataTblMdl.setEditableColumns(tableEdit);
			dataTblSort = new TableSorter(dataTblMdl);
			dataTblSort.addMouseListenerToHeaderInTable(dataTbl);
			dataTbl.setModel(dataTblSort);
			TableRowHeaderDefinition.setRowHeader(dataTbl);
		}
	}

	/**
	 * Defines what happens when a node in the tree has been selected.
	 */
	public void valueChanged(TreeSelectionEvent tsEvt)
	{
		// The path is null when the selection has just been cleared.
		TreePath path = tree.getSelectionPath();
		if (path == null) return;
		TreeNodeDefinition markedNode = (TreeNodeDefinition)path.getLastPathComponent();
		data = gboHandler.getGenBankObjects(markedNode.getNiveau(),
				markedNode.getNodeLabel());
		dataTblMdl = new TableModelDefinition(data, columnTitle);
		dataTblMdl.setEditableColumns(tableEdit);
		dataTblSort = new TableSorter(dataTblMdl);
		dataTblSort.addMouseListenerToHeaderInTable(dataTbl);
		dataTbl.setModel(dataTblSort);
		TableRowHeaderDefinition.setRowHeader(dataTbl);
	}

	/**
	 * Returns the GenBank object hierarchy used to build the tree.
	 */
	private ArrayList getGeneBankObjectHierarchy()
	{
		return (gbohHandler.getGenBankObjectHierarchy());
	}
}
