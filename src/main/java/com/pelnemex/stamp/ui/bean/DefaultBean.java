package com.pelnemex.stamp.ui.bean;

/**
 * The server's answer envelope; the other answers extend it with their data.
 */
public class DefaultBean {
    public String code;
    public String msg;
    public int httpStatus;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getHttpStatus() {
        return httpStatus;
    }
}
