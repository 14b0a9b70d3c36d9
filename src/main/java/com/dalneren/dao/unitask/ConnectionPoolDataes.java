/*
 * Builds one flat delimited string describing every pool in DAO's pool register. perform walks the
 * register's pool names and writes one record per pool. It counts the records and adds the DAO
 * version whatever the count.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.ConnectionPool;
import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 取得连接池数据
 */
public class ConnectionPoolDataes{
    
    public String getID(){
        return "connectionPoolDataes";
    }
    
    public String getName(){
        return "连接池数据";
    }
    
    public String[] requestDefinition(){
        return null;
    }
  
    public String[] responseDefinition(){
        return new String[]{"op_code","count","connectionPoolData","version"};
    }
    
    public Map perform(Map request)throws Exception{
        Map response = new HashMap();
        response.put("op_code","Y");
        int count = 0;
        Iterator poolNames = DAO.getPoolRegister().poolNames();
        StringBuffer sb = new StringBuffer ();
        // Each record is name,status,mode,url,driver,size,createTime followed by '#', so pools a
        // and b give text of the form a,Y,...#b,E,...# with a trailing '#'.
        while(poolNames != null && poolNames.hasNext()){
            StringBuffer sb2 = new StringBuffer ();
            String poolName=  (String)poolNames.next();
            sb2.append(poolName+",");
            ConnectionPool pool = DAO.getPoolRegister().getConnectionPool(poolName);
            // Y marks an active pool and E an inactive one, the same letters the pool list reports
            // as status.
            if(pool.isActive()){
                sb2.append("Y,");
            }else{
                sb2.append("E,");
            }
            sb2.append(pool.getMode()+",");
            sb2.append(pool.getUrl()+",");
            sb2.append(pool.getDriver()+",");
            sb2.append(pool.getSize()+",");
            
            sb2.append(pool.getCreateTime());
            sb.append(sb2.toString());
            sb.append("#");
            count++;
        }
        // The Y set at the start is replaced with N when the register yields no names; count then
        // reads 0 and connectionPoolData is left out.
        if(count > 0){
            response.put("op_code","Y");
            response.put("count",count+"");
            response.put("connectionPoolData",sb.toString());
        }else{
            response.put("op_code","N");
            response.put("count","0");
        }
        response.put("version",DAO.getVersion());
        return response;
    }
}
