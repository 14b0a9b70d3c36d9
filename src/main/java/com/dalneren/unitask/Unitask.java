/*
 * Keeps a static registry of services keyed by ID and dispatches calls addressed as
 * "serviceID/functionID". load builds services from properties and creates their function objects
 * by reflection, while registeFunction adds objects at run time. The String[] performFunction maps
 * positional arguments to the names from the function's requestDefinition, then passes that map to
 * the Map overload. That overload calls the Service and turns any exception into an op_code "E"
 * response. Lookups lowercase the service ID, and the fid "?" returns the list of service IDs.
 */
package com.dalneren.unitask;

import com.dalneren.util.XMLProperties;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Unitask {

  /**
   * Shared by every static method; it is a plain HashMap with no synchronization.
   */
  private static Map serviceTable = null;

  static{
    serviceTable = new HashMap();
  }

  /**
   * 按配置加载服务及其功能
   *   unitask.services=serviceID,serviceID...
   *   unitask.serviceID.package=包名
   *   unitask.serviceID.class=类名,类名...
   *   unitask.serviceID.rule=规则类全名，此规则适用于该服务的所有功能
   *
   * @param ps XMLProperties
   */
  public static void load(XMLProperties ps) throws Exception{
    if(ps.getProperty("unitask.services")==null){
      return ;
    }
    String[] serviceIDs = ps.getProperty("unitask.services").split(",");
    for(int i=0;i<serviceIDs.length;i++){
      String serviceID = serviceIDs[i];
      /**生成服务，包括安装所有约定接口*/
      Service service = new Service(serviceID);
      addService(service);
      String packageName = ps.getProperty("unitask."+serviceID+".package");
      // Each listed service needs a .class property; if it is absent, split is called on null and
      // load throws.
      String[] classes = ps.getProperty("unitask."+serviceID+".class").split(",");
      for(int j=0;j<classes.length;j++){
        /**通过类名生成必要的对象功能*/
        try{
          Class clazz = Class.forName(packageName+"."+classes[j].trim());
          Object instance = clazz.newInstance();
          service.addFunction(instance);
        }catch(Exception e){
          e.printStackTrace();
        }
      }

      if(ps.getProperty("unitask."+serviceID+".rule")!=null){
        try{
          Class ruleClass = Class.forName(ps.getProperty("unitask."+serviceID+".rule"));
          Object rule = ruleClass.newInstance();
          // The rule is registered under the key "*" rather than a specific function ID.
          service.setRule("*",rule);
        }catch(Exception e){
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * 察看指定的function能否提供，用来监测是否成功安装
   * @param fid String
   * @return Object
   */
  public static Object getFunction(String fid){
    // The fid is split at the first "/", so "Bank/query" gives service "bank" and function
    // "query", and "a/b/c" gives function "b/c".
    if(fid.indexOf("/")<0){
      return null;
    }
    String serviceID = fid.substring(0,fid.indexOf("/")).toLowerCase();
    fid = fid.substring(fid.indexOf("/")+1,fid.length());
    Service service = (Service)serviceTable.get(serviceID);
    if(service==null){
      return null;
    }
    return service.getFunction(fid);
  }

  public static void addService(Service service){
    serviceTable.put(service.getID(),service);
  }

  public static Service getService(String serviceID){
    return (Service)serviceTable.get(serviceID.toLowerCase());
  }

  public static void registeFunction(String serviceID,Object obj) throws Exception{
    serviceID = serviceID.toLowerCase();
    Service service = (Service)serviceTable.get(serviceID);
    if(service==null){
      // The first registration for an unknown ID creates the service under the lowercased ID.
      service = new Service(serviceID);
      serviceTable.put(service.getID(),service);
    }
    service.addFunction(obj);
  }

  public static Map performFunction(String fid,String[] request){
    if(fid.equals("?")){
      return serviceIDListFunction();
    }
    Map response = null;
    // This lookup only checks that the function exists; the Map overload resolves the function
    // again when it runs.
    Object obj = getFunction(fid);
    if(obj==null){
      response = new HashMap();
      response.put("op_code","N");
      response.put("op_info","function["+fid+"] not found.");
    }else{
      Map requestMap = new HashMap();
      Method requestDefinitionMethod = null;
      try{
        try{
          // requestDefinition is optional, and without it the request map stays empty.
          requestDefinitionMethod = obj.getClass().getMethod("requestDefinition",new Class[0]);
        }catch(NoSuchMethodException e){
        }
        if(requestDefinitionMethod!=null){
          String[] requestDefinition = (String[])requestDefinitionMethod.invoke(obj,new Object[0]);
          // Pairing stops at the shorter array. Definition {"id","name"} with request {"7"} gives
          // {id=7}.
          for(int i=0;request!=null && i<request.length && requestDefinition!=null && i<requestDefinition.length;i++){
            requestMap.put(requestDefinition[i],request[i]);
          }
        }
        response = performFunction(fid,requestMap);
      }catch(Exception e){
        e.printStackTrace();
        response = new HashMap();
        response.put("op_code","E");
        response.put("op_info","功能["+fid+"]执行异常");
        response.put("op_error",e.toString());
      }
    }
    return response;
  }

  public static Map performFunction(String fid,Map request){
    if(fid.equals("?")){
      return serviceIDListFunction();
    }
    Map response = null;
    try{
      // A fid without "/" makes substring throw, and an unknown service makes service null. Both
      // end in the "E" response below.
      String serviceID = fid.substring(0,fid.indexOf("/"));
      String functionID = fid.substring(fid.indexOf("/")+1,fid.length());
      Service service = getService(serviceID);
      response = service.performFunction(functionID,request);
      /**如果function没有设置op_code返回值，默认返回Y*/
      if(response!=null && response.get("op_code")==null){
        response.put("op_code","Y");
      }
    }catch(Exception e){
      e.printStackTrace();
      response = new HashMap();
      response.put("op_code","E");
      response.put("op_info","功能["+fid+"]执行异常");
      response.put("op_error",e.toString());
    }
    return response;
  }

  /**
   * 显示当前所有的serviceID列表
   * @return Map
   */
  private static Map serviceIDListFunction(){
    Map response = new HashMap();
    boolean started = false;
    StringBuffer sb = new StringBuffer();
    // IDs follow HashMap iteration order, which is not sorted.
    Iterator serviceIDIter = serviceTable.keySet().iterator();
    while(serviceIDIter!=null && serviceIDIter.hasNext()){
      if(started){
        sb.append(",");
      }else{
        started = true;
      }
      sb.append(serviceIDIter.next());
    }
    response.put("op_code","Y");
    response.put("serviceIDList",sb.toString());
    return response;
  }


}
