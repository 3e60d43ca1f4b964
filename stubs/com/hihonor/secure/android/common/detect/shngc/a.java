// Stand-in for the Honor security SDK's detection exception (obfuscated class name kept).
package com.hihonor.secure.android.common.detect.shngc;

public class a extends Exception {
    public a(String message) {
        super(message);
    }
}
