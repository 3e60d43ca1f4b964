/*
 * A response whose body is JSON text: a body that is not a JSON object is handed on wrapped as
 * {"_original_data_": body}. DalriTorHttpClient's JSON callers (DalriTorCore, SGFrameCore) read it.
 */
package com.dalritor.sdk.engine;

import com.dalritor.sdk.DalriTorConstant;

import org.json.JSONException;
import org.json.JSONObject;

public class DalriTorResponseJson extends DalriTorResponse {

    public DalriTorResponseJson(DalriTorResponse response) {
        super(response.status, response.headers, response.body);
        String text = super.bodyString();
        try {
            new JSONObject(text);
        } catch (JSONException e) {
            JSONObject wrapped = new JSONObject();
            try {
                wrapped.put(DalriTorConstant.S_ORIGINAL_DATA, text);
            } catch (JSONException ignored) {
            }
            updateBodyBytes(wrapped.toString());
        }
    }
}
