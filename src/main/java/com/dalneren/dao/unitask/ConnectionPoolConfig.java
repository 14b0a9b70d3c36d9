/*
 * Reports the configuration file contents of one connection pool named by the request's alias.
 * perform looks the pool up in DAO's pool register and answers op_code N with a not-found message
 * when it is absent. Otherwise it answers Y and, when the pool has a config file, adds the file's
 * whole text, read as GBK, under config.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.ConnectionPool;
import com.dalneren.dao.DAO;
import com.dalneren.util.Utility;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 读取连接池配置
 *
 */
public class ConnectionPoolConfig{
    
    public String getID(){
        return "connectionPoolConfig";
    }
    
    public String getName(){
        return "连接池配置信息";
    }
    
    public String[] requestDefinition(){
        return new String[]{"alias"};
    }
    
    public String[] responseDefinition(){
        return new String[]{"op_code","op_info","config"};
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
            File proxoolConfigFile = pool.getConfigFile();
            // A pool without a config file still answers Y, only with no config entry in the
            // response.
            if(proxoolConfigFile != null){
                response.put("config",Utility.readFullContent(proxoolConfigFile,"GBK"));
            }
        }
        
        return response;
    }
}
