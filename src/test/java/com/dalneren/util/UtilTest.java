/*
 * Tests util helpers: Debug's level filter and queue mode, XMLProperties keys read without regard
 * to case, mobile-number checks and carrier codes, SMQueue's switch, and DAOActionStyle's method
 * map.
 */
package com.dalneren.util;

import static org.junit.Assert.*;

import com.dalneren.dao.unitask.DAOActionStyle;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void debugLevelsAndModes() {
		// Debug state is shared by all tests, so the level is saved here and restored in finally.
		int level = Debug.getLevel();
		try {
			Debug.setLevel(1);
			Debug.debug("debug shown", 1);
			// A message is shown only when its level is no higher than the current level, so level
			// 2 is hidden at level 1.
			Debug.debug("debug hidden", 2);
			assertTrue(Debug.getInfo().contains("debug shown"));
			assertFalse(Debug.getInfo().contains("debug hidden"));

			int total = Debug.getMessageQueue().getTotalCount();
			// In mode 2 a message goes to the message queue instead of the info text; mode 1 is
			// set back in finally.
			Debug.setMode(2);
			Debug.debug("debug queued", 1);
			assertEquals(total + 1, Debug.getMessageQueue().getTotalCount());
			assertTrue(Debug.getMessageQueue().contains("debug queued"));
			assertFalse(Debug.getInfo().contains("debug queued"));
		} finally {
			Debug.setMode(1);
			Debug.setLevel(level);
		}
	}

	@Test
	public void xmlPropertiesAreCaseInsensitive() throws Exception {
		File f = folder.newFile("p.xml");
		// Tags differ in case from the lookups below; values are trimmed, and an all-blank value
		// reads as null.
		Files.write(f.toPath(), "<c><Debug.Level> 2 </Debug.Level><Name>x</Name><empty> </empty></c>".getBytes("UTF-8"));
		XMLProperties ps = new XMLProperties(f);
		assertEquals("2", ps.getProperty("DEBUG.LEVEL"));
		assertEquals("x", ps.getProperty("name"));
		assertNull(ps.getProperty("empty"));
		ps.setProperty("New.Name", "y");
		assertEquals("y", ps.getProperty("New.Name"));
	}

	@Test
	public void mobileNumbers() {
		// A valid number has 11 digits, so ten are refused; the carrier follows the leading
		// digits, a +86 prefix is skipped, and an unknown number gives null.
		assertTrue(CommonUtils.isRightMobile("13912345678"));
		assertFalse(CommonUtils.isRightMobile("1391234567"));
		assertEquals("YD", CommonUtils.getTelecomOperator("13912345678"));
		assertEquals("LT", CommonUtils.getTelecomOperator("13012345678"));
		assertEquals("DX", CommonUtils.getTelecomOperator("18912345678"));
		assertEquals("YD", CommonUtils.getTelecomOperator("+8613912345678"));
		assertNull(CommonUtils.getTelecomOperator("12345"));
	}

	@Test
	public void smQueueGivesOnlyAfterSwitch() {
		SMQueue q = new SMQueue();
		q.offer("a");
		// An offered item cannot be polled until switchIt is called.
		assertNull(q.poll());
		q.switchIt();
		assertEquals(1, q.size());
		assertEquals("a", q.poll());
	}

	@Test
	public void daoActionStyleMapsToFunctionMethods() {
		// The action method execute maps to the function method perform.
		assertEquals("perform", new DAOActionStyle().actionMethods().get("execute"));
	}

}
