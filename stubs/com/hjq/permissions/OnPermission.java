/* Stand-in for XXPermissions' (old API) result callback (see XXPermissions). */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean never);
}
