package com.dalritor.sdk.interfaces;

public interface IDalriTorInitAdCallBack {
    void onSuccess();

    void onFailed(String msg);
}
