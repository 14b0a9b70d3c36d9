/*
 * Caches the rows of one SQL query into a Cacher under a tag, either keyed by a column or as a
 * plain list. needRefreshCache decides whether cache should run again, using the timestamps and
 * row count that cache records after each successful load.
 */
package com.dalneren.dao;

import java.util.List;

public class DefaultCacheTask implements CacheTask {
	
	private String tag = null;
	
	private String poolName = null;
	
	private String sql = null;
	
	private String keyField = null;
	
	private int refreshRegularMinute = -1;
	
	private long lastRefreshTime = 0;
	
	private int cacheSize = 0;
	
	private long firstCacheTime = 0;
	
	private long lastCacheTime = 0;
	
	public DefaultCacheTask(String _tag, String _poolName, String _sql, String _keyField, int _refreshRegularMinute) {
		
		tag = _tag;
		poolName = _poolName;
		sql = _sql;
		// An empty key field is turned into null, so cache stores the rows as a plain list.
		if (_keyField == null) keyField = null; else
		if (_keyField.equals("")) keyField = null; else
		keyField = _keyField;
		refreshRegularMinute = _refreshRegularMinute;
		
	}
	
	public String getTag() {
		return tag;
	}
	
	public String getPoolName() {
		return poolName;
	}
	
	public String getSQL() {
		return sql;
	}
	
	public String getKeyField() {
		return keyField;
	}
	
	public int getRefreshRegularMinute() {
		return refreshRegularMinute;
	}
	
	public long getFirstCacheTime() {
		return firstCacheTime;
	}
	
	public long getLastCacheTime() {
		return lastCacheTime;
	}
	
	public int getCacheSize() {
		return cacheSize;
	}
	
	/**
	 * Before the first successful load this is always true. A value of zero or less means load
	 * once and never reload. With 5 minutes, a reload is due once 300000 ms have passed since
	 * lastCacheTime.
	 */
	public boolean needRefreshCache() {
		
		if (firstCacheTime == 0) return true;
		
		if (refreshRegularMinute <= 0) return false;
		
		if (System.currentTimeMillis() - lastCacheTime >= (60000L * refreshRegularMinute)) return true;
		
		return false;
		
	}
	
	public void cache(Cacher cacher) throws Exception {
		
		String s = sql;
		
		// "$name$" refers to a named SQL statement from the loaded configuration
		if (sql.startsWith("$") && sql.endsWith("$")) {
			
			s = DAO.getSQL(sql.substring(1, sql.length() - 1));
			
		}
		
		// The query runs before the old data is cleared, so if it throws, the tag keeps its
		// previous rows.
		List l = DAO.selectList(poolName, s);
		
		cacher.clearData(tag);
		
		// The row count is reset even when the query returns null. In that case the timestamps
		// stay unchanged.
		cacheSize = 0;
		
		if (l != null) {
			
			if (keyField != null)
			
				cacher.cacheData(tag, l, keyField);
				
			else
			
				cacher.cacheData(tag, l);
				
			cacheSize = l.size();
			
			// Set only on the first load that returns rows, so it stays 0 and keeps forcing a
			// refresh until one succeeds.
			if (firstCacheTime == 0)
			
				firstCacheTime = System.currentTimeMillis();
				
			lastCacheTime = System.currentTimeMillis();
			
		}
	}

}
