package de.calrarex.gbm;

import static org.junit.Assert.assertTrue;

import de.calrarex.gbm.api.database.DatabaseConnectionProperty;
import de.calrarex.gbm.api.database.DatabaseHandler;
import de.calrarex.gbm.api.file.PropertyFileHandler;
import de.calrarex.gbm.logistics.GenBankBioJavaImporter;

import java.sql.Connection;

/**
 * Opens the database of ./gbm.conf as GenBankBaseFrame does and imports src/test/resources/test.cgi:
 * TST00001 (180 bp, 21-JUN-1999, Eukaryota; Viridiplantae; Testophyta; Testus exemplaris) with a CDS
 * join(1..30,61..90) and a tRNA complement(101..172), and TST00002 (160 bp, 05-MAR-2004, Eukaryota;
 * Metazoa; Probida; Probus secundus) with a CDS 11..70 and an rRNA 81..150.
 */
public class TestData {

    public static Connection connect() {
        PropertyFileHandler propFileHandler = new PropertyFileHandler();
        assertTrue(propFileHandler.readConfigFile());
        DatabaseConnectionProperty dbConProp = propFileHandler.getDataBaseConnectionProperty();
        DatabaseHandler dbHandler = new DatabaseHandler(dbConProp.getJdbcDriver(), dbConProp.getUrl(),
                dbConProp.getDatabaseUser(), dbConProp.getDatabasePw());
        assertTrue(dbHandler.openConnection());
        return dbHandler.getConnection();
    }

    /** Imports the test file again; an entry already there is updated, a deleted one comes back. */
    public static Connection importTestFile() {
        Connection con = connect();
        assertTrue(new GenBankBioJavaImporter("src/test/resources/", "test.cgi", con).readFile());
        return con;
    }
}
