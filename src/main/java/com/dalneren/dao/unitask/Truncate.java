/*
 * Empties the table named by "tableName" through DAO.truncate and reports whether it worked.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Map;

public class Truncate {
  public Truncate() {
  }
  public String getID(){
    return "truncate";
  }
  public String getName(){
    return "表重置";
  }
  public String[] requestDefinition(){
    return new String[]{
        "alias", //数据库别名
        "tableName"
    };
  }
  public String[] responseDefinition(){
    return new String[]{
        "op_code",
        "op_info"
    };
  }
  public Map perform(Map request) throws Exception{
    Map response = new HashMap();
    String proxoolName = (String)request.get("alias");
    String table = (String)request.get("tableName");
    boolean success = DAO.truncate(proxoolName,table);
    // op_code is "Y" whenever DAO.truncate returns, even when it reports failure. The outcome goes
    // in "returnValue" as "true" or "false", with a matching op_info. An exception from
    // DAO.truncate propagates out of perform.
    response.put("op_code","Y");
    response.put("returnValue",success+"");
    if(success){
      response.put("op_info","表重置成功");
    }else{
      response.put("op_info","表重置失败");
    }
    return response;
  }
}
