package com.hihonor.gamecenter.lcore.lib.httpclient.dns;

/** DNS settings of a client's retry interceptor; none are set, so the system resolver serves. */
public class DnsConfig {
}
