/*
 * Exercises the table and tree utilities without a database. A three-row model of accessions and
 * Long base pairs is sorted by header clicks, and the listener of a replaced sorter is shown to
 * leave the current one alone. The row header is rebuilt after a model swap, and
 * TableModelDefinition, ListModel and TreeModelDefinition are checked for column changes, silence
 * on empty changes, child lookup and trees being equal whatever the order of their paths.
 */
package de.calrarex.gbm.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class TableUtilitiesTest {

    private static final String[] TITLE = {"Accession Id", "Base Pairs"};

    private TableModelDefinition model() {
        ArrayList data = new ArrayList();
        // The rows follow neither column's order. Numerically 9 < 10 < 180, while as text "10" <
        // "180" < "9", so a wrong comparison shows in the result.
        data.add(new ArrayList(Arrays.asList("TST00003", 9L)));
        data.add(new ArrayList(Arrays.asList("TST00001", 180L)));
        data.add(new ArrayList(Arrays.asList("TST00002", 10L)));
        return new TableModelDefinition(data, TITLE);
    }

    private void clickHeader(JTable table, int col) {
        JTableHeader header = table.getTableHeader();
        Rectangle r = header.getHeaderRect(col);
        // The click falls just inside the left edge of the header cell, which the sorter's
        // listener turns into a view column and then a model column.
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, 1, 1, false));
    }

    private Object[] column(JTable table, int col) {
        TableMap map = new TableMap();
        map.setModel(table.getModel());
        Object[] values = new Object[map.getRowCount()];
        for (int i = 0; i < values.length; i++)
            values[i] = map.getValueAt(i, col);
        return values;
    }

    @Test
    public void headerClickSortsNumbersAsNumbersAndTextAsText() {
        TableSorter sorter = new TableSorter(model());
        JTable table = new JTable(sorter);
        sorter.addMouseListenerToHeaderInTable(table);

        // Sorting by base pairs moves the accessions with their rows: 9 belongs to TST00003, 10 to
        // TST00002.
        clickHeader(table, 1);
        assertArrayEquals(new Object[]{9L, 10L, 180L}, column(table, 1));
        assertArrayEquals(new Object[]{"TST00003", "TST00002", "TST00001"}, column(table, 0));

        // The second click sorts the already sorted indexes again, now as text, giving plain
        // ascending accession order.
        clickHeader(table, 0);
        assertArrayEquals(new Object[]{"TST00001", "TST00002", "TST00003"}, column(table, 0));
    }

    @Test
    public void listenerOfReplacedSorterLeavesCurrentOneAlone() {
        TableSorter oldSorter = new TableSorter(model());
        JTable table = new JTable(oldSorter);
        oldSorter.addMouseListenerToHeaderInTable(table);
        TableSorter newSorter = new TableSorter(model());
        // Both sorters listen on the same header; whichever runs, the old one finds another model
        // on the table, removes its listener and leaves its order as it was.
        newSorter.addMouseListenerToHeaderInTable(table);
        table.setModel(newSorter);

        clickHeader(table, 1);
        assertArrayEquals(new Object[]{9L, 10L, 180L}, column(table, 1));
        // The old sorter still shows the model's original order, TST00003 then TST00001.
        assertEquals("TST00003", oldSorter.getValueAt(0, 0));
        assertEquals("TST00001", oldSorter.getValueAt(1, 0));
    }

    @Test
    public void rowHeaderNumbersTheRowsAfterEveryModelSwap() {
        JTable table = new JTable(new TableSorter(model()));
        JScrollPane scrollPane = new JScrollPane(table);
        TableRowHeaderDefinition.setRowHeader(table);
        JList rowHeader = (JList)scrollPane.getRowHeader().getView();
        assertEquals(3, rowHeader.getModel().getSize());
        assertEquals(1, rowHeader.getModel().getElementAt(0));
        assertEquals(3, rowHeader.getModel().getElementAt(2));
        // The header rows take the table's row height, so each number stays level with its row.
        assertEquals(table.getRowHeight(), rowHeader.getFixedCellHeight());

        // After the swap to an empty model the header is set again and then holds no numbers.
        table.setModel(new TableSorter(new TableModelDefinition(new ArrayList(), TITLE)));
        TableRowHeaderDefinition.setRowHeader(table);
        assertEquals(0, ((JList)scrollPane.getRowHeader().getView()).getModel().getSize());
    }

    @Test
    public void newDataAndTitlesReachTheAttachedTable() {
        TableModelDefinition model = new TableModelDefinition(new ArrayList());
        JTable table = new JTable(model);
        assertEquals(0, table.getColumnCount());
        // With no data, getColumnClass still answers Object.
        assertEquals(Object.class, model.getColumnClass(0));

        model.setModel(model().getTableData(), TITLE);
        assertEquals(2, table.getColumnCount());
        // A row whose first value is null still gives Object for that column.
        model.setTableData(new ArrayList(Arrays.asList(new ArrayList(Arrays.asList(null, 9L)))), TITLE);
        assertEquals(Object.class, model.getColumnClass(0));
        // Data with a single title shrinks the attached table to one column, so setTableData also
        // reports the change of structure.
        model.setTableData(new ArrayList(), new String[]{"Accession Id"});
        assertEquals(1, table.getColumnCount());
    }

    @Test
    public void listModelSendsNoEventWhenNothingChanges() {
        ListModel model = new ListModel();
        ArrayList events = new ArrayList();
        model.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) { events.add(e); }
            public void intervalRemoved(ListDataEvent e) { events.add(e); }
            public void contentsChanged(ListDataEvent e) { events.add(e); }
        });
        // Removing from an empty model and adding or replacing with empty lists must fire no event
        // at all.
        model.removeAll();
        model.addAll(new ArrayList());
        model.replaceAll(new ArrayList());
        assertEquals(0, events.size());
    }

    @Test
    public void treeModelFindsChildrenAndEqualTreesAreEqual() {
        ArrayList paths = new ArrayList();
        paths.add(new ArrayList(Arrays.asList("Eukaryota", "Metazoa")));
        paths.add(new ArrayList(Arrays.asList("Eukaryota", "Viridiplantae")));
        // Both paths share Eukaryota, so the root has one child, and that child has two children,
        // at indexes 0 and 1.
        TreeModelDefinition model = new TreeModelDefinition(new TreeDefinition(paths).getTree());
        Object eukaryota = model.getChild(model.getRoot(), 0);
        assertEquals(0, model.getIndexOfChild(model.getRoot(), eukaryota));
        assertEquals(1, model.getIndexOfChild(eukaryota, model.getChild(eukaryota, 1)));

        ArrayList reversed = new ArrayList();
        reversed.add(new ArrayList(Arrays.asList("Eukaryota", "Viridiplantae")));
        reversed.add(new ArrayList(Arrays.asList("Eukaryota", "Metazoa")));
        // The same paths in reverse order give an equal tree, so equality doesn't depend on the
        // order of insertion.
        assertTrue(new TreeDefinition(reversed).getTree().equals((TreeNodeDefinition)model.getRoot()));
    }

    @Test
    public void longestValuesPerColumnStartAtRowZero() {
        TableModelDefinition model = model();
        // All accessions are eight characters long, so the expected TST00003 is the value from row
        // 0; 180 is the longest base pair value.
        model.setLongestValues();
        assertArrayEquals(new Object[]{"TST00003", 180L}, model.getLongestValues());
    }
}
