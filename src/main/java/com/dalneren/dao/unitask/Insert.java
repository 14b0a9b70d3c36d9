/*
 * Runs insert SQL against the pool named by alias through DAO.insert and reports any key object
 * DAO returns.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增数据
 */
public class Insert {
    public String getID(){
        return "insert";
    }
    
    public String getName(){
        return "新增数据";
    }
    
    public String[] requestDefinition(){
        return new String[]{"alias","sql"};
    }
    
    public String[] responseDefinition(){
        return new String[]{"op_code","op_info","returnKey"};
    }
    
    public Map perform(Map request)throws Exception{
        Map response = new HashMap();
        String proxoolName = (String)request.get("alias");
        String sql = (String)request.get("sql");
        
        Object theKeyObject = DAO.insert(proxoolName,sql);

        // op_code is Y whenever DAO.insert returns; a failure reaches the caller only as an
        // exception.
        response.put("op_code","Y");
        response.put("op_info","新增数据成功");
        
        // A null key leaves returnKey out; otherwise its toString text is returned.
        if(theKeyObject != null){
            response.put("returnKey",theKeyObject.toString());
        }
        
        return response;
    }
}
