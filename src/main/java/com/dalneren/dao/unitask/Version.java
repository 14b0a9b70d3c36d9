/*
 * Answers a version query by putting DAO.getVersion() under "version"; nothing is read from the
 * request.
 */
package com.dalneren.dao.unitask;

import com.dalneren.dao.DAO;

import java.util.HashMap;
import java.util.Map;

/**
 * 返回DAO版本
 */
public class Version {
  public Version() {
  }
  public String getID(){
    return "version";
  }
  public String getName(){
    return "查询版本";
  }
  public String[] requestDefinition(){
    // No request parameters are declared, so the definition is null rather than an empty array.
    return null;
  }
  public String[] responseDefinition(){
    return new String[]{
        "version"
    };
  }
  public Map perform(Map request) throws Exception{
    Map response = new HashMap();
    response.put("version",DAO.getVersion());
    return response;
  }
}
