package com.branodor.hospital.chat.nim.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

//个人信息
public abstract class IUserInfoProvider {

    //获取用户信息
    public abstract UserInfo getUserInfo(String account);

    //获取用户名字
    public abstract String getUserDisplayName(String account);
}
