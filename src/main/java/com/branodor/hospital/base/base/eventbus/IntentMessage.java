/*
 * Message whose cls, when set, limits which subscriber class handles obj.
 */
package com.branodor.hospital.base.base.eventbus;

public class IntentMessage extends EventMessage {

    /**
     * 大量传值的Bean
     */
    public Object obj;

    /**
     * 接收消息的页面
     */
    public Class<?> cls;
}
