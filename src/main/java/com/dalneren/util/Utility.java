package com.dalneren.util;

import java.io.File;
import java.nio.file.Files;

public class Utility {

	// the classes folder, or the jar, that holds LocationTest
	public static File getClassLocation() throws Exception {
		return new File(LocationTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
	}
	
	public static String readFullContent(File f, String charset) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), charset);
	}

}
