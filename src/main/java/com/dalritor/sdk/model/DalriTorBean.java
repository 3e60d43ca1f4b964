/*
 * Plain holder for an id, a timestamp string and an info string, with no validation.
 */
package com.dalritor.sdk.model;

/**
 * 创建一个bean类
 *
 */

public class DalriTorBean {
    private int id;
    private String timestamp;
    private String info;

    public DalriTorBean() {
    }

    /**
     * id stays 0 until setId is called.
     */
    public DalriTorBean(String timestamp, String info) {
        this.info = info;
        this.timestamp = timestamp;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
