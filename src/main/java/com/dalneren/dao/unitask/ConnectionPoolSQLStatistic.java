/*
 * Reports per-SQL-action statistics for one pool named by the request's alias. perform looks the
 * pool up in DAO's pool register and answers N with a not-found message when it is absent.
 * Otherwise it builds one map per action name the pool reports, each holding the name and its
 * execute count, error count, maximum and average execute time as strings.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.ConnectionPool;
import com.dalneren.dao.DAO;
import com.dalneren.dao.SQLStatistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 取得连接池的sql统计信息
 *
 */
public class ConnectionPoolSQLStatistic{
    
    public String getID(){
        return "connectionPoolSQLStatistic";
    }
    
    public String getName(){
        return "连接池SQL统计";
    }
    
    public String[] requestDefinition(){
        return new String[]{"alias"};
    }
    
    public String[] responseDefinition(){
        return new String[]{"op_code","op_info","sqlActionList"};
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
            List sqlActionList = new ArrayList();

            String[] sqlActions = pool.sqlActions();
            // The null check sits in the loop condition, so a pool that returns no action array
            // yields an empty sqlActionList under op_code Y.
            for(int i=0;sqlActions != null &&i<sqlActions.length;i++){
                SQLStatistic statistic = pool.getSQLStatistic(sqlActions[i]); 
                Map m = new HashMap();
                m.put("name",sqlActions[i]);
                m.put("executeCount",statistic.getExecuteCount()+"");
                m.put("errorCount",statistic.getErrorCount()+"");
                m.put("maxExecuteTime",statistic.getMaxExecuteTime()+"");
                m.put("averageExecuteTime",statistic.getAverageExecuteTime()+"");
                sqlActionList.add(m);
                
            }
            response.put("sqlActionList",sqlActionList);
        }
        return response;
    }
    
}
