/*
 * Tests the Unitask registry and dispatcher: ? lists services or a service's functions,
 * performFunction answers Y, N or E and takes either a map or a positional array, rules can veto
 * requests, and the DOS and XML wrappers render responses. The configuration is loaded once for
 * the class, so registrations and the debug level carry over between tests.
 */
package com.dalneren.unitask;

import static com.dalneren.ServiceFixture.call;
import static org.junit.Assert.*;

import com.dalneren.ServiceFixture;
import com.dalneren.dao.DAO;
import com.dalneren.dao.unitask.Version;
import com.dalneren.util.Debug;
import com.dalneren.util.XMLProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class UnitaskTest {

	private static XMLProperties config = null;

	@BeforeClass
	public static void load() throws Exception {
		config = ServiceFixture.load();
	}

	/**
	 * A rule whose verify throws for every request.
	 */
	public static class RejectAll {
		public void verify(Map request) throws Exception {
			throw new Exception("rejected");
		}
	}

	@Test
	public void servicesAndFunctionLists() throws Exception {
		// Commas added at both ends make contains match whole service IDs only.
		String services = "," + call("?").get("serviceIDList") + ",";
		assertTrue(services.contains(",dao,") && services.contains(",debug,"));
		Map r = call("dao/?");
		// The dao service lists 25 functions and debug lists 4.
		assertEquals("25", r.get("count"));
		assertTrue(((String) r.get("functionIDList")).contains("selectlistbydatamap"));
		assertEquals("4", call("debug/?").get("count"));

		// Registering under Extra creates a service that is then found as extra.
		Unitask.registeFunction("Extra", new Version());
		assertEquals("2", call("extra/?").get("count"));
		assertEquals(DAO.getVersion(), call("extra/version").get("version"));
	}

	@Test
	public void performFunctionAnswers() throws Exception {
		Map r = call("dao/version");
		assertEquals("Y", r.get("op_code"));
		assertNotNull(r.get("op_time"));
		// N means the service exists but has no such function; E comes from an unknown service or
		// a function that fails.
		assertEquals("N", call("dao/nothing").get("op_code"));
		assertEquals("E", call("nothing/version").get("op_code"));
		assertEquals("E", call("dao/count", "alias", "LOCALDB", "sql", "select count(*) from T_NONE").get("op_code"));

		// A String[] request fills the function's parameters in order, here alias then sql.
		r = Unitask.performFunction("dao/count", new String[]{"LOCALDB", "select count(*) from (values (1), (2))"});
		assertEquals("2", r.get("count"));
		assertEquals("N", Unitask.performFunction("dao/nothing", new String[0]).get("op_code"));
		// An anonymous object offering getID, getName and perform is accepted and answers Y.
		Unitask.registeFunction("plain", new Object() {
			public String getID() { return "echo"; }
			public String getName() { return "echo"; }
			public Map perform(Map request) { return request; }
		});
		assertEquals("Y", Unitask.performFunction("plain/echo", new String[]{"a"}).get("op_code"));
	}

	@Test
	public void ruleRejectsRequests() {
		Service service = Unitask.getService("dao");
		// The * rule applies to dao/version here; removing it in finally restores normal answers
		// for later tests.
		service.setRule("*", new RejectAll());
		try {
			assertEquals("E", call("dao/version").get("op_code"));
		} finally {
			service.removeRule("*");
		}
		assertEquals("Y", call("dao/version").get("op_code"));
	}

	@Test
	public void wrappers() {
		Map response = new HashMap();
		response.put("op_code", "Y");
		response.put("dataInfo", ((Map) call("dao/select", "alias", "LOCALDB", "sql", "select 'a' as F_NAME").get("dataInfo")));
		List dataList = new ArrayList();
		dataList.add(response.get("dataInfo"));
		response.put("dataList", dataList);

		// The DOS form writes name:value lines ending in CRLF and heads each list item with
		// data[i]:.
		String dos = new DosStyleWrapper().convertMap("response", response);
		assertTrue(dos.contains("op_code:Y\r\n"));
		assertTrue(dos.contains("data[0]:\r\nF_NAME:a\r\n"));
		// The XML form wraps values in CDATA and renders each map as a data element, both alone
		// and inside dataList.
		String xml = new XMLStyleWrapper().convertMap("response", response);
		assertTrue(xml.startsWith("<response>"));
		assertTrue(xml.contains("<op_code><![CDATA[Y]]></op_code>"));
		assertTrue(xml.contains("<data><F_NAME><![CDATA[a]]></F_NAME></data>"));
		assertTrue(xml.contains("<dataList><data><F_NAME><![CDATA[a]]></F_NAME></data></dataList>"));
	}

	@Test
	public void debugFunctions() {
		// Reinitialising from config sets level 1; level 0 is refused with N, and closeDebug
		// brings the level to 0.
		Debug.init(config);
		assertEquals(1, Debug.getLevel());
		assertEquals("N", call("debug/setDebug", "debugLevel", "0").get("op_code"));
		assertEquals("Y", call("debug/setDebug", "debugLevel", "3").get("op_code"));
		assertEquals(3, Debug.getLevel());
		Debug.debug("seen by getDebugInfo", 3);
		// A level-3 message is recorded once the level is 3.
		assertTrue(((String) call("debug/getDebugInfo").get("debug_info")).contains("seen by getDebugInfo"));
		assertEquals("Y", call("debug/closeDebug").get("op_code"));
		assertEquals(0, Debug.getLevel());
	}

}
