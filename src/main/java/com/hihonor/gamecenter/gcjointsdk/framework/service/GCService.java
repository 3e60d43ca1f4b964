/*
 * Proxy service whose only addition is naming its plugin image.
 */
package com.hihonor.gamecenter.gcjointsdk.framework.service;

public final class GCService extends PluginProxyService {

    @Override
    protected String getPluginName() {
        return "hihonor_gcjointsdk.img";
    }
}
