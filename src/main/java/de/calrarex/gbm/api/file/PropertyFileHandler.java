package de.calrarex.gbm.api.file;

import de.calrarex.gbm.api.database.DatabaseConnectionProperty;

import java.io.IOException;
import java.util.StringTokenizer;

/**
* read the Configuration File (gbm.conf) and save the data in the DatabaseConnectionProperty Class
* use the FileHandler class
* to display errors at the console

* template of the Configuration File (tab separated):

*Property    Value

* JDBC-Driver
* DB-Url
* DB-User
* DB-Pw */

public class PropertyFileHandler extends FileHandler
{

    private DatabaseConnectionProperty dbConProp; //reference to the database connection properity object

    public PropertyFileHandler()
    {
        // The configuration is always read from gbm.conf in the working directory.
        super.setPath("./");
        super.setFileName("gbm.conf");
        dbConProp = new DatabaseConnectionProperty();
    }
    /**
    *read the Configuration File (gbm.conf)
    *@return true read the config file was successful
    *        false  read the config file was not successful
    */
    public boolean readConfigFile()
    {
        String line,
            propertyParam,
            propertyValue;

        if (! super.createInputFile())
        {
            return false;
        } else
        {
            try
            {
                // Each line is split on tabs. The first token is the key, the second the value,
                // and any further tokens are ignored. Empty lines and unknown keys change nothing,
                // and a later duplicate key overwrites an earlier one.
                while((line = fileReaderHandler.readLine()) != null)
                {
                    propertyParam = "";
                    propertyValue = "";
                    // StringTokenizer collapses consecutive tabs, so "DB-Url\t\tvalue" still
                    // yields "value".
                    StringTokenizer token = new StringTokenizer(line,"\t");
                    if(token.hasMoreTokens())
                        propertyParam       = token.nextToken();
                    // A key with no value sets that property to an empty string.
                    if(token.hasMoreTokens())
                        propertyValue   = token.nextToken();
                    if("JDBC-Driver".equals(propertyParam))
                        dbConProp.setJdbcDriver(propertyValue);
                    if("DB-Url".equals(propertyParam))
                        dbConProp.setUrl(propertyValue);
                    if("DB-User".equals(propertyParam))
                        dbConProp.setDatabaseUser(propertyValue);
                    if("DB-Pw".equals(propertyParam))
                        dbConProp.setDatabasePw(propertyValue);
                }
                super.closeInputFile();
                // Returns true even when none of the keys was present. Completeness is not checked
                // here.
                return true;

            } catch(IOException e)
            {
                System.err.println("PropertyFileHandler.readConfigFile(): "+e);
                return false;
            }
        }
    }
    /**
    *@return the database properties (jdbc driver,database url, database user, database password)
    */
    public DatabaseConnectionProperty getDataBaseConnectionProperty()
    {
        return dbConProp;
    }
}
