/*
 * Holds the alias, URL, credentials and driver class that describe one database connection pool.
 * Only the user and password can change after construction.
 */
package com.dalneren.dao;

public class ConnectionPoolConfig {

	private String alias = null;
	
	private String databaseURL = null;
	
	private String username = null;
	
	private String password = null;
	
	private String driverClass = null;
	
	/**
	 * Arguments are stored as given, with no null or format checks.
	 */
	public ConnectionPoolConfig(String _alias, String _databaseURL, String _username, String _password, String _driverClass) {
		
		alias = _alias;
		databaseURL = _databaseURL;
		username = _username;
		password = _password;
		driverClass = _driverClass;
		
	}
	
	public String getAlias() {
		return alias;
	}
	
	public String getUrl() {
		return databaseURL;
	}
	
	public String getUser() {
		return username;
	}
	
	public String getPassword() {
		return password;
	}
	
	public String getDriver() {
		return driverClass;
	}
	
	public void setUser(String _username) { username = _username; }
	
	public void setPassword(String _password) { password = _password; }
	
}
