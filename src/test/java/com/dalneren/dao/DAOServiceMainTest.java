/*
 * Feeds three request lines to DAOServiceMain through a replaced standard input and checks the
 * DOS-style answers it prints.
 */
package com.dalneren.dao;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;

public class DAOServiceMainTest {

	@Test
	public void answersRequestLines() throws Exception {
		// The quoted sql value holds spaces, exercising the parser's quoted branch; the last line
		// names a function that does not exist.
		String requests = "dao/version\n"
				+ "dao/select alias=LOCALDB sql=\"select 'a b' as F_TEXT\"\n"
				+ "dao/nothing\n";
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(requests.getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			// main returns once the byte stream runs out.
			DAOServiceMain.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		String answers = printed.toString("UTF-8");
		// Each field is printed as name:value followed by CRLF.
		assertTrue(answers.contains("version:1.0\r\n"));
		assertTrue(answers.contains("F_TEXT:a b\r\n"));
		assertTrue(answers.contains("op_info:function[nothing] not found."));
	}

}
