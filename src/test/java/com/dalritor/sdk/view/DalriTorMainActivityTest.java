/*
 * Drives the SDK's login screen, DalriTorMainActivity, against the stub server. openLogin
 * configures a signed-out user, has a plain activity call login(), and builds the screen from the
 * intent that call started. Each test then moves through the screen's fragments, which page()
 * detects in the cx_main_view container. The tests fill fields and click buttons found by resource
 * name, and wait for a toast, a fragment, or the shared login state. call() and signIn() set up
 * server-side state directly through DalriTorCore, and SdkCenter.smsCode reads back the code the
 * stub issued for a phone.
 */
package com.dalritor.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorConstantHost;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.engine.DalriTorDataJson;
import com.dalritor.sdk.engine.DalriTorDelegateCallBack;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.model.DalriTorGameSetting;
import com.dalritor.sdk.model.DalriTorUser;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.utils.DalriTorSPUserUtils;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.utils.WeChatLoginUtil;
import com.dalritor.sdk.view.fragment.user.DalriTorAccountLoginFragmentNew;
import com.dalritor.sdk.view.fragment.user.DalriTorAccountRegFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorAccountRetrievalFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorApprovedFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetAccountFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetPwdOneFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetPwdThreeFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorForgetPwdTwoFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorInputCodeFragment;
import com.dalritor.sdk.view.fragment.user.DalriTorLoginPhoneFragmentNew;
import com.dalritor.sdk.view.fragment.user.DalriTorLoginPhoneSetPwdFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import stubserver.SdkCenter;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DalriTorMainActivityTest {
    /**
     * The login screen built in openLogin; every page lookup and view lookup in the tests goes
     * through it.
     */
    private DalriTorMainActivity main;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The game's settings and a signed-out user, as after DalriTorGameSDK.init. */
    static void configure() {
        // The same settings as DalriTorCoreTest. The user is reset and marked signed out so that
        // no login state carries over from an earlier test.
        DalriTorConstantHost.updateProductLocation("cn");
        DalriTorGameSetting setting = new DalriTorGameSetting();
        setting.setAppid("1001");
        setting.setGame("dldl");
        setting.setPlatform("dalritor");
        setting.setSecretId("sid");
        setting.setSecretKey("skey");
        DalriTorConfig.dalriTorGameSetting = setting;
        DalriTorConfig.dalriTorUser = new DalriTorUser();
        DalriTorConfig.isLogin = false;
        DalriTorCore.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Runs one DalriTorCore request and waits for its success. */
    static void call(Consumer<DalriTorDelegateCallBack.CommonResult> request) throws InterruptedException {
        // An array, so that the anonymous callback can set the flag that the lambda below reads.
        boolean[] done = {false};
        request.accept(new DalriTorDelegateCallBack.CommonResult() {
            @Override
            public void onComplete(DalriTorDataJson json, Bundle bundle) {
                done[0] = true;
            }
        });
        // Only onComplete sets the flag, so a request that fails makes await throw "timed out"
        // after about 5 s.
        await(() -> done[0]);
    }

    /** Signs a new phone user in through DalriTorCore; returns the phone. */
    static String signIn() throws InterruptedException {
        // The "136" prefix keeps these phones apart from the test's own "137" and "139" numbers;
        // the zero padding keeps the number at 11 digits.
        String phone = "136" + String.format("%08d", System.nanoTime() % 100000000);
        // The login code has to exist on the stub server before phoneLogin reads it back.
        call(cb -> DalriTorCore.getInstance().smsCode(phone, "login", cb));
        call(cb -> DalriTorCore.getInstance().phoneLogin(phone, SdkCenter.smsCode(phone), cb));
        return phone;
    }

    /** The game's activity calls login(); the SDK starts its login screen. */
    @Before
    public void openLogin() {
        configure();
        // A plain Activity stands in for the game. It is also stored as s_Activity, so the SDK has
        // an activity to work with.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        DalriTorConfig.s_Activity = game;
        DalriTorGameSDK.getInstance().login(game);
        // Robolectric only records the start that login() makes, so the screen is built from that
        // recorded intent.
        main = Robolectric.buildActivity(DalriTorMainActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    static <T> T await(java.util.function.Supplier<T> value) throws InterruptedException {
        // Up to 500 rounds of idle-then-check with 10 ms sleeps, about 5 s, before failing. A
        // value counts as ready when it is non-null and not Boolean.FALSE, so the same helper
        // waits both on Boolean conditions and on values such as an SMS code. For example, false
        // keeps waiting, null keeps waiting, and "1234" is returned.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private Fragment page(Class<? extends Fragment> type) throws InterruptedException {
        return await(() -> {
            // Waits until the fragment in the screen's main container is of the wanted type, which
            // is how the tests follow the screen's page changes.
            Fragment f = main.getSupportFragmentManager().findFragmentById(DalriTorResourceUtil.getId(main, "cx_main_view"));
            return type.isInstance(f) ? f : null;
        });
    }

    static <V extends View> V view(Activity activity, String name) {
        // Looks views up by resource name through DalriTorResourceUtil. The generic return type
        // lets callers name the view type they expect.
        return activity.findViewById(DalriTorResourceUtil.getId(activity, name));
    }

    static void type(Activity activity, String name, String text) {
        DalriTorMainActivityTest.<EditText>view(activity, name).setText(text);
    }

    @Test
    public void phoneCodeLoginAndRealNameSignTheUserIn() throws Exception {
        // one-tap sign-in is refused here, so the login page falls back to the phone page
        page(DalriTorLoginPhoneFragmentNew.class);
        // A different phone for each run, so the server treats it as a new account that has no
        // real name yet.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        type(main, "lx_et_account", phone);
        this.<CheckBox>view(main, "loginPhoneFgAgreeCheck").setChecked(true);
        view(main, "lx_btn_phone_login_next").performClick();

        page(DalriTorInputCodeFragment.class);
        // The code is awaited because the request for it only reaches the stub server after the
        // click above.
        String code = await(() -> SdkCenter.smsCode(phone));
        // No button is clicked after this; entering the code is expected to move the screen on by
        // itself.
        type(main, "lx_vcv_input_code", code);

        // a new phone account has no real name yet
        page(DalriTorApprovedFragment.class);
        type(main, "lx_et_approved_name", "张三");
        type(main, "lx_et_approved_id", "11010519491231002X");
        view(main, "lx_btn_approved_submit").performClick();

        // Submitting the real name completes the login: the flag is set, the user's phone is
        // stored, and the screen closes.
        await(() -> DalriTorConfig.isLogin);
        assertEquals(phone, DalriTorConfig.dalriTorUser.getPhone());
        assertTrue(main.isFinishing());
    }

    @Test
    public void registeringAnAccountWithRealNameSignsItIn() throws Exception {
        page(DalriTorLoginPhoneFragmentNew.class);
        view(main, "lx_password_login").performClick();
        page(DalriTorAccountLoginFragmentNew.class);
        view(main, "lx_tv_reg_account").performClick();

        page(DalriTorAccountRegFragment.class);
        // An account name starting with a digit is refused, and the screen shows a toast instead
        // of moving on.
        type(main, "accountRegFgAccountInput", "1abcdef");
        type(main, "accountRegFgPwdInput", "secret1");
        this.<CheckBox>view(main, "accountRegFgAgreeCheck").setChecked(true);
        view(main, "accountRegFgNext").performClick();
        await(() -> "首字符必须非数字".equals(ShadowToast.getTextOfLatestToast()));
        // A new name that starts with letters, so the second try goes through to the real-name
        // step.
        String account = "reg" + System.nanoTime() % 1000000;
        type(main, "accountRegFgAccountInput", account);
        view(main, "accountRegFgNext").performClick();

        page(DalriTorApprovedFragment.class);
        type(main, "lx_et_approved_name", "李四");
        type(main, "lx_et_approved_id", "11010519491231002X");
        view(main, "lx_btn_approved_submit").performClick();

        await(() -> DalriTorConfig.isLogin);
        assertEquals(account, DalriTorConfig.dalriTorUser.getName());
        // A successful registration also saves the account in the SDK's stored list of accounts.
        assertTrue(DalriTorSPUserUtils.getAll(main).containsKey(account));
    }

    @Test
    public void aPasswordSetAfterPhoneLoginGoesOnToTheRealNameStep() throws Exception {
        signIn();
        // Moves straight to the set-password page, without going through the login screen's own
        // pages, once signIn has made a phone user.
        main.goToLoginPhoneSetPwdFragment();
        page(DalriTorLoginPhoneSetPwdFragment.class);
        type(main, "settingPwdFgInput", "secret1");
        view(main, "settingPwdFgOk").performClick();
        page(DalriTorApprovedFragment.class);
        // Setting a password leads on to the real-name page, and the screen stays open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetThroughTheBoundPhone() throws Exception {
        String phone = signIn();
        String account = "fgt" + System.nanoTime() % 1000000;
        // Binds a new account to the phone just signed in, so that resetting its password can go
        // through that phone.
        call(cb -> DalriTorCore.getInstance().phoneBindAccount(account, DalriTorUtils.md5("secret1"), cb));
        page(DalriTorLoginPhoneFragmentNew.class);
        view(main, "lx_password_login").performClick();
        page(DalriTorAccountLoginFragmentNew.class);
        view(main, "lx_forget_pwd").performClick();

        page(DalriTorForgetPwdOneFragment.class);
        type(main, "forgetPwdOneFgAccountInput", account);
        view(main, "forgetPwdOneFgNext").performClick();

        page(DalriTorForgetPwdTwoFragment.class);
        // Waits for the bound phone to be filled in before asking for a code.
        await(() -> this.<TextView>view(main, "forgetPwdTwoFgPhone").length() > 0);
        view(main, "forgetPwdTwoFgGetCode").performClick();
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code comes from the phone returned by signIn, which is the phone the account was
        // bound to.
        type(main, "forgetPwdTwoFgCodeInput", SdkCenter.smsCode(phone));
        view(main, "forgetPwdTwoFgNext").performClick();

        page(DalriTorForgetPwdThreeFragment.class);
        type(main, "forgetPwdThreeFgPwdInput", "newpass1");
        type(main, "forgetPwdThreeFgCommitInput", "newpass1");
        view(main, "forgetPwdThreeFgOk").performClick();

        await(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // Signing in with the MD5 of the new password must now succeed; if it fails, call times
        // out.
        call(cb -> DalriTorCore.getInstance().accountLogin(account, DalriTorUtils.md5("newpass1"), cb));
    }

    @Test
    public void anAccountIsFoundUnderItsSecurePhoneAndItsPasswordReset() throws Exception {
        signIn();
        String account = "sec" + System.nanoTime() % 1000000;
        String securePhone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        // The account is bound first, then a secure phone is added with a code requested for the
        // "bind" purpose.
        call(cb -> DalriTorCore.getInstance().phoneBindAccount(account, DalriTorUtils.md5("secret1"), cb));
        call(cb -> DalriTorCore.getInstance().smsCode(securePhone, "bind", cb));
        call(cb -> DalriTorCore.getInstance().securePhone(securePhone, SdkCenter.smsCode(securePhone), cb));
        page(DalriTorLoginPhoneFragmentNew.class);
        view(main, "lx_password_login").performClick();
        page(DalriTorAccountLoginFragmentNew.class);
        view(main, "lx_forget_pwd").performClick();
        page(DalriTorForgetPwdOneFragment.class);
        view(main, "forgetPwdOneFgForgetAccount").performClick();

        page(DalriTorForgetAccountFragment.class);
        type(main, "forgetAccountFgPhoneInput", securePhone);
        // The account is looked up through the secure phone, not through the login phone.
        view(main, "forgetAccountFgGetCode").performClick();
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(main, "forgetAccountFgCodeInput", SdkCenter.smsCode(securePhone));
        view(main, "forgetAccountFgNext").performClick();

        page(DalriTorAccountRetrievalFragment.class);
        RecyclerView list = view(main, "accountRetrievalFgAccountList");
        // Exactly one account is listed under the secure phone.
        await(() -> list.getChildCount() == 1);
        // The change button on that row leads on to the password-reset page.
        list.getChildAt(0).findViewById(DalriTorResourceUtil.getId(main, "accountRetrievalItemChange")).performClick();

        page(DalriTorForgetPwdThreeFragment.class);
        type(main, "forgetPwdThreeFgPwdInput", "newpass1");
        type(main, "forgetPwdThreeFgCommitInput", "newpass1");
        view(main, "forgetPwdThreeFgOk").performClick();

        await(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // As in the previous test, logging in with the new password proves the reset reached the
        // server.
        call(cb -> DalriTorCore.getInstance().accountLogin(account, DalriTorUtils.md5("newpass1"), cb));
    }

    @Test
    public void theWeChatLinkMakesTheWeChatApi() throws Exception {
        page(DalriTorLoginPhoneFragmentNew.class);
        // Tapping the WeChat link must have created the WeChat API object, which getApi then
        // returns.
        view(main, "lx_wechat_login").performClick();
        // the tap made the WeChat API from the manifest's app id
        assertNotNull(WeChatLoginUtil.getApi());
    }

    @Test
    public void anEmptyPhoneIsRefusedWithTheScreensMessage() throws Exception {
        page(DalriTorLoginPhoneFragmentNew.class);
        this.<CheckBox>view(main, "loginPhoneFgAgreeCheck").setChecked(true);
        view(main, "lx_btn_phone_login_next").performClick();
        // An empty phone is refused before any network request, so a single idle is enough for the
        // toast to appear.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
    }
}
