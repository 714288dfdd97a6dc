package de.calrarex.gbm.utilities;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Definiert den Zeilenkopf einer Tabelle: eine grau unterlegte Spalte am linken Rand mit den
 * Zeilennummern 1 bis n.
 */
public class TableRowHeaderDefinition {

    /**
     * Setze den Zeilenkopf der Tabelle neu. Die Tabelle muss bereits in ihrem JScrollPane liegen;
     * nach jedem Wechsel des Models erneut aufrufen.
     *
     * @param table Die Tabelle
     */
    public static void setRowHeader(JTable table){
        ArrayList rowNumbers = new ArrayList();
        for(int i = 1; i <= table.getRowCount(); i++){
            rowNumbers.add(i);
        }
        JList rowHeader = new JList(new ListModel(rowNumbers));
        rowHeader.setFixedCellWidth(50);
        rowHeader.setFixedCellHeight(table.getRowHeight());
        rowHeader.setBackground(Color.LIGHT_GRAY);
        rowHeader.setCellRenderer(new DefaultListCellRenderer(){
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
                // The numbers are never shown as selected; the table holds the selection.
                super.getListCellRendererComponent(list, value, index, false, false);
                setHorizontalAlignment(SwingConstants.CENTER);
                return this;
            }
        });
        ((JScrollPane)SwingUtilities.getAncestorOfClass(JScrollPane.class, table)).setRowHeaderView(rowHeader);
    }
}
