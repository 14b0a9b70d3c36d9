/*
 * Checks that a Cacher worker loads named SQL into a list keyed by the ID column, and that
 * lookups, size and refresh state agree with the table.
 */
package com.dalneren.dao;

import static org.junit.Assert.*;

import com.dalneren.ServiceFixture;

import java.util.Iterator;

import org.junit.Test;

public class CacherTest {

	@Test
	public void workerCachesNamedSQLByKey() throws Exception {
		ServiceFixture.load();
		DAO.delete("LOCALDB", "delete from T_MESSAGE where id in (1,2)");
		DAO.insert("LOCALDB", "insert into T_MESSAGE(id, content) values (1, 'one'), (2, 'two')");

		Cacher cacher = new Cacher();
		DefaultCacheTask task = new DefaultCacheTask("messages", "LOCALDB", "$messageList$", "ID", 0);
		cacher.addCacheTask(task);
		cacher.startup();
		// Waits up to 100 polls of 50 ms, about five seconds, for the worker's first load before
		// shutting it down.
		for (int i = 0; i < 100 && cacher.getList("MESSAGES") == null; i++) Thread.sleep(50);
		cacher.shutdown();

		assertEquals(DAO.count("LOCALDB", "select count(*) from T_MESSAGE"), cacher.getList("messages").size());
		assertEquals(task.getCacheSize(), cacher.getList("messages").size());
		// Objects are found by the key column's value as a string, here "2"; a key with no row
		// gives null.
		assertEquals("two", cacher.getObject("messages", "2").get("CONTENT"));
		assertNull(cacher.getObject("messages", "99"));
		assertFalse(task.needRefreshCache());

		// Adding a task after taking the iterator must not stop that iterator from giving its next
		// element.
		Iterator tags = cacher.cacheTasks();
		cacher.addCacheTask(new DefaultCacheTask("count", "LOCALDB", "$messageCount$", null, 0));
		assertNotNull(tags.next());
	}

}
