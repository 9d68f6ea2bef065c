package com.branodor.hospital.chat.nim.model;

//群组数据提供者
public abstract class ITeamDataProvider {

    //根据讨论组当前成员获取名字（不含自己）
    public abstract String getDisplayNameWithoutMe(String tid, String account);

    //根据讨论组成员获取名字
    public abstract String getTeamMemberDisplayName(String tid, String account);

}
