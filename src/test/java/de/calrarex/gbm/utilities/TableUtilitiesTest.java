package de.calrarex.gbm.utilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.Test;

public class TableUtilitiesTest {

    private static final String[] TITLE = {"Accession Id", "Base Pairs"};

    private TableModelDefinition model() {
        ArrayList data = new ArrayList();
        data.add(new ArrayList(Arrays.asList("TST00003", 9L)));
        data.add(new ArrayList(Arrays.asList("TST00001", 180L)));
        data.add(new ArrayList(Arrays.asList("TST00002", 10L)));
        return new TableModelDefinition(data, TITLE);
    }

    private void clickHeader(JTable table, int col) {
        JTableHeader header = table.getTableHeader();
        Rectangle r = header.getHeaderRect(col);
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

        clickHeader(table, 1);
        assertArrayEquals(new Object[]{9L, 10L, 180L}, column(table, 1));
        assertArrayEquals(new Object[]{"TST00003", "TST00002", "TST00001"}, column(table, 0));

        clickHeader(table, 0);
        assertArrayEquals(new Object[]{"TST00001", "TST00002", "TST00003"}, column(table, 0));
    }

    @Test
    public void listenerOfReplacedSorterLeavesCurrentOneAlone() {
        TableSorter oldSorter = new TableSorter(model());
        JTable table = new JTable(oldSorter);
        oldSorter.addMouseListenerToHeaderInTable(table);
        TableSorter newSorter = new TableSorter(model());
        newSorter.addMouseListenerToHeaderInTable(table);
        table.setModel(newSorter);

        clickHeader(table, 1);
        assertArrayEquals(new Object[]{9L, 10L, 180L}, column(table, 1));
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
        assertEquals(table.getRowHeight(), rowHeader.getFixedCellHeight());

        table.setModel(new TableSorter(new TableModelDefinition(new ArrayList(), TITLE)));
        TableRowHeaderDefinition.setRowHeader(table);
        assertEquals(0, ((JList)scrollPane.getRowHeader().getView()).getModel().getSize());
    }

    @Test
    public void longestValuesPerColumnStartAtRowZero() {
        TableModelDefinition model = model();
        model.setLongestValues();
        assertArrayEquals(new Object[]{"TST00003", 180L}, model.getLongestValues());
    }
}
