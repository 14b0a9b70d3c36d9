/*
 * Renders a nested map as XML elements without a declaration. Each map becomes an element named by
 * head, each scalar value becomes a child element holding CDATA, and nested maps and lists
 * recurse. Null values and null list items are dropped. Keys are used as element names without
 * escaping.
 */
package com.dalneren.unitask;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class XMLStyleWrapper implements Wrapper {
  public XMLStyleWrapper() {
  }
  public String convertMap(String head,Map m){
    StringBuffer sb = new StringBuffer();
    sb.append("<"+head+">");
    Iterator keyIter = m.keySet().iterator();
    while(keyIter!=null && keyIter.hasNext()){
      String key = (String)keyIter.next();
      Object value = m.get(key);
      if(value==null){
        continue;
      }
      if(value instanceof Map){
        // Trims the suffix, so "userInfo" becomes element "user".
        if(key.endsWith("Info")){
          key = key.substring(0,key.lastIndexOf("Info"));
        }
        sb.append(convertMap(key,(Map)value));
      }else if(value instanceof List){
        // Because convertList adds "List" back, "orderList" renders as
        // "<orderList><order>...</order></orderList>".
        if(key.endsWith("List")){
          key = key.substring(0,key.lastIndexOf("List"));
        }
        sb.append(convertList(key,(List)value));
      }else{
        sb.append("<"+key+">");
        sb.append("<![CDATA[");
        sb.append(escapeCData(value.toString()));
        sb.append("]]>");
        sb.append("</"+key+">");
      }
    }
    sb.append("</"+head+">");
    return sb.toString();
  }
  public String convertList(String head,List list){
    StringBuffer sb = new StringBuffer();
    sb.append("<"+head+"List>");
    for(int i=0;i<list.size();i++){
      Object item = list.get(i);
      if(item==null){
        continue;
      }
      if(item instanceof Map){
        // A map item is named by head, so each item in the list becomes its own head element.
        sb.append(convertMap(head,(Map)item));
      }else{
        sb.append("<"+head+">");
        sb.append("<![CDATA[");
        sb.append(escapeCData(item.toString()));
        sb.append("]]>");
        sb.append("</"+head+">");
      }
    }
    sb.append("</"+head+"List>");
    return sb.toString();
  }
  //拆分文本中的"]]>"，避免提前结束CDATA段
  private static String escapeCData(String text){
    // For example, "a]]>b" becomes "a]]]]><![CDATA[>b", and an XML parser joins the two CDATA
    // sections back into "a]]>b".
    return text.replace("]]>","]]]]><![CDATA[>");
  }

}
