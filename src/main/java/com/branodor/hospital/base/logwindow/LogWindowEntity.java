package com.branodor.hospital.base.logwindow;

/**
 * One logged call: the start message carries the request, the end message with the same id the
 * result and the time it took in ms. time starts empty, as the stored list needs it on every entry.
 */
public class LogWindowEntity {
    public long id;
    public String interfacename;
    public String request;
    public String result;
    public String time = "";

    public void setId(long id) {
        this.id = id;
    }

    public void setInterfacename(String interfacename) {
        this.interfacename = interfacename;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
