/*
 * Runs a background loop that every three seconds calls checkSelf on each connection pool in DAO's
 * pool register, until shutdown clears the flag.
 */
package com.dalneren.dao;

import java.util.Iterator;

public class Checker implements Runnable {

	private volatile boolean isRunning = false;
	
	public Checker() {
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
			
			Iterator poolNames = DAO.getPoolRegister().poolNames();
			
			while (poolNames != null && poolNames.hasNext()) {
			
				String poolName = (String) poolNames.next();
				
				ConnectionPool pool = DAO.getPoolRegister().getConnectionPool(poolName);
				
				pool.checkSelf();
				
			}
			
			try {				
			
				// 3000 ms is three seconds; interruptions are ignored, so shutdown is seen only at
				// the next loop check.
				Thread.sleep(3000);
			
			} catch (Exception e) {}
			
		}
		
	}
	
}
