/*
 * Reads one record by ID from the table named in the request. perform passes the alias, the table
 * name and the parsed F_ID to DAO.select and returns the result map under dataInfo.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过id取得数据
 * 
 */
public class SelectByID {
    public String getID(){
        return "selectByID";
    }
    
    public String getName(){
        return "通过ID读取数据";
    }
    
    public String[] requestDefinition(){
        return new String[]{"alias","tableName","F_ID"};
    }
    
    public String[] responseDefinition(){
        return new String[]{"op_code","op_info","dataInfo"};
    }
    
    public Map perform(Map request)throws Exception{
       
        Map response = new HashMap();
        String proxoolName = (String)request.get("alias");
        String tableName = (String)request.get("tableName");
        // F_ID must be a decimal integer string such as "42"; a missing or non-numeric value makes
        // Integer.parseInt throw before DAO is called.
        int F_ID = Integer.parseInt((String)request.get("F_ID"));
        Map data = DAO.select(proxoolName,tableName,F_ID);
        // As in Select, op_code is set only when nothing is found, where it is N with a no-data
        // message.
        if(data == null){
            response.put("op_code","N");
            response.put("op_info","未读取到相关数据");
        }else{
            response.put("dataInfo",data);
        }
        return response;
    }
}
