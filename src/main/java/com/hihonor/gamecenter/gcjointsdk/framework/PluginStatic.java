package com.hihonor.gamecenter.gcjointsdk.framework;

/** Class loader of the running plugin, for unparcelling its own types in intent extras. */
public final class PluginStatic {
    public static ClassLoader sClassloader;

    private PluginStatic() {
    }
}
