/*
 * Drives the search panels against the reimported test entries. It covers the item panel's text
 * filters and Apply Filter button, header sorting and how a selected row maps back to the model,
 * and tree selection and table refresh in the tree panel. It also covers where the popup opens,
 * the dialog for exporting with no row selected, and the FASTA export modes of the feature panel.
 * Components are found by walking the container tree by class or button text, and table contents
 * are read through a TableMap over the table's own model, so the sorted order is what is seen. Any
 * frame shown is disposed after each test.
 */
package de.calrarex.gbm.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.calrarex.gbm.TestData;
import de.calrarex.gbm.utilities.TableMap;
import de.calrarex.gbm.utilities.TreeNodeDefinition;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.JTableHeader;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SearchPanelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Connection con;
    private JFrame frame;

    @Before
    public void importTestFile() {
        con = TestData.importTestFile();
    }

    @After
    public void close() throws Exception {
        if (frame != null) frame.dispose();
        con.close();
    }

    /**
     * Searches depth first in component order; a match that is itself a container is searched too,
     * so nested matches follow their parent.
     */
    private static List components(Container container, Class type) {
        List found = new ArrayList();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) found.add(c);
            if (c instanceof Container) found.addAll(components((Container)c, type));
        }
        return found;
    }

    /**
     * Returns the first button, in depth-first order, whose text is exactly the given one, or null
     * if there is none.
     */
    private static AbstractButton button(Container container, String text) {
        for (Object b : components(container, AbstractButton.class))
            if (text.equals(((AbstractButton)b).getText())) return (AbstractButton)b;
        return null;
    }

    /** Column 0 of every row, read through a TableMap as GenBankObjectSearchPanel does. */
    private static List accessions(JTable table) {
        TableMap map = new TableMap();
        map.setModel(table.getModel());
        List result = new ArrayList();
        for (int i = 0; i < map.getRowCount(); i++) result.add(map.getValueAt(i, 0));
        return result;
    }

    private void show(Container panel) {
        frame = new JFrame();
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
    }

    private List filter(GenBankObjectSearchItemPanel panel, String accession, String organism, String path, String description) {
        List fields = components(panel, JTextField.class);
        String[] texts = {accession, organism, path, description};
        // The first four text fields in component order are taken as accession, organism, path and
        // description; if the panel's fields were reordered, the filters would shift without
        // notice.
        for (int i = 0; i < 4; i++) ((JTextField)fields.get(i)).setText(texts[i]);
        button(panel, "Apply Filter").doClick();
        return accessions(panel.dataTbl);
    }

    @Test
    public void searchItemsFiltersAsThePanelPassesThem() {
        GenBankObjectSearchItemPanel panel = new GenBankObjectSearchItemPanel(con);
        // Accessions may be listed separated by commas, organism and description take % patterns,
        // and path elements separated by semicolons each match, so Testophyta;Probida finds both
        // entries.
        assertEquals(Arrays.asList("TST00001", "TST00002"), filter(panel, "TST00001, TST00002", "", "", ""));
        assertEquals(Arrays.asList("TST00002"), filter(panel, "", "Probus%", "", ""));
        assertEquals(Arrays.asList("TST00001"), filter(panel, "TST%", "", "Viridiplantae", ""));
        assertEquals(Arrays.asList("TST00001", "TST00002"), filter(panel, "", "", "Testophyta;Probida", ""));
        assertEquals(Arrays.asList("TST00002"), filter(panel, "", "", "", "%secundus%"));
        // All four fields together narrow the table to TST00001. A combination no entry meets,
        // TST00002 with a Testus organism, gives an empty table, and input of blanks only is
        // separated into null.
        assertEquals(Arrays.asList("TST00001"), filter(panel, "TST%", "Testus%", "Testophyta", "%tstA%"));
        assertEquals(Arrays.asList(), filter(panel, "TST00002", "Testus%", "", ""));
        assertNull(panel.separateInput("  "));
    }

    @Test
    public void selectedRowAfterSortingGivesTheSortedAccession() {
        GenBankObjectSearchItemPanel panel = new GenBankObjectSearchItemPanel(con);
        JTable table = panel.dataTbl;
        JTableHeader header = table.getTableHeader();
        // Column 5 holds the base pairs; a click just inside its header sorts numerically, so
        // TST00002 (160 bp) comes before TST00001 (180 bp).
        Rectangle basePairs = header.getHeaderRect(5);
        header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, basePairs.x + 1, 1, 1, false));

        int row = accessions(table).indexOf("TST00002");
        assertTrue(row < accessions(table).indexOf("TST00001"));
        table.setRowSelectionInterval(row, row);
        // The selection index is a row of the sorted view, yet the entry returned is TST00002 with
        // its number 1000002, so getSelectedAccessionEntries maps the row back through the sort.
        assertEquals(Arrays.asList(Arrays.asList("TST00002", "1000002")), panel.getSelectedAccessionEntries());
    }

    @Test
    public void treeSelectsEntriesAndRefreshTableReloadsThem() {
        GenBankObjectSearchTreePanel panel = new GenBankObjectSearchTreePanel(con);
        show(panel);
        JTree tree = (JTree)components(panel, JTree.class).get(0);
        TreeNodeDefinition node = (TreeNodeDefinition)tree.getModel().getRoot();
        TreePath path = new TreePath(node);
        // Starting at the root, each step looks up a child by its label and extends the TreePath
        // in step, so the path matches the nodes the tree shows, ending at level 3.
        for (String level : new String[]{"Eukaryota", "Viridiplantae", "Testophyta"}) {
            node = node.getChildren(level);
            path = path.pathByAddingChild(node);
        }
        assertEquals(3, node.getNiveau());
        assertEquals("Testus exemplaris", node.getChildren(0).getNodeLabel());
        // Selecting the path loads the table with the entries below that node, here only TST00001.
        tree.setSelectionPath(path);
        assertEquals(Arrays.asList("TST00001"), accessions(panel.dataTbl));

        panel.dataTbl.setRowSelectionInterval(0, 0);
        // With a row selected, the built context menu must contain the show item.
        panel.createTableContextMenu(new Point(1, 1));
        assertTrue(Arrays.asList(panel.popup.getComponents()).contains(panel.menuItemShow));
        String info = panel.getGenBankObjectSequenceInfo(((List)panel.getSelectedAccessionEntries().get(0)).get(0).toString());
        // Both dates come from the single 21-JUN-1999 of the record, shown as 1999-06-21, followed
        // by the length of 180.
        assertTrue(info, info.contains("Created: 1999-06-21\nUpdated: 1999-06-21\nLength : 180"));

        panel.gboHandler.deleteGenBankObject("TST00001");
        // The refresh item reloads the table from the database, so the entry deleted just before
        // is gone.
        panel.menuItemRefreshTable.doClick();
        assertEquals(Arrays.asList(), accessions(panel.dataTbl));
    }

    @Test
    public void popupOpensWhereTheTableIsClicked() {
        GenBankObjectSearchItemPanel panel = new GenBankObjectSearchItemPanel(con);
        show(panel);
        // Sends a right-button press at (5, 5) on the table with the popup-trigger flag set; the
        // popup must open at that point relative to the table's screen position.
        panel.mousePressed(new MouseEvent(panel.dataTbl, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
        Point table = panel.dataTbl.getLocationOnScreen();
        assertEquals(new Point(table.x + 5, table.y + 5), panel.popup.getLocationOnScreen());
    }

    @Test(timeout = 20000)
    public void proteinExportWithoutSelectedRowSaysSo() throws Exception {
        GenBankObjectSearchItemPanel panel = new GenBankObjectSearchItemPanel(con);
        show(panel);
        panel.createTableContextMenu(new Point(1, 1));
        // The click runs on its own thread in case the dialog blocks the caller. The loop checks
        // every 50 ms for a showing JDialog, and the 20 s timeout ends the test if none appears.
        new Thread(() -> panel.menuItemExportEntryProt.doClick()).start();
        JDialog dialog = null;
        while (dialog == null) {
            Thread.sleep(50);
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing()) dialog = (JDialog)window;
        }
        dialog.dispose();
        assertEquals("No Object selected", dialog.getTitle());
    }

    private static String reverseComplement(String sequence) {
        StringBuilder result = new StringBuilder();
        // Each base is complemented through the two aligned strings (A to T, C to G, G to C, T to
        // A) and inserted at the front, which reverses the order: ACG gives CGT. Any other
        // character, lower case included, makes indexOf return -1 and charAt throw, so callers
        // pass the upper-cased sequence.
        for (char c : sequence.toCharArray()) result.insert(0, "TGCA".charAt("ACGT".indexOf(c)));
        return result.toString();
    }

    private List lines(String fileName) throws Exception {
        return Files.readAllLines(new File(folder.getRoot(), fileName).toPath());
    }

    @Test
    public void fastaExportModes() throws Exception {
        GenBankSubObjectSearchItemPanel panel = new GenBankSubObjectSearchItemPanel(con, new String[]{"TST00001"});
        String dir = folder.getRoot().getPath();
        String seq = panel.getGenBankObjectSequence("TST00001");
        String upper = seq.toUpperCase();
        String cds1 = ">TST00001_tstA_[1...30];", cds2 = ">TST00001_tstA_[61...90];", trna = ">TST00001_tRNA-Gly_[101...172];";
        ArrayList entry = new ArrayList();
        entry.add(new ArrayList(Arrays.asList("TST00001", "1000001")));

        // Mode 1 writes the whole sequence under its accession in lines of 150 characters, so the
        // 180 bp give one line of 150 and one of 30.
        assertTrue(panel.exportSequences(1, true, dir, folder.getRoot().getName(), entry));
        assertEquals(Arrays.asList(">TST00001", seq.substring(0, 150), seq.substring(150)), lines("TST00001.fas"));

        // Mode 2 writes each feature upper-cased. The 1-based inclusive range 101..172 becomes
        // substring(100, 172), and because it lies on the complement strand it is
        // reverse-complemented; the two CDS parts appear as separate records.
        assertTrue(panel.exportSequences(2, true, dir, folder.getRoot().getName(), entry));
        assertEquals(Arrays.asList(cds1, upper.substring(0, 30), cds2, upper.substring(60, 90),
                trna, reverseComplement(upper.substring(100, 172))), lines("TST00001_feature.fas"));

        // Mode 3 writes the translation of each CDS part under a gi-style header, one record per
        // part.
        assertTrue(panel.exportSequences(3, false, dir, folder.getRoot().getName(), entry));
        assertEquals(Arrays.asList(">gi|1000001|gb|TST00001|CDS tstA [1...30]", "MKLVSTAAGRWQHKLMPERTS",
                ">gi|1000001|gb|TST00001|CDS tstA [61...90]", "MKLVSTAAGRWQHKLMPERTS"), lines("TST00001_protein.fas"));

        // Rows 0 and 2 of the feature table are selected, and the expected output shows them to be
        // the first CDS part and the tRNA.
        panel.dataTbl.setRowSelectionInterval(0, 0);
        panel.dataTbl.addRowSelectionInterval(2, 2);
        ArrayList features = panel.getSelectedAccessionFeatures();
        assertTrue(panel.exportSequences(4, true, dir + "/selected", "selected", features));
        assertEquals(Arrays.asList(cds1, upper.substring(0, 30), trna, reverseComplement(upper.substring(100, 172))),
                lines("selected.fas"));
        // Mode 5 on the same selection writes only the CDS, since the tRNA has no protein.
        assertTrue(panel.exportSequences(5, true, dir + "/proteins", "proteins", features));
        assertEquals(Arrays.asList(cds1, "MKLVSTAAGRWQHKLMPERTS"), lines("proteins.fas"));
    }

    @Test
    public void exportFieldSelectorGivesTheProductOption() {
        // Of the four flags, the third is the one getProduct reports.
        assertTrue(new ExportFieldSelectorDialogue(false, false, true, false, ';').getProduct());
    }
}
