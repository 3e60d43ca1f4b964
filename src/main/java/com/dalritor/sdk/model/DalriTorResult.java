/*
 * Wraps an int result code and a message, and can turn a code into a two-key JSON string. Creating
 * a result through a constructor routes through setCodeMsg, which supplies a default message when
 * none is given. isOK treats only code 1000 as success.
 */
package com.dalritor.sdk.model;

import android.os.Bundle;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorResult {
    private static final long serialVersionUID = 1L;

    /**
     * Starts at -990000, so a result built with the no-arg constructor reports isOK false until a
     * code is set.
     */
    private int code = -990000;
    private String msg;

    public DalriTorResult() {
    }

    /**
     * @param code
     */
    public DalriTorResult(int code) {
        // With a null message, msg becomes the default "error(code:N)" text.
        this.setCodeMsg(code, null);
    }

    /**
     * @param code
     * @param msg
     * @param str
     */
    public DalriTorResult(int code, String msg, String str) {
        this.setCodeMsg(code, msg);
    }

    /**
     * 将参数转为json格式的字符串
     *
     * @param code
     * @return
     */
    public static String jsonFormat(int code) {
        return jsonFormat(code, null, null);
    }

    /**
     * 将参数转为json格式的字符串
     *
     * @param code
     * @param msg
     * @param str
     * @return
     */
    public static String jsonFormat(int code, String msg, String str) {
        // Stores code and msg in a Bundle, then copies each Bundle key into a JSONObject. For
        // example, jsonFormat(1000) has a null msg, so it yields code 1000 and msg
        // "error(code:1000)". Key order in the output follows the Bundle's key set.
        Bundle ret = new Bundle();
        DalriTorResult result = DalriTorResult.withCodeMsg(code, msg, str);

        ret.putInt("code", result.getCode());
        ret.putString("msg", result.getMsg());

        JSONObject object = new JSONObject();
        Set<String> keys = ret.keySet();
        for (String key : keys) {
            try {
                object.put(key, ret.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return object.toString();
    }

    public static DalriTorResult withCodeMsg(int code, String msg, String str) {
        return new DalriTorResult(code, msg, str);
    }

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @return the msg
     */
    public String getMsg() {
        return msg;
    }

    /**
     * 判定结果状态
     *
     * @return
     */
    public boolean isOK() {
        // Only code 1000 counts as success; every other value, including the -990000 default, is a
        // failure.
        return this.code == 1000;
    }

    /**
     * @param code the code to set
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * @param code
     */
    public void setCodeMsg(int code) {
        // Unlike passing null, this sets an empty message, so the "error(code:N)" default is not
        // applied.
        this.setCodeMsg(code, "");
    }

    /**
     * @param code
     * @param msg
     */
    public void setCodeMsg(int code, String msg) {
        this.code = code;
        // A null msg is replaced, so after this call getMsg never returns null.
        this.msg = (msg == null ? "error(code:" + code + ")" : msg);
    }

    /**
     * @param msg the msg to set
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
