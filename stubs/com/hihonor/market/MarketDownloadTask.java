// Stand-in for the Honor app market's download SDK: one download. No market service runs here, so
// start tells the listener the service is shut down.
package com.hihonor.market;

public class MarketDownloadTask {
    private final String packageName;
    private final boolean enabled;
    private final MarketDownloadListener listener;

    MarketDownloadTask(String packageName, boolean enabled, MarketDownloadListener listener) {
        this.packageName = packageName;
        this.enabled = enabled;
        this.listener = listener;
    }

    public void start() {
        if (enabled && listener != null) {
            listener.onServiceShutdown();
        }
    }
}
