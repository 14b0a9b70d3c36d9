/*
 * Runs table-creation SQL against the pool named by alias through DAO.createTable and reports the
 * boolean outcome as op_code.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建表格
 * 
 */
public class CreateTable {
    public String getID(){
        return "createTable";
    }
    
    public String getName(){
        return "创建表格";
    }
    
    public String[] requestDefinition(){
        return new String[]{"alias","sql"};
    }
    
    public String[] responseDefinition(){
        return new String[]{"op_code"};
    }
    
    public Map perform(Map request)throws Exception{
       
        Map response = new HashMap();
        String proxoolName = (String)request.get("alias");
        String sql = (String)request.get("sql");
        boolean b = DAO.createTable(proxoolName,sql);
        // true maps to Y and false to N; neither branch sets op_info, and exceptions from
        // DAO.createTable propagate to the caller.
        if(b){
            response.put("op_code","Y");
        }else{
            response.put("op_code","N");
        }
        return response;
    }
}
