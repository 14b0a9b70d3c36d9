/*
 * Holds cache tasks and cached data in three concurrent maps keyed by lower-cased tag, so tag
 * lookups ignore case. The CacheWorker created here reads tasks through cacheTasks and
 * getCacheTask and passes this Cacher to each task's cache method, which can store results with
 * cacheData. Refreshing begins only after startup is called.
 */
package com.dalneren.dao;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Cacher {

	private Map cacheTaskTable = null;
	
	private Map listDataTable = null;
	
	private Map singleDataTable = null;
	
	private CacheWorker worker = null;
	
	public Cacher() {
		cacheTaskTable = new ConcurrentHashMap();
		listDataTable = new ConcurrentHashMap();
		singleDataTable = new ConcurrentHashMap();
		worker = new CacheWorker(this);
	}
	
	public void startup() {
		worker.startup();
	}
	
	public void shutdown() {
		worker.shutdown();
	}
	
	public void addCacheTask(CacheTask task) {
		cacheTaskTable.put(task.getTag().toLowerCase(), task);
	}
	
	public void removeCache(String tag) {
		cacheTaskTable.remove(tag.toLowerCase());
	}
	
	public Iterator cacheTasks() {
		return cacheTaskTable.keySet().iterator();
	}
	
	public CacheTask getCacheTask(String tag) {
		return (CacheTask) cacheTaskTable.get(tag.toLowerCase());
	}
	
	public void clearData(String tag) {
		listDataTable.remove(tag.toLowerCase());
		singleDataTable.remove(tag.toLowerCase());
	}
	
	public void clearAllDataes() {
		listDataTable.clear();
		singleDataTable.clear();
	}
	
	public void cacheData(String tag, List l) {
		listDataTable.put(tag.toLowerCase(), l);
		System.out.println("cache data:" + tag + ", " + l.size());
	}
	
	/**
	 * Stores the list and also an index from each row's keyField value to its row, read by
	 * getObject; every row must be a Map whose keyField value is a String, and a duplicate key
	 * keeps the later row.
	 */
	public void cacheData(String tag, List l, String keyField) {
		listDataTable.put(tag.toLowerCase(), l);
		Map dataTable = new HashMap();
		int size = l.size();
		for (int i = 0; i < size; i++) {			
			Map objectMap = (Map) l.get(i);
			String keyValue = (String) objectMap.get(keyField);
			dataTable.put(keyValue, objectMap);
		}
		singleDataTable.put(tag.toLowerCase(), dataTable);
		System.out.println("cache data:" + tag + ", " + l.size());
	}
	
	public List getList(String tag) {
		return (List) listDataTable.get(tag.toLowerCase());		
	}
	
	/**
	 * Returns null when the tag has no keyed index, for example data stored with the two-argument
	 * cacheData.
	 */
	public Map getObject(String tag, String objectID) {
		Map dataTable = (Map) singleDataTable.get(tag.toLowerCase());
		if (dataTable == null) return null;
		return (Map) dataTable.get(objectID);
	}
	
}
