/*
 * Task handler that sets Debug's level from the request's debugLevel field and reports the outcome
 * as op_code Y or N.
 */
package com.dalneren.util.unitask;

import com.dalneren.util.Debug;

import java.util.HashMap;
import java.util.Map;

public class SetDebug {

	public String getID(){
		return "setDebug";
	}
	
	public String getName(){
		return "设置为调试模式";
	}
	
	public String[] requestDefinition(){
		return new String[]{
				"debugLevel"
				};
	}
	
	public Map perform(Map request) throws Exception{
		Map response = new HashMap();
		// A missing or non-numeric debugLevel makes parseInt throw out of perform.
		int level = Integer.parseInt((String)request.get("debugLevel"));
		// A level of 0 or below gets N and leaves Debug unchanged; "3" would set level 3 and
		// answer Y.
		if(level<=0){
			response.put("op_code","N");
			response.put("op_info","debugLevel必须为正整数.");
		}else{
			Debug.setLevel(level);
			response.put("op_code","Y");
			response.put("op_info","debug已经设置为"+level+"调试级别.");
		}
		return response;
	}
	
}
