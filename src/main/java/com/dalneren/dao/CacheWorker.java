/*
 * Runs a background loop that, every ten minutes, asks the Cacher for its task tags and has each
 * task that reports it needs a refresh recache its data into that Cacher, until shutdown clears
 * the flag.
 */
package com.dalneren.dao;

import java.util.Iterator;

public class CacheWorker implements Runnable {

	private Cacher cacher = null;
	
	private volatile boolean isRunning = false;
	
	public CacheWorker(Cacher _cacher) {
		cacher = _cacher;
	}
	
	public void startup() {
		isRunning = true;
		new Thread(this).start();
	}
	
	public void shutdown() {
		isRunning = false;
	}
	
	public boolean isRunning() {
		return isRunning;
	}
	
	public void run() {
		
		while (isRunning) {
			
			Iterator tags = cacher.cacheTasks();
			
			while (tags != null && tags.hasNext()) {
			
				String tag = (String) tags.next();
				
				CacheTask task = cacher.getCacheTask(tag);
				
				if (task.needRefreshCache()) {
					
					try {
						
						// A failing task is only printed, so one bad task does not stop the loop
						// or the remaining tasks.
						task.cache(cacher);
					
					} catch (Exception e) {
						
						e.printStackTrace();
					}
					
				}
					
			}
			
			try {				
			
				// 600000 ms is ten minutes; interruptions are ignored, so shutdown is seen only
				// after the sleep ends and the loop check runs.
				Thread.sleep(600000L);
			
			} catch (Exception e) {}
			
		}
		
	}
	
}
