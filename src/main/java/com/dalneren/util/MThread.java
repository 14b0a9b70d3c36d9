/*
 * Runnable task contract with an ID, start and stop control, and running and timing queries.
 */
package com.dalneren.util;

public interface MThread extends Runnable {

	public String getID();

	public void startup();

	public void shutdown();

	public void run();

	public boolean isRunning();

	public long startupTime();

	public long lastActiveTime();

}
