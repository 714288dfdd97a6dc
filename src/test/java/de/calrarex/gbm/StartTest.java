/*
 * Checks that the database named by the shipped configuration opens through TestData.connect. It
 * also checks that the same settings with a changed password give no connection: openConnection
 * returns false, getConnection stays null and the liveness check on that null connection reports
 * false.
 */
package de.calrarex.gbm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.calrarex.gbm.api.database.DatabaseConnectionProperty;
import de.calrarex.gbm.api.database.DatabaseHandler;
import de.calrarex.gbm.api.file.PropertyFileHandler;

import java.sql.Connection;

import org.junit.Test;

public class StartTest {

    @Test
    public void shippedConfigurationOpensTheDatabase() throws Exception {
        Connection con = TestData.connect();
        assertTrue(new DatabaseHandler(con).isDbConnectionsAlive(con));
        con.close();
    }

    @Test
    public void wrongPasswordGivesNoConnection() {
        PropertyFileHandler propFileHandler = new PropertyFileHandler();
        propFileHandler.readConfigFile();
        DatabaseConnectionProperty dbConProp = propFileHandler.getDataBaseConnectionProperty();
        // Driver, URL and user stay as configured, so only the suffixed password decides that the
        // login fails.
        DatabaseHandler dbHandler = new DatabaseHandler(dbConProp.getJdbcDriver(), dbConProp.getUrl(),
                dbConProp.getDatabaseUser(), dbConProp.getDatabasePw() + "-wrong");
        assertFalse(dbHandler.openConnection());
        assertNull(dbHandler.getConnection());
        assertFalse(dbHandler.isDbConnectionsAlive(dbHandler.getConnection()));
    }
}
