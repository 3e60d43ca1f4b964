/*
 * Hosts the login flow: every screen is a fragment swapped into cx_main_view, and each swap is
 * recorded in mFragmentList so the back key can return to the previous one. onCreate leads either
 * to the switch-client screens or to checkLogin, which tries the saved token. onResume consumes
 * WeChat or Douyin login codes left in DalriTorConfig. Every successful path ends in updateUser,
 * which sends unverified users to the approval screen, or notifies callBack, saves the token and
 * finishes for verified ones. Fragments drive navigation by calling the public goTo methods.
 */
package com.dalritor.sdk.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.interfaces.IDalriTorCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorResult;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorSharedPUtils;
import com.dalritor.sdk.utils.DalriTorThreadUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.utils.DalriTorWriteUserMessage;
import com.dalritor.sdk.view.DalriTorBaseActivity;
import com.dalritor.sdk.view.fragment.user.DalriTorAccountLoginFragmentNew;
import com.dalritor.sdk.view.fragment.user.DalriTorAccountRegFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorAccountRetrievalFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorApprovedFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorBindPhoneFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetAccountFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetPwdOneFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetPwdThreeFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetPwdTwoFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorInputCodeFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorLoginPhoneFragmentNew;
import com.dalritor.sdk.view.fragment.user.DalriTorLoginPhoneSetPwdFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorLoginsFragmentsNew;
import com.dalritor.sdk.view.fragment.user.DalriTorQuickPhoneLoginFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorSwitchTipsFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorWechatBindPhoneFragment;
import com.dalritor.sdk.weight.DalriTorToast;

import java.util.ArrayList;

public class DalriTorMainActivity extends DalriTorBaseActivity {

    /**
     * 管理所有Fragment 用于返回键的场景，方便找到上一个Fragment
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    /**
     * A static listener that updateUser tells of a verified login with callBack(2, user); when it
     * is null, that call is skipped.
     */
    public static IDalriTorCallBack callBack;
    boolean mBoolean_NO = false;

    public static boolean isInitInfo = false;
    /**
     * 主要的View层
     */
    private View mMainView;

    /**
     * 改变背景颜色
     */
    private void changeBG(final int colorResId) {
        // Posted to the UI thread so it can be called from a background callback; mMainView must
        // already be set by initView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainView.setBackgroundColor(ContextCompat.getColor(DalriTorMainActivity.this, colorResId));
            }
        });
    }

    /**
     * 检查是否有登陆状态 - 有免密登陆
     */
    private void checkLogin() {
        // Reads the token that updateUser saves under the same key; a missing key yields an empty
        // string and the login choice screen.
        String token = DalriTorSharedPUtils.getString(getApplicationContext(), "user_token", "");
        // The token is placed on the shared user before the request, so updateUser can later log
        // and save it from there.
        DalriTorConfig.dalriTorUser.setToken(token);
        if (DalriTorUtils.isNullOrEmpty(token)) {
            replaceFragment(new DalriTorLoginsFragmentsNew());
        } else {
            DalriTorCore.getInstance().userInfo(new DalriTorDelegateCallBack.CommonResult() {
                @Override
                public void onComplete(DalriTorDataJson data, Bundle bundle) {
                    // The profile is copied into the shared user before updateUser reads its
                    // identify value.
                    DalriTorConfig.dalriTorUser.update(data);
                    updateUser(data.getResult(), bundle);
                }

                @Override
                public void onError(Context context, int code, String message) {
                    // Any failure to load the user falls back to the login choice screen, the same
                    // as having no token.
                    super.onError(context, code, message);
                    DalriTorLoginsFragmentsNew loginFragment = new DalriTorLoginsFragmentsNew();
                    replaceFragment(loginFragment);
                }
            });
        }
    }

    /**
     * 初始化主界面layout
     */
    private void initView() {
        mMainView = findViewById(DalriTorResourceUtil.getId(this, "cx_main_view"));
        Bundle bundle = getIntent().getExtras();
        // Only the presence of the switchClient extra matters, not its value; a bound account sees
        // the switch tips and an unbound one sees the bind phone screen.
        if (bundle != null && bundle.containsKey("switchClient")) {
            if (DalriTorConfig.switchClient.isBind()) gotoSwitchTipsFragment();
            else goToBindPhoneFragment();
        } else checkLogin();
    }

    /**
     * 界面fragment替换方法
     *
     * @param fragment
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // commitAllowingStateLoss lets this run from asynchronous login callbacks even after the
        // activity has saved its state, where commit would throw.
        transaction.replace(DalriTorResourceUtil.getId(this, "cx_main_view"), fragment);
        transaction.commitAllowingStateLoss();
        // Every fragment is appended, even if one of the same kind is already in the list;
        // onBackPressed treats the last entry as the current screen.
        mFragmentList.add(fragment);
    }

    @Override
    public void finish() {
        super.finish();
        mFragmentList.clear();
        overridePendingTransition(-1, -1);
    }

    /**
     * 跳转到账号登录界面
     */
    public void goToAccountLoginFragment() {
        Fragment accountLoginFragment = new DalriTorAccountLoginFragmentNew();
        replaceFragment(accountLoginFragment);
    }

    /**
     * 跳转到认证界面
     *
     * @param isClose
     */
    public void goToApprovedFragment(boolean isClose) {
        // Delegates with a null bundle, which is passed to setBundle unchanged.
        goToApprovedFragment(isClose, null);
    }

    /**
     * 跳转到认证界面
     *
     * @param isClose
     */
    public void goToApprovedFragment(boolean isClose, Bundle bundle) {
        // isClose goes to the constructor while the bundle goes through setBundle, not the
        // fragment's arguments.
        DalriTorApprovedFragment dalritorApproveFragment = new DalriTorApprovedFragment(isClose);
        dalritorApproveFragment.setBundle(bundle);
        replaceFragment(dalritorApproveFragment);
    }

    /**
     * 绑定手机号
     */
    public void goToBindPhoneFragment() {
        replaceFragment(new DalriTorBindPhoneFragment());
    }

    /**
     * 跳转到获取验证码界面
     */
    public void goToGetCodeFragment(String phoneNum) {
        DalriTorInputCodeFragment getCodeFragment = new DalriTorInputCodeFragment();

        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNum);//回传手机号码
        getCodeFragment.setArguments(bundle);

        replaceFragment(getCodeFragment);
    }

    /**
     * 跳转到手机号码登录界面
     */
    public void goToLoginPhoneFragment() {
        Fragment phoneLoginFragment = new DalriTorLoginPhoneFragmentNew();
        replaceFragment(phoneLoginFragment);
    }

    /**
     * 跳转到手机登录设置密码界面
     */
    public void goToLoginPhoneSetPwdFragment() {
        Fragment phoneSetPwdFragment = new DalriTorLoginPhoneSetPwdFragment();
        replaceFragment(phoneSetPwdFragment);
    }

    /**
     * 跳转到快捷登录
     */
    public void goToQuickPhoneLoginFragment(Bundle bundle) {
        DalriTorQuickPhoneLoginFragment phoneLoginFragment = new DalriTorQuickPhoneLoginFragment();
        // The bundle reaches the quick login screen through setBundle_ShowData rather than through
        // arguments.
        phoneLoginFragment.setBundle_ShowData(bundle);
        replaceFragment(phoneLoginFragment);
    }

    public void goToServices() {
        DalriTorGameSDK.getInstance().openZcChat(this);
    }

    /**
     * 跳转到微信绑定手机号页面
     */
    public void goToWeChatBindPhoneFragment() {
        replaceFragment(new DalriTorWechatBindPhoneFragment());
    }

    /**
     * 跳转到账号注册界面
     */
    public void gotoAccountRegFragment() {
        Fragment accountRegFragment = new DalriTorAccountRegFragment();
        replaceFragment(accountRegFragment);
    }

    /**
     * 跳转找回账号界面
     */
    public void gotoAccountRetrievalFragment(Bundle bundle) {
        DalriTorAccountRetrievalFragment accountRetrievalFragment = new DalriTorAccountRetrievalFragment();
        accountRetrievalFragment.setBundle(bundle);
        replaceFragment(accountRetrievalFragment);
    }

    /**
     * 去除所有管理的Fragment 根据nFragment 回导新页面
     */
    public void gotoAppointFragmentAlsoRemoveOther(Fragment nFragment) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Each fragment is removed in its own transaction before the list is cleared, so nFragment
        // becomes the only history entry and a back press from it goes nowhere.
        for (Fragment fragment : mFragmentList) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        mFragmentList.clear();
        replaceFragment(nFragment);
    }

    /**
     * 跳转到忘记账号界面
     */
    public void gotoForgetAccountFragment() {
        Fragment forgetAccountFragment = new DalriTorForgetAccountFragment();
        replaceFragment(forgetAccountFragment);
    }

    public void gotoForgetPwdOneFragment() {
        Fragment forgetPwdOneFragment = new DalriTorForgetPwdOneFragment();
        replaceFragment(forgetPwdOneFragment);
    }

    /**
     * 跳转到忘记密码第三部
     */
    public void gotoForgetPwdThreeFragment(Bundle bundle) {
        DalriTorForgetPwdThreeFragment forgetPwdThreeFragment = new DalriTorForgetPwdThreeFragment();
        if (bundle != null) forgetPwdThreeFragment.setBundle(bundle);
        replaceFragment(forgetPwdThreeFragment);
    }

    /**
     * 跳转到忘记密码第二步
     */
    public void gotoForgetPwdTwoFragment(Bundle bundle) {
        DalriTorForgetPwdTwoFragment retrievalFragment = new DalriTorForgetPwdTwoFragment();
        if (bundle != null) retrievalFragment.setBundle(bundle);
        replaceFragment(retrievalFragment);
    }

    /**
     * 跳转到政策协议界面
     */
    public void gotoPolicyProtocolFragment() {
        DalriTorCore.getInstance().openPrivacyAgreeActivity(this);
    }

    /**
     * 跳转到高版本 - 认证
     */
    public void gotoSwitchApprovedFragment() {
        DalriTorApprovedFragment dalritorApprovedFragment = new DalriTorApprovedFragment(false);
        // Marks the approval screen as part of the switch-client flow; it is built with isClose
        // false.
        dalritorApprovedFragment.setSwitchClient(true);
        replaceFragment(dalritorApprovedFragment);
    }

    /**
     * 跳转到高版本 - 切换提示
     */
    public void gotoSwitchTipsFragment() {
        replaceFragment(new DalriTorSwitchTipsFragment());
    }

    /**
     * 跳转到用户協議界面
     *
     * @param flag
     */
    public void gotoUserAgreementFragment(int flag) {
        // flag is not read; every call opens the same protocol screen.
        DalriTorCore.getInstance().openProtocolAgreeActivity(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called; the back key closes this activity only from a
        // single non-mandatory switch-client screen, and with an empty history it does nothing.
        if (this.mFragmentList.size() > 0) {

            // The keyboard is hidden before the checks below, so it closes even when the back
            // press is then refused.
            if (getCurrentFocus() != null) {
                ((InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            //获取当前正在操作的Fragment对象
            Fragment currentFragment = mFragmentList.get(this.mFragmentList.size() - 1);

            //设置密码界面不允许返回
            if (currentFragment instanceof DalriTorLoginPhoneSetPwdFragment) return;

            //判断是否是认证页面
            if (currentFragment instanceof DalriTorApprovedFragment) {
                // The approval screen allows going back only when its static state flag is true.
                if (DalriTorApprovedFragment.ismBoolean_State()) {
                    //允许返回
                } else return;
            }

            //绑定手机设定强制模式/非强制模式
            if (currentFragment instanceof DalriTorBindPhoneFragment) {
                // In mandatory mode, neither the bind phone screen nor the switch tips screen can
                // be left with the back key.
                if (DalriTorConfig.switchClient.isMandatory()) return;
            }

            //切换提示界面检测为强制绑定/非强制绑定
            if (currentFragment instanceof DalriTorSwitchTipsFragment) {
                if (DalriTorConfig.switchClient.isMandatory()) return;
            }

            //登录首页不处理返回
            if (currentFragment instanceof DalriTorLoginPhoneFragmentNew) {

            } else if (currentFragment instanceof DalriTorLoginsFragmentsNew) {

            } else if (this.mFragmentList.size() > 1) {
                // Steps back one screen: the second-to-last fragment is swapped in again and the
                // last entry is removed. With [Logins, AccountLogin, AccountReg], back from
                // registration shows AccountLogin and leaves [Logins, AccountLogin].
                Fragment fragment = this.mFragmentList.get(this.mFragmentList.size() - 2);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(DalriTorResourceUtil.getId(this, "cx_main_view"), fragment).commitAllowingStateLoss();
                // The size check above means at least one entry always remains, so the list never
                // empties through the back key.
                this.mFragmentList.remove(this.mFragmentList.size() - 1);
            } else if (currentFragment instanceof DalriTorBindPhoneFragment || currentFragment instanceof DalriTorSwitchTipsFragment) {
                finish();//非强制切换客户端，可关闭
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before initView looks up cx_main_view.
        setContentView(DalriTorResourceUtil.getLayout(this, "cx_activity_main_layout"));
        // The keyboard starts hidden, and the window resizes around it when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //检查weChat
        if (DalriTorConfig.weChatLoginCode != null) {
            // The code is read and the static field cleared before the request, so a later
            // onResume cannot submit the same code again.
            String weChatLoginCode = DalriTorConfig.weChatLoginCode;
            DalriTorConfig.weChatLoginCode = null;
            DalriTorCore.getInstance().weChatLogin(weChatLoginCode, new DalriTorDelegateCallBack.CommonResult(){
                @Override
                public void onComplete(DalriTorDataJson data, Bundle bundle) {
                    DalriTorResult dalriTorResult = data.getResult();
                    if (dalriTorResult.isOK()) {
                        // Only a successful login fetches the user profile, and that result then
                        // goes through updateUser like the saved-token path.
                        DalriTorCore.getInstance().userInfo(new DalriTorDelegateCallBack.CommonResult() {
                            @Override
                            public void onComplete(DalriTorDataJson data, Bundle bundle) {
                                DalriTorConfig.dalriTorUser.update(data);
                                updateUser(data.getResult(), bundle);
                            }
                            @Override
                            public void onError(Context context, int code, String message) {
                                super.onError(context, code, message);
                                // A failed profile load after a successful login shows a fixed
                                // message and resets to the login choice screen.
                                DalriTorToast.showMessage(DalriTorConfig.s_Activity, "登录失败，请联系客服");
                                returnPhoneLoginFragment();
                            }
                        });
                    } else {
                        // Code 1007 opens the WeChat bind phone screen instead of failing. Any
                        // other code shows the server message, or a fixed one when it is null, and
                        // resets to the login choice screen.
                        if (dalriTorResult.getCode() == 1007) goToWeChatBindPhoneFragment();
                        else {
                            if (dalriTorResult.getMsg() != null)
                                DalriTorToast.showMessage(DalriTorConfig.s_Activity, dalriTorResult.getMsg());
                            else DalriTorToast.showMessage(DalriTorConfig.s_Activity, "登录失败，请联系客服");
                            returnPhoneLoginFragment();
                        }
                    }
                }
            });

        }
        //检查抖音
        if (DalriTorConfig.douYinLoginCode != null) {
            // Same flow as the WeChat block, including the 1007 branch that leads to the WeChat
            // bind phone screen.
            String douYinLoginCode = DalriTorConfig.douYinLoginCode;
            DalriTorConfig.douYinLoginCode = null;
            DalriTorCore.getInstance().douYinLogin(douYinLoginCode, new DalriTorDelegateCallBack.CommonResult(){
                @Override
                public void onComplete(DalriTorDataJson data, Bundle bundle) {
                    DalriTorResult dalriTorResult = data.getResult();
                    if (dalriTorResult.isOK()) {
                        DalriTorCore.getInstance().userInfo(new DalriTorDelegateCallBack.CommonResult() {
                            @Override
                            public void onComplete(DalriTorDataJson data, Bundle bundle) {
                                DalriTorConfig.dalriTorUser.update(data);
                                updateUser(data.getResult(), bundle);
                            }
                            @Override
                            public void onError(Context context, int code, String message) {
                                super.onError(context, code, message);
                                DalriTorToast.showMessage(DalriTorConfig.s_Activity, "登录失败，请联系客服");
                                returnPhoneLoginFragment();
                            }
                        });
                    } else {
                        if (dalriTorResult.getCode() == 1007) goToWeChatBindPhoneFragment();
                        else {
                            if (dalriTorResult.getMsg() != null)
                                DalriTorToast.showMessage(DalriTorConfig.s_Activity, dalriTorResult.getMsg());
                            else DalriTorToast.showMessage(DalriTorConfig.s_Activity, "登录失败，请联系客服");
                            returnPhoneLoginFragment();
                        }
                    }
                }
            });

        }
    }
    /**
     * 返回手机快捷登录场景
     *
     */
    public void returnPhoneLoginFragment() {
        // Clears the whole history the same way as gotoAppointFragmentAlsoRemoveOther, leaving the
        // login choice screen as the single entry, so back from it does nothing.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        for (Fragment fragment : mFragmentList) {
            supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        mFragmentList.clear();
        replaceFragment(new DalriTorLoginsFragmentsNew());
    }

    /**
     * 狀態更新方法
     *
     * @param dalritorResult
     * @param bundle
     */
    public void updateUser(final DalriTorResult dalritorResult, Bundle bundle) {
        // The current token is logged on every call, before the result is checked.
        String msg = "token=" + DalriTorConfig.dalriTorUser.getToken();
        DalriTorWriteUserMessage.getInstance().writeLog(msg);
        // A result that is not OK is only logged, and no screen changes.
        if (dalritorResult.isOK()) {
            // The work is posted to the main thread because it swaps fragments or finishes the
            // activity.
            DalriTorThreadUtils.INSTANCE.excuteInMainThread(new Runnable() {
                @Override
                public void run() {
                    // An identify value of 0 sends the user to the approval screen with isClose
                    // false; any other value counts as verified.
                    if (DalriTorConfig.dalriTorUser.getIdentify() == 0) {
                        goToApprovedFragment(false);
                    } else {//已认证
                        if (callBack != null) callBack.callBack(2, DalriTorConfig.dalriTorUser);
                        // Saving under "user_token" is what lets checkLogin skip the login screens
                        // on the next start.
                        DalriTorSharedPUtils.putString(DalriTorMainActivity.this, "user_token", DalriTorConfig.dalriTorUser.getToken());
                        // After the callback and the save, finish closes the flow and clears
                        // mFragmentList.
                        finish();
                    }
                }
            });
        }
    }
}
