/*
 * Deletes rows from the table named in the request. The request's F_-prefixed entries become the
 * data map passed to DAO.delete along with the pool alias and the table name. The result counts as
 * success only when at least one row is affected.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 根据条件删除数据
 * 
 */
public class DeleteByDataMap {
    public String getID(){
        return "deleteByDataMap";
    }
    
    public String getName(){
        return "根据条件删除数据";
    }
    
    public String[] requestDefinition(){
        return new String[]{"alias","tableName"};
    }
    
    public String[] responseDefinition(){
        return new String[]{"op_code","op_info","count"};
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
            // Only keys starting with F_ are copied, so alias and tableName stay out of the map; a
            // request with alias, tableName and F_ID=7 passes just {F_ID=7}. Every request key
            // must be a String, or the cast throws.
            if(dataName.startsWith("F_")){
                dataMap.put(dataName,request.get(dataName));
            }
        }
        
        int n = DAO.delete(proxoolName,tableName,dataMap);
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
