/*
 * Account security page of the user center (DalriTorUserCenterActivity): bind phone, security
 * phone, change password, bind account, real-name check.
 */
package com.dalritor.sdk.view.fragment.user.usercenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.DalriTorThreeUserCenterBaseFragment;

/**
 * Reads the user from DalriTorConfig.dalriTorUser; the two phone texts are set once in initView,
 * while the click handlers read the user again at click time.
 */
public class DalriTorUCAcSecurityFragment extends DalriTorThreeUserCenterBaseFragment {
    private TextView phone, securePhone;

    @Override
    protected String getLayoutRes() {
        return "cx_fragment_user_center_ac_security_layout";
    }

    @Override
    protected void initView() {
        super.initView();
        phone = findViewByStringRes("acSecurityUCFgPhone");
        securePhone = findViewByStringRes("acSecurityUCFgSecurePhone");
        String phoneStr = DalriTorConfig.dalriTorUser.getPhone();
        String securePhoneStr = DalriTorConfig.dalriTorUser.getSp_phone();
        // An empty number shows "未绑定"; otherwise the masked form, e.g. 13812345678 gives
        // "绑定手机：138****5678".
        phone.setText("绑定手机：" + (DalriTorUtils.isNullOrEmpty(phoneStr) ? "未绑定" : DalriTorUtils.hidePhoneNumber(phoneStr)));
        securePhone.setText("密保手机：" + (DalriTorUtils.isNullOrEmpty(securePhoneStr) ? "未绑定" : DalriTorUtils.hidePhoneNumber(securePhoneStr)));
        // 已绑定账号时不再显示绑定账号
        findViewByStringRes("acSecurityUCFgBindAccount").setVisibility(DalriTorConfig.dalriTorUser.isFlag() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setListener() {
        super.setListener();
        findViewByStringRes("acSecurityUCFgBack").setOnClickListener(v -> parentActivity.onBackPressed());
        // The bound-phone row passes boundType 0 and phoneType 1, the security-phone row passes 1
        // and 2, because the bound page and the bind page number the two phones differently.
        phone.setOnClickListener(v -> gotoPhone(DalriTorConfig.dalriTorUser.getPhone(), 0, 1));
        securePhone.setOnClickListener(v -> gotoPhone(DalriTorConfig.dalriTorUser.getSp_phone(), 1, 2));
        findViewByStringRes("acSecurityUCFgChangePwd").setOnClickListener(v -> parentActivity.gotoChangePwdFragment());
        findViewByStringRes("acSecurityUCFgBindAccount").setOnClickListener(v -> {
            // With neither a bound nor a security phone the first bind-account page opens; with
            // either one set the second page opens instead.
            if (DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getPhone()) && DalriTorUtils.isNullOrEmpty(DalriTorConfig.dalriTorUser.getSp_phone())) {
                parentActivity.gotoDalriTorUCBindAccountFragment();
            } else {
                parentActivity.gotoUCBindAccountTwoFragment();
            }
        });
        findViewByStringRes("acSecurityUCFgAuth").setOnClickListener(v -> {
            // identify 0 opens the real-name form; any other value opens the result page.
            if (DalriTorConfig.dalriTorUser.getIdentify() == 0) parentActivity.gotoAuthenticationFragment();
            else parentActivity.gotoAutResultFragment();
        });
    }

    /**
     * 已绑定显示绑定页，未绑定去绑定
     *
     * @param phoneStr  当前号码
     * @param boundType 0 绑定手机 1 密保手机（DalriTorUCBoundFragment）
     * @param phoneType 1 绑定手机 2 密保手机（DalriTorUCBindPhoneFragment）
     */
    private void gotoPhone(String phoneStr, int boundType, int phoneType) {
        // An empty number counts as not bound, so the bind page opens with phoneType in its
        // bundle; a set number opens the bound page with boundType instead.
        if (DalriTorUtils.isNullOrEmpty(phoneStr)) {
            Bundle bundle = new Bundle();
            bundle.putInt("phoneType", phoneType);
            parentActivity.goToDalriTorUCBindPhoneFragment(bundle);
        } else {
            parentActivity.goToDalriTorUCBoundFragment(boundType);
        }
    }
}
