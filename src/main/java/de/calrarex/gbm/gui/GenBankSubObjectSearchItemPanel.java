/*
 * Shows a filterable, sortable table of GenBank feature rows read through a
 * GenBankSubObjectHandler, placed in the work-place panel supplied by the GenBankObjectSearchPanel
 * superclass. A constructor sets the data list, either empty or fetched for given accessions, and
 * buildGui then lays out six filter inputs above a table whose model is wrapped in a TableSorter.
 * Apply Filter splits each text field with the inherited separateInput, maps the strand choice to
 * a number and replaces the table model with the handler's query result. Reset Filter clears the
 * text fields and reloads the handler's unfiltered list. Every event goes to the superclass
 * handler first.
 */
package de.calrarex.gbm.gui;

import de.calrarex.gbm.api.database.GenBankSubObjectHandler;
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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class GenBankSubObjectSearchItemPanel extends GenBankObjectSearchPanel implements ActionListener {

	private GenBankSubObjectHandler gbsoHandler;
	/**
	 * Empty list of column indexes, passed to each new model so that no column is named as
	 * editable.
	 */
	private final int[] tableEdit 		= new int[0];
	
	private String [] columnTitle 		= {"Accession Id","Gene Id","Organism","Sequence Type","Gene/Product","Start Position","End Position","Strand Type"}; 
	
	private ArrayList data;
	
	private JTextField accessionTxf;
	private JTextField organismTxf;
	private JTextField sequenceTypeTxf;
	private JTextField geneProductTxf;
	private JTextField pathTxf;
	private JComboBox strandTypeCbx;
	
	/**
	 * Combo box choices; actionPerformed turns "all" into 2, "normal" into 1, "complement" into -1
	 * and "unknown" into 0.
	 */
	private String [] strandTypes		= {"all","normal","complement","unknown"};
	
	private JButton applyFeatureFilterBtn;
	private JButton resetFeatureFilterBtn;
	
	private String accession;
	private String sequence;
	
	
	public GenBankSubObjectSearchItemPanel(Connection geneDbCon) {
		
		super(geneDbCon,"GenBank Feature Search");
		
		gbsoHandler	= new GenBankSubObjectHandler(geneDbCon);
		
		// With an empty list the table opens with no rows until a filter is applied or reset.
		data		= new ArrayList();
		
		buildGui();
	}
	

	public GenBankSubObjectSearchItemPanel(Connection geneDbCon, String [] accessions) {
		
		super(geneDbCon,"GenBank Feature Search");
		
		gbsoHandler	= new GenBankSubObjectHandler(geneDbCon);
		
		// The data must be fetched before buildGui, which builds the table model from this list.
		data	= this.getGenBankFeatureData(accessions);
		
		buildGui();
	}
	
	
	private void buildGui() {
		
		//Labels
		JLabel accessionLb	= new JLabel("Accession :");
		accessionTxf		= new JTextField();
		accessionTxf.setColumns(50);
		JLabel organismLb	= new JLabel("Organism :");
		organismTxf			= new JTextField();
		organismTxf.setColumns(50);
		JLabel sequenceTypeLb = new JLabel("Sequence Type :  ");
		sequenceTypeTxf		= new JTextField();
		sequenceTypeTxf.setColumns(50);
		JLabel pathLb		= new JLabel("Path :");
		pathTxf				= new JTextField();
		pathTxf.setColumns(50);
		JLabel geneProductLb = new JLabel("Gene / Product :");
		geneProductTxf		= new JTextField();
		geneProductTxf.setColumns(50);
		JLabel strandTypeLb = new JLabel("Strand Type :");
		strandTypeCbx		= new JComboBox(strandTypes);
		
		//Panel
		JPanel labelPl		= new JPanel();
		// Labels and inputs go into two six-row grids in the same order, so each label lines up
		// with its field; the path row comes after gene/product here even though its label is
		// created earlier.
		labelPl.setLayout(new GridLayout(6,1));
		labelPl.add(accessionLb);
		labelPl.add(organismLb);
		labelPl.add(sequenceTypeLb);
		labelPl.add(geneProductLb);
		labelPl.add(pathLb);
		labelPl.add(strandTypeLb);
		
		JPanel txfPl		= new JPanel();
		txfPl.setLayout(new GridLayout(6,1));
		txfPl.add(accessionTxf);
		txfPl.add(organismTxf);
		txfPl.add(sequenceTypeTxf);
		txfPl.add(geneProductTxf);
		txfPl.add(pathTxf);
		txfPl.add(strandTypeCbx);
		
		JPanel filterInputPl= new JPanel();
		filterInputPl.setLayout(new BorderLayout());
		filterInputPl.add(labelPl,BorderLayout.WEST);
		filterInputPl.add(txfPl,BorderLayout.CENTER);
		
		//Buttons
		applyFeatureFilterBtn	= new JButton("Apply Filter");
		applyFeatureFilterBtn.addActionListener(this);
		resetFeatureFilterBtn	= new JButton("Reset Filter");
		resetFeatureFilterBtn.addActionListener(this);
		
		JPanel filterBtnPl	= new JPanel();
		filterBtnPl.setLayout(new GridLayout(2,1));
		
		//adding components
		filterBtnPl.add(applyFeatureFilterBtn);
		filterBtnPl.add(resetFeatureFilterBtn);
		
		//filterpael
		JPanel filterPl		= new JPanel();
		filterPl.setLayout(new FlowLayout());
		filterPl.add(filterInputPl);
		filterPl.add(filterBtnPl);
		
		//DataTable
		dataTblMdl	= new TableModelDefinition(data,columnTitle);
		dataTblMdl.setEditableColumns(tableEdit);	

		dataTblSort	= new TableSorter(dataTblMdl);
		
		dataTbl 	= new JTable(dataTblSort); //sortier
		dataTblSort.addMouseListenerToHeaderInTable(dataTbl);		
		
		dataTbl.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		dataTbl.setRowSelectionAllowed(true);
		dataTbl.setName("GenBank Feature Table");
		// Passing this panel as the table's mouse listener requires it to be a MouseListener,
		// which it can only be through the superclass.
		dataTbl.addMouseListener(this);
		
		
		JPanel centrePl		= super.getWorkPlacePanel();
		centrePl.setLayout(new BorderLayout());
				
		centrePl.add(filterPl,BorderLayout.NORTH);
		centrePl.add(new JScrollPane(dataTbl),BorderLayout.CENTER);
		
		TableRowHeaderDefinition.setRowHeader(dataTbl);
		
			

	}
	
	public void actionPerformed(ActionEvent aEvt) {
		
		// The superclass handles the event first; the two checks below then act only when the
		// source is one of this panel's own buttons.
		super.actionPerformed(aEvt);
		
		if(aEvt.getSource().equals(this.applyFeatureFilterBtn)) {
			
			// Defaults to 2, the value for "all"; choosing "complement", for example, overwrites
			// it with -1 before the query.
			int strandTypeIdx	= 2;
			String accession	= accessionTxf.getText();
			String organism		= organismTxf.getText();
			String sequenceType	= sequenceTypeTxf.getText();
			String geneProduct	= geneProductTxf.getText();
			String path			= pathTxf.getText();
			String strandType	= (String)strandTypeCbx.getSelectedItem();
			
			String [] accessions			= this.separateInput(accession);
			String [] organisms				= this.separateInput(organism);
			String [] sequenceTypes			= this.separateInput(sequenceType);
			String [] geneProducts			= this.separateInput(geneProduct);
			String [] pathParts				= this.separateInput(path);
			
			if(strandType.equals("normal"))			strandTypeIdx	= 1;
			else if (strandType.equals("complement"))	strandTypeIdx	= -1;
			else if (strandType.equals("unknown"))		strandTypeIdx	= 0;
			
			// The result replaces the data list, and a fresh model and sorter are built around it
			// because the old ones still hold the previous rows.
			data = gbsoHandler.getGenBankSubObjects(accessions, organisms, sequenceTypes, geneProducts, pathParts, strandTypeIdx);
			
			dataTblMdl	= new TableModelDefinition(data,columnTitle);
			dataTblMdl.setEditableColumns(tableEdit);	

			dataTblSort	= new TableSorter(dataTblMdl);
			
			dataTblSort.addMouseListenerToHeaderInTable(dataTbl);
			// Setting the new sorter as the table's model shows the filtered rows; the row header
			// is then applied again for that model.
			dataTbl.setModel(dataTblSort);
			TableRowHeaderDefinition.setRowHeader(dataTbl);
		
		}
		if(aEvt.getSource().equals(this.resetFeatureFilterBtn)) {
			// Only the five text fields are cleared; the strand combo box keeps its current
			// choice.
			accessionTxf.setText("");
			organismTxf.setText("");
			sequenceTypeTxf.setText("");
			geneProductTxf.setText("");
			pathTxf.setText("");
			
			// The handler's no-argument call supplies the rows shown after a reset, wrapped in a
			// new model and sorter in the same way as for a filter.
			dataTblMdl	= new TableModelDefinition(gbsoHandler.getGenBankSubObjects(),columnTitle);
			dataTblMdl.setEditableColumns(tableEdit);	

			dataTblSort	= new TableSorter(dataTblMdl);

			dataTblSort.addMouseListenerToHeaderInTable(dataTbl);
			dataTbl.setModel(dataTblSort);
			// Grau unterlegte Zeile am Rand (Headeranzahl)
			TableRowHeaderDefinition.setRowHeader(dataTbl);
		}
	}
	
	/**
	 * Delegates to the handler for the rows of the given accessions; the second constructor uses
	 * it.
	 */
	private ArrayList getGenBankFeatureData(String [] accessions) {
		
		return gbsoHandler.getGenBankSubObjects(accessions);
		
	}
}
