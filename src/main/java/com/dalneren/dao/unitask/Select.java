/*
 * Reads data for the SQL given in the request from the pool named by alias through DAO.select and
 * returns the result map under dataInfo.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Map;

/**
 * 取得列表数据
 * 
 */
public class Select {
    public String getID(){
        return "select";
    }
    
    public String getName(){
        return "读取列表数据";
    }
    
    public String[] requestDefinition(){
        return new String[]{"alias","sql"};
    }
    
    public String[] responseDefinition(){
        return new String[]{"op_code","op_info","dataInfo"};
    }
    
    public Map perform(Map request)throws Exception{
       
        Map response = new HashMap();
        String proxoolName = (String)request.get("alias");
        String sql = (String)request.get("sql");
        
        Map row = DAO.select(proxoolName,sql);
        // Only the empty case sets op_code: a null result gives N with a no-data message, while a
        // found result carries dataInfo alone.
        if(row == null){
            response.put("op_code","N");
            response.put("op_info","未读取到相关数据");
        }else{
            response.put("dataInfo",row);
        }
        return response;
    }
}
