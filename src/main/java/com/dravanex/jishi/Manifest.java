/*
 * Holds the custom permission names that the push channels need as string constants, laid out like
 * the platform's Manifest.permission nested class; the class has no behaviour.
 */
package com.dravanex.jishi;

/**
 * 这个类什么都不用做，只是将Push需要且必要的permission申请的标识放在这里。
 */
public final class Manifest {

    /**
     * Each value is the application package name plus a suffix: seven constants use .permission.,
     * and MESSAGE uses .push.permission.
     */
    public static final class permission {
        /**
         * 应用接收推送消息
         */
        public static final String RECEIVE_MSG = "com.dravanex.jishi.permission.RECEIVE_MSG";

        /**
         * 透传消息展示通知栏的权限
         */
        public static final String PROCESS_PUSH_MSG = "com.dravanex.jishi.permission.PROCESS_PUSH_MSG";

        /**
         * 华为聚合接收透传消息
         */
        public static final String PUSH_PROVIDER = "com.dravanex.jishi.permission.PUSH_PROVIDER";

        /**
         * 华为聚合与第三方推送SDK交互
         */
        public static final String PUSH_WRITE_PROVIDER = "com.dravanex.jishi.permission.PUSH_WRITE_PROVIDER";

        /**
         * 小米推送权限前缀
         */
        public static final String C2D_MESSAGE = "com.dravanex.jishi.permission.C2D_MESSAGE";

        /**
         * 小米消息推送权限
         */
        public static final String MIPUSH_RECEIVE = "com.dravanex.jishi.permission.MIPUSH_RECEIVE";

        /**
         * 魅族接收推送消息权限名
         */
        public static final String MESSAGE = "com.dravanex.jishi.push.permission.MESSAGE";

        /**
         * 极光推送消息权限
         */
        public static final String JPUSH_MESSAGE = "com.dravanex.jishi.permission.JPUSH_MESSAGE";
    }
}
