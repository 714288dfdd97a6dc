/*
 * Shows GenBank entries from a database connection in a sortable table on a search panel, with
 * four text filters above it. The constructor lays out labels, fields and two buttons, then loads
 * every entry through the inherited gboHandler into a TableModelDefinition. That model is wrapped
 * in a TableSorter and placed in the inherited workplace panel. actionPerformed handles Apply,
 * Reset and the inherited refresh and delete menu items. Each branch builds a new model and sorter
 * for the same JTable and sets its row header again.
 */
package de.calrarex.gbm.gui;

import de.calrarex.gbm.utilities.TableModelDefinition;
import de.calrarex.gbm.utilities.TableRowHeaderDefinition;
import de.calrarex.gbm.utilities.TableSorter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class GenBankObjectSearchItemPanel extends GenBankObjectSearchPanel implements ActionListener {

	/**
	 * Empty, so setEditableColumns receives no column index for any of the models built in this
	 * class.
	 */
	private final int[] tableEdit = new int[]{};

	/**
	 * Each model built here pairs these six titles with the rows returned by getGenBankObjects.
	 */
	private String[] columnTitle = {"Accession Id", "Gene Id", "Organism", "Sequence Type", "Sequence Description", "Base Pairs"};

	/**
	 * Rows last shown in the table; replaced by the constructor and by the apply, refresh and
	 * delete branches.
	 */
	private ArrayList data;

	private JTextField accessionTxf,
			organismTxf,
			pathTxf,
			sequenceDescTxf;

	private JButton applyEntryFilterBtn,
			resetEntryFilterBtn;

	private String accession,
			sequence;

	public GenBankObjectSearchItemPanel(Connection geneDbCon) {
		super(geneDbCon, "GenBank Entry Search");
		JLabel accessionLb = new JLabel("Accession :");
		accessionTxf = new JTextField();
		accessionTxf.setColumns(50);
		
		JLabel organismLb = new JLabel("Organism  :");
		organismTxf = new JTextField();
		organismTxf.setColumns(50);

		JLabel pathLb = new JLabel("Path :");
		pathTxf = new JTextField();
		pathTxf.setColumns(50);

		JLabel sequenceDescLb = new JLabel("Sequence Description : ");
		sequenceDescTxf = new JTextField();
		sequenceDescTxf.setColumns(50);

		JPanel labelPl = new JPanel();
		// One row per label, so each label lines up with the field added at the same position to
		// txfPl below; reordering one grid without the other misaligns them.
		labelPl.setLayout(new GridLayout(4,1));
		labelPl.add(accessionLb);
		labelPl.add(organismLb);
		labelPl.add(pathLb);
		labelPl.add(sequenceDescLb);

		JPanel txfPl = new JPanel();
		txfPl.setLayout(new GridLayout(4,1));
		txfPl.add(accessionTxf);
		txfPl.add(organismTxf);
		txfPl.add(pathTxf);
		txfPl.add(sequenceDescTxf);

		JPanel filterInputPl = new JPanel();
		filterInputPl.setLayout(new BorderLayout());
		filterInputPl.add(labelPl, BorderLayout.WEST);
		filterInputPl.add(txfPl, BorderLayout.CENTER);

		applyEntryFilterBtn = new JButton("Apply Filter");
		applyEntryFilterBtn.addActionListener(this);
		resetEntryFilterBtn = new JButton("Reset Filter");
		resetEntryFilterBtn.addActionListener(this);

		JPanel filterBtnPl = new JPanel();
		filterBtnPl.setLayout(new GridLayout(2,1));
		filterBtnPl.add(applyEntryFilterBtn);
		filterBtnPl.add(resetEntryFilterBtn);

		JPanel filterPl = new JPanel();
		filterPl.setLayout(new FlowLayout());
		filterPl.add(filterInputPl);
		filterPl.add(filterBtnPl);

		data = loadAllTableData();
		dataTblMdl = new TableModelDefinition(data, columnTitle);
		dataTblMdl.setEditableColumns(tableEdit);
		// The JTable shows the sorter, not the model directly, and the sorter is given the table
		// so it can listen on its header.
		dataTblSort = new TableSorter(dataTblMdl);
		dataTbl = new JTable(dataTblSort);
		dataTblSort.addMouseListenerToHeaderInTable(dataTbl);
		dataTbl.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		dataTbl.setRowSelectionAllowed(true);
		dataTbl.setName("GenBank Entry Table");
		dataTbl.addMouseListener(this);

		JPanel centrePl = super.getWorkPlacePanel();
		centrePl.setLayout(new BorderLayout());
		centrePl.add(filterPl, BorderLayout.NORTH);
		centrePl.add(new JScrollPane(dataTbl), BorderLayout.CENTER);

		// Repeated after every model swap in actionPerformed.
		TableRowHeaderDefinition.setRowHeader(dataTbl);

	}

	@Override
	public void actionPerformed(ActionEvent aEvt) {
		// Runs first, so any handling the parent class gives this event finishes before the
		// branches below load the data again.
		super.actionPerformed(aEvt);

		if (aEvt.getSource().equals(applyEntryFilterBtn)) {
			String accession = accessionTxf.getText();
			String organism = organismTxf.getText();
			String path = pathTxf.getText();
			String sequenceDesc = sequenceDescTxf.getText();

			// Each field is split by separateInput into an array of terms; the four arrays go to
			// getGenBankObjects as accessions, organisms, path parts, descriptions, which is not
			// the on-screen field order.
			String[] accessions = super.separateInput(accession);
			String[] organisms = super.separateInput(organism);
			String[] sequenceDescs = super.separateInput(sequenceDesc);
			String[] pathParts = super.separateInput(path);
			
			
			data = gboHandler.getGenBankObjects(accessions, organisms, pathParts, sequenceDescs);
			// A fresh model and sorter replace the old ones instead of being updated; the new
			// sorter is hooked to the existing dataTbl's header before setModel swaps it in.
			dataTblMdl = new TableModelDefinition(data, columnTitle);
			dataTblMdl.setEditableColumns(tableEdit);
			dataTblSort = new TableSorter(dataTblMdl);
			dataTblSort.addMouseListenerToHeaderInTable(dataTbl);
			dataTbl.setModel(dataTblSort);
			TableRowHeaderDefinition.setRowHeader(dataTbl);

		}

		if (aEvt.getSource().equals(resetEntryFilterBtn)) {

			// Cleared so the next Apply starts with no filter terms; the unfiltered list is then
			// fetched straight from gboHandler.
			accessionTxf.setText("");
			organismTxf.setText("");
			pathTxf.setText("");
			sequenceDescTxf.setText("");

			dataTblMdl = new TableModelDefinition(gboHandler.getGenBankObjects(), columnTitle);
			dataTblMdl.setEditableColumns(tableEdit);
			dataTblSort = new TableSorter(dataTblMdl);
			dataTblSort.addMouseListenerToHeaderInTable(dataTbl);
			dataTbl.setModel(dataTblSort);
			TableRowHeaderDefinition.setRowHeader(dataTbl);

		}

		// Reloads the full list, so any filter applied before is dropped while the text fields
		// keep their contents.
		if (aEvt.getSource().equals(menuItemRefreshTable)) {

			data = loadAllTableData();
			dataTblMdl = new TableModelDefinition(data, columnTitle);
			dataTblMdl.setEditableColumns(tableEdit);
			dataTblSort = new TableSorter(dataTblMdl);
			dataTblSort.addMouseListenerToHeaderInTable(dataTbl);
			dataTbl.setModel(dataTblSort);
			TableRowHeaderDefinition.setRowHeader(dataTbl);

		}

		// Same full reload as refresh, run after the parent class has handled this event.
		if (aEvt.getSource().equals(menuItemDelete)) {

			data = loadAllTableData();
			dataTblMdl = new TableModelDefinition(data, columnTitle);
			dataTblMdl.setEditableColumns(tableEdit);
			dataTblSort = new TableSorter(dataTblMdl);
			dataTblSort.addMouseListenerToHeaderInTable(dataTbl);
			dataTbl.setModel(dataTblSort);
			TableRowHeaderDefinition.setRowHeader(dataTbl);

		}
	}

	/**
	 * Shared source of the unfiltered rows for the constructor and the refresh and delete
	 * branches.
	 */
	private ArrayList loadAllTableData() {

		return gboHandler.getGenBankObjects();

	}

	
}
