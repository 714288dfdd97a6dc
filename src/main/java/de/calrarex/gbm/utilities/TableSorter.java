package de.calrarex.gbm.utilities;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JTable;

/**
 * Definiert ein TableModel, welches die Zeilen eines TableModelDefinition nach einer Spalte
 * sortiert anzeigt, ohne dessen Daten umzuordnen. Ein Klick auf einen Spaltenkopf sortiert die
 * Tabelle nach dieser Spalte.
 *
 * @see de.calrarex.gbm.utilities.TableMap
 */
public class TableSorter extends TableMap {
    /**
     * Die Zeile "row" der Tabelle zeigt die Zeile indexes[row] des Models.
     */
    private Integer[] indexes;

    /**
     * Erzeuge einen Sortierer fuer das gegebene Model; die Zeilen stehen zunaechst in dessen Reihenfolge.
     *
     * @param model Das Model
     */
    public TableSorter(TableModelDefinition model){
        setModel(model);
        indexes = new Integer[model.getRowCount()];
        for(int i = 0; i < indexes.length; i++){
            indexes[i] = i;
        }
    }

    public Object getValueAt(int row, int col){
        return model.getValueAt(indexes[row], col);
    }

    /**
     * Sortiere die Zeilen aufsteigend nach der Spalte "col": Zahlen als Zahlen, alles andere als
     * Text, leere Felder (null) zuerst. Gleiche Werte behalten ihre Reihenfolge.
     *
     * @param col Die Spalte des Models
     */
    public void sortByColumn(int col){
        Arrays.sort(indexes, (a, b) -> compare(model.getValueAt(a, col), model.getValueAt(b, col)));
        fireTableDataChanged();
    }

    private int compare(Object o1, Object o2){
        if(o1 == null || o2 == null) return (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
        if(o1 instanceof Number && o2 instanceof Number){
            return Double.compare(((Number)o1).doubleValue(), ((Number)o2).doubleValue());
        }
        return o1.toString().compareTo(o2.toString());
    }

    /**
     * Ein Klick auf einen Spaltenkopf der Tabelle sortiert nach dieser Spalte.
     *
     * @param table Die Tabelle, deren Model dieser Sortierer ist oder gleich wird
     */
    public void addMouseListenerToHeaderInTable(JTable table){
        table.getTableHeader().addMouseListener(new MouseAdapter(){
            public void mouseClicked(MouseEvent e){
                // Panels set a new sorter on every model swap; the listener of a replaced one
                // removes itself and leaves the click to the current one.
                if(table.getModel() != TableSorter.this){
                    table.getTableHeader().removeMouseListener(this);
                    return;
                }
                int col = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndexAtX(e.getX()));
                if(col != -1) sortByColumn(col);
            }
        });
    }
}
