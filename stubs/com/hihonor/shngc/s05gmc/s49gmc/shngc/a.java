// Stand-in for the Honor ID SDK's sign-in options builder (obfuscated name kept): a(appId),
// b(scope), c() build.
package com.hihonor.shngc.s05gmc.s49gmc.shngc;

public class a {
    private String appId;
    private String scope;

    public a(b base) {
        appId = base.appId;
        scope = base.scope;
    }

    public a a(String appId) {
        this.appId = appId;
        return this;
    }

    public a b(String scope) {
        this.scope = scope;
        return this;
    }

    public b c() {
        return new b(appId, scope);
    }
}
