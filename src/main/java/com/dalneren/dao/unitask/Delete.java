/*
 * Runs delete SQL against the pool named by alias through DAO.delete and reports how many rows it
 * removed.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Map;

/**
 * 删除数据
 * 
 */
public class Delete {
    public String getID(){
        return "delete";
    }
    
    public String getName(){
        return "删除数据";
    }
    
    public String[] requestDefinition(){
        return new String[]{"alias","sql"};
    }
    
    public String[] responseDefinition(){
        return new String[]{"op_code","op_info","count"};
    }
    
    public Map perform(Map request)throws Exception{
       
        Map response = new HashMap();
        String proxoolName = (String)request.get("alias");
        String sql = (String)request.get("sql");
        
        int n = DAO.delete(proxoolName,sql);
        // Success means at least one row was deleted. An n of 3 gives Y with count 3, while 0
        // gives N with a failure message and still returns count as 0.
        if(n > 0){
            response.put("op_code","Y");
            response.put("op_info","删除数据成功");
            response.put("count",n+"");
        }else{
            response.put("op_code","N");
            response.put("op_info","删除数据失败");
            response.put("count",n+"");
        }
        
        return response;
    }
}
