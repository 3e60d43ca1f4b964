package com.dalritor.sdk.interfaces;

import java.util.List;

public interface IDalriTorPermissionsCallBack {
    void PermissionsOk(List<String> permissions, boolean all);

    void PermissonsFailed(List<String> permissions, boolean never);
}
