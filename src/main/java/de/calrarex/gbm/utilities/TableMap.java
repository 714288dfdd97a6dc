package de.calrarex.gbm.utilities;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Definiert ein TableModel, welches ein anderes TableModel umhuellt und alle Anfragen an dieses
 * weiterleitet. Unterklassen (z. B. TableSorter) koennen die Zeilen umordnen.
 *
 * @see javax.swing.table.AbstractTableModel
 * @see de.calrarex.gbm.utilities.TableSorter
 */
public class TableMap extends AbstractTableModel {
    protected TableModel model;

    /**
     * Setze das umhuellte Model.
     *
     * @param model Das Model
     */
    public void setModel(TableModel model){
        this.model = model;
    }

    public int getRowCount(){
        return model.getRowCount();
    }

    public int getColumnCount(){
        return model.getColumnCount();
    }

    public String getColumnName(int col){
        return model.getColumnName(col);
    }

    public Class getColumnClass(int col){
        return model.getColumnClass(col);
    }

    /**
     * Das Element an der Position [row][col], so wie das umhuellte Model es zeigt. Ist dieses ein
     * TableSorter, ist "row" die sortierte Zeile.
     *
     * @param row Die Zeile
     * @param col Die Spalte
     *
     * @return Das Element
     */
    public Object getValueAt(int row, int col){
        return model.getValueAt(row, col);
    }
}
