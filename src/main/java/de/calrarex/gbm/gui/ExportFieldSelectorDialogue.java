/*
 * Holds the initial settings for an export dialogue: which fields to export and the separator
 * character. showOptionPane builds a panel with a title, three checkboxes (GenBank accession, gene
 * identifier, location) and a one-column separator text field, then places them into this option
 * pane. Each control is created from the stored fields, and the getters return those stored fields
 * rather than reading the controls. resetOptions replaces all five values, so the next
 * showOptionPane call starts from the new state.
 */
package de.calrarex.gbm.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.TextField;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
* Dialogue for the selection of the export option
*/

public class ExportFieldSelectorDialogue extends JOptionPane
{
    /**
     * The constructor and resetOptions only store these values. showOptionPane uses them as the
     * initial states of the controls.
     */
    private boolean gbAccession,
        giAccession,
        product,
        location;
    private char separator;
    public ExportFieldSelectorDialogue(boolean gbA, boolean giA,
                                       boolean prod, boolean loc,
                                       char sep)
    {
        gbAccession  = gbA;
        giAccession  = giA;
        product      = prod;
        location     = loc;
        separator    = sep;
    }
    public void showOptionPane()
    {
        JPanel titlePl = new JPanel();
        titlePl.add(new JLabel("Export Field Configuration"));
        JPanel sepPl   = new JPanel();

        JCheckBox gbCbx  = new JCheckBox("GenBank Accession : ",gbAccession);
        JCheckBox giCbx  = new JCheckBox("Gene Identifier : ",giAccession);
        JCheckBox locCbx = new JCheckBox("Location : ",location);
        // The char is turned into a one-character string, so the field opens showing exactly the
        // current separator.
        TextField sepTxf = new TextField(String.valueOf(separator));
        sepTxf.setColumns(1);
        JPanel sepTxfPl = new JPanel();
        sepTxfPl.add(new JLabel("Separator : "));
        sepTxfPl.add(sepTxf);
        JPanel optionPl = new JPanel();

        // Four rows, one for each of the three checkboxes and one for the separator row.
        optionPl.setLayout(new GridLayout(4,1));

        optionPl.add(gbCbx);
        optionPl.add(giCbx);
        optionPl.add(locCbx);
        optionPl.add(sepTxfPl);

        // This replaces the option pane's own layout, so the title sits at the top and the options
        // fill the centre.
        setLayout(new BorderLayout());
        add(titlePl,BorderLayout.NORTH);
        add(optionPl,BorderLayout.CENTER);

    }
    public boolean getGbAccessionOption()
    {
        return gbAccession;
    }
    public boolean getGiAccession()
    {
        return giAccession;
    }
    public boolean getProduct()
    {
        return product;
    }
    public char getSeparator()
    {
        return separator;
    }
    /**
     * Takes the same five values, in the same order, as the constructor.
     */
    public void resetOptions(boolean gbA, boolean giA,
                            boolean prod, boolean loc,
                            char sep)
    {
        gbAccession  = gbA;
        giAccession  = giA;
        product      = prod;
        location     = loc;
        separator    = sep;
    }
}
