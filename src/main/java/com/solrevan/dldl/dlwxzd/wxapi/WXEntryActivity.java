/*
 * Entry screen opened with WeChat SDK results: onCreate forwards its intent to the shared API held
 * by WeChatLoginUtil, and onResp logs the outcome, copies the code from an authorisation response
 * into DalriTorConfig.weChatLoginCode and always finishes.
 */
package com.solrevan.dldl.dlwxzd.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.WeChatLoginUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If WeChatLoginUtil has no API yet, the intent is dropped and the activity stays open,
        // since only onResp calls finish.
        if (WeChatLoginUtil.getApi() != null) {
            WeChatLoginUtil.getApi().handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // 开发者可忽略
    }

    @Override
    public void onResp(BaseResp resp) {
        final String msg;
        // The label only feeds the log line below; any error code not listed here is logged as
        // unknown.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                msg = "Success";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                msg = "User Cancel";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                msg = "Auth Denied";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                msg = "unsupported";
                break;
            default:
                msg = "unknown";
                break;
        }

        Log.i("WXEntryActivity", "onResp: " + msg + ", type=" + resp.getType());

        // 授权
        if (resp.getType() == 1) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            DalriTorConfig.weChatLoginCode=authResp.code;
        }


        // 页面处理完，关闭当前页面
        finish();
    }
}
