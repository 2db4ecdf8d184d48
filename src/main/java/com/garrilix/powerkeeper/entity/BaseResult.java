package com.garrilix.powerkeeper.entity;

/**
 * Common part of every server response: status 0 means success, msg is the server's message.
 */
public class BaseResult {

    /**
     * An int defaults to 0, so a response that leaves status unset reads as success.
     */
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
