/*
 * Shows a payment QR image that Glide loads from the "code" string extra. Both the close button
 * and the back key set RESULT_OK with an empty intent and finish, so the caller gets the same
 * result however the screen is left. Started with REQUESTCODE, this is what
 * DalriTorPaymentMethodActivity treats as completion. onCreate inflates the layout first, then
 * initView binds the image, loads it and wires the close button, in that order.
 */
package com.dalritor.sdk.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.DalriTorBaseActivity;

import notchtools.geek.com.notchtools.NotchTools;
import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

/**
 * 支付二维码界面
 */
public class DalriTorScanCodeActivity extends DalriTorBaseActivity implements OnNotchCallBack {

    /**
     * The request code DalriTorPaymentMethodActivity checks before reporting code 5.
     */
    public static final int REQUESTCODE = 1000;

    private ImageView mImageView;
    private Bundle mBundle;


    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        mBundle = bundle;
        if (bundle != null) {
            String code = bundle.getString("code");
            // Glide ties the load to this activity's lifecycle; with no extras the image stays
            // empty.
            Glide.with(this).load(code).into(mImageView);
        }
    }

    private void initEvent() {
        findViewById(DalriTorResourceUtil.getId(this, "paymentMethodAcClose")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dataIntent = new Intent();
                // The result carries no payment status; the caller learns only that the screen was
                // left.
                setResult(Activity.RESULT_OK, dataIntent);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        Intent dataIntent = new Intent();
        setResult(Activity.RESULT_OK, dataIntent);
        finish();
    }

    private void initView() {
        mImageView = findViewById(DalriTorResourceUtil.getId(this, "cx_activity_scan_code_img"));
        // initData needs mImageView already found, and initEvent needs the layout set in onCreate.
        initData();
        initEvent();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DalriTorResourceUtil.getLayout(this, "cx_activity_scan_code_layout"));
        initView();
        if (NotchTools.getFullScreenTools().isNotchScreen(getWindow())) {
            NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this, this);
        } else {
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this, this);
        }
    }

    @Override
    public void onNotchPropertyCallback(@NonNull NotchProperty notchProperty) {
        // Same landscape notch padding as the payment method screen, applied to a root of the same
        // id.
        if (DalriTorConfig.dalriTorGameSetting.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            ConstraintLayout layout = findViewById(DalriTorResourceUtil.getId(this, "constraintLayout17"));
            layout.setPadding(0, notchProperty.geNotchHeight(), 0, notchProperty.geNotchHeight() - 5);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            NotchTools.getFullScreenTools().fullScreenUseStatusForOnWindowFocusChanged(this);
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
