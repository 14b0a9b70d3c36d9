/*
 * Updates the row of "tableName" identified by the integer in "F_ID", passing every other
 * "F_"-prefixed request entry to DAO.update as the data, and reports the returned count.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UpdateByDataMap {
  public UpdateByDataMap() {
  }
  public String getID(){
    return "updateByDataMap";
  }
  public String getName(){
    return "根据条件更新数据";
  }
  public String[] requestDefinition(){
    return new String[]{
        "alias",//参数定义
        "tableName"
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
    String tableName = (String)request.get("tableName");
    // F_ID is required: when it is absent, parseInt(null) throws NumberFormatException before any
    // update runs, and a non-numeric value does the same.
    int F_ID_VALUE = Integer.parseInt((String)request.get("F_ID"));
    Map dataMap = new HashMap();
    Iterator keyIter = request.keySet().iterator();
    while(keyIter!=null && keyIter.hasNext()){
      String dataName = (String)keyIter.next();
      // F_ID is left out here because it is passed separately as the key, so {F_ID: "7", F_NAME:
      // "x"} becomes id 7 with data {F_NAME: "x"}.
      if(dataName.startsWith("F_") && !dataName.equals("F_ID")){
        dataMap.put(dataName,request.get(dataName));
      }
    }
    int count = DAO.update(proxoolName,tableName,F_ID_VALUE,dataMap);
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
