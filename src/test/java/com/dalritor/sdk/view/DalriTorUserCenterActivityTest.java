/*
 * Tests the user center as a player reaches it: `openFromFloatButton` signs a phone user in, shows
 * the float button on a game activity, clicks it, and builds the user center from the started
 * intent. `page` polls the fragment in the left frame until it is the wanted class, and `menu`
 * taps a home menu row. Tests fill forms, read SMS codes back from SdkCenter, and check outcomes
 * through toasts and through callback code 3. Follow-up `DalriTorCore` calls made through
 * `DalriTorMainActivityTest.call` check what the server now holds. JUnit creates a new instance
 * per test, so `center` and `codes` start fresh each time.
 */
package com.dalritor.sdk.view;

import static com.dalritor.sdk.view.DalriTorMainActivityTest.await;
import static com.dalritor.sdk.view.DalriTorMainActivityTest.configure;
import static com.dalritor.sdk.view.DalriTorMainActivityTest.signIn;
import static com.dalritor.sdk.view.DalriTorMainActivityTest.type;
import static com.dalritor.sdk.view.DalriTorMainActivityTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritor.sdk.DalriTorGameSDK;
import com.dalritor.sdk.engine.DalriTorCore;
import com.dalritor.sdk.model.DalriTorConfig;
import com.dalritor.sdk.utils.DalriTorResourceUtil;
import com.dalritor.sdk.utils.DalriTorUtils;
import com.dalritor.sdk.view.activity.DalriTorMainActivity;
import com.dalritor.sdk.view.activity.DalriTorUserCenterActivity;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCAcSecurityFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCAcPwdChangeFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCAuthenticationFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCBindPhoneFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCBoundFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCChangeBindPhoneFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCChangePwdFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCPhonePwdChangeFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCWebViewFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUserCenterChangePwdFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCMessageFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUCMessageInfoFragment;
import com.dalritor.sdk.view.fragment.user.usercenter.DalriTorUserCenterHomeFragment;
import com.dalritor.sdk.weight.FloatView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import stubserver.SdkCenter;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DalriTorUserCenterActivityTest {
    /**
     * Set by `openFromFloatButton`; `page`, `menu` and all view lookups read it, so each test
     * calls that method first.
     */
    private DalriTorUserCenterActivity center;
    /** The SDK's answers to the game (3: signed out). */
    private final List<Integer> codes = new ArrayList<>();

    /**
     * The server starts once for the class; each test then signs in a new phone user, so state
     * left on the server by one test does not reach the next.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Signs a phone user in, then taps the float button the game shows, as a player does. */
    private void openFromFloatButton() throws Exception {
        // `callBack` is static: each test points it at its own list, and only the result code is
        // kept.
        DalriTorMainActivity.callBack = (code, data) -> codes.add(code);
        configure();
        String phone = signIn();
        // Set by hand after `signIn`, together with a uid built from the phone: phone
        // "13800004521" gives uid "u13800004521".
        DalriTorConfig.isLogin = true;
        DalriTorConfig.dalriTorUser.setUid("u" + phone);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // `s_Activity` is static, so without this it would still hold the activity of an earlier
        // test.
        DalriTorConfig.s_Activity = game;
        DalriTorGameSDK.getInstance().showFloat(game);
        // The float button is added to the window manager, not to the activity's layout, so it is
        // found in the shadow window manager's view list.
        ShadowWindowManagerImpl windows = Shadow.extract(game.getWindowManager());
        for (View v : windows.getViews()) {
            if (v instanceof FloatView) v.performClick();
        }
        // Clicking the float button starts the user center from the game activity; this builds it
        // from that intent.
        center = Robolectric.buildActivity(DalriTorUserCenterActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
    }

    private Fragment page(Class<? extends Fragment> type) throws InterruptedException {
        return await(() -> {
            // Only the fragment currently in the left frame counts, so a page still on the back
            // stack does not satisfy the wait.
            Fragment f = center.getSupportFragmentManager().findFragmentById(DalriTorResourceUtil.getId(center, "cx_left_framelayout"));
            // Returning null means "not yet", so `await` polls until a fragment of the wanted
            // class is shown.
            return type.isInstance(f) ? f : null;
        });
    }

    /** Taps the home menu's row: 0 account, 1 real name, 2 messages, 3 service, then activities. */
    private void menu(int row) throws InterruptedException {
        // Waits for the home page first, since the menu exists only there; its activity rows come
        // from the server, so the child count is awaited too.
        page(DalriTorUserCenterHomeFragment.class);
        RecyclerView menu = view(center, "homeUCFgMenu");
        await(() -> menu.getChildCount() > row);
        menu.getChildAt(row).performClick();
    }

    @Test
    public void theHomeListsTheServersActivitiesAndOneOpens() throws Exception {
        openFromFloatButton();
        // Row 4 is the first activity after the four fixed rows, so its title is
        // `SdkCenter.activities.get(0)`.
        menu(4);

        page(DalriTorUCWebViewFragment.class);
        TextView title = view(center, "webViewUCFgTitle");
        assertEquals(SdkCenter.activities.get(0), title.getText().toString());
        WebView page = view(center, "webViewUCFgWebView");
        // The activity's page address is loaded into the web view; the shadow records the last URL
        // asked for.
        assertEquals("https://static.sdkhost.example/activity/1.html",
                shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void bindingASecurePhoneFromAccountSecuritySignsTheUserOut() throws Exception {
        openFromFloatButton();
        menu(0);

        page(DalriTorUCAcSecurityFragment.class);
        // A newly signed-in phone user starts with no secure phone.
        assertEquals("密保手机：未绑定", DalriTorMainActivityTest.<TextView>view(center, "acSecurityUCFgSecurePhone").getText().toString());
        view(center, "acSecurityUCFgSecurePhone").performClick();

        page(DalriTorUCBindPhoneFragment.class);
        // A different prefix from sign-in keeps the secure phone apart from the login phone: a
        // remainder of 123 gives "13500000123".
        String securePhone = "135" + String.format("%08d", System.nanoTime() % 100000000);
        type(center, "bindPhoneUCFgPhoneInput", securePhone);
        view(center, "bindPhoneUCFgGetCode").performClick();
        type(center, "bindPhoneUCFgCodeInput", await(() -> SdkCenter.smsCode(securePhone)));
        view(center, "bindPhoneUCFgOk").performClick();

        // Binding ends with the SDK signing the user out: callback code 3, `isLogin` cleared, and
        // the user center finishing.
        await(() -> codes.contains(3));
        assertFalse(DalriTorConfig.isLogin);
        assertTrue(center.isFinishing());
    }

    @Test
    public void theBoundPhoneIsChangedOnceTheOldOneConfirms() throws Exception {
        openFromFloatButton();
        // The login phone and user id are read before the change, because sign-out and the new
        // login replace `dalriTorUser`.
        String phone = DalriTorConfig.dalriTorUser.getPhone();
        String userId = DalriTorConfig.dalriTorUser.getUser_id();
        menu(0);
        page(DalriTorUCAcSecurityFragment.class);
        view(center, "acSecurityUCFgPhone").performClick();
        page(DalriTorUCBoundFragment.class);
        view(center, "boundUCFgChangeBind").performClick();

        page(DalriTorUCChangeBindPhoneFragment.class);
        view(center, "changeBindPhoneUCFgGetCode").performClick();
        // The success toast shows the code was sent, so the old phone's code can be read without
        // waiting again.
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(center, "changeBindPhoneUCFgCodeInput", SdkCenter.smsCode(phone));
        view(center, "changeBindPhoneUCFgNext").performClick();

        page(DalriTorUCBindPhoneFragment.class);
        String newPhone = "134" + String.format("%08d", System.nanoTime() % 100000000);
        type(center, "bindPhoneUCFgPhoneInput", newPhone);
        view(center, "bindPhoneUCFgGetCode").performClick();
        type(center, "bindPhoneUCFgCodeInput", await(() -> SdkCenter.smsCode(newPhone)));
        view(center, "bindPhoneUCFgOk").performClick();

        await(() -> codes.contains(3));
        // Signing in with the new phone and its code must reach the same user id, which shows the
        // account moved to the new number.
        DalriTorMainActivityTest.call(cb -> DalriTorCore.getInstance().phoneLogin(newPhone, SdkCenter.smsCode(newPhone), cb));
        assertEquals(userId, DalriTorConfig.dalriTorUser.getUser_id());
    }

    @Test
    public void aPhoneUserGivesTheirRealName() throws Exception {
        openFromFloatButton();
        menu(1);

        page(DalriTorUCAuthenticationFragment.class);
        type(center, "autUCFgNameInput", "孙七");
        // The identity number ends in a lowercase x, where the other tests use X; the form still
        // ends on the home page with a success toast.
        type(center, "autUCFgIdCardInput", "11010519491231002x");
        view(center, "autUCFgSubmit").performClick();

        page(DalriTorUserCenterHomeFragment.class);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        // The user record is fetched again, since the local copy is not what the assertion should
        // rely on; identify 1 marks the account as real-named.
        DalriTorMainActivityTest.call(cb -> DalriTorCore.getInstance().userInfo(cb));
        assertEquals(1, DalriTorConfig.dalriTorUser.getIdentify());
    }

    /** Home, account security, change password. */
    private void openChangePassword() throws Exception {
        // Starts from home, so `openFromFloatButton` must have run; the last wait proves the
        // chooser page is up before a test taps its entries.
        menu(0);
        page(DalriTorUCAcSecurityFragment.class);
        view(center, "acSecurityUCFgChangePwd").performClick();
        page(DalriTorUserCenterChangePwdFragment.class);
    }

    /** Types the new password twice on the password form and confirms it; the user is signed out. */
    private void enterNewPassword() throws Exception {
        // Every password path reaches this same form; the wait covers the page switch after the
        // previous step.
        page(DalriTorUCChangePwdFragment.class);
        type(center, "commitChangePwdUcFgPwdInput", "newpass1");
        type(center, "commitChangePwdUcFgCommitInput", "newpass1");
        view(center, "commitChangePwdUcFgOk").performClick();
        // Every password change signs the user out with code 3, so the following login in each
        // test uses the new password.
        await(() -> codes.contains(3));
        assertFalse(DalriTorConfig.isLogin);
    }

    @Test
    public void theAccountPasswordIsChangedThroughTheBoundPhone() throws Exception {
        openFromFloatButton();
        // Account names use the last six digits of nanoTime: 987654321 gives "ucp654321".
        // Passwords are sent as MD5 hashes here and in the later login.
        String account = "ucp" + System.nanoTime() % 1000000;
        DalriTorMainActivityTest.call(cb -> DalriTorCore.getInstance().phoneBindAccount(account, DalriTorUtils.md5("secret1"), cb));
        // Fetches the user again so the bound phone used for the SMS step is the server's current
        // one.
        DalriTorMainActivityTest.call(cb -> DalriTorCore.getInstance().userInfo(cb));
        String phone = DalriTorConfig.dalriTorUser.getPhone();
        openChangePassword();
        // The account-login entry leads to a page that checks an SMS code sent to the bound phone
        // before the new password form.
        view(center, "changePwdUCFgAccountLogin").performClick();

        page(DalriTorUCAcPwdChangeFragment.class);
        view(center, "acPwdChangeUCFgGetCode").performClick();
        await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(center, "acPwdChangeUCFgCodeInput", SdkCenter.smsCode(phone));
        view(center, "acPwdChangeUCFgNext").performClick();

        enterNewPassword();
        // Signing in with the account and the new password's hash shows the change took effect.
        DalriTorMainActivityTest.call(cb -> DalriTorCore.getInstance().accountLogin(account, DalriTorUtils.md5("newpass1"), cb));
    }

    @Test
    public void aPhoneUserSetsAPhonePassword() throws Exception {
        openFromFloatButton();
        String phone = DalriTorConfig.dalriTorUser.getPhone();
        openChangePassword();
        // This user has no phone password yet, so the phone entry goes straight to the
        // new-password form with no SMS step.
        view(center, "changePwdUCFgPhoneLogin").performClick();

        enterNewPassword();
        DalriTorMainActivityTest.call(cb -> DalriTorCore.getInstance().phonePwdLogin(phone, DalriTorUtils.md5("newpass1"), cb));
    }

    @Test
    public void thePhonePasswordIsChangedWithAnSmsCode() throws Exception {
        openFromFloatButton();
        String phone = DalriTorConfig.dalriTorUser.getPhone();
        // Registering a phone password first makes the same entry open the SMS check page instead;
        // compare the test above.
        DalriTorMainActivityTest.call(cb -> DalriTorCore.getInstance().phoneReg(phone, DalriTorUtils.md5("secret1"), cb));
        openChangePassword();
        view(center, "changePwdUCFgPhoneLogin").performClick();

        page(DalriTorUCPhonePwdChangeFragment.class);
        view(center, "phoneChangePwdUCFgGetCode").performClick();
        // This path's toast reads "短信发送成功", not the "验证码发送成功" of the other two SMS pages.
        await(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(center, "phoneChangePwdUCFgCodeInput", SdkCenter.smsCode(phone));
        view(center, "phoneChangePwdUCFgNext").performClick();

        enterNewPassword();
        DalriTorMainActivityTest.call(cb -> DalriTorCore.getInstance().phonePwdLogin(phone, DalriTorUtils.md5("newpass1"), cb));
    }

    @Test
    public void aMessageCanBeReadAndDeleted() throws Exception {
        openFromFloatButton();
        // Posts one message to this new user on the server before the list opens, so exactly one
        // row is expected.
        SdkCenter.sendMessage(DalriTorConfig.dalriTorUser.getPhone(), "欢迎", "欢迎加入游戏");
        menu(2);

        page(DalriTorUCMessageFragment.class);
        RecyclerView list = view(center, "messageUCFgDataList");
        await(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();

        page(DalriTorUCMessageInfoFragment.class);
        assertEquals("欢迎", DalriTorMainActivityTest.<TextView>view(center, "messageInfoUCTitle").getText().toString());
        view(center, "messageInfoUCDelete").performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After deleting, the page returns to the message list and shows a success toast.
        page(DalriTorUCMessageFragment.class);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
