package com.hihonor.gamecenter.lcore.lib.httpclient.exception;

import java.io.IOException;

/** The server answered code 599. */
public class ServerErrorException extends IOException {
    public ServerErrorException(String message) {
        super(message);
    }
}
