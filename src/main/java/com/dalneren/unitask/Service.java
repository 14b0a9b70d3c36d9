/*
 * Keeps a named set of function objects and rule objects, both keyed by lower-cased IDs so lookups
 * ignore case, and runs functions by ID through reflection. A function needs public getID, getName
 * and perform methods, and a rule needs a public verify method. An unknown function ID yields
 * op_code "N" rather than an exception.
 */
package com.dalneren.unitask;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Service {
  private String id = null;

  /**
   * 项目中功能清单，类似于数据库标准事务概念
   */
  private HashMap functionTable = null;

  //参数执行规则
  private HashMap ruleTable = null;


  /**
   * The ID is lower-cased, and a FunctionList built with this service is registered first; any
   * exception from that registration is discarded.
   */
  public Service(String _id) {
    id = _id.toLowerCase();
    functionTable = new HashMap();
    ruleTable = new HashMap();
    try{
      addFunction(new FunctionList(this));
    }catch(Exception e){}
  }
  public String getID(){
    return id;
  }
  /**
   * Names are matched case-insensitively among public methods, including inherited ones. The
   * function is stored under its getID() result, lower-cased, and replaces any earlier function
   * with the same ID. The method throws before registering if any of the three methods is missing.
   */
  public void addFunction(Object fun) throws Exception{
    boolean method_getID = false;
    boolean method_getName = false;
    boolean method_perform = false;

    Method getID =null;
    Method[] ms = fun.getClass().getMethods();
    for(int i=0;ms!=null && i<ms.length;i++){
      if(ms[i].getName().equalsIgnoreCase("getID")){
        method_getID = true;
        getID = ms[i];
      }else if(ms[i].getName().equalsIgnoreCase("getName")){
        method_getName = true;
      }else if(ms[i].getName().equalsIgnoreCase("perform")){
        method_perform = true;
      }
    }
    if(!method_getID){
      throw new Exception("没有 getID()方法");
    }
    if(!method_getName){
      throw new Exception("没有 getName()方法");
    }
    if(!method_perform){
      throw new Exception("没有 perform()方法");
    }
    String fid = (String)getID.invoke(fun,new Object[0]);
    functionTable.put(fid.toLowerCase(),fun);
    System.out.println("unitask loaded function["+id+"/"+fid+"]");

  }

  public void setRule(String fid,Object rule){
    ruleTable.put(fid.toLowerCase(),rule);
  }
  public Object getRule(String fid){
    return ruleTable.get(fid.toLowerCase());
  }
  public void removeRule(String fid){
    ruleTable.remove(fid.toLowerCase());
  }
  public Object getFunction(String fid){
    return functionTable.get(fid.toLowerCase());
  }
  public void removeFunction(String fid){
    functionTable.remove(fid.toLowerCase());
  }
  public Iterator functionIDs(){
    return functionTable.keySet().iterator();
  }

  /**
   * Calls the first public method named verify, in any case, with the request. An exception thrown
   * by verify arrives wrapped in InvocationTargetException and aborts performFunction.
   */
  public void verifyRule(Object rule,Map request) throws Exception{
    Method verifyMethod = null;
    Method[] methods = rule.getClass().getMethods();
    for(int i=0;i<methods.length;i++){
      if(methods[i].getName().equalsIgnoreCase("verify")){
        verifyMethod = methods[i];
        break;
      }
    }
    verifyMethod.invoke(rule,new Object[]{request});
  }

  public Map performFunction(String fid,Map request) throws Exception{
    long startTime = System.currentTimeMillis();
    Map response = null;
    /**检查规则*/
    Object rule0 = getRule("*");
	// The "*" rule applies to every function and runs before the function's own rule; if either
	// throws, perform is never reached.
	if(rule0!=null){
	  verifyRule(rule0,request);
    }
    Object rule1 = getRule(fid);
    if(rule1!=null){
	  verifyRule(rule1,request);
    }
    Object obj = getFunction(fid);
    if(obj!=null){
      Method performMethod = null;
      Method[] methods = obj.getClass().getMethods();
      for(int i=0;i<methods.length;i++){
        if(methods[i].getName().equalsIgnoreCase("perform")){
          performMethod = methods[i];
          break;
        }
      }
      response = (Map)performMethod.invoke(obj,new Object[]{request});
      // Timing starts before the rule checks, so op_time includes verification; a start of 1000 ms
      // and an end of 1025 ms give "25".
      long endTime = System.currentTimeMillis();
      if(response!=null){
        response.put("op_time",(endTime-startTime)+"");//function执行时间(毫秒)
      }
    }else{
      response = new HashMap();
      response.put("op_code","N");
      response.put("op_info","function["+fid+"] not found.");
    }
    return response;
  }
}
