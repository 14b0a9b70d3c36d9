/*
 * Reads rows from "tableName" and passes every request entry whose key starts with "F_" to
 * DAO.selectList as a condition. Results come back as "dataList" and "count", or as op_code "N"
 * with a message when there are none.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 以请求中F_开头的参数为条件读取表数据
 */
public class SelectListByDataMap {
  public SelectListByDataMap() {
  }
  public String getID(){
    return "selectListByDataMap";
  }
  public String getName(){
    return "通过条件读取列表数据";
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
        "dataList"
    };
  }
  public Map perform(Map request) throws Exception{
    Map response = new HashMap();
    String proxoolName = (String)request.get("alias");
    String tableName = (String)request.get("tableName");
    Map dataMap = new HashMap();
    Iterator keyIter = request.keySet().iterator();
    // Keys are cast to String, so the request map must use only String keys. "alias" and
    // "tableName" lack the prefix and are skipped, so {F_NAME: "a", alias: "db"} yields the
    // condition map {F_NAME: "a"}.
    while(keyIter!=null && keyIter.hasNext()){
      String dataName = (String)keyIter.next();
      if(dataName.startsWith("F_")){
        dataMap.put(dataName,request.get(dataName));
      }
    }
    List list = DAO.selectList(proxoolName,tableName,dataMap);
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
