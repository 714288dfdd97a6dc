package de.calrarex.gbm.utilities;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Definiert ein TableModel, welches die Implementationen der definierten Methoden besitzt. 
 * Mithilfe dieses Models lassen sich alle Daten, die als "data" (als ArrayList von ArrayLists) vorliegen, in einer Tabelle
 * darstellen, mit bzw. ohne Uerbschreibung/Erweiterung des AbstractTableModels 
 * 
 * @see javax.swing.table.AbstractTableModel
 * @see javax.swing.JTable
 */
public class TableModelDefinition extends AbstractTableModel implements Serializable {
    private String[] columnNames;
    /**
     * Starts empty because the filtering constructors append to it. The other constructors replace
     * it with the caller's list, not a copy.
     */
    private ArrayList data = new ArrayList();
    /**
     * null means no column is editable.
     */
    private int[] editableColumns;
    private Object[] longestValues ;
    
    /**
     * Titles are generated from the width of the first row, for example "0", "1", "2" for three
     * cells. With null or empty data, there are no columns.
     */
    public TableModelDefinition(ArrayList dataTable){
        this.data = dataTable;
        columnNames = new String[0];
    	int columnCount;
    	if(data!=null && data.size()>0){
    		columnCount = ((ArrayList)data.get(0)).size();
    		columnNames = new String[columnCount];
	    	for(int i = 0; i<columnCount;i++){
	    		columnNames[i] = String.valueOf(i);
	    	}
    	}
    }

    /**
     * Lade ein Model mit den uebergebenen Daten und dem Titel der Tabelle.
     * 
     * @param dataTable Die daten 
     * @param columnTitle Der Titel
     */
    public TableModelDefinition(ArrayList dataTable, String[] columnTitle){
        this.columnNames = columnTitle;
        this.data = dataTable;
    }
    
    public TableModelDefinition(ArrayList dataTable, String[] columnTitle, int jobId){
    	for(int i=0;i<dataTable.size();i++){
    		// The first cell of every row must be an Integer. Matching rows are shared with
    		// dataTable, not copied.
    		Integer k = (Integer)((ArrayList)dataTable.get(i)).get(0);
    		if(k.intValue()==jobId) data.add(dataTable.get(i));
    	}
    	this.columnNames = columnTitle; 
    }
    
    /**
     * Lade ein Model mit den uebergebenen Daten und dem Titel der Tabelle.
     * 
     * @param dataTable Die Daten 
     * @param columnTitle Der Titel
     */
    public TableModelDefinition(ArrayList dataTable, String[] columnTitle, int searchIndex, Object filter){
        setFilteredData(dataTable, searchIndex, filter);
        this.columnNames = columnTitle;
    }

    /**
     * Lade ein Model mit den uebergebenen Daten und dem Titel der Tabelle.
     * 
     * @param dataTable Die Daten 
     * @param columnTitle Der Titel
     */
    public TableModelDefinition(ArrayList dataTable, String[] columnTitle, int searchIndex, Object filter, boolean includeFilterValue){
        // With includeFilterValue false, the filter column is dropped from each kept row, so
        // columnTitle has to match the shortened rows.
        if(includeFilterValue) setFilteredData(dataTable, searchIndex, filter);
        else setFilteredDataWithoutFilterColumn(dataTable, searchIndex, filter);
        this.columnNames = columnTitle;
    }
    
    private void setFilteredData(ArrayList dataTable, int searchIndex, Object filter){
        // The filter "all" keeps the whole table as the same list object. filter must not be null.
        if(filter.equals("all")){
            data = dataTable;
        }else{
            for(int i = 0; i<dataTable.size();i++){
                // Both sides are compared as strings, so an Integer 5 in the cell matches the
                // filter "5". The cell must not be null.
                String temp = ((ArrayList)dataTable.get(i)).get(searchIndex).toString();
                System.out.println(temp+" vs. "+filter+" :"+temp.equals(filter));
                if(temp.equals(filter.toString())) data.add(dataTable.get(i));

            }	
        }
    }

    private void setFilteredDataWithoutFilterColumn(ArrayList dataTable, int searchIndex, Object filter){
        for(int i = 0; i<dataTable.size();i++){
            // Unlike setFilteredData, this uses equals with no toString, so an Integer 5 does not
            // match "5", and "all" has no special meaning here.
            if(((ArrayList)dataTable.get(i)).get(searchIndex).equals(filter)){
                // The row is copied so that removing the filter column does not change the
                // caller's row.
                ArrayList tupel = new ArrayList();
                for(int j = 0;j<( (ArrayList) dataTable.get(i) ).size();j++){
                    tupel.add(((ArrayList)dataTable.get(i)).get(j));
                }
                // searchIndex is an int, so this removes by position, not by value.
                tupel.remove(searchIndex);
                data.add(tupel);
            }

        }	
    }

    /**
     * Setze ein neues Model (ein neue Tabelle)
     * 
     * @param dataTable Die Daten
     * @param columnTitle Der Titel
     */
    public void setModel(ArrayList dataTable, String[] columnTitle){
        // Attached views are told that rows and columns may have changed.
        this.data = dataTable;
        this.columnNames = columnTitle;
        fireTableStructureChanged();
    }


    /**
     * Implementierung der Methode "getColumnCount()" (muss ueberschrieben werden, wenn AbstractTableModel genutzt wird!)
     * 
     * @return Die Anzahl an Spalten
     * 
     * @see javax.swing.table.AbstractTableModel#getColumnCount()
     */
    public int getColumnCount(){
        // The column count comes from the titles, not from the rows.
        return columnNames.length;
    }

    /**
     * Implementierung der Methode "getRowCount()" (muss ueberschrieben werden, wenn AbstractTableModel genutzt wird!)
     * 
     * @return Die Anzahl an Zeilen
     * 
     * @see javax.swing.table.AbstractTableModel#getRowCount()
     */
    public int getRowCount(){
        return data.size();
    }

    /**
     * Implementierung der Methode "getColumnName()" (Optional!)
     * 
     * @param col Die Spalte
     * 
     * @return Der Spaltennamen von "col"
     * 
     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
     */
    public String getColumnName(int col){
        return columnNames[col];
    }

    /**
     * Implementierung der Methode "getValueAt()" (muss ueberschrieben werden, wenn AbstractTableModel genutzt wird!)
     * 
     * @param row Die Zeile
     * @param col Die Spalte
     * 
     * @return Das Element der Position [row][col]
     * 
     * @see javax.swing.table.AbstractTableModel#getValueAt(int, int)
     */
    public Object getValueAt(int row, int col){
        return((ArrayList)data.get(row)).get(col);
    }

    /**
     * Implementierung der Methode "getColumnClass()" (Optional! Die Klasse wird aus der ersten Zeile bestimmt.)
     * 
     * @param c Die Spaltennummer
     * 
     * @return Die Klasse
     * 
     * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
     */
    public Class getColumnClass(int c){
        // Without a row or with a null cell in row 0 for column c, the class is Object.
        Object value = data.size() > 0 ? getValueAt(0, c) : null;
        return value == null ? Object.class : value.getClass();
    }

    /**
     * Implementierung der Methode "isCellEditable()" (Optional! Soll Position [row][col] editierbar sein?!)
     * 
     * @param row Die Zeile
     * @param col Die Spalte
     * 
     * @return True, hierbei wird nur geprueft, ob "col" als editierbar definiert ist (zeilenuebergreifend!).
     * 
     * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int row, int col){
        boolean found = false;
        if(editableColumns == null)return false;
        // The column is editable for every row; the search stops at the first match.
        for(int i = 0; i < editableColumns.length && !found; i++){
            if(editableColumns[i] == col)found = true;
        }
        return found;
    }

    /**
     * Setze Spalten als editierbar.
     * 
     * @param cols Die Spaltenangabe
     */
    public void setEditableColumns(int[] cols){
        this.editableColumns = cols;
    }

    // Update of data

    /**
     * FUege einen neue Zeile hinzu.
     * 
     * @param newRow Die neue Zeile
     */
    public void addRow(ArrayList newRow){
        data.add(newRow);
        // Fires a full data change rather than a row insertion.
        fireTableDataChanged();
    }

    /**
     * Ersetze fehlende Zeilen (null) im Bereich des Events durch leere Zeilen und leite das Event weiter.
     * 
     * @param e Das Event
     */
    public void newRowsAdded(TableModelEvent e){
        // justifyRows takes an exclusive upper bound, hence the +1. Example: event rows 2..4
        // become justifyRows(2, 5).
        justifyRows(e.getFirstRow(), e.getLastRow() + 1);
        fireTableChanged(e);
    }

    /**
     * Entferne die Zeile "row" aus dem Model.
     * 
     * @param row Die zu entfernde Zeile
     */
    public void removeRow(int row){
        data.remove(row);
        fireTableDataChanged();
    }

    /**
     * Leite das Event ueber entfernte Zeilen an die Listener weiter.
     * 
     * @param event Das Event
     */
    public void rowsRemoved(TableModelEvent event){
        // Only forwards the event; data is not touched here.
        fireTableChanged(event);
    }

    /**
     * Setze an der Position [row][col] den Wert o ein. Wird die gegebene Position 
     * out of bound in Bezug auf die Datenmenge, wird der Wert entsprechend 
     * an den hoechsten Indext gesetzt.
     * 
     * @param o Das neue Elemtent
     * @param row Die Zeile
     * @param col Die Spalte
     * 
     * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
     */
    public void setValueAt(Object o, int row, int col){
        ArrayList t;
        // A row past the end goes to the last row, for example row 7 in three rows becomes 2. The
        // column is limited by the width of row 0. Negative indices pass unchanged. Listeners are
        // told of the changed cell.
        row = data.size() <= row ? data.size() - 1 : row;
        col = ((ArrayList)data.get(0)).size() <= col ? ((ArrayList)data.get(0)).size() - 1 : col;
        t = (ArrayList)(data.get(row));
        t.set(col, o);
        data.set(row, t);
        fireTableCellUpdated(row, col);
    }

    /**
     * Returniere die Daten des Models als ArrayList.
     * 
     * @return Die Daten
     */
    public ArrayList getTableData(){
        // Returns the internal list itself, so changes to it reach the model without events.
        return this.data;
    }

    /**
     * ändert die Daten des Modells
     * @param tableData
     */
    public void setTableData(ArrayList tableData) {
    	
    	this.data = tableData;
    	fireTableDataChanged();
    }
    
    /**
     * Returniere den Titel der Tablle als Array.
     * 
     * @return Der Tabllen-Titel
     */
    public String[] getTableTitle(){
        return this.columnNames;
    }

    /**
     * Setze den Titel der Tabelle.
     * 
     * @param columnTitle Der Titel 
     */
    public void setTableTitle(String[] columnTitle){
        this.columnNames = columnTitle;
    }
    
    /**
     *  Aendere die Daten und die Spaltenbezeichnungen der Tabelle.
     *  
     * @param tableData
     * @param columnTitle
     */
    public void setTableData(ArrayList tableData, String[] columnTitle){
    	this.data = tableData;
    	this.columnNames = columnTitle;
    	fireTableStructureChanged();
    }
    
   

    // Ersetze Zeilen, die null sind, durch leere Zeilen
    private void justifyRows(int from, int to){
        // from is inclusive and to is exclusive.
        for(int i = from;i < to;i++){
            if(data.get(i) == null){
                data.set(i, new ArrayList());
            }
        }
    }

    /**
     * Legt das Array fuer die laengsten Elemente jeder Spalte der Tabelle an.
     */
    public void setLongestValues(){
    	if(data!=null && data.size()>0){
    		int nCol = getColumnCount();
    		this.longestValues = new Object[nCol];
    		for(int i=0;i<nCol;i++){
    			// Row 0 is the start value; a later value replaces it only when its text is longer.
    			longestValues[i] = getValueAt(0, i);
    			for(int j=1;j<data.size();j++){
    				if(String.valueOf(getValueAt(j, i)).length() > String.valueOf(longestValues[i]).length())
    					longestValues[i] = getValueAt(j, i);
    			}
    		}
    	}
    }
    
    public Object[] getLongestValues(){
    	return this.longestValues;
    }

}
