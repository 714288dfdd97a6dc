/*
 * Builds a gene group management panel with a title at the top, a two-column centre holding a
 * group list and a gene list, each with its own pair of buttons, and a text area at the bottom.
 * Both lists are backed by ListModel instances wrapped around ArrayLists that loadGroups creates,
 * so loadGroups must run before either model is built. All four buttons report to this panel's
 * single actionPerformed method.
 */
package de.calrarex.gbm.gui;

import de.calrarex.gbm.utilities.ListModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class GeneGroupPanel extends JPanel implements ActionListener{

	private JButton 	newGroup;
	private JButton		deleteGroup;
	private JButton		addGene;
	private JButton		removeGene;
	
	private JTextArea 	statusLine;
	
	private ListModel	groupLM;
	private ListModel	geneLM;
	private JList 		groupL;	
	private JList 		geneL;
	
	/**
	 * Backing lists for the two list models; both stay null until loadGroups creates them.
	 */
	private ArrayList	groupList;
	private ArrayList	geneGroupList;

	
	public GeneGroupPanel() {
		
		this.setLayout(new BorderLayout());
		
		JLabel	title		= new JLabel("Gene Group Management");
		title.setFont(new Font("Arial", Font.BOLD, 16));
		
		//title panel
		JPanel	titlePl		= new JPanel();
		titlePl.add(title);
		
		//west panel
		JLabel groupLb		= new JLabel("Available Gene Groups");
		// Must come before the ListModel constructions below, since it creates groupList and
		// geneGroupList; without it both models would receive null.
		this.loadGroups();
		groupLM 			= new ListModel(groupList);
		this.groupL			= new JList(groupLM);
		
		JPanel groupBoxPl	= new JPanel();
		groupBoxPl.setLayout(new BorderLayout());
		groupBoxPl.add(groupLb,BorderLayout.NORTH);
		groupBoxPl.add(groupL,BorderLayout.CENTER);
		
		newGroup			= new JButton("New");
		// Each button registers this panel as its listener, so every click arrives in
		// actionPerformed, which must tell the buttons apart by event source.
		newGroup.addActionListener(this);
		deleteGroup			= new JButton("Delete");
		deleteGroup.addActionListener(this);
		
		JPanel westButtonPl	= new JPanel();
		westButtonPl.setLayout(new FlowLayout());
		westButtonPl.add(newGroup);
		westButtonPl.add(deleteGroup);

		JPanel westPl		= new JPanel();
		westPl.setLayout(new BorderLayout());
		// Both sides use the same structure: a raised bevel border, the list in the centre and the
		// buttons below it.
		westPl.setBorder(BorderFactory.createRaisedBevelBorder());
		westPl.add(groupBoxPl,BorderLayout.CENTER);
		westPl.add(westButtonPl,BorderLayout.SOUTH);
		
		//east panel
		JLabel geneLb		= new JLabel("Available Genes per Group");
		geneLM				= new ListModel(geneGroupList);
		geneL				= new JList(geneLM);
		
		JPanel geneBoxPl	= new JPanel();
		geneBoxPl.setLayout(new BorderLayout());
		geneBoxPl.add(geneLb,BorderLayout.NORTH);
		geneBoxPl.add(geneL,BorderLayout.CENTER);
		
		addGene				= new JButton("Add");
		addGene.addActionListener(this);
		removeGene			= new JButton("Remove");
		removeGene.addActionListener(this);
		
		JPanel eastButtonPl	= new JPanel();
		eastButtonPl.setLayout(new FlowLayout());
		eastButtonPl.add(addGene);
		eastButtonPl.add(removeGene);
		
		JPanel eastPl		= new JPanel();
		eastPl.setLayout(new BorderLayout());
		eastPl.setBorder(BorderFactory.createRaisedBevelBorder());
		eastPl.add(geneBoxPl,BorderLayout.CENTER);
		eastPl.add(eastButtonPl,BorderLayout.SOUTH);
		
		//centre panel
		JPanel centrePl		= new JPanel();
		// One row, two cells: westPl, holding the groups, is added first and so sits on the left;
		// eastPl, holding the genes, sits on the right.
		centrePl.setLayout(new GridLayout(1,2));
		
		centrePl.add(westPl);
		centrePl.add(eastPl);
		
		//south panel
		statusLine			= new JTextArea();
		// JPanel's default FlowLayout keeps the text area at its preferred size instead of
		// stretching it across the bottom.
		JPanel southPl		= new JPanel();
		southPl.add(statusLine);
		
		//adding components
		this.add(titlePl,BorderLayout.NORTH);
		this.add(centrePl,BorderLayout.CENTER);
		this.add(southPl,BorderLayout.SOUTH);
	}
	
	public void actionPerformed(ActionEvent ae) {
		
	
	}
	
	
	private void loadGroups() {
		
		// Each call replaces both lists with new empty ones, so the lists start with no entries.
		groupList		= new ArrayList();
		geneGroupList	= new ArrayList();
	}
	
}
