/*
 * Exercises ConnectionPool on single-connection H2 in-memory pools: a pool turns active on first
 * use, refuses a second connection while one is out, hands back freed connections, and checkSelf
 * drops closed ones or deactivates a pool whose database cannot open.
 */
package com.dalneren.dao;

import static org.junit.Assert.*;

import com.dalneren.util.ObjectPool;

import java.sql.Connection;

import org.junit.Test;

public class ConnectionPoolTest {

	private ConnectionPool pool(String url) {
		// Size 1, user sa, no password; each test passes its own database name, so pools do not
		// share data.
		return new PoolRegister().registePool("T", url, "sa", null, "org.h2.Driver", 1, "normal");
	}

	@Test
	public void boundedBySizeAndReused() throws Exception {
		ConnectionPool pool = pool("jdbc:h2:mem:pooltest1");
		assertFalse(pool.isActive());
		Connection first = pool.getConnection();
		assertTrue(pool.isActive());
		assertEquals(1, pool.getActiveConnectionCount());
		try {
			pool.getConnection();
			fail("a pool of size 1 gave a second connection");
		} catch (NullConnectionException e) {}
		pool.freeConnection(first);
		assertEquals(1, pool.getAvailableConnectionCount());
		// The freed connection comes back as the same object rather than a new one.
		assertSame(first, pool.getConnection());

		ObjectPool objects = new ObjectPool(1);
		objects.registe(first);
		objects.destroy(first);
		// An object destroyed after registration is not handed out again.
		assertNull(objects.checkin());
	}

	@Test
	public void checkSelfDropsDeadConnections() throws Exception {
		ConnectionPool pool = pool("jdbc:h2:mem:pooltest2");
		Connection dead = pool.getConnection();
		pool.freeConnection(dead);
		dead.close();
		pool.checkSelf();
		assertEquals(0, pool.getAvailableConnectionCount());
		assertTrue(pool.isActive());
		Connection fresh = pool.getConnection();
		assertNotSame(dead, fresh);
		assertFalse(fresh.isClosed());

		// The INIT script cannot be found, so opening a connection fails and checkSelf marks the
		// pool inactive.
		ConnectionPool broken = pool("jdbc:h2:mem:pooltest3;INIT=RUNSCRIPT FROM 'no-such-file.sql'");
		broken.checkSelf();
		assertFalse(broken.isActive());
	}

}
