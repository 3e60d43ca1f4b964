/*
 * Proxy content provider whose two overrides return fixed strings: the plugin image name and the
 * class name of the real provider.
 */
package com.hihonor.gamecenter.gcjointsdk.framework.provider;

public final class GCProvider extends PluginProxyContentProvider {

    @Override public String getPluginName() {
        return "hihonor_gcjointsdk.img";
    }

    @Override public String getRealContentProviderClassName() {
        return "com.hihonor.gamesdk.okdownload.OkDownloadProvider";
    }

}
