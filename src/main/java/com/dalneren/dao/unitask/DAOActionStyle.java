/*
 * Maps action-interface method names to the method names the task classes here define, such as
 * execute to perform and getDescription to getName.
 */
package com.dalneren.dao.unitask;

import java.util.HashMap;
import java.util.Map;

/**
 * 动作接口方法名与本包任务类方法名的对应关系
 */
public class DAOActionStyle {

    public Map actionMethods(){
        Map m = new HashMap();
        m.put("getDescription","getName");
        
        m.put("getRequestDefinition","requestDefinition");
        m.put("getResponseDefinition","responseDefinition");
        m.put("execute","perform");
        return m;
    }
}
