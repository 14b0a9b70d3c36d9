/*
 * Inserts a row into the table named in the request, built from the request's F_-prefixed entries.
 * perform passes the alias, the table name and that data map to DAO.insert and returns any key it
 * reports as returnKey.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 增加数据
 */
public class InsertByDataMap {
    public String getID(){
        return "insertByDataMap";
    }
    
    public String getName(){
        return "新增数据";
    }
    
    public String[] requestDefinition(){
        return new String[]{"alias","tableName"};
    }
    
    public String[] responseDefinition(){
        return new String[]{"op_code","op_info","returnKey"};
    }
    
    public Map perform(Map request)throws Exception{

        Map response = new HashMap();
        String proxoolName = (String)request.get("alias");
        String tableName = (String)request.get("tableName");
        //把request 转换为datamap
        Map dataMap = new HashMap();
        Iterator keyIter  = request.keySet().iterator();
        while(keyIter != null && keyIter.hasNext()){
            String dataName = (String)keyIter.next();
            // The prefix filter keeps alias and tableName out of the inserted columns, so
            // alias=db1, tableName=t, F_NAME=x sends just {F_NAME=x}.
            if(dataName.startsWith("F_")){
                dataMap.put(dataName,request.get(dataName));
            }
        }
        Object theKeyObject = DAO.insert(proxoolName,tableName,dataMap);

        response.put("op_code","Y");
        response.put("op_info","新增数据成功");
        
        // returnKey is present only when DAO.insert returns a non-null key; op_code is Y in both
        // cases.
        if(theKeyObject != null){
            response.put("returnKey",theKeyObject.toString());
        }
        
        return response;
    }
}
