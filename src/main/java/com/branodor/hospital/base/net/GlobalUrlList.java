/*
 * Collects relative API paths for registration, template and consult endpoints; they carry no
 * scheme or host.
 */
package com.branodor.hospital.base.net;

public class GlobalUrlList {

    /**
     * Each path begins with /api/, so LogInterpoter's split on "api" reduces a full URL to what
     * follows, e.g. /doctorTreatment/registration/waitDetail.
     */
    public static final String Url_WaitDetail = "/api/doctorTreatment/registration/waitDetail"; //等候画面详情信息
    public static final String Url_SendCancelVideoMessage = "/api/doctorTreatment/registration/remindPatient";//发送患者取消问诊消息
    public static final String Url_PatientOnlineState = "/api/doctorTreatment/registration/remindAnswer";//通知患者上线
    public static final String Url_FreeTemplate = "/api/doctorTreatment/template/templateMessage";//免费问诊结束列表
    public static final String Url_PneumoniaTemplate = "/api/doctorTreatment/template/consultTemplate";//肺肝筛结束列表
    public static final String Url_CheckSendCount = "/api/doctorTreatment/consult/checkConsult";//检查信息是否发送成功
    public static final String Url_StopConsult = "/api/doctorTreatment/consult/updateConsultStatus";//停止诊疗


}
