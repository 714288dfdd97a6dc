/*
 * Runs SQL over one JDBC connection and hands results back as lists of rows, each row a list of
 * column values. The connection comes either from openConnection, using the driver class, URL and
 * credentials given to the first constructor, or ready-made through the second constructor. Every
 * query method then uses the shared dbConnection field without checking it, so it must be open
 * first. SQL errors are printed to standard error and turned into false or null rather than
 * thrown. Subclasses build their SQL and pass parameter lists to the protected overloads, which
 * bind them to placeholders.
 */
package de.calrarex.gbm.api.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class DatabaseHandler
{
    /**
     * Shared by all query and statement methods. It is null until openConnection succeeds or when
     * null is passed in, and it is reset to null when opening fails.
     */
    protected Connection dbConnection = null;

    private String className;
    private String dbHost;
    private String dbUrl;
    private String dbUserName;
    private String dbUserPw;
    
    public DatabaseHandler(String jdbcDriver, String url, String dbUser, String dbUserPw) {
        className = jdbcDriver;
        dbUrl = url;
        dbUserName = dbUser;
        this.dbUserPw = dbUserPw;
    }
    
    /**
     * Takes a connection opened elsewhere, so openConnection is not needed; the driver, URL and
     * credential fields stay null.
     */
    public DatabaseHandler(Connection geneDbCon) {
    	dbConnection = geneDbCon;
    }
    
    /**
     * Loads the driver class by name, which lets older JDBC drivers register with DriverManager,
     * then opens the connection. Either failure nulls dbConnection and returns false.
     */
    public boolean openConnection() {
        try {
            Class.forName(className);
            System.out.println("JDBC-Driver found");
            try {
                dbConnection = DriverManager.getConnection(dbUrl, dbUserName, dbUserPw);
            }
            catch(SQLException es) {
                dbConnection = null;
                System.err.println("DatabaseHandler.openDatabaseConnection(): " + es);
                return false;
            }
        }
        catch (ClassNotFoundException e) {
            dbConnection = null;
            System.err.println("DatabaseHandler.openDatabaseConnection(): " + e);
            return false;
        }
        return true;
    }
    
    public Connection getConnection() {
    	return dbConnection;
    }

    public boolean closeConnection() {
        // A failed open leaves no connection to close.
        if (dbConnection == null) {
            return false;
        }
        try {
            dbConnection.close();
        }
        catch (SQLException e) {
            System.err.println("DatabaseHandler.closeSingleDatabaseConnection(): " + e);
    		return false;
        }
		return true;
    }
    
    /**
     * Tests the given connection, not this handler's own. isClosed only reports whether close was
     * called, so a link lost in another way can still count as alive; null counts as not alive.
     */
    public boolean isDbConnectionsAlive(Connection connection) {
    	try {
    		if (connection != null && !connection.isClosed()) {
    			return true;
    		}
    		return false;
    	}
    	catch (SQLException e) {
			System.err.println("GeWareForm.validateDbConnections() Error: The connection is not valid any more. " + e);
			return false;
    	}
    }
    
    /**
     * Collects every row of the query into a list, reading columns with getObject in result order.
     * No rows give an empty list and an SQL error gives null. Synchronized so that calls on one
     * handler do not interleave on the shared connection.
     */
    public synchronized ArrayList getStatementData(String query)
    {
        ArrayList result = new ArrayList();

        // Closing the statement closes its result set too, also when reading fails.
        try (Statement stmt = dbConnection.createStatement()) {
            ResultSet rs = stmt.executeQuery(query);

            ResultSetMetaData rsmd = rs.getMetaData();

            // Columns are numbered from 1, so the bound is one past the last: for 3 columns
            // columnCount is 4 and the loop reads 1, 2 and 3.
            int columnCount = rsmd.getColumnCount() + 1;

            ArrayList tupel = null;

            while (rs.next()) {
                tupel = new ArrayList();
                for (int i = 1; i < columnCount; i++) {
                    tupel.add(rs.getObject(i));
                }
                result.add(tupel);
            }
        }
        catch (SQLException e) {
            System.err.println("DatabaseHandler.getStatementData(): " + e);
            result = null;
        }
        return result;
    }

    /**
     * Runs a query with the given parameters bound to its placeholders in order.
     */
    protected synchronized ArrayList getStatementData(String query, ArrayList parameters)
    {
        ArrayList result = new ArrayList();

        try (PreparedStatement pstmt = dbConnection.prepareStatement(query)) {
            // Placeholders are numbered from 1, so parameters.get(0) fills the first ?. The list
            // must hold exactly as many entries as the query has placeholders.
            for (int i = 0; i < parameters.size(); i++) {
                pstmt.setObject(i + 1, parameters.get(i));
            }
            ResultSet rs = pstmt.executeQuery();

            ResultSetMetaData rsmd = rs.getMetaData();

            int columnCount = rsmd.getColumnCount() + 1;

            ArrayList tupel = null;

            while (rs.next()) {
                tupel = new ArrayList();
                for (int i = 1; i < columnCount; i++) {
                    tupel.add(rs.getObject(i));
                }
                result.add(tupel);
            }
        }
        catch (SQLException e) {
            System.err.println("DatabaseHandler.getStatementData(): " + e);
            result = null;
        }
        return result;
    }

    /**
     * Returns true whenever execution succeeds, even if no row was changed.
     */
    public boolean executeDmlStatement(String sqlQuery) 
    {
        try (Statement stmt = dbConnection.createStatement()) {
            stmt.executeUpdate(sqlQuery);
        }
        catch (SQLException e) {
        	System.err.println("DatabaseHandler.executeDmlStatement(): " + e);
        	return false;
        }

        return true;
    }

    /**
     * Runs a DML statement with the given parameters bound to its placeholders in order.
     */
    protected boolean executeDmlStatement(String sqlQuery, ArrayList parameters) 
    {
        try (PreparedStatement pstmt = dbConnection.prepareStatement(sqlQuery)) {
            for (int i = 0; i < parameters.size(); i++) {
                pstmt.setObject(i + 1, parameters.get(i));
            }
            pstmt.executeUpdate();
        }
        catch (SQLException e) {
        	System.err.println("DatabaseHandler.executeDmlStatement(): " + e);
        	return false;
        }

        return true;
    }

    /**
     * Works on the passed connection instead of dbConnection and returns null on failure. The
     * caller owns and closes the statement.
     */
    public Statement createStatement(Connection con)
    {
        Statement result = null;

        try {
            result = con.createStatement();
        }
        catch (SQLException e) {
            System.err.println("DatabaseHandler.createStatement(): " + e);
        }
        
        return result;
    }

    /**
     * Prepares on dbConnection for the caller to bind values to, for example before
     * getPreparedStatementData; returns null on failure.
     */
    public PreparedStatement prepareStatement(String query)
    {
        PreparedStatement result = null;

        try {
            result = dbConnection.prepareStatement(query);
        }
        catch (SQLException e) {
            System.err.println("DatabaseHandler.prepareStatement(): " + e);
        }
        
        return result;
    }


    /**
     * Reads every row like getStatementData, then closes the result set and the statement, so the
     * statement cannot be run again afterwards. An SQL error during reading returns null.
     */
    public ArrayList getPreparedStatementData(PreparedStatement pstmt) throws ClassNotFoundException, SQLException
    {
        ArrayList result = new ArrayList();

        try {
            ResultSet rs = pstmt.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();

            ArrayList tupel = null;

            while (rs.next()) {
                tupel = new ArrayList();
                for (int i = 1; i < rsmd.getColumnCount() + 1; i++) {
                    tupel.add(rs.getObject(i));
                }
                result.add(tupel);
            }
            rs.close();
            pstmt.close();
        }
        catch (SQLException e) {
            System.err.println("DatabaseHandler.getPreparedStatementData(): " + e);
            result = null;
        }
        return result;
    }

    /**
     * Returns the open result set instead of copying its rows. The caller must close it and its
     * statement, which is reachable through getStatement.
     */
    protected ResultSet getStatementResultSet(String sqlQuery) 
    {
        try {
            Statement stmt = dbConnection.createStatement();
            ResultSet rs = stmt.executeQuery(sqlQuery);

            return rs;
        }
        catch (SQLException e) {
            System.err.println("DatabaseHandler.getStatementResultSet(): " + e);
        	return null;
        }
    }
}
