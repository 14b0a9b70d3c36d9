/*
 * Asks DAO to load the SQL configuration file named by sqlFileName and answers Y with a success
 * message.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Map;

/**
 * 加载sql配置文件
 *
 */
public class LoadSQLFile{
    
    public String getID(){
        return "loadSQLFile";
    }
    
    public String getName(){
        return "加载sql配置文件";
    }
    
    public String[] requestDefinition(){
        return new String[]{"sqlFileName"};
    }
    
    public String[] responseDefinition(){
        return new String[]{"op_code","op_info"};
    }
    
    public Map perform(Map request)throws Exception{
        String sqlFileName = (String)request.get("sqlFileName");
        Map response = new HashMap();
        
        // Success is assumed once loadSQLConfigFile returns; anything it throws propagates instead
        // of producing an N response.
        DAO.loadSQLConfigFile(sqlFileName);
        response.put("op_code","Y");
        response.put("op_info","load sql 成功");
        return response;
    }
}
