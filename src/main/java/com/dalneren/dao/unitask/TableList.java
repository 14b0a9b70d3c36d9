/*
 * Lists the tables of the database behind "alias" by choosing a catalog query from the pool's URL.
 * On success it returns op_code "Y", the rows in "tableList" and their number in "count".
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.ConnectionPool;
import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据库所有表列表
 */
public class TableList {
  public TableList() {
  }
  public String getID(){
    return "tableList";
  }
  public String getName(){
    return "数据库中所有表";
  }
  public String[] requestDefinition(){
    return new String[]{
        "alias", //数据库别名
    };
  }
  public String[] responseDefinition(){
    return new String[]{
        "op_code",
        "count",
        "tableList"
    };
  }
  public Map perform(Map request) throws Exception{
    Map response = new HashMap();
    String proxoolName = (String)request.get("alias");
    List tableList = null;
    ConnectionPool pool = DAO.getPoolRegister().getConnectionPool(proxoolName);
    String databaseURL = pool.getUrl();
    // The URL is matched by substring: an Oracle URL selects all columns from user_tables, and a
    // SQL Server URL selects only names from sysobjects. Any other URL leaves tableList null,
    // which gives op_code "N" and count "0".
    if(databaseURL.indexOf("oracle")>=0){
      tableList = DAO.selectList(proxoolName,"select * from user_tables");
    }else if(databaseURL.indexOf("sqlserver")>=0){
      tableList = DAO.selectList(proxoolName,"select name from sysobjects where type='U'");
    }
    if(tableList!=null){
      response.put("op_code","Y");
      response.put("count",tableList.size()+"");
      response.put("tableList",tableList);
    }else{
      response.put("op_code","N");
      response.put("count","0");
    }
    return response;
  }
}
