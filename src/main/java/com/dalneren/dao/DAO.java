/*
 * Runs SQL against named connection pools through static helpers and keeps shared configuration:
 * SQL texts loaded from XML property files and pools registered from XML files. Both kinds of file
 * are read relative to the folder given to init, or the current directory until init is called.
 * Each helper builds SQL text and a parameter list. execute then takes a connection from the pool,
 * binds the values in order, runs the statement, converts the outcome, records the timing or the
 * error under the action name, and gives back any connection it took. Query rows come back as
 * ordered maps from column label to string value.
 */
package com.dalneren.dao;

import com.dalneren.util.Debug;
import com.dalneren.util.XMLProperties;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DAO {

	private static final String VERSION = "1.0";
	
	private static File configFolder = null;
	
	/**
	 * SQL name to text across every loaded file; a name loaded again takes the newer text.
	 */
	private static Hashtable sqlTable = new Hashtable();
	
	private static List sqlFileList = new Vector();
	
	private static PoolRegister poolRegister = new PoolRegister();
	
	public static void init(File folder) {
		configFolder = folder;
	}
	
	public static String getVersion() {
		return VERSION;
	}
	
	public static PoolRegister getPoolRegister() {
		return poolRegister;
	}
	
	public static void loadSQLConfigFile(String fileName) throws Exception {
		
		XMLProperties ps = new XMLProperties(new File(configFolder, fileName));
		Enumeration sqlNames = ps.propertyNames();
		while (sqlNames.hasMoreElements()) {
			String sqlName = (String) sqlNames.nextElement();
			sqlTable.put(sqlName, ps.getProperty(sqlName));
		}
		// reloading a file refreshes its entries without listing it twice.
		if (!sqlFileList.contains(fileName)) sqlFileList.add(fileName);
		
	}
	
	public static String getSQL(String sqlName) {
		// the name is lowercased before lookup, so only names stored in lower case can be found.
		return (String) sqlTable.get(sqlName.toLowerCase());
	}
	
	public static Iterator sqlNames() {
		return sqlTable.keySet().iterator();
	}
	
	public static List getSQLFileList() {
		return sqlFileList;
	}
	
	public static void registeConnectionPool(String fileName) throws Exception {
		
		File f = new File(configFolder, fileName);
		XMLProperties ps = new XMLProperties(f);
		// maximum-connection-count must parse as an int, otherwise NumberFormatException is thrown
		// before any pool is registered.
		ConnectionPool pool = poolRegister.registePool(ps.getProperty("alias"), ps.getProperty("driver-url"),
				ps.getProperty("user"), ps.getProperty("password"), ps.getProperty("driver-class"),
				Integer.parseInt(ps.getProperty("maximum-connection-count")), ps.getProperty("mode"));
		pool.setConfigFile(f);
		
	}
	
	public static Map select(String proxoolName, String sql) throws Exception {
		// rows 1 to 1, so at most the first row is read; the result is null when the query returns
		// none.
		return firstRow((List) execute("select", proxoolName, sql, null, 1, 1));
	}
	
	public static Map select(String proxoolName, String tableName, int id) throws Exception {
		List params = new ArrayList();
		params.add(Integer.valueOf(id));
		return firstRow((List) execute("select", proxoolName, "select * from " + tableName + " where F_ID=?", params, 1, 1));
	}
	
	public static List selectList(String proxoolName, String sql) throws Exception {
		return (List) execute("selectList", proxoolName, sql, null, 0, 0);
	}
	
	/**
	 * row bounds count from 1 and include both ends: 11 and 20 gives rows 11 to 20.
	 */
	public static List selectList(String proxoolName, String sql, int startRow, int endRow) throws Exception {
		return (List) execute("selectList", proxoolName, sql, null, startRow, endRow);
	}
	
	public static List selectList(String proxoolName, String tableName, Map dataMap) throws Exception {
		List params = new ArrayList();
		// an empty map gives no where clause, so every row is selected.
		String sql = "select * from " + tableName + where(dataMap, params);
		return (List) execute("selectList", proxoolName, sql, params, 0, 0);
	}
	
	public static int count(String proxoolName, String sql) throws Exception {
		Map row = firstRow((List) execute("count", proxoolName, sql, null, 1, 1));
		if (row == null) return 0;
		// the first value of the first row is the first column, since rows keep column order; it
		// is a string from getString and must parse as an int.
		return Integer.parseInt((String) row.values().iterator().next());
	}
	
	public static Object insert(String proxoolName, String sql) throws Exception {
		return execute("insert", proxoolName, sql, null, 0, 0);
	}
	
	public static Object insert(String proxoolName, String tableName, Map dataMap) throws Exception {
		List params = new ArrayList();
		StringBuffer names = new StringBuffer();
		StringBuffer marks = new StringBuffer();
		// names, marks and params grow in the same key order, so the i-th ? takes the i-th value:
		// {a=1, b=2} gives (a,b) values (?,?) with [1, 2].
		Iterator dataNames = dataMap.keySet().iterator();
		while (dataNames.hasNext()) {
			String dataName = (String) dataNames.next();
			if (names.length() > 0) {
				names.append(",");
				marks.append(",");
			}
			names.append(dataName);
			marks.append("?");
			params.add(dataMap.get(dataName));
		}
		String sql = "insert into " + tableName + " (" + names + ") values (" + marks + ")";
		return execute("insert", proxoolName, sql, params, 0, 0);
	}
	
	public static int update(String proxoolName, String sql) throws Exception {
		return ((Integer) execute("update", proxoolName, sql, null, 0, 0)).intValue();
	}
	
	public static int update(String proxoolName, String tableName, int id, Map dataMap) throws Exception {
		List params = new ArrayList();
		// set values are added to params before the id, matching placeholder order: {name=x} with
		// id 5 gives set name=? where F_ID=? and [x, 5].
		String sql = "update " + tableName + " set " + columns(dataMap, params, ",") + " where F_ID=?";
		params.add(Integer.valueOf(id));
		return ((Integer) execute("update", proxoolName, sql, params, 0, 0)).intValue();
	}
	
	public static int delete(String proxoolName, String sql) throws Exception {
		return ((Integer) execute("delete", proxoolName, sql, null, 0, 0)).intValue();
	}
	
	public static int delete(String proxoolName, String tableName, Map dataMap) throws Exception {
		List params = new ArrayList();
		// with an empty map the statement has no where clause and deletes every row.
		String sql = "delete from " + tableName + where(dataMap, params);
		return ((Integer) execute("delete", proxoolName, sql, params, 0, 0)).intValue();
	}
	
	public static boolean createTable(String proxoolName, String sql) {
		// failures are logged and reported as false instead of thrown.
		try {
			execute("createTable", proxoolName, sql, null, 0, 0);
			return true;
		} catch (Exception e) {
			Debug.debug(e.toString(), 1);
			return false;
		}
	}
	
	public static boolean truncate(String proxoolName, String tableName) {
		try {
			execute("truncate", proxoolName, "truncate table " + tableName, null, 0, 0);
			return true;
		} catch (Exception e) {
			Debug.debug(e.toString(), 1);
			return false;
		}
	}
	
	// " where name=? and ..." for every value in dataMap, or "" when it is empty
	private static String where(Map dataMap, List params) {
		if (dataMap.isEmpty()) return "";
		return " where " + columns(dataMap, params, " and ");
	}
	
	// "name=?" for every value in dataMap, joined by separator; the values added to params
	private static String columns(Map dataMap, List params, String separator) {
		StringBuffer sb = new StringBuffer();
		Iterator dataNames = dataMap.keySet().iterator();
		while (dataNames.hasNext()) {
			String dataName = (String) dataNames.next();
			if (sb.length() > 0) sb.append(separator);
			sb.append(dataName + "=?");
			params.add(dataMap.get(dataName));
		}
		return sb.toString();
	}
	
	private static Map firstRow(List rows) {
		if (rows.size() == 0) return null;
		return (Map) rows.get(0);
	}
	
	/**
	 * runs sql on the pool and records it under sqlAction.
	 * returns the rows startRow to endRow (counted from 1, 0 for all) of a query,
	 * the generated key of an insert, or the count of rows changed.
	 */
	private static Object execute(String sqlAction, String proxoolName, String sql, List params, int startRow, int endRow) throws Exception {
		
		ConnectionPool pool = poolRegister.getConnectionPool(proxoolName);
		// an unknown pool name fails before anything is recorded, since there is no pool to record
		// on.
		if (pool == null) throw new NullConnectionException();
		
		// the elapsed time covers getting the connection, running the statement and reading rows.
		long startTime = System.currentTimeMillis();
		Connection conn = null;
		PreparedStatement ps = null;
		try {
			conn = pool.getConnection();
			if (sqlAction.equals("insert"))
				ps = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(sql);
			// placeholders are numbered from 1 in list order; null params binds nothing.
			for (int i = 0; params != null && i < params.size(); i++) {
				ps.setObject(i + 1, params.get(i));
			}
			
			Object result = null;
			// true means a result set; otherwise an insert yields its first generated key or null,
			// and other actions yield the update count.
			if (ps.execute()) {
				result = readRows(ps.getResultSet(), startRow, endRow);
			} else if (sqlAction.equals("insert")) {
				ResultSet keys = ps.getGeneratedKeys();
				if (keys.next()) result = keys.getObject(1);
			} else {
				result = Integer.valueOf(ps.getUpdateCount());
			}
			
			pool.addSQLTask(sqlAction, new SQLTask(sql, (int) (System.currentTimeMillis() - startTime)));
			return result;
			
		} catch (Exception e) {
			
			// errors, including failing to get a connection, are recorded with their text and
			// rethrown.
			pool.addSQLTask(sqlAction, new SQLTask(sql, e.toString()));
			throw e;
			
		} finally {
			
			if (ps != null) try { ps.close(); } catch (Exception e) {}
			// runs on success and on failure, so a connection that was taken is given back.
			if (conn != null) pool.freeConnection(conn);
			
		}
		
	}
	
	private static List readRows(ResultSet rs, int startRow, int endRow) throws Exception {
		
		List rows = new ArrayList();
		ResultSetMetaData md = rs.getMetaData();
		int row = 0;
		while (rs.next()) {
			row++;
			// skipped rows are still fetched, and startRow 0 or 1 keeps the first row. With 3 and
			// 4, rows 1 and 2 are skipped, rows 3 and 4 are kept, and reading stops at row 5.
			if (row < startRow) continue;
			if (endRow > 0 && row > endRow) break;
			Map m = new LinkedHashMap();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				// a later column with the same label overwrites an earlier one in the map.
				m.put(md.getColumnLabel(i), rs.getString(i));
			}
			rows.add(m);
		}
		return rows;
		
	}

}
