/*
 * Shows the order amount and a list of payment channels fetched from DalriTorCore, then hands the
 * chosen channel to an IDalriTorPayment implementation loaded by class name. initData reads the
 * DalriTorPayInfo extra, shows a progress dialog and fills the adapter's list when the channel
 * request completes. When only one channel comes back, the choice is skipped and payment starts at
 * once. Every exit (close button, payment callback, or an OK result from a launched screen)
 * finishes this activity and reports a code to the static callBack, which the caller sets before
 * starting it.
 */
package com.dalritor.sdk.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.adapter.DalriTorPaymentMethodAdapter;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.interfaces.IDalriTorPayment;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorPayChannel;
import com.dalritor.sdk.model.DalriTorPayInfo;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.DalriTorBaseActivity;
import com.dalritor.sdk.weight.DalriTorProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import notchtools.geek.com.notchtools.NotchTools;
import notchtools.geek.com.notchtools.core.NotchProperty;
import notchtools.geek.com.notchtools.core.OnNotchCallBack;

import org.json.JSONArray;

public class DalriTorPaymentMethodActivity extends DalriTorBaseActivity implements OnNotchCallBack {

    /**
     * Static so the launching code can assign it before the activity exists; it is read at every
     * exit and may be null, in which case the screen still closes but no result is reported.
     */
    public static IDalriTorCallBack callBack;

    private DalriTorPaymentMethodAdapter adapter;

    private TextView price;
    private RecyclerView paymentChannel;
    private List<DalriTorPayChannel> channelList;

    /**
     * Set by the first onPay call, after which every later call returns immediately, so a repeated
     * tap or the single-channel auto-pay cannot start a second payment.
     */
    private boolean isClick = false;
    private DalriTorPayInfo mDalriTorPayInfo;

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(-1, -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is DalriTorScanCodeActivity.REQUESTCODE, whose close button and back key always
        // return RESULT_OK, so leaving the QR screen reports code 5 and closes this one.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (callBack != null) {
                callBack.callBack(5, "操作完成");
            }
            finish();
        }
        // Request 1001 reports 4 instead; any other request or result code leaves this screen
        // open.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (callBack != null) {
                callBack.callBack(4, "操作完成");
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DalriTorResourceUtil.getLayout(this, "cx_activity_payment_method_layout"));
        // Order matters: initData writes into the views found by initView, and setListener needs
        // the adapter that initData creates.
        initView();
        initData();
        setListener();
        if (NotchTools.getFullScreenTools().isNotchScreen(getWindow())) {
            NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this, this);
        } else {
            NotchTools.getFullScreenTools().fullScreenDontUseStatusForActivityOnCreate(this, this);
        }
    }

    @Override
    public void onNotchPropertyCallback(@NonNull NotchProperty notchProperty) {
        // Only in landscape is the root padded by the notch height, top and bottom, with the
        // bottom 5 smaller, keeping content clear of the cutout.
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

    private void initView() {
        price = findViewById(DalriTorResourceUtil.getId(this, "paymentMethodAcPrice"));
        paymentChannel = findViewById(DalriTorResourceUtil.getId(this, "paymentMethodAcList"));
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        float pricef = 0;
        if (bundle != null) {
            mDalriTorPayInfo = bundle.getParcelable("info");
            // The amount is divided by 100 for display, e.g. 1999 shows as "19.99"; with a null
            // info it shows "0.00", and with no extras at all the text is left untouched.
            pricef = mDalriTorPayInfo != null ? mDalriTorPayInfo.getAmount() / 100.0f : 0;
            price.setText(String.format(Locale.CHINA, "%.2f", pricef));
        }
        // The adapter holds this same list, so rows appear by appending to channelList and then
        // calling notifyDataSetChanged.
        channelList = new ArrayList<>();
        adapter = new DalriTorPaymentMethodAdapter(channelList);
        paymentChannel.setAdapter(adapter);

        DalriTorProgressDialog dialog = DalriTorProgressDialog.createDialog(this);
        dialog.show();

        DalriTorCore.getInstance().getPayChannel(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle values) {

                // Only the dialog dismissal and adapter refresh are posted to the UI thread; the
                // list is appended and the single-channel check runs on whatever thread delivers
                // onComplete.
                JSONArray array = json.getJsonArray();
                channelList.addAll(DalriTorPayChannel.format(array));
                runOnUiThread(() -> {
                    dialog.dismiss();
                    adapter.notifyDataSetChanged();
                });

                // 如果只有一个支付渠道直接显示支付窗口
                if (channelList.size() == 1) {
                    onPay(channelList.get(0));
                }
            }
        });
    }

    private void setListener() {//关闭
        // Closing reports -4 through payCallBack, which finishes before notifying.
        findViewById(DalriTorResourceUtil.getId(this, "paymentMethodAcClose")).setOnClickListener(v -> this.payCallBack(-4, "支付取消"));

        adapter.setOnPayChannelClickListener(this::onPay);
    }

    private void onPay(DalriTorPayChannel channel) {
        if (isClick) return;
        isClick = true;

        // The channel id loses its underscores and is uppercased, then anything not starting with
        // the ALIPAY name falls back to NOWPAY. For example "alipay_h5" becomes DalriTorALIPAYH5,
        // contains DalriTorALIPAY and so loads DalriTorALIPAY; any other channel loads DalriTorNOWPAY.
        String className = "com.dalritor.sdk.payment.DalriTor" + channel.getPayChannel().replace("_", "").toUpperCase(Locale.US);
        if (!className.contains("com.dalritor.sdk.payment.DalriTorALIPAY")) {
            className = "com.dalritor.sdk.payment.DalriTorNOWPAY";
        } else {
            className = "com.dalritor.sdk.payment.DalriTorALIPAY";
        }

        try {
            // newInstance needs a public no-argument constructor; if loading or creating the class
            // fails, the exception is only printed and no callBack is made.
            IDalriTorPayment payment = (IDalriTorPayment) Class.forName(className).newInstance();
            Bundle bundle = new Bundle();
            bundle.putParcelable("channel", channel);
            // The payment implementation receives the whole channel plus its child channel string
            // under these two keys.
            bundle.putString("payChannelType", channel.getPayChildChannel());
            payment.pay(this, mDalriTorPayInfo, bundle, new IDalriTorCallBack() {
                @Override
                public void callBack(int code, Object message) {
                    payCallBack(code, message);
                }
            });
        } catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
            e.printStackTrace();
        }

    }


    /**
     * finish() runs before the callback, so the caller is notified while this screen is already
     * closing.
     */
    private void payCallBack(int code, Object message) {
        finish();
        if (callBack != null) callBack.callBack(code, message);
    }
}
