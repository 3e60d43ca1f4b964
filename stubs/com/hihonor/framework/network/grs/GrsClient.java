// Stand-in for Honor's GRS SDK client. No route server is reachable here, so each query fails
// (code -1) and callers fall back to their configured URL.
package com.hihonor.framework.network.grs;

import android.content.Context;

public class GrsClient {
    public GrsClient(Context context, GrsBaseInfo info) {
    }

    public void ayncGetGrsUrl(String serviceName, String key, IQueryUrlCallBack callBack) {
        callBack.onCallBackFail(-1);
    }
}
