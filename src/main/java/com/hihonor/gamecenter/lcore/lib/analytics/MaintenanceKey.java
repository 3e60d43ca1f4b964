/*
 * Singleton that supplies the map key whose value "true" routes an event as type 1.
 */
package com.hihonor.gamecenter.lcore.lib.analytics;

public final class MaintenanceKey {
    public static final MaintenanceKey instance = new MaintenanceKey();
    private static String maintenanceKey = "isMaintenance";

    private MaintenanceKey() {
    }

    public final String getMaintenanceKey() {
        return maintenanceKey;
    }
}
