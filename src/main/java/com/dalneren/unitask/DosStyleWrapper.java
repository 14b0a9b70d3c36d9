/*
 * Flattens a nested map into text lines, each ending in CRLF, of the form "key:value" for String
 * values. Nested maps and lists recurse through convertMap and convertList, and any other value
 * type, including null, is skipped. convertList prints an indexed heading before each element.
 */
package com.dalneren.unitask;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DosStyleWrapper implements Wrapper {
  public DosStyleWrapper() {
  }
  public String convertMap(String head,Map m){
    StringBuffer sb = new StringBuffer();
    Iterator keyIter = m.keySet().iterator();
    while(keyIter!=null && keyIter.hasNext()){
      String key = (String)keyIter.next();
      Object value = m.get(key);
      if(value instanceof String){
        sb.append(key+":");
        sb.append(value);
        sb.append("\r\n");
      }else if(value instanceof Map){
        // A trailing "Info" or "List" is removed to form the heading, so "userInfo" becomes
        // "user".
        if(key.endsWith("Info")){
          key = key.substring(0,key.lastIndexOf("Info"));
        }
        sb.append(convertMap(key,(Map)value));
      }else if(value instanceof List){
        if(key.endsWith("List")){
          key = key.substring(0,key.lastIndexOf("List"));
        }
        sb.append(convertList(key,(List)value));
      }
    }
    return sb.toString();
  }
  public String convertList(String head,List list){
    StringBuffer sb = new StringBuffer();
    for(int i=0;i<list.size();i++){
      // Every non-null element must be a Map; any other type throws ClassCastException.
      Map map = (Map)list.get(i);
      if(map==null){
        continue;
      }
      // For head "order", the first element writes "order[0]:", then its lines, then a blank line.
      sb.append(head+"["+i+"]"+":\r\n");
      sb.append(convertMap(head,map));
      sb.append("\r\n");
    }
    return sb.toString();
  }


}
