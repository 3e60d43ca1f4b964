// Stand-in for the Honor ID SDK's sign-in options (obfuscated name kept); a is the default.
package com.hihonor.shngc.s05gmc.s49gmc.shngc;

public class b {
    public static final b a = new b(null, null);
    final String appId;
    final String scope;

    b(String appId, String scope) {
        this.appId = appId;
        this.scope = scope;
    }
}
