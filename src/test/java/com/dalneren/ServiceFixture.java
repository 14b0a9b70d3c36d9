package com.dalneren;

import com.dalneren.dao.DAO;
import com.dalneren.unitask.Unitask;
import com.dalneren.util.Utility;
import com.dalneren.util.XMLProperties;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

// loads the shipped configuration as DAOServiceMain does, without its Checker and standard input
public class ServiceFixture {

	/**
	 * Debug.init is left to callers. The returned config lets them call it.
	 */
	public static XMLProperties load() throws Exception {
		File folder = Utility.getClassLocation().getParentFile();
		XMLProperties ps = new XMLProperties(new File(folder, "config.xml"));
		DAO.init(folder);
		DAO.loadSQLConfigFile("sqls.xml");
		DAO.registeConnectionPool("sqlserver_proxool.xml");
		Unitask.load(ps);
		return ps;
	}

	// a request of name, value pairs
	public static Map call(String fid, String... nameValues) {
		Map request = new HashMap();
		// A trailing name without a value is dropped, so ("a", "1", "b") gives {a=1}.
		for (int i = 0; i + 1 < nameValues.length; i += 2) {
			request.put(nameValues[i], nameValues[i + 1]);
		}
		return Unitask.performFunction(fid, request);
	}

}
