/*
 * Carries a status code, header map and raw body; the clients also use it for failures, with a
 * negative status.
 */
package com.dalritor.sdk.engine;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * description: 数据返回结果集
 */
public class DalriTorResponse {

    public int status;
    public Map<String, List<String>> headers;
    public byte[] body;

    /**
     * A null header map becomes an empty Hashtable, so headers is never null after construction.
     */
    protected DalriTorResponse(int stat, Map<String, List<String>> headers, byte[] bod) {
        try {
            this.status = stat;
        } catch (Exception e) {
            this.status = -990005;
        }
        this.headers = headers;
        this.body = bod;
        if (this.headers == null)
            this.headers = new Hashtable<String, List<String>>();
    }

    /**
     * A null body yields the text "null" instead of an exception.
     */
    public String bodyString() {
        try {
            return new String(this.body, StandardCharsets.UTF_8);
        } catch (NullPointerException e) {
            return "null";
        }
    }

    public void updateBodyBytes(String body) {
        this.body = body.getBytes();
    }
}
