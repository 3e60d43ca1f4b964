/*
 * The game framework's name for a DalriTorResponseJson. SGFrameCore and SGHttpRequestDelegate read
 * it.
 */
package com.dalritor.sdk.net;

import com.dalritor.sdk.engine.DalriTorResponseJson;

public class SGResponseJson extends DalriTorResponseJson {
    public SGResponseJson(SGResponse response) {
        super(response);
    }
}
