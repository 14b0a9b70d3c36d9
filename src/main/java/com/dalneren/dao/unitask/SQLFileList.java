/*
 * Returns the SQL configuration file names known to DAO as a single comma-separated string, with
 * op_code always Y.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取得sql配置文件列表
 *
 */
public class SQLFileList{
    
    public String getID(){
        return "sqlFileList";
    }
    
    public String getName(){
        return "sql配置文件列表";
    }

    public String[] requestDefinition(){
        return null;
    }
  
    public String[] responseDefinition(){
        return new String[]{"op_code","sqlFileList"};
    }
    
    public Map perform(Map request)throws Exception{
        Map response = new HashMap();
        response.put("op_code","Y");
        
        List l = DAO.getSQLFileList();
        
        StringBuffer sb = new StringBuffer ();

        for(int i=0;l != null && i<l.size();i++){
            String sqlFileName = (String)l.get(i);
            // The separator goes before every name except the first, so files a and b give "a,b"
            // with no trailing comma, and a null or empty list gives an empty string.
            if(i > 0){
                sb.append(",");
            }
            sb.append(sqlFileName);
        }

        response.put("sqlFileList",sb.toString());
        return response;
    }
}
