/*
 * The game framework's name for a DalriTorResponse. SGHttpRequestDelegate receives it.
 */
package com.dalritor.sdk.net;

import com.dalritor.sdk.engine.DalriTorResponse;

public class SGResponse extends DalriTorResponse {
    protected SGResponse(DalriTorResponse response) {
        super(response.status, response.headers, response.body);
    }
}
