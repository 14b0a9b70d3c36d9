/*
 * Sets up debugging, named SQL, the connection pool and the Unitask services from the folder above
 * the class location, then runs a Checker while requests are answered. Each answer is printed
 * through DosStyleWrapper. Any exception during setup or while reading prints a stack trace and
 * ends the process with status 1, skipping the Checker shutdown.
 */
package com.dalneren.dao;

import com.dalneren.unitask.DosStyleWrapper;
import com.dalneren.unitask.Unitask;
import com.dalneren.util.Debug;
import com.dalneren.util.Utility;
import com.dalneren.util.XMLProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * loads the service from config.xml, then answers requests read from standard input, one a line:
 *   serviceID/functionID name=value name="a value with spaces" ...
 */
public class DAOServiceMain {

	/**
	 * Group 1 is the shortest non-space run before '='; group 2 is a quoted value, which may hold
	 * spaces but no quotes; group 3 is an unquoted value, possibly empty. For sql="select 'a b'"
	 * x= it yields sql as select 'a b' and x as an empty string.
	 */
	private static final Pattern requestPattern = Pattern.compile("(\\S+?)=(?:\"([^\"]*)\"|(\\S*))");
	
	public static void main(String[] args) {
		
		try {
			File folder = Utility.getClassLocation().getParentFile();
			XMLProperties ps = new XMLProperties(new File(folder, "config.xml"));
			Debug.init(ps);
			
			DAO.init(folder);
			DAO.loadSQLConfigFile("sqls.xml");
			DAO.registeConnectionPool("sqlserver_proxool.xml");
			Unitask.load(ps);
			
			Checker checker = new Checker();
			checker.startup();
			
			DosStyleWrapper wrapper = new DosStyleWrapper();
			BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
			String line = null;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.equals("")) continue;
				// The line is trimmed and non-empty, so the first whitespace-separated token, the
				// function ID, is never empty.
				String fid = line.split("\\s+")[0];
				Map request = new HashMap();
				// Matching only the text after the ID keeps an '=' inside the ID from being read
				// as a pair.
				Matcher m = requestPattern.matcher(line.substring(fid.length()));
				while (m.find()) {
					// Only one of groups 2 and 3 takes part in a match; a repeated name keeps its
					// last value.
					request.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
				}
				System.out.println(wrapper.convertMap(fid, Unitask.performFunction(fid, request)));
			}
			
			// Reached only once standard input ends.
			checker.shutdown();
			
		} catch (Exception e) {
			
			e.printStackTrace();
			System.exit(1);
		}
		
	}

}
