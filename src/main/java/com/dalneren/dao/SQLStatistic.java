/*
 * Aggregates timings for one SQL action: a failed task (op code E) only raises errorCount, while
 * others add to the count, the total and the maximum time. The average is the total over the
 * successful count, or 0 when there are none.
 */
package com.dalneren.dao;

public class SQLStatistic {
	
	private int executeCount = 0;
	
	private int errorCount = 0;
	
	private long totalExecuteTime = 0;
	
	private int maxExecuteTime = 0;
	
	public synchronized void addSQLTask(SQLTask task) {
		
		if (task.getOPCode().equals("E")) {
			errorCount++;
			return;
		}
		executeCount++;
		totalExecuteTime += task.getExecuteTime();
		if (task.getExecuteTime() > maxExecuteTime) maxExecuteTime = task.getExecuteTime();
		
	}
	
	public int getExecuteCount() {
		return executeCount;
	}
	
	public int getErrorCount() {
		return errorCount;
	}
	
	public int getMaxExecuteTime() {
		return maxExecuteTime;
	}
	
	public long getAverageExecuteTime() {
		if (executeCount == 0) return 0;
		return totalExecuteTime / executeCount;
	}

}
