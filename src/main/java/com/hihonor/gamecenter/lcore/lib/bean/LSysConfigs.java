/*
 * One system setting asked for: its name and the version held locally. LSysConfigReq carries them.
 */
package com.hihonor.gamecenter.lcore.lib.bean;

public class LSysConfigs {
    private String name;
    private String localVersion;

    /** Kotlin default-arguments shape: mask bits 1 and 2 leave name and version empty. */
    public LSysConfigs(String name, String localVersion, int mask, Object marker) {
        this.name = (mask & 1) != 0 ? "" : name;
        this.localVersion = (mask & 2) != 0 ? "" : localVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion;
    }
}
