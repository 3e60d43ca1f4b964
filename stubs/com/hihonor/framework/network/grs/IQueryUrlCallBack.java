// Stand-in for Honor's GRS SDK: answer of a route query.
package com.hihonor.framework.network.grs;

public interface IQueryUrlCallBack {
    void onCallBackSuccess(String url);

    void onCallBackFail(int errorCode);
}
