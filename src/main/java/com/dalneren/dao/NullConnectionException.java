/*
 * Checked exception with a fixed message, signalling that no database connection is available.
 */
package com.dalneren.dao;

public class NullConnectionException extends Exception {

        public NullConnectionException() {
		super("没有可用的数据库链接.");
	}
}
