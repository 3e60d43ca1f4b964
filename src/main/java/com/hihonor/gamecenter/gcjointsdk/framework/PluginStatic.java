/*
 * Class loader of the running plugin, for unparcelling its own types in intent extras.
 * PluginProxyService reads it.
 */
package com.hihonor.gamecenter.gcjointsdk.framework;

public final class PluginStatic {
    public static ClassLoader sClassloader;

    private PluginStatic() {
    }
}
