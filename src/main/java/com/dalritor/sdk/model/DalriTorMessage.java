/*
 * A system message of the user center. status: 1 unread, 2 read, 3 expired, 4 deleted; sent_time in
 * seconds. The user center's message list and message page show it.
 */
package com.dalritor.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DalriTorMessage {
    private int id;
    private String title;
    private String content;
    private int status;
    private long sentTime;

    /**
     * One message per element that holds all keys; other elements are skipped.
     */
    public static List<DalriTorMessage> format(JSONArray jsonArray) {
        List<DalriTorMessage> messages = new ArrayList<>();
        if (jsonArray == null) {
            return messages;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                DalriTorMessage message = new DalriTorMessage();
                message.id = jsonObject.getInt("id");
                message.title = jsonObject.getString("title");
                message.content = jsonObject.getString("content");
                message.status = jsonObject.getInt("status");
                message.sentTime = jsonObject.getLong("sent_time");
                messages.add(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return messages;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public long getSentTime() {
        return sentTime;
    }
}
