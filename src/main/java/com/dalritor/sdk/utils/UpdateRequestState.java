/*
 * State of the game's update check: still asking, no update needed, update required. UpdateUtils
 * holds it; SGFrameCore and SGGameProxyCommon set and read it.
 */
package com.dalritor.sdk.utils;

public enum UpdateRequestState {
    REQUEST, UNWANTED, UPDATE
}
