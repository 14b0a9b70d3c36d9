/*
 * Keeps ConnectionPool instances in a map by name, builds them from connection parameters, and
 * passes connection and statistic requests to the pool registered under a name. Registering an
 * existing name replaces the earlier pool.
 */
package com.dalneren.dao;

import com.dalneren.util.Debug;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;

public class PoolRegister {

	private HashMap poolTable = null;
	
	public PoolRegister() {
		poolTable = new HashMap();
	}
	
	public ConnectionPool getConnectionPool(String poolName) {
	
		return (ConnectionPool) poolTable.get(poolName);
		
	}
	
	public ConnectionPool registePool(String proxoolName, String databaseURL, String username, String password, String driverClass, int size, String pool_mode) {
	
		ConnectionPool pool = new ConnectionPool(proxoolName, databaseURL, username, password, driverClass, size, pool_mode);
		poolTable.put(proxoolName, pool);
		Debug.debug("registe pool[" + proxoolName + "," + databaseURL + "," + size + "," + pool_mode + "]");
		return pool;
		
	}
	
	/**
	 * Iterates the live key set, so calling remove or registePool during iteration causes a
	 * ConcurrentModificationException on the next step.
	 */
	public Iterator poolNames() {
		return poolTable.keySet().iterator();
	}
	
	public void remove(String poolName) {
		poolTable.remove(poolName);
	}
	
	/**
	 * For an unregistered name the lookup yields null, and the call on it throws
	 * NullPointerException.
	 */
	public SQLStatistic getSQLStatistic(String poolName, String sqlAction) {
		ConnectionPool pool = (ConnectionPool) poolTable.get(poolName);
		return pool.getSQLStatistic(sqlAction);
	}
					
	/**
	 * Like getSQLStatistic, an unknown pool name ends in a NullPointerException, not a checked
	 * exception.
	 */
	public Connection getConnection(String poolName) throws Exception {
		ConnectionPool pool = (ConnectionPool) poolTable.get(poolName);
		return pool.getConnection();
	}
	
	public void clear() {
		poolTable.clear();
	}

}
