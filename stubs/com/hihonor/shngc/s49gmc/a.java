// Stand-in for the Honor ID SDK's error under its obfuscated name: the same error as ApiException.
package com.hihonor.shngc.s49gmc;

import com.hihonor.cloudservice.common.ApiException;

public class a extends ApiException {
    public a(int statusCode, String message) {
        super(statusCode, message);
    }
}
