/*
 * Task handler that returns whatever Debug.getInfo reports under debug_info, with op_code Y; it
 * takes no request fields and ignores the request map.
 */
package com.dalneren.util.unitask;

import com.dalneren.util.Debug;

import java.util.HashMap;
import java.util.Map;

public class GetDebugInfo {

	public String getID(){
		return "getDebugInfo";
	}
	
	public String getName(){
		return "获取调试信息";
	}
	
	public String[] requestDefinition(){
		return null;
	}
	
	public Map perform(Map request) throws Exception{
		Map response = new HashMap();
		response.put("op_code","Y");
		response.put("debug_info",Debug.getInfo());
		return response;
	}
	
}
