/*
 * Result value passed back from SDK calls: an int code, a message and a localized message. It also
 * offers shared succ and unknown instances and a static jsonFormat that renders a code as a JSON
 * string. Every constructor except the no-argument one, and every factory, goes through
 * setCodeMsg, which fills both messages even when none are given.
 */
package com.dalritor.game.model;

import android.os.Bundle;

import com.dalritor.sdk.utils.SGUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SGResult {
    /**
     * Public, static and mutable, so every holder shares one object, and setCodeMsg or update on
     * it changes it for all of them.
     */
    public static SGResult succ = new SGResult(SGConst.CODE_SUCC, "succ");
    public static SGResult unknown = new SGResult(SGConst.CODE_UNKNOWN_ERR, "unknown");

    private int code = SGConst.CODE_UNKNOWN_ERR;
    private String msg = "";
    private String msgLocal = "";
    private HashMap<String, String> msgMap = new HashMap<>();


    /**
     * Keeps the field defaults, CODE_UNKNOWN_ERR with empty msg and msgLocal, because setCodeMsg
     * is not run.
     */
    public SGResult() {
    }

    public SGResult(int code) {
        this.setCodeMsg(code, null, null);
    }

    public SGResult(int code, String msg) {
        this.setCodeMsg(code, msg, null);
    }

    public SGResult(int code, String msg, String msgLocal) {
        this.setCodeMsg(code, msg, msgLocal);
    }

    //返回错误消息
    private String code2msg(int code) {
        return this.code2msg(Integer.toString(code));
    }

    private String code2msg(String codeStr) {
        String rstMsg = "";
        if (this.msgMap.containsKey(codeStr)) {
            rstMsg = this.msgMap.get(codeStr);
        }

        return rstMsg;

    }

    public static String jsonFormat(int code) {
        return SGResult.jsonFormat(code, null, null);
    }

    /**
     * Goes through a full SGResult so the message fallbacks apply. jsonFormat(1001) yields status
     * 1001, message and lang both "error(code:1001)", and an info object that repeats status and
     * message.
     */
    public static String jsonFormat(int code, String msg, String msgLocal) {
        Bundle infoBundle = new Bundle();

        SGResult sgResult = new SGResult(code, msg, msgLocal);
        infoBundle.putInt("status", sgResult.getCode());
        infoBundle.putString("message", sgResult.getMsg());
        infoBundle.putString("lang", sgResult.getMsgLocal());
        JSONObject rstJson = new JSONObject();
        // convert Bundle to JSONObject
        for (String key : infoBundle.keySet()) {
            try {
                rstJson.put(key, infoBundle.get(key));
            } catch (JSONException unused_ex) {
            }
        }

        try {
            JSONObject infoJson = new JSONObject();
            infoJson.put("status", sgResult.getCode());
            infoJson.put("message", sgResult.getMsg());

            rstJson.put("info", infoJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return rstJson.toString();
    }

    public static SGResult withCode(int code) {
        return new SGResult(code);
    }

    public static SGResult withCodeMsg(int code, String message) {
        return new SGResult(code, message);
    }

    public static SGResult withCodeMsg(int code, String message, String messageLocal) {
        return new SGResult(code, message, messageLocal);
    }

    public static SGResult withCodeMsgLocal(int code, String messageLocal) {
        return new SGResult(code, null, messageLocal);
    }

    public int getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getMsgLocal() {
        return this.msgLocal;
    }

    public boolean isOK() {
        return this.code == SGConst.CODE_SUCC;
    }

    /**
     * Passes "" rather than null, so msg stays empty and msgLocal falls through to the code text.
     * For example, setCodeMsg(-990006) gives msg "" and msgLocal "error(code:-990006)".
     */
    public void setCodeMsg(int code) {
        this.setCodeMsg(code, "");
    }

    public void setCodeMsg(int code, String msg) {
        this.setCodeMsg(code, msg, "");
    }

    /**
     * msgLocal falls back in this order, as judged by SGUtils.isNullOrEmpty: the given text, then
     * the msgMap entry for the code, then msg, then "error(code:N)". Only a null msg is replaced;
     * an empty msg is kept.
     */
    public void setCodeMsg(int code, String msg, String msgLocal) {
        this.code = code;

        //错误code，一定会有对应的错误信息
        this.msg = msg == null
                ? "error(code:" + code + ")"
                : msg;
        this.msgLocal = msgLocal;

        if (SGUtils.isNullOrEmpty(this.msgLocal)) {
            this.msgLocal = this.code2msg(this.code);

            if (SGUtils.isNullOrEmpty(this.msgLocal)) {
                this.msgLocal = this.msg;
                if (SGUtils.isNullOrEmpty(this.msgLocal)) {
                    this.msgLocal = "error(code:" + code + ")";
                }
            }
        }
    }

    /**
     * Package-private. Copies the code and both messages from another result, but not msgMap.
     */
    void update(SGResult sgResult) {
        this.code = sgResult.code;
        this.msg = sgResult.msg;
        this.msgLocal = sgResult.msgLocal;
    }
}
