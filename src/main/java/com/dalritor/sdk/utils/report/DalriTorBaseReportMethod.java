/*
 * Abstract base for a game-side reporting integration, which supplies its channel through
 * setChannel. setReadAMData(true) enables it. getReportConfig then stores the base Bundle and asks
 * the server whether reporting is open; if it is, it asks for the activation flag, and a "yes"
 * makes initOtherSDK record activation and commit event 1. Later, upMoney and upRegister query the
 * server and commit payment (3) or registration (2) events, committing activation first when it
 * has not been recorded locally.
 */
package com.dalritor.sdk.utils.report;

import android.content.Context;
import android.os.Bundle;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorDeviceUtils;

import java.util.HashMap;

public abstract class DalriTorBaseReportMethod {
    /**
     * Assigned only in getReportConfig and used to read device identifiers.
     */
    private  Context mContext = null;
    /**
     * Gate checked by getReportConfig; while it is false, nothing is ever requested or reported.
     */
    private boolean mReadAMData = false;
    /**
     * Written from server callbacks and read by upMoney and upRegister; volatile makes a write on
     * one thread visible to reads on another.
     */
    private volatile boolean mOpenReport = false;
    private volatile boolean mActReport = false;//判断是否已经上传过激活，激活后上传pay和register
    /**
     * The same Bundle instance is returned on every call and is modified in place, so keys added
     * by one request (uid, device_id, pay_money) remain in it for later requests.
     */
    private Bundle mBaseBundle = null;
    private DalriTorBaseReportEngine mReportEngine=DalriTorBaseReportEngine.getInstance();

    protected DalriTorBaseReportMethod() {
    }

    private Bundle getBaseBundle() {
        return mBaseBundle;
    }

    /**
     * Called only after the server has opened reporting; the base Bundle is already set at that
     * point.
     */
    private void getReportActInfo() {
            Bundle bundle = getBaseBundle();
            bundle.putString("device_id",DalriTorDeviceUtils.getOpenUDID(mContext));
            mReportEngine.reportActInfo(bundle, new DalriTorReportCallBack() {
                @Override
                public void onActComplete(boolean actReport) {
                    if (actReport){ //上传激活信息成功后，初始化第三方SDK
                        initOtherSDK();
                    }
                }
            });
    }

    private boolean isActReport() {
        return mActReport;
    }

    private void setActReport(boolean is) {
        this.mActReport = is;
    }

    private void setBaseBundle(Bundle mBaseBundle) {
        this.mBaseBundle = mBaseBundle;
    }

    private void setOpenReport(boolean is) {
        this.mOpenReport = is;
    }

    /**
     * 从服务器读取上报配置
     */
    public void getReportConfig(Bundle bundle) {
        // Must run before upMoney or upRegister can report anything: they only proceed once this
        // call's callback has opened reporting, and they depend on the context and base Bundle set
        // here.
        if (readAndroidManifestState()) {
            mContext = DalriTorConfig.s_Activity;
            // The subclass's channel becomes the engine's ad_type for all later events.
            mReportEngine.setChannel(setChannel());
            setBaseBundle(bundle);
            DalriTorReportCallBack reportCallBack=new DalriTorReportCallBack(){
                @Override
                public void onOffReport() {
                    setOpenReport(false);
                }
                @Override
                public void onOpenReport() {
                    setOpenReport(true);
                    getReportActInfo();//激活成功后，初始化第三方SDK
                }
            };
            mReportEngine.reportConfig(bundle, reportCallBack);
        }
    }

    /**
     * Marks activation so that later pay and register replies can take the short path, then
     * commits event 1 with an empty order id and zero amount.
     */
    protected void initOtherSDK() {
        setActReport(true);
        //上报激活事件
        mReportEngine.commitData(1, "", 0);
    }

    /**
     * 是否启用此功能
     */
    protected boolean readAndroidManifestState() {
        return mReadAMData;
    }

    /**
     * 从服务器获取开关
     */
    protected boolean redServerReportState() {
        return mOpenReport;
    }

    protected void upMoney(final HashMap<String, Object> data) {
        if (redServerReportState()) {
            // String.valueOf turns a missing pay_money entry into the text "null" instead of
            // failing.
            String payMoney = String.valueOf(data.get("pay_money"));
            Bundle bundle = getBaseBundle();
            bundle.putString("uid", DalriTorConfig.dalriTorUser.getUid());
            bundle.putString("device_id", DalriTorDeviceUtils.getOpenUDID(mContext));
            bundle.putString("pay_money", payMoney);

            mReportEngine.reportPayInfo(bundle, new DalriTorReportCallBack() {
                @Override
                public void onPayComplete(boolean actReport, boolean regReport, boolean payReport, int money) {
                    // Example: activation already recorded and payReport true means only the pay
                    // event is sent. Otherwise, if activation is not yet recorded and actReport is
                    // true, event 1 is committed first, followed by register and pay as their own
                    // flags allow.
                    if (isActReport() && payReport){//上传成功
                        upPay(data,money);
                    } else if (!isActReport() && actReport){//没有上传,但是激活返回true才执行 和注册pay
                        setActReport(true);
                        initOtherSDK();//上传激活
                        if (regReport) upRegister();//注册
                        if (payReport) upPay(data,money);//pay
                    }
                }
            });
        }
    }

    /**
     * 设置自己在服务器配置过的渠道号
     */
    protected abstract String setChannel();

    protected void upPay(HashMap<String, Object> data,int money) {
        // The order id is read under the key oder_id; if that key is missing, the text "null" is
        // sent.
        String order_id = String.valueOf(data.get("oder_id"));
        mReportEngine.commitData(3, order_id, money);
    }

    /**
     * Commits the registration event (2) directly, with no server query.
     */
    protected void upRegister() {
        mReportEngine.commitData(2, "",0);
    }

    protected void upRegister(final HashMap<String, Object> data) {
        // Same gating and reply handling as upMoney, but it asks the registration endpoint and
        // commits events 1 and 2 only.
        if (redServerReportState()) {
            Bundle bundle = getBaseBundle();
            bundle.putString("device_id", DalriTorDeviceUtils.getOpenUDID(mContext));
            bundle.putString("uid", DalriTorConfig.dalriTorUser.getUid());

            mReportEngine.reportRegInfo(bundle, new DalriTorReportCallBack() {
                @Override
                public void onRegComplete(boolean actReport, boolean regReport) {
                    if (isActReport() && regReport){//上传成功
                        upRegister();
                    } else if (!isActReport() && actReport){//没有上传,但是激活返回true才执行 和注册register
                        setActReport(true);
                        initOtherSDK();//上传激活
                        if (regReport) upRegister();//注册
                    }
                }
            });
        }
    }

    /**
     * Must be set to true before getReportConfig is called, or that call does nothing.
     */
    public void setReadAMData(boolean  readAndroidManifestData) {
        this.mReadAMData = readAndroidManifestData;
    }

}
