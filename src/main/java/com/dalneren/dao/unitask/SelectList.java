/*
 * Runs a caller-supplied SQL query on the pool named by "alias" and returns the rows as "dataList"
 * with their number as a string "count", or op_code "N" with a message when nothing came back.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按SQL读取列表数据，可指定起止行
 */
public class SelectList {
  public SelectList() {
  }
  public String getID(){
    return "selectList";
  }
  public String getName(){
    return "读取列表数据";
  }
  public String[] requestDefinition(){
    return new String[]{
        "alias",//参数定义
        "sql",
        "startRow",
        "endRow"
    };
  }
  public String[] responseDefinition(){
    return new String[]{
        "op_code",//返回结果定义
        "op_info",
        "dataList"
    };
  }
  public Map perform(Map request) throws Exception{
    Map response = new HashMap();
    String proxoolName = (String)request.get("alias");
    String sql = (String)request.get("sql");
    String startRow = (String)request.get("startRow");
    String endRow = (String)request.get("endRow");
    List list = null;
    // Paging applies only when both bounds are present: startRow "1" and endRow "10" give
    // selectList(alias, sql, 1, 10), and a single bound on its own is ignored. Non-numeric bounds
    // throw NumberFormatException out of perform.
    if(startRow!=null && endRow!=null){
      list = DAO.selectList(proxoolName,sql,Integer.parseInt(startRow),Integer.parseInt(endRow));
    }else{
      list = DAO.selectList(proxoolName,sql);
    }
    if(list==null || list.size()==0){
      response.put("op_code","N");
      response.put("op_info","未读取到相关数据");
      return response;
    }
    response.put("count",list.size()+"");
    response.put("dataList",list);
    return response;
  }
}
