/*
 * Runs DAODemoMain with standard output captured and checks that it prints row 0 of T_MESSAGE as a
 * map.
 */
package com.dalneren.dao;

import static org.junit.Assert.*;

import com.dalneren.ServiceFixture;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DAODemoMainTest {

	@Test
	public void printsTheFirstMessage() throws Exception {
		ServiceFixture.load();
		// Deleting first lets the insert succeed on every run.
		DAO.delete("LOCALDB", "delete from T_MESSAGE where id=0");
		DAO.insert("LOCALDB", "insert into T_MESSAGE(id, content) values (0, 'demo message')");

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			DAODemoMain.main(new String[0]);
		} finally {
			// Restoring in finally keeps later output on the console even if main throws.
			System.setOut(out);
		}
		assertTrue(printed.toString("UTF-8").contains("{ID=0, CONTENT=demo message}"));
	}

}
