/*
 * Result of a permission request through DalriTorMPermissions: the permissions granted, or those
 * refused (never: refused for good). SGGameProxy and DalriTorGameSDK pass one.
 */
package com.dalritor.sdk.interfaces;

import java.util.List;

public interface IDalriTorPermissionsCallBack {
    void PermissionsOk(List<String> permissions, boolean all);

    void PermissonsFailed(List<String> permissions, boolean never);
}
