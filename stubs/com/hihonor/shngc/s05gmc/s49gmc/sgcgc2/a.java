// Stand-in for the Honor ID SDK's signed-in account (obfuscated name kept): field b is the openId,
// method b() the authorization code.
package com.hihonor.shngc.s05gmc.s49gmc.sgcgc2;

public class a {
    public final String b;
    private final String authorizationCode;

    public a(String openId, String authorizationCode) {
        this.b = openId;
        this.authorizationCode = authorizationCode;
    }

    public String b() {
        return authorizationCode;
    }
}
