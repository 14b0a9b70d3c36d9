/*
 * Records one SQL statement run with the time the record was made. The success form keeps the
 * execution time with op code "Y". The failure form keeps the error text with op code "E" and an
 * execution time of 0.
 */
package com.dalneren.dao;

public class SQLTask {
	
	private long createTime = 0;
	
	private String sql = null;
	
	private String op_code = null;
	
	private int executeTime = 0;
	
	private String errorInfo = null;
	
	public SQLTask(String _sql, int _executeTime) {
		
		// This marks when the record was created, not when the statement started.
		createTime = System.currentTimeMillis();
		sql = _sql;
		executeTime = _executeTime;
		op_code = "Y";
		errorInfo = null;
	
	}
	
	public SQLTask(String _sql, String _errorInfo) {
		
		createTime = System.currentTimeMillis();
		sql = _sql;
		errorInfo = _errorInfo;
		op_code = "E";
		executeTime = 0;
	
	}
	
	public long getCreateTime() {
		return createTime;
	}
	
	public String getSQL() {
		return sql;
	}
	
	public String getErrorInfo() {
		return errorInfo;
	}
	
	public String getOPCode() {
		return op_code;
	}
	
	public int getExecuteTime() {
		return executeTime;
	}

}
