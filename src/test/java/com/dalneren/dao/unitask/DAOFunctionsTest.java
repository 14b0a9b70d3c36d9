/*
 * Drives the dao functions through ServiceFixture.call against the LOCALDB pool and checks the
 * response maps. setUp rebuilds T_NOTE before each test with rows 1 a/x, 2 b/y and 3 c/x, and the
 * expected IDs, counts and names below follow from that seed. Responses report op_code Y, N or E
 * and give counts and keys as strings.
 */
package com.dalneren.dao.unitask;

import static com.dalneren.ServiceFixture.call;
import static org.junit.Assert.*;

import com.dalneren.ServiceFixture;
import com.dalneren.dao.DAO;
import com.dalneren.dao.NullConnectionException;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class DAOFunctionsTest {

	@Before
	public void setUp() throws Exception {
		ServiceFixture.load();
		// Dropping and recreating the table restarts its identity, so the seed rows get IDs 1, 2
		// and 3.
		DAO.update("LOCALDB", "drop table if exists T_NOTE");
		DAO.update("LOCALDB", "create table T_NOTE(F_ID int identity primary key, F_NAME varchar(50), F_KIND varchar(10))");
		DAO.insert("LOCALDB", "insert into T_NOTE(F_NAME, F_KIND) values ('a', 'x'), ('b', 'y'), ('c', 'x')");
	}

	/**
	 * Takes row i of a list response's dataList.
	 */
	private static Map row(Map response, int i) {
		return (Map) ((List) response.get("dataList")).get(i);
	}

	@Test
	public void reading() {
		Map r = call("dao/select", "alias", "LOCALDB", "sql", "select * from T_NOTE where F_ID=2");
		assertEquals("b", ((Map) r.get("dataInfo")).get("F_NAME"));
		// A query matching no row answers N rather than E.
		assertEquals("N", call("dao/select", "alias", "LOCALDB", "sql", "select * from T_NOTE where F_ID=9").get("op_code"));
		// The ID is passed under its column name, F_ID.
		r = call("dao/selectByID", "alias", "LOCALDB", "tableName", "T_NOTE", "F_ID", "3");
		assertEquals("c", ((Map) r.get("dataInfo")).get("F_NAME"));

		assertEquals("3", call("dao/selectList", "alias", "LOCALDB", "sql", "select * from T_NOTE").get("count"));
		// startRow and endRow are 1-based and inclusive: rows 2 to 3 of the ordered result give
		// IDs 2 and 3 and count 2.
		r = call("dao/selectList", "alias", "LOCALDB", "sql", "select * from T_NOTE order by F_ID", "startRow", "2", "endRow", "3");
		assertEquals("2", r.get("count"));
		assertEquals("2", row(r, 0).get("F_ID"));
		assertEquals("3", row(r, 1).get("F_ID"));
		// Every extra pair is a condition and all must hold: F_KIND x matches rows 1 and 3, and
		// F_NAME c leaves only row 3.
		r = call("dao/selectListByDataMap", "alias", "LOCALDB", "tableName", "T_NOTE", "F_KIND", "x", "F_NAME", "c");
		assertEquals("1", r.get("count"));
		assertEquals("3", row(r, 0).get("F_ID"));

		assertEquals("3", call("dao/count", "alias", "LOCALDB", "sql", "select count(*) from T_NOTE").get("count"));
		// Each table is listed as a map holding its NAME.
		assertTrue(call("dao/tableList", "alias", "LOCALDB").get("tableList").toString().contains("NAME=T_NOTE"));
	}

	@Test
	public void writing() throws Exception {
		String create = "create table T_DRAFT(F_ID int identity primary key, F_NAME varchar(50))";
		DAO.update("LOCALDB", "drop table if exists T_DRAFT");
		assertEquals("Y", call("dao/createTable", "alias", "LOCALDB", "sql", create).get("op_code"));
		// Creating the same table a second time answers N.
		assertEquals("N", call("dao/createTable", "alias", "LOCALDB", "sql", create).get("op_code"));

		// returnKey is the generated identity: after rows 1 to 3 the next insert gets 4, then 5.
		assertEquals("4", call("dao/insert", "alias", "LOCALDB", "sql", "insert into T_NOTE(F_NAME) values ('d')").get("returnKey"));
		assertEquals("5", call("dao/insertByDataMap", "alias", "LOCALDB", "tableName", "T_NOTE", "F_NAME", "e", "F_KIND", "z").get("returnKey"));
		assertEquals("z", DAO.select("LOCALDB", "T_NOTE", 5).get("F_KIND"));

		// count is the number of changed rows, two since rows 1 and 3 had kind x; an update
		// touching no row answers N.
		assertEquals("2", call("dao/update", "alias", "LOCALDB", "sql", "update T_NOTE set F_KIND='w' where F_KIND='x'").get("count"));
		assertEquals("N", call("dao/update", "alias", "LOCALDB", "sql", "update T_NOTE set F_KIND='w' where F_ID=99").get("op_code"));
		// The F_ID pair picks the row and only F_NAME is set, so F_KIND of row 2 stays y.
		assertEquals("1", call("dao/updateByDataMap", "alias", "LOCALDB", "tableName", "T_NOTE", "F_ID", "2", "F_NAME", "bb").get("count"));
		assertEquals("bb", DAO.select("LOCALDB", "T_NOTE", 2).get("F_NAME"));
		assertEquals("y", DAO.select("LOCALDB", "T_NOTE", 2).get("F_KIND"));

		assertEquals("1", call("dao/delete", "alias", "LOCALDB", "sql", "delete from T_NOTE where F_ID=4").get("count"));
		// Rows 1 and 3 now have kind w, so two go and a repeat finds none and answers N; of rows 1
		// to 5, row 4 and the two w rows are gone, leaving 2 and 5.
		assertEquals("2", call("dao/deleteByDataMap", "alias", "LOCALDB", "tableName", "T_NOTE", "F_KIND", "w").get("count"));
		assertEquals("N", call("dao/deleteByDataMap", "alias", "LOCALDB", "tableName", "T_NOTE", "F_KIND", "w").get("op_code"));
		assertEquals(2, DAO.count("LOCALDB", "select count(*) from T_NOTE"));

		// truncate reports its outcome as the string true or false; a missing table gives false.
		assertEquals("true", call("dao/truncate", "alias", "LOCALDB", "tableName", "T_NOTE").get("returnValue"));
		assertEquals(0, DAO.count("LOCALDB", "select count(*) from T_NOTE"));
		assertEquals("false", call("dao/truncate", "alias", "LOCALDB", "tableName", "T_NONE").get("returnValue"));
	}

	@Test
	public void namedSQL() {
		// Reloading sqls.xml answers Y; a file that is not there answers E.
		assertEquals("Y", call("dao/loadSQLFile", "sqlFileName", "sqls.xml").get("op_code"));
		assertEquals("sqls.xml", call("dao/sqlFileList").get("sqlFileList"));
		// sqlList shows the name in lower case, while getSQL is asked for messageCount and still
		// finds it.
		assertTrue(call("dao/sqlList").get("sqlList").toString().contains("messagecount=select count(*) from T_MESSAGE"));
		assertEquals("select count(*) from T_MESSAGE", DAO.getSQL("messageCount"));
		assertEquals("E", call("dao/loadSQLFile", "sqlFileName", "no-such-file.xml").get("op_code"));
	}

	@Test
	public void pools() {
		// Each pool name in poolNameList is followed by a comma.
		Map r = call("dao/connectionPoolList");
		assertEquals("LOCALDB,", r.get("poolNameList"));
		Map pool = (Map) ((List) r.get("connectionPoolList")).get(0);
		// Pool details come back as strings, with size 5 from the shipped configuration.
		assertEquals("5", pool.get("size"));
		assertEquals("true", pool.get("isactive"));
		// connectionPoolDataes joins alias, active flag, type and URL with commas.
		assertTrue(((String) call("dao/connectionPoolDataes").get("connectionPoolData")).startsWith("LOCALDB,Y,normal,jdbc:h2:"));

		r = call("dao/connectionPoolRunInfo", "alias", "LOCALDB");
		assertEquals("5", r.get("maximumConnectionCount"));
		assertEquals("0", r.get("activeConnectionCount"));
		// The setUp statements gave their connection back, so none is active and one stays
		// available.
		assertEquals("1", r.get("availableConnectionCount"));
		assertEquals("N", call("dao/connectionPoolRunInfo", "alias", "NOPOOL").get("op_code"));
		// config returns the pool's XML definition.
		assertTrue(((String) call("dao/connectionPoolConfig", "alias", "LOCALDB").get("config")).contains("<alias>LOCALDB</alias>"));
		assertEquals(DAO.getVersion(), call("dao/version").get("version"));
	}

	@Test
	public void statisticsAndErrors() throws Exception {
		// The pool is registered again just before the two selects, and the statistics below show
		// only a select entry even though setUp ran updates and an insert.
		DAO.registeConnectionPool("sqlserver_proxool.xml");
		call("dao/select", "alias", "LOCALDB", "sql", "select * from T_NOTE");
		assertEquals("E", call("dao/select", "alias", "LOCALDB", "sql", "select * from T_NONE").get("op_code"));

		List actions = (List) call("dao/connectionPoolSQLStatistic", "alias", "LOCALDB").get("sqlActionList");
		assertEquals(1, actions.size());
		Map select = (Map) actions.get(0);
		assertEquals("select", select.get("name"));
		// One successful and one failed select give executeCount 1 and errorCount 1.
		assertEquals("1", select.get("executeCount"));
		assertEquals("1", select.get("errorCount"));

		// The failed statement is kept with its SQL text and the database's message naming the
		// missing table.
		Map r = call("dao/errorSQLList", "alias", "LOCALDB");
		assertEquals("1", r.get("count"));
		Map error = (Map) ((List) r.get("errorList")).get(0);
		assertEquals("select * from T_NONE", error.get("sql"));
		assertTrue(((String) error.get("errorInfo")).contains("T_NONE"));
		assertEquals("N", call("dao/errorSQLList", "alias", "NOPOOL").get("op_code"));
		// The failing select still gave its connection back.
		assertEquals("0", call("dao/connectionPoolRunInfo", "alias", "LOCALDB").get("activeConnectionCount"));

		// The DAO layer throws NullConnectionException for an unregistered alias, where the
		// function layer answers N.
		try {
			DAO.select("NOPOOL", "select 1");
			fail("a pool that is not registered gave a connection");
		} catch (NullConnectionException e) {}
	}

}
