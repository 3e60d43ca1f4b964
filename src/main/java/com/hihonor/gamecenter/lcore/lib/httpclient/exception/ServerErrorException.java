/*
 * The server answered code 599. Thrown by the crypt interceptors.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.exception;

import java.io.IOException;

public class ServerErrorException extends IOException {
    public ServerErrorException(String message) {
        super(message);
    }
}
