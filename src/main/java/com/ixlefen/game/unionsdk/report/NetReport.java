/*
 * Holds one process-wide set of report parameters (media id, IP, network) behind a lazily created
 * singleton. Callers store values with the setters and read the IP and network back later. Every
 * string field except region starts as an empty string rather than null.
 */
package com.ixlefen.game.unionsdk.report;

/**
 *Description 联运sdk上报参数
 */
public class NetReport {
    private static NetReport instance;
    private String mediaid="";
    private String ip="";
    private String network="";
    private String region;
    private String region_id="";

    private NetReport() {
    }

    public static NetReport getInstance() {
        if (instance == null) {
            synchronized (NetReport.class) {
                if (instance == null) {
                    instance = new NetReport();
                }
            }
        }
        return instance;
    }

    public String getIp() {
        return ip;
    }

    public String getNetwork() {
        return network;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMediaid(String mediaid) {
        this.mediaid = mediaid;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}
