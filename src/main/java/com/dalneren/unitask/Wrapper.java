/*
 * Converts a Map or a List, labelled by a head string, to a String.
 */
package com.dalneren.unitask;

import java.util.List;
import java.util.Map;

public interface Wrapper {
  public String convertMap(String head,Map m);
  public String convertList(String head,List list);
}
