package com.dalritor.sdk.utils;

/**
 * State of the game's update check: still asking, no update needed, update required.
 */
public enum UpdateRequestState {
    REQUEST, UNWANTED, UPDATE
}
