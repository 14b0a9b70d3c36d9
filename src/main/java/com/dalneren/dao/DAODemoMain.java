/*
 * Command-line demo that initialises DAO from the directory holding the classes, loads the SQL and
 * pool configuration files, then prints one row selected through the LOCALDB pool.
 */
package com.dalneren.dao;

import com.dalneren.util.Utility;

import java.util.Map;

public class DAODemoMain {

	public static void main(String[] args) {
		
		try {
			DAO.init(Utility.getClassLocation().getParentFile());
			
			DAO.loadSQLConfigFile("sqls.xml");
			
			DAO.registeConnectionPool("sqlserver_proxool.xml");
			
			Map m = DAO.select("LOCALDB", "select * from T_MESSAGE where id=0");
			// A null result prints a marker instead of the map.
			if (m == null) System.out.println("null result");
			else
				System.out.println(m.toString());
			
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}

}
