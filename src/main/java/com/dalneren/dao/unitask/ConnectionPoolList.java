/*
 * Lists every pool in DAO's pool register as one map per pool, together with a comma-joined name
 * string and the DAO version. perform reads each name from the register, fetches its pool and
 * copies its status, mode, URL, driver class, size and creation time as string values. op_code is
 * always Y, even when there are no pools.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.ConnectionPool;
import com.dalneren.dao.DAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *读取连接池列表
 */
public class ConnectionPoolList{
    
    public String getID(){
        return "connectionPoolList";
    }
    
    public String getName(){
        return "连接池列表";
    }
 
    public String[] requestDefinition(){
        return null;
    }
   
    public String[] responseDefinition(){
        return new String[]{"op_code","poolNameList","connectionPoolList","version"};
    }

    public Map perform(Map request)throws Exception{
        
        Map response = new HashMap();
        response.put("op_code","Y");
        
        String poolNameList = "";
        Iterator poolNames = DAO.getPoolRegister().poolNames();
        List l = new ArrayList();
        
        while(poolNames != null && poolNames.hasNext()){
            String poolName =  (String)poolNames.next();
            // Each name is followed by a comma, so pools a and b give "a,b," and an empty register
            // gives an empty string.
            poolNameList = poolNameList + poolName+",";
            ConnectionPool pool = DAO.getPoolRegister().getConnectionPool(poolName);
            
            Map m = new HashMap();
            m.put("alias",poolName);
            
            // status gives the active flag as Y or E, while isactive carries the same boolean as
            // the text true or false.
            if(pool.isActive()){
                m.put("status","Y");
            }else{
                m.put("status","E");
            }
            m.put("isactive",pool.isActive()+"");
            m.put("mode",pool.getMode());
            m.put("url",pool.getUrl());
            m.put("driverClass",pool.getDriver());
            m.put("size",pool.getSize()+"");
            m.put("createTime", pool.getCreateTime()+"");
            l.add(m);
        }
        response.put("connectionPoolList",l);
        response.put("poolNameList",poolNameList);
        response.put("version",DAO.getVersion());
        return response;
    }
    
}
