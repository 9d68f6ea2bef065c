/*
 * Refresh message carrying a payload, a target class and an action string.
 */
package com.branodor.hospital.base.base.eventbus;

public class RefreshMessage extends EventMessage {

    //刷新数据的Bean
   public Object obj;

   //指定刷新数据的类
    public Class<?> cls;

    //动作
    public String action;


}
