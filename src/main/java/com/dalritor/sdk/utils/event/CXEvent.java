/*
 * Mutable event payload carrying a topic, a message code, a result code and an arbitrary object.
 * Because it is poolable, an instance is filled through the constructor or the setters, handed on,
 * and cleared by reset before it is reused.
 */
package com.dalritor.sdk.utils.event;

/**
 * 事件携带的参数
 */
public class CXEvent implements PooledObject {
    private String topic;
    private int msgCode;
    private int resultCode;
    private Object obj;

    public CXEvent(){

    }

    public CXEvent(String topic, int msgCode, int resultCode, Object obj) {
        this.topic = topic;
        this.msgCode = msgCode;
        this.resultCode = resultCode;
        this.obj = obj;
    }

    public int getMsgCode() {
        return msgCode;
    }

    public Object getObj() {
        return obj;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getTopic() {
        return topic;
    }


    /**
     * Returns every field to its default value (null or 0), so a recycled instance never carries
     * the previous event's topic or object into the next one.
     */
    @Override
    public void reset() {
        topic = null;
        msgCode = 0;
        resultCode = 0;
        obj=null;
    }

    public void setMsgCode(int msgCode) {
        this.msgCode = msgCode;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

}
