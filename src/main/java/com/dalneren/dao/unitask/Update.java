/*
 * Executes a caller-supplied SQL statement on the pool named by "alias" and reports the count
 * returned by DAO.update.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Map;

public class Update {
  public Update() {
  }
  public String getID(){
    return "update";
  }
  public String getName(){
    return "更新数据";
  }
  public String[] requestDefinition(){
    return new String[]{
        "alias",//参数定义
        "sql"
    };
  }
  public String[] responseDefinition(){
    return new String[]{
        "op_code",//返回结果定义
        "op_info",
        "count"
    };
  }
  public Map perform(Map request) throws Exception{
    Map response = new HashMap();
    String proxoolName = (String)request.get("alias");
    String sql = (String)request.get("sql");
    int count = DAO.update(proxoolName,sql);
    // Only a positive count counts as success, so a count of 0 is reported as op_code "N" with the
    // failure message. "count" is set as a string on both branches, for example "3".
    if(count>0){
      response.put("op_code","Y");
      response.put("op_info","更新数据成功");
      response.put("count",count+"");
    }else{
      response.put("op_code","N");
      response.put("op_info","更新数据失败");
      response.put("count",count+"");
    }
    return response;
  }
}
