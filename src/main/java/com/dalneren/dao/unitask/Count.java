/*
 * Runs a counting SQL statement against the pool named by alias through DAO.count and returns the
 * result as a string under count.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计数量
 * 
 */
public class Count {
    public String getID(){
        return "count";
    }
    
    public String getName(){
        return "统计数量";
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
        
        // There is no failure branch: op_code is Y whenever DAO.count returns, and any exception
        // it throws propagates out of perform, which declares throws Exception.
        int count = DAO.count(proxoolName,sql);
        
        response.put("op_code","Y");
        response.put("op_info","统计数量成功");
        response.put("count",count+"");
        
        return response;
    }
}
