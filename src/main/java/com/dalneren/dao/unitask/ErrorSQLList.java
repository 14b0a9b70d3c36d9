/*
 * Reports the SQL tasks a named connection pool has recorded as errors. perform takes the pool
 * alias from the request and looks the pool up through the DAO pool register. It answers with a
 * map of op_code, count and errorList, where each SQLTask becomes a map of strings.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.ConnectionPool;
import com.dalneren.dao.DAO;
import com.dalneren.dao.SQLTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取得SQL错误的SQl语句列表
 */
 public class ErrorSQLList{
    
    public String getID(){
        return "errorSQLList";
    }
    
    public String getName(){
        return "错误的sql列表";
    }
    
    public String[] requestDefinition(){
        return new String[]{"alias"};
    }
    
    public String[] responseDefinition(){
        return new String[]{"op_code","op_info","count","errorList"};
    }
    
    public Map perform(Map request)throws Exception{
        String poolName = (String)request.get("alias");
        Map response = new HashMap();
        
        ConnectionPool pool = DAO.getPoolRegister().getConnectionPool(poolName);

        // An unknown alias gives op_code "N" and op_info only, with no count or errorList keys.
        if(pool == null){
            response.put("op_code","N");
            response.put("op_info","指定的数据库连接池不存在");
            return response;
        }
        List l = pool.getErrorList();
        // If the list is null or empty, this same reference goes out as errorList and count is
        // "0".
        List errorList = l;
        
        if(l != null && l.size() > 0){
            response.put("op_code","Y");
            response.put("count",l.size()+"");
            
            // The tasks are copied into plain string maps, and the times are turned into text by
            // concatenation.
            errorList = new ArrayList();
            for(int i=0;i<l.size();i++){
                SQLTask task = (SQLTask)l.get(i);
                Map m = new HashMap();
                m.put("op_code",task.getOPCode());
                m.put("sql",task.getSQL());
                m.put("errorInfo",task.getErrorInfo());
                m.put("executeTime",task.getExecuteTime()+"");
                m.put("createTime",task.getCreateTime()+"");
                errorList.add(m);
            }
        }else{
            response.put("op_code","N");
            response.put("count","0");
        }
        response.put("errorList",errorList);
        return response;
    }

}
