/*
 * Lists every named SQL statement held by DAO. perform walks DAO's SQL names and fetches each
 * statement's text. It returns a list of one-entry maps plus their count as a string, and op_code
 * is always Y.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 取得sql列表
 *
 */
public class SQLList{
    
    public String getID(){
        return "sqlList";
    }
    
    public String getName(){
        return "sql列表";
    }
 
    public String[] requestDefinition(){
        return null;
    }
  
    public String[] responseDefinition(){
        return new String[]{"op_code","count","sqlList"};
    }

    public Map perform(Map request)throws Exception{
        
        Map response = new HashMap();
        response.put("op_code","Y");

        List l = new ArrayList();
        Iterator sqlNames = DAO.sqlNames();
        while(sqlNames != null && sqlNames.hasNext()){
            String sqlName=  (String)sqlNames.next();
            String sql = DAO.getSQL(sqlName);
            Map m = new HashMap();
            // Each map holds a single pair keyed by the SQL name itself rather than by fixed keys,
            // so a name q1 yields a map whose only key is q1 and whose value is its SQL text.
            m.put(sqlName,sql);
            l.add(m);
        }
        response.put("sqlList",l);
        response.put("count",l.size()+"");
        return response;
    }
    
}
