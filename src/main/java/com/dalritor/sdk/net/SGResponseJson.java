package com.dalritor.sdk.net;

import com.dalritor.sdk.engine.DalriTorResponseJson;

/**
 * The game framework's name for a DalriTorResponseJson.
 */
public class SGResponseJson extends DalriTorResponseJson {
    public SGResponseJson(SGResponse response) {
        super(response);
    }
}
