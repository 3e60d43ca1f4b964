/*
 * Entry screen that the Douyin SDK opens to deliver results: onCreate passes the launching intent
 * to DouYinOpenApi.handleIntent, which calls back onResp, onReq or onErrorIntent. On a successful
 * authorisation the auth code is stored in DalriTorConfig.douYinLoginCode for other code to read,
 * and the activity then closes itself.
 */
package com.solrevan.dldl.dlwxzd.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.dalritor.sdk.model.DalriTorConfig;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created per activity instance; if it comes back null the intent is never handled and the
        // activity stays open.
        douYinOpenApi = DouYinOpenApiFactory.create(this);

        // 处理意图
        if (douYinOpenApi != null) {
            douYinOpenApi.handleIntent(getIntent(), this);
        }
    }


    @Override
    public void onErrorIntent(Intent intent) {
        Toast.makeText(this, "intent出错", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // 开发者可忽略
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored and do not finish the activity.
        if (resp.getType() == 2) { // 授权结果
            Authorization.Response authResp = (Authorization.Response) resp;
            String toast = "";
            if (resp.isSuccess()) { // 授权成功
                toast = "授权成功";
                DalriTorConfig.douYinLoginCode=authResp.authCode;
            } else { // 授权失败
                toast = "授权失败";
            }

            Toast.makeText(this, toast, Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
