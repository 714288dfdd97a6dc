/*
 * Checks DataExportFile in a temporary folder created for each test. A title row and a 30-row
 * tab-separated matrix are written, closed and read back column by column, and transposeMatrix
 * turns rows into columns. Two more cases cover closing: a zipped close fails when a folder
 * already takes the zip name, yet the plain file stays, and a closed file below 300 bytes is
 * removed.
 */
package de.calrarex.gbm.api.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DataExportFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ArrayList matrix(int rows) {
        ArrayList matrix = new ArrayList();
        for (int i = 0; i < rows; i++)
            matrix.add(new ArrayList(Arrays.asList("TST" + i, "gene" + i, i)));
        return matrix;
    }

    @Test
    public void writeTitleAndMatrixThenReadColumnAndTranspose() {
        DataExportFile export = new DataExportFile(folder.getRoot() + File.separator, "export.txt");
        assertTrue(export.openOutputFile());
        export.writeTitle(new ArrayList(Arrays.asList("Accession", "Gene", "Number")), "\t");
        export.writeMatrix(matrix(30), "\t");
        assertTrue(export.closeExportFile());
        assertTrue(export.isFileExist());

        StringBuffer genes = export.readColumn(1, "\t");
        // readColumn puts the title cell and every value of column 1, each followed by the
        // separator, into one buffer, so it starts with Gene and ends with gene29 and a tab.
        assertTrue(genes.toString().startsWith("Gene\tgene0\tgene1\t"));
        assertTrue(genes.toString().endsWith("\tgene29\t"));
        assertEquals(3, export.getMaxColumnCount());

        ArrayList transposed = export.transposeMatrix(matrix(2));
        assertEquals(Arrays.asList(Arrays.asList("TST0", "TST1"), Arrays.asList("gene0", "gene1"), Arrays.asList(0, 1)),
                transposed);
    }

    @Test
    public void zippedExportIsKeptWhenTheZipCannotBeWritten() throws Exception {
        DataExportFile export = new DataExportFile(folder.getRoot() + File.separator, "large.txt");
        assertTrue(export.openOutputFile());
        export.writeMatrix(matrix(30), "\t");
        // A directory with the name the archive would get blocks writing it; the name is the file
        // name, an underscore, today's date in the default locale's format and .zip.
        folder.newFolder("large.txt_" + DateFormat.getDateInstance().format(new Date()) + ".zip");
        assertFalse(export.closeZipExportFile());
        assertTrue(export.isFileExist());
    }

    @Test
    public void exportFileUnder300BytesIsDeleted() {
        DataExportFile export = new DataExportFile(folder.getRoot() + File.separator, "small.txt");
        assertTrue(export.openOutputFile());
        export.writeMatrix(matrix(2), "\t");
        assertTrue(export.closeExportFile());
        assertFalse(export.isFileExist());
    }
}
