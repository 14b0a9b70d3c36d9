/*
 * Lists the IDs of every function of the Service given to the constructor. perform ignores its
 * request and returns op_code "Y", functionIDList as a comma-joined string, and count. Because
 * requestDefinition returns null, the function takes no parameters.
 */
package com.dalneren.unitask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 系统通用功能，用来列出此接口中所有功能ID的列表
 */
public class FunctionList {
  private Service service = null;
  public FunctionList(Service _service) {
    service = _service;
  }
  public String getID(){
    return "?";
  }
  public String getName(){
    return "功能列表说明";
  }
  public String[] requestDefinition(){
    return null;
  }
  public Map perform(Map request) throws Exception{
    Map response = new HashMap();
    //返回类似：00001,00002，说明无参数，返回键值对：functionIDList,count
    Iterator functionIDs = service.functionIDs();
    int count = 0;
    boolean started = false;
    StringBuffer sb = new StringBuffer();
    while(functionIDs!=null && functionIDs.hasNext()){
      // A comma goes before every ID except the first. For IDs "a" and "b" the result is "a,b"
      // with count "2".
      if(started){
        sb.append(",");
      }else{
        started = true;
      }
      sb.append(functionIDs.next());
      count ++;
    }
    response.put("op_code","Y");
    response.put("functionIDList",sb.toString());
    response.put("count",count+"");
    return response;
  }
}
