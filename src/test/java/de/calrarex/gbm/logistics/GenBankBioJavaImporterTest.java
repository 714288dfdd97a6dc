/*
 * Checks the GenBank importer. Before each test the two test entries are deleted, so each import
 * has to create them again, and TST00003 is removed afterwards. The tests cover what one import
 * stores (entries, dates, hierarchy path, features, translations) and that features without a
 * product are skipped. They also cover partial failure when one record can't be stored, trimming
 * of path elements, and the errors for a file that isn't GenBank and for records missing a
 * required value.
 */
package de.calrarex.gbm.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.calrarex.gbm.TestData;
import de.calrarex.gbm.api.database.GenBankObjectHandler;
import de.calrarex.gbm.api.database.GenBankObjectHierarchyHandler;
import de.calrarex.gbm.api.database.GenBankSubObjectHandler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GenBankBioJavaImporterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Connection con;
    private GenBankObjectHandler gboHandler;

    @Before
    public void removeTestEntries() {
        con = TestData.connect();
        gboHandler = new GenBankObjectHandler(con);
        // Nothing is restored here; test classes that need the entries reimport the file
        // themselves.
        gboHandler.deleteGenBankObjects(new String[]{"TST00001", "TST00002"});
    }

    @After
    public void close() throws Exception {
        // Removed after each test, so the search tests, which count every TST entry, never see it.
        gboHandler.deleteGenBankObject("TST00003");
        con.close();
    }

    @Test
    public void importStoresEntriesWithDatesHierarchyAndFeatures() {
        assertTrue(new GenBankBioJavaImporter("src/test/resources/", "test.cgi", con).readFile());

        ArrayList entries = gboHandler.getGenBankObjects(new String[]{"TST0000_"}, null, null, null);
        assertEquals(2, entries.size());
        assertEquals("[TST00001, 1000001, Testus exemplaris, DNA, Testus exemplaris tstA gene, complete cds., 180]",
                entries.get(0).toString());
        // TST00002 carries the one date 05-MAR-2004, so the first two values of its sequence data
        // both hold it as 2004-03-05.
        ArrayList dates = (ArrayList)gboHandler.getSequenceData("TST00002").get(0);
        assertEquals("2004-03-05", dates.get(0).toString());
        assertEquals("2004-03-05", dates.get(1).toString());

        ArrayList path = null;
        // Column 30 of a hierarchy row holds the accession; the first levels are the three
        // taxonomy elements and the organism, and level five is null because the path ends there.
        for (Object row : new GenBankObjectHierarchyHandler(con).getGenBankObjectHierarchy())
            if ("TST00001".equals(((ArrayList)row).get(30))) path = (ArrayList)row;
        assertEquals(Arrays.asList("Eukaryota", "Viridiplantae", "Testophyta", "Testus exemplaris", null),
                path.subList(0, 5));

        GenBankSubObjectHandler gbsoHandler = new GenBankSubObjectHandler(con);
        ArrayList features = gbsoHandler.getGenBankSubObjects("TST00001");
        assertEquals(3, features.size());
        // Positions 2 to 5 of a feature row are type, product, start and end; the CDS
        // join(1..30,61..90) is stored as two rows that share the product tstA.
        assertEquals(Arrays.asList("CDS", "tstA", 1, 30), ((ArrayList)features.get(0)).subList(2, 6));
        assertEquals(Arrays.asList("CDS", "tstA", 61, 90), ((ArrayList)features.get(1)).subList(2, 6));
        assertEquals(Arrays.asList("tRNA", "tRNA-Gly", 101, 172), ((ArrayList)features.get(2)).subList(2, 6));
        // Position 7 holds the strand, -1 for the tRNA on complement(101..172).
        assertEquals(-1, ((ArrayList)features.get(2)).get(7));

        // Only the two CDS rows give proteins, each with the same translation at position 6.
        ArrayList proteins = gbsoHandler.getGenBankSubObjectProteins("TST00001");
        assertEquals(2, proteins.size());
        for (Object protein : proteins) {
            assertEquals("CDS", ((ArrayList)protein).get(2));
            assertEquals("MKLVSTAAGRWQHKLMPERTS", ((ArrayList)protein).get(6));
        }
    }

    @Test
    public void featureWithoutProductIsSkippedAndTheOthersOfItsTypeAreStored() {
        // readFile still succeeds although one tRNA lacks a product, and the five named tRNAs are
        // stored; sorting makes the check independent of the order of storing.
        assertTrue(new GenBankBioJavaImporter("src/test/resources/", "unnamed-trna.cgi", con).readFile());

        ArrayList products = new ArrayList();
        for (Object feature : new GenBankSubObjectHandler(con).getGenBankSubObjects("TST00003"))
            products.add(((ArrayList)feature).get(3));
        Collections.sort(products);
        assertEquals(Arrays.asList("tRNA-Ala", "tRNA-Asp", "tRNA-Cys", "tRNA-Glu", "tRNA-Phe"), products);
    }

    @Test
    public void entryTheDatabaseRefusesFailsTheImportAndTheOthersAreStored() throws Exception {
        String record = new String(Files.readAllBytes(Paths.get("src/test/resources/test.cgi")));
        File file = folder.newFile();
        // Changing the date to 31-FEB-1999, a day February never has, makes storing TST00001 fail.
        // The import returns false with a message naming that entry, yet TST00002 is still stored.
        Files.write(file.toPath(), record.replace("21-JUN-1999", "31-FEB-1999").getBytes());
        GenBankBioJavaImporter importer = new GenBankBioJavaImporter(folder.getRoot() + File.separator, file.getName(), con);
        assertFalse(importer.readFile());
        assertEquals("The entry TST00001 couldn't be stored in the database.\n", importer.getErrorMessage());
        assertTrue(gboHandler.existsGenBankObject("TST00002"));
    }

    @Test
    public void pathElementsAreTrimmedHoweverThePathIsGiven() {
        String path = "Eukaryota; Viridiplantae;Testus exemplaris";
        ArrayList expected = new ArrayList(Arrays.asList("Eukaryota", "Viridiplantae", "Testus exemplaris"));
        // The path mixes "; " and ";" separators; both the constructor and set after reset must
        // split and trim it to the same three elements.
        GenBankEntry entry = new GenBankEntry(null, null, null, path, null, null, null, null, null, null, null, null, null);
        assertEquals(expected, entry.getPathElements());
        entry.reset();
        entry.set(null, null, null, path, null, null, null, null, null, null, null, null, null);
        assertEquals(expected, entry.getPathElements());
    }

    @Test
    public void fileThatIsNotGenBankFails() throws Exception {
        // Plain FASTA text is not taken as GenBank, so readFile fails with that message.
        Files.write(folder.newFile("plain.cgi").toPath(), ">TST00009\nACGT\n".getBytes());
        GenBankBioJavaImporter importer = new GenBankBioJavaImporter(folder.getRoot() + File.separator, "plain.cgi", con);
        assertFalse(importer.readFile());
        assertTrue(importer.getErrorMessage().startsWith("The file is not in GenBank format."));
    }

    @Test
    public void recordWithoutRequiredPropertyFails() throws Exception {
        String record = new String(Files.readAllBytes(Paths.get("src/test/resources/test.cgi")));
        // Each case takes one required value out of the record: the date is replaced by blanks of
        // the same width, and the GI reference is removed. Each must fail with the missing-element
        // message, and TST00001 must not be stored.
        for (String[] cut : new String[][]{{"21-JUN-1999", "           "}, {"  GI:1000001", ""}}) {
            File file = folder.newFile();
            Files.write(file.toPath(), record.replace(cut[0], cut[1]).getBytes());
            GenBankBioJavaImporter importer = new GenBankBioJavaImporter(folder.getRoot() + File.separator, file.getName(), con);
            assertFalse(cut[0], importer.readFile());
            assertTrue(importer.getErrorMessage().startsWith("A nessecary element isn't found"));
            assertFalse(gboHandler.existsGenBankObject("TST00001"));
        }
    }
}
