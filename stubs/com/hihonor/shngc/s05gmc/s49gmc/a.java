// Stand-in for the Honor ID SDK's entry (obfuscated name kept). No Honor ID app runs here: the
// device counts as signed in to one Honor ID (its openId made once per process), silent sign-in
// gives that account with a fresh authorization code naming it ("<openId>.<nonce>", which the
// stand-in server reads), and the sign-in page's result gives the account only when it carries
// "openId" and "authCode".
package com.hihonor.shngc.s05gmc.s49gmc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

import com.hihonor.shngc.s05gmc.s49gmc.shngc.b;
import com.hihonor.shngc.s847gmc.d;

public class a {
    private static final String DEVICE_OPEN_ID = UUID.randomUUID().toString().replace("-", "");

    /** Whether an Honor ID is signed in on the device. */
    public static boolean a(Context context) {
        return true;
    }

    public static Client a(Activity activity, b options) {
        return new Client();
    }

    /** Account from the sign-in page's result. */
    public static d<com.hihonor.shngc.s05gmc.s49gmc.sgcgc2.a> a(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("openId")) {
            return new d<>(new com.hihonor.shngc.s05gmc.s49gmc.sgcgc2.a(intent.getStringExtra("openId"),
                intent.getStringExtra("authCode")), null);
        }
        return new d<>(null, new com.hihonor.shngc.s49gmc.a(resultCode, "sign in cancelled"));
    }

    public static class Client {
        /** Silent sign-in. */
        public d<com.hihonor.shngc.s05gmc.s49gmc.sgcgc2.a> a_() {
            return new d<>(new com.hihonor.shngc.s05gmc.s49gmc.sgcgc2.a(DEVICE_OPEN_ID,
                DEVICE_OPEN_ID + "." + UUID.randomUUID()), null);
        }

        /** Intent of the sign-in page. */
        public Intent c() {
            return new Intent("com.hihonor.id.ACTION_SIGN_IN");
        }
    }
}
