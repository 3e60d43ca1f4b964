/*
 * Captures the ArrayList<String> type for Gson by subclassing TypeToken; jsonToArrayList uses it.
 */
package com.hihonor.gamecenter.lcore.lib.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
    StringListTypeToken() {
    }
}
