/*
 * Task handler that switches debugging off through Debug.close and always reports op_code Y; it
 * takes no request fields and ignores the request map.
 */
package com.dalneren.util.unitask;

import com.dalneren.util.Debug;

import java.util.HashMap;
import java.util.Map;

public class CloseDebug {

	public String getID(){
		return "closeDebug";
	}
	
	public String getName(){
		return "关闭调试";
	}
	
	public String[] requestDefinition(){
		return null;
	}
	
	public Map perform(Map request) throws Exception{
		Map response = new HashMap();
		Debug.close();
		response.put("op_code","Y");
		response.put("op_info","debug已经关闭.");
		return response;
	}
}
