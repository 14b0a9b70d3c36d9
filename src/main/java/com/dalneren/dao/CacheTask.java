/*
 * Contract for a job that loads SQL query results into a Cacher under a tag and says when to
 * reload them.
 */
package com.dalneren.dao;

public interface CacheTask {

	public String getTag();
	
	public String getPoolName();
	
	public String getSQL();
	
	public long getFirstCacheTime();
	
	public long getLastCacheTime();
	
	public int getCacheSize();
	
	public boolean needRefreshCache();
	
	public void cache(Cacher cacher) throws Exception;

}
