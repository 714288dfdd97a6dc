/*
 * Runs the database handlers against the two test entries, which are reimported before each test
 * so that a deletion in one test is undone for the next. The features helper flattens the result
 * of each filter into one string, so a single assertion checks both the rows and their order. The
 * other tests cover a selected feature that has no matching row, a hierarchy path that is a prefix
 * of a stored one, and deleting entries together with their hierarchy links, including the false
 * result on a closed connection.
 */
package de.calrarex.gbm.api.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import de.calrarex.gbm.TestData;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GenBankHandlerTest {

    /**
     * Matches both test accessions, so entries of other data in the same database never enter the
     * expected strings.
     */
    private static final String[] TEST_ACCESSIONS = {"TST%"};

    private Connection con;
    private GenBankObjectHandler gboHandler;

    @Before
    public void importTestFile() {
        con = TestData.importTestFile();
        gboHandler = new GenBankObjectHandler(con);
    }

    @After
    public void close() throws Exception {
        con.close();
    }

    /** Accession, type and start of each feature row, e.g. "TST00001 tRNA 101". */
    private String features(String[] organisms, String[] types, String[] products, String[] pathParts, int strandTypeIdx) {
        // Each row becomes "a b c; ", so a missing row and a wrong order both break the one string
        // comparison; no rows give an empty string.
        ArrayList rows = new GenBankSubObjectHandler(con).getGenBankSubObjects(TEST_ACCESSIONS, organisms, types, products, pathParts, strandTypeIdx);
        String result = "";
        for (Object row : rows)
            result += ((ArrayList)row).get(0) + " " + ((ArrayList)row).get(3) + " " + ((ArrayList)row).get(5) + "; ";
        return result;
    }

    @Test
    public void featureFiltersAndStrandIndex() {
        // Strand index 2 returns features of both strands, and -1 returns only the tRNA on
        // complement(101..172). The CDS join(1..30,61..90) shows up as two rows, one for each
        // part, starting at 1 and 61.
        assertEquals("TST00001 CDS 1; TST00001 CDS 61; TST00001 tRNA 101; TST00002 CDS 11; TST00002 rRNA 81; ",
                features(null, null, null, null, 2));
        assertEquals("TST00001 tRNA 101; ", features(null, null, null, null, -1));
        // Filters combine: an organism pattern with strand 1 keeps only the TST00002 features, and
        // a list of types keeps the features of either type.
        assertEquals("TST00002 CDS 11; TST00002 rRNA 81; ", features(new String[]{"Probus%"}, null, null, null, 1));
        assertEquals("TST00001 tRNA 101; TST00002 rRNA 81; ", features(null, new String[]{"tRNA", "rRNA"}, null, null, 2));
        // The product pattern keeps the two CDS parts, whose product is tstA, and drops the
        // tRNA-Gly; adding the path element Metazoa with type CDS leaves only the CDS of TST00002.
        assertEquals("TST00001 CDS 1; TST00001 CDS 61; ", features(null, null, new String[]{"tst%"}, new String[]{"Testophyta"}, 2));
        assertEquals("TST00002 CDS 11; ", features(null, new String[]{"CDS"}, null, new String[]{"Metazoa"}, 2));
    }

    @Test
    public void selectedFeatureWithoutRowIsSkipped() {
        ArrayList selection = new ArrayList();
        // The second selection names a start, 999, that no feature of TST00001 has; the handler
        // must skip it rather than fail, which leaves the tRNA row alone.
        selection.add(new ArrayList(Arrays.asList("TST00001", "tRNA", "101")));
        selection.add(new ArrayList(Arrays.asList("TST00001", "tRNA", "999")));
        ArrayList rows = new GenBankSubObjectHandler(con).getGenBankSubObjects(selection);
        assertEquals(1, rows.size());
        assertEquals("tRNA-Gly", ((ArrayList)rows.get(0)).get(3));
    }

    @Test
    public void pathThatBeginsADeeperPathGetsItsOwnHierarchyRow() {
        GenBankObjectHierarchyHandler gbohHandler = new GenBankObjectHierarchyHandler(con);
        ArrayList root = new ArrayList(Arrays.asList("TSTroot"));
        // Earlier TSTroot rows are removed first so that a run after a failed one starts clean;
        // the same delete at the end removes the rows this test adds.
        gbohHandler.executeDmlStatement("delete from hierarchy where level_1 = ?", root);
        ArrayList deep = new ArrayList(Arrays.asList("TSTroot", "TSTphylum", "TSTgenus"));
        ArrayList shallow = new ArrayList(Arrays.asList("TSTroot", "TSTphylum"));
        assertTrue(gbohHandler.insertGenBankObjectHierarchy(deep));
        // The shallow path is a prefix of the stored deep one, yet existsHierarchy must report
        // false for it, and inserting it creates a separate row with its own id.
        assertFalse(gbohHandler.existsHierarchy(shallow));
        assertTrue(gbohHandler.insertGenBankObjectHierarchy(shallow));
        assertNotEquals(gbohHandler.getHierarchyId(deep), gbohHandler.getHierarchyId(shallow));
        gbohHandler.executeDmlStatement("delete from hierarchy where level_1 = ?", root);
    }

    @Test
    public void deleteObjectRemovesEntryAndHierarchyLink() {
        assertTrue(gboHandler.deleteGenBankObject("TST00001"));
        assertFalse(gboHandler.existsGenBankObject("TST00001"));
        assertTrue(gboHandler.existsGenBankObject("TST00002"));
        // Column 30 of a hierarchy row holds the accession; no row may still carry the deleted
        // TST00001.
        for (Object row : new GenBankObjectHierarchyHandler(con).getGenBankObjectHierarchy())
            assertFalse("TST00001".equals(((ArrayList)row).get(30)));
    }

    @Test
    public void deleteObjectsDeletesEveryGivenAccession() throws Exception {
        assertTrue(gboHandler.deleteGenBankObjects(new String[]{"TST00001", "TST00002"}));
        assertEquals(0, gboHandler.getGenBankObjects(TEST_ACCESSIONS, null, null, null).size());

        // After the connection is closed, the handler must report false instead of throwing; the
        // @After close then runs on an already closed connection, which JDBC treats as a no-op.
        con.close();
        assertFalse(gboHandler.deleteGenBankObjects(new String[]{"TST00001"}));
    }
}
