/*
 * DNS settings of a client's retry interceptor; none are set, so the system resolver serves.
 * ApiClient hands it to RetryInterceptor.
 */
package com.hihonor.gamecenter.lcore.lib.httpclient.dns;

public class DnsConfig {
}
