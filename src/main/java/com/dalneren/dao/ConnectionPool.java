/*
 * Hands out connections to one database, reusing free pooled ones first and opening new ones only
 * while the pool is below its size. Callers pair getConnection with freeConnection. checkSelf
 * tests the free connections, drops those that fail, and probes the database when none are left.
 * isActive follows the latest open or validation attempt. The pool also collects per-action
 * SQLStatistic entries and a list of failed tasks, both fed by addSQLTask.
 */
package com.dalneren.dao;

import com.dalneren.util.Debug;
import com.dalneren.util.ObjectPool;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class ConnectionPool extends ConnectionPoolConfig {

	private int size = 0;
	
	private String mode = null;
	
	private long createTime = 0;
	
	private File configFile = null;
	
	/**
	 * set true by a successful open or validation and false by a failed one, so it reports the
	 * latest attempt only.
	 */
	private boolean isActive = false;
	
	private ObjectPool objectPool = null;
	
	/**
	 * maps each sql action name to its SQLStatistic, which is created on first use.
	 */
	private Hashtable sqlStatisticTable = null;
	
	private List errorList = null;
	
	public ConnectionPool(String _alias, String _databaseURL, String _username, String _password, String _driverClass, int _size, String _mode) {
		
		super(_alias, _databaseURL, _username, _password, _driverClass);
		size = _size;
		mode = _mode;
		createTime = System.currentTimeMillis();
		objectPool = new ObjectPool(size);
		sqlStatisticTable = new Hashtable();
		errorList = new Vector();
		
	}
	
	// one connection opens at a time: the Checker and a statement may both want one
	private synchronized Connection openConnection() throws Exception {
		
		try {
			Class.forName(getDriver());
			Connection conn = DriverManager.getConnection(getUrl(), getUser(), getPassword());
			isActive = true;
			return conn;
		} catch (Exception e) {
			isActive = false;
			throw e;
		}
		
	}
	
	public Connection getConnection() throws Exception {
		
		Connection conn = (Connection) objectPool.checkin();
		if (conn != null) return conn;
		
		// at the limit, fail instead of opening a connection the pool could not register.
		if (objectPool.isFull()) throw new NullConnectionException();
		conn = openConnection();
		// a null means the new connection was not registered, so it is closed rather than handed
		// out untracked.
		if (objectPool.registeAndCheckin(conn) == null) {
			conn.close();
			throw new NullConnectionException();
		}
		return conn;
		
	}
	
	public void freeConnection(Connection conn) {
		objectPool.checkout(conn);
	}
	
	public void checkSelf() {
		
		// bounds the loop to the connections free at the start, since valid ones are put back and
		// could be picked again.
		int count = objectPool.getFreeSize();
		for (int i = 0; i < count; i++) {
			Connection conn = (Connection) objectPool.checkin();
			if (conn == null) break;
			boolean valid = false;
			try {
				// waits up to 3 seconds; an exception counts as invalid.
				valid = conn.isValid(3);
			} catch (Exception e) {}
			isActive = valid;
			if (valid) {
				objectPool.checkout(conn);
			} else {
				objectPool.destroy(conn);
				try {
					conn.close();
				} catch (Exception e) {}
			}
		}
		
		// no connection left: open one to see whether the database answers
		if (objectPool.getSize() == 0) {
			try {
				// the probe connection is not pooled; openConnection updates isActive, and a
				// failure is only logged.
				openConnection().close();
			} catch (Exception e) {
				Debug.debug(e.toString(), 1);
			}
		}
		
	}
	
	public boolean isActive() {
		return isActive;
	}
	
	public String getMode() {
		return mode;
	}
	
	public int getSize() {
		return size;
	}
	
	public long getCreateTime() {
		return createTime;
	}
	
	public File getConfigFile() {
		return configFile;
	}
	
	public void setConfigFile(File _configFile) {
		configFile = _configFile;
	}
	
	public int getMaximumConnectionCount() {
		return size;
	}
	
	public int getAvailableConnectionCount() {
		return objectPool.getFreeSize();
	}
	
	public int getActiveConnectionCount() {
		return objectPool.getWorkSize();
	}
	
	public synchronized void addSQLTask(String sqlAction, SQLTask task) {
		
		SQLStatistic statistic = (SQLStatistic) sqlStatisticTable.get(sqlAction);
		if (statistic == null) {
			statistic = new SQLStatistic();
			sqlStatisticTable.put(sqlAction, statistic);
		}
		statistic.addSQLTask(task);
		// tasks with op code E are failures; they are kept here as well as counted in the
		// statistic.
		if (task.getOPCode().equals("E")) errorList.add(task);
		
	}
	
	public String[] sqlActions() {
		return (String[]) sqlStatisticTable.keySet().toArray(new String[0]);
	}
	
	public SQLStatistic getSQLStatistic(String sqlAction) {
		return (SQLStatistic) sqlStatisticTable.get(sqlAction);
	}
	
	public List getErrorList() {
		return errorList;
	}

}
