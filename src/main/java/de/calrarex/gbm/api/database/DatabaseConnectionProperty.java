package de.calrarex.gbm.api.database;

/**
 * Holds JDBC connection settings. connectionDataAvailable tells whether the driver and URL are
 * both set.
 */
public class DatabaseConnectionProperty {
	
	private String jdbcDriver;
	private String url;
	private String databaseUser;
	private String databasePw;
	
	private boolean connectionDataAvailable;
	
	public DatabaseConnectionProperty() {
		// Empty strings rather than null, so the getters never return null after this constructor.
		jdbcDriver = "";
		url = "";
		databaseUser = "";
		databasePw = "";
		connectionDataAvailable = false;
	}
	
	public DatabaseConnectionProperty(String jdbcDriver, String url, String databaseUser, String databasePw) {
		this.jdbcDriver = jdbcDriver;
		this.url = url;
		this.databaseUser = databaseUser;
		this.databasePw = databasePw;
		
		// The flag is set to true without checking the values, so null or empty arguments still
		// count as available until setJdbcDriver or setUrl recomputes it.
		connectionDataAvailable = true;
	}

	/**
	 * @return the connectionDataAvailable
	 */
	public boolean isConnectionDataAvailable() {
		return connectionDataAvailable;
	}

	/**
	 * @return the jdbcDriver
	 */
	public String getJdbcDriver() {
		return jdbcDriver;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @return the databaseUser
	 */
	public String getDatabaseUser() {
		return databaseUser;
	}

	/**
	 * @return the databasePw
	 */
	public String getDatabasePw() {
		return databasePw;
	}

	/**
	 * @param jdbcDriver the jdbcDriver to set
	 */
	public void setJdbcDriver(String jdbcDriver) {
		this.jdbcDriver = jdbcDriver;
		
		// Availability needs a non-null, non-empty driver and URL. User and password never affect
		// the flag.
		if (this.jdbcDriver == null
				|| this.jdbcDriver.equals("")
				|| this.url == null
				|| this.url.equals("")) {
			this.connectionDataAvailable = false;
		}
		else {
			this.connectionDataAvailable = true;
		}
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
		
		if (this.jdbcDriver == null
				|| this.jdbcDriver.equals("")
				|| this.url == null
				|| this.url.equals("")) {
			this.connectionDataAvailable = false;
		}
		else {
			this.connectionDataAvailable = true;
		}
	}

	/**
	 * @param databaseUser the databaseUser to set
	 */
	public void setDatabaseUser(String databaseUser) {
		this.databaseUser = databaseUser;
	}

	/**
	 * @param databasePw the databasePw to set
	 */
	public void setDatabasePw(String databasePw) {
		this.databasePw = databasePw;
	}
}
