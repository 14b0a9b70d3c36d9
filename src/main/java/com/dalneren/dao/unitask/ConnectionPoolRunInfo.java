/*
 * Reports the live state of one pool named by the request's alias. perform looks the pool up in
 * DAO's pool register. If it is absent, the answer is op_code N with a message that the named pool
 * does not exist. Otherwise the answer is Y with the alias, creation time, active flag and the
 * maximum, available and active connection counts.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.ConnectionPool;
import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取连接池的运行状态
 *
 */
public class ConnectionPoolRunInfo{
    
    public String getID(){
        return "connectionPoolRunInfo";
    }
    
    public String getName(){
        return "连接池运行信息";
    }
    
    public String[] requestDefinition(){
        return new String[]{"alias"};
    }

    
    public String[] responseDefinition(){
        return new String[]{"op_code","op_info","alias","createTime","isactive",
        "maximumConnectionCount","availableConnectionCount","activeConnectionCount"};
    }
  
    public Map perform(Map request)throws Exception{
        
        String poolName = (String)request.get("alias");
        Map response = new HashMap();
        
        ConnectionPool pool = DAO.getPoolRegister().getConnectionPool(poolName);
        if(pool == null){
            response.put("op_code","N");
            response.put("op_info","指定的数据库连接池不存在");
            
        }else{
            response.put("op_code","Y");
            response.put("alias",poolName);
            // Each value becomes a string by concatenation with an empty string, so the flag reads
            // true or false and the counts read as decimal text such as "10".
            response.put("createTime",pool.getCreateTime()+"");
            response.put("isactive",pool.isActive()+"");
            response.put("maximumConnectionCount",pool.getMaximumConnectionCount()+"");
            response.put("availableConnectionCount",pool.getAvailableConnectionCount()+"");
            response.put("activeConnectionCount",pool.getActiveConnectionCount()+"");
        }
        
        return response;
    }
}
