/*
 * Static debug logger that first filters messages and throwables by level, then routes them by
 * mode. Mode 1 prints to the console and also appends to an in-memory text buffer that getInfo
 * returns. Mode 2 offers the text onto a shared MQueue for another reader. Mode 3 drops it. init
 * takes the level from the "debug.level" property, and close resets the level to 0, so only
 * level-0 calls still pass.
 */
package com.dalneren.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Debug {
	
	private static StringBuffer infoBuffer = new StringBuffer();
	private static int level = 0;
	private static int mode = 1;
	private static MQueue messageQueue = new MQueue();
	
	public static void init(XMLProperties ps){
		
		// A non-numeric value makes Integer.parseInt throw NumberFormatException out of init; a
		// missing property leaves the level unchanged.
		if(ps.getProperty("debug.level")!=null) Debug.setLevel(Integer.parseInt(ps.getProperty("debug.level")));
		
	}
	
	public static void setLevel(int _level){
		level = _level;
	}
	
	public static MQueue getMessageQueue(){
		return messageQueue;
	}
	
	public static int getMode(){
		return mode;
	}
	
	public static void setMode(int _mode){
		// Values outside 1..3 are ignored, so the previous mode stays in effect.
		if(_mode>=1&&_mode<=3) mode = _mode;
	}
	
	public static int getLevel(){
		return level;
	}
	
	public static void close(){
		level = 0;
	}
	
	public static void debug(String s){
		debug(s,0);
	}

	public static void debug(Throwable e){
		debug(e,0);
	}
	
	public static void debug(String s,int _level){
		// A call passes when its level is at most the configured one; e.g. with level 2
		// configured, calls at 0, 1 and 2 print and a call at 3 is skipped.
		if(level>=_level){
			print(s);
		}
	}

	public static void debug(Throwable e,int _level){
		if(level>=_level){
			print(e);
		}
	}
	
	public static String getInfo(){
		return infoBuffer.toString();
	}
	
	private static void print(String s){
		if(mode==1){
		    System.out.println(s);
			infoBuffer.append(s);
			infoBuffer.append("\r\n");
		}else if(mode==2){
			messageQueue.offer(s);
		}
	}

	private static void print(Throwable e){
		if(mode==1){
			e.printStackTrace();
			infoBuffer.append(getInfo(e));
			infoBuffer.append("\r\n");
		}else if(mode==2){
			messageQueue.offer(getInfo(e));
		}
	}
	
	/**
	 * Renders the full stack trace, including causes, into a string so it can be buffered or
	 * queued like plain text.
	 */
	private static String getInfo(Throwable e){
        StringWriter out=new StringWriter();
		PrintWriter pw=new PrintWriter(out);
		e.printStackTrace(pw);
		return out.toString();
	}
	
}
