/*
 * Exercises StartActivity's login flows through its views against the shared backend replacement.
 * askCode and enter work on either the activity or a bind dialog through find: they type a phone,
 * ask for a code, read the code the server issued for that phone and submit it. The tests then
 * check the next started activity, the user UserRepo stored and saved preferences. Each test uses
 * its own phone numbers, since the server is shared by every test in the class.
 */
package com.mu.lunch;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.nextStarted;
import static com.mu.lunch.JobTestSupport.server;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mu.lunch.register.AgreementActivity;
import com.mu.lunch.register.GuideActivity;
import com.mu.lunch.register.RegisterInfoActivity;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.PrefsUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The login screen: SMS login, the Huawei ID sign-in with the bind-phone dialog and
 * the agreement link. Both logins route a new member to the registration profile and a
 * complete one home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Matched exactly against the latest toast after a wrong code is entered.
     */
    private static final String WRONG_CODE = "您输入的手机号或验证码不正确，请检查";

    @BeforeClass
    public static void startServer() throws IOException {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer();
    }

    /**
     * An explicit intent means the screen is built without a preceding guide; the guide test
     * instead builds it from the intent the guide started.
     */
    private static StartActivity launch() {
        return Robolectric.buildActivity(StartActivity.class, new Intent(App.get(), StartActivity.class))
                .setup().get();
    }

    /** 在页面或弹窗里填手机号、点获取验证码，返回服务器发出的验证码 */
    private static String askCode(Object screen, final String phone) {
        EditText et_phone = find(screen, R.id.et_phone);
        et_phone.setText(phone);
        // The toast is the signal that the code request finished, so the server's code for this
        // phone is read only after it appears.
        click(find(screen, R.id.layout_countdown));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码已发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The code is read back from the server by phone number instead of being guessed.
        return server.smsCode(phone);
    }

    private static void enter(Object screen, String code) {
        ((EditText) find(screen, R.id.et_code)).setText(code);
        TextView enter = find(screen, R.id.tv_enter);
        // Asserting that tv_enter is enabled checks that the screen accepted the typed phone and
        // code before the click.
        assertTrue(enter.isEnabled());
        click(enter);
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(Object screen, int id) {
        // Dialog and StartActivity share no findViewById supertype, so the screen is cast by its
        // kind; any other object throws ClassCastException.
        return (T) (screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((StartActivity) screen).findViewById(id));
    }

    /**
     * Matches the latest toast exactly; a toast with the same text left by an earlier step would
     * satisfy it at once.
     */
    private static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void smsLoginOfANewMemberOpensTheRegistrationProfile() {
        StartActivity start = launch();
        String code = askCode(start, "13900000011");
        enter(start, code);

        assertEquals(RegisterInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
        // A successful login leaves a non-empty stored token and the phone saved under
        // pref_key_user_phone.
        assertTrue(UserRepo.getInstance().get(start).getToken().length() > 0);
        assertEquals("13900000011", PrefsUtil.getString(start, "pref_key_user_phone", ""));
    }

    @Test
    public void aWrongCodeIsRefusedAndACompleteMemberGoesHomeClosingTheGuide() {
        // Starting from the guide puts it beneath the login screen, so the test can check later
        // that home closes it.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        click(guide.findViewById(R.id.tv_enter));
        // The login screen is built from the intent the guide's tv_enter started.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, nextStarted()).setup().get();

        String code = askCode(start, "13800000002");
        // Builds a surely wrong four-digit code: for a code of 0421, parseInt gives 421, 421 + 1 =
        // 422 is formatted as 0422, and 9999 wraps to 0000.
        enter(start, String.format(Locale.US, "%04d", (Integer.parseInt(code) + 1) % 10000));
        waitForToast(WRONG_CODE);
        // A refused code leaves the screen open, so the right code can be entered on the same
        // screen.
        assertTrue(!start.isFinishing());

        enter(start, code);
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The stored name comes from the server's profile for this phone.
        assertEquals("韩梅梅", UserRepo.getInstance().get(start).getName());

        // 引导页还在返回栈里，首页把它关掉
        assertTrue(!guide.isFinishing());
        // Building MainActivity runs its startup, which is what must close the guide.
        Robolectric.buildActivity(MainActivity.class, home).setup();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void huaweiSignInAsksToBindAPhoneAndRefusesOneOfAnotherMember() {
        StartActivity start = launch();
        Dialog bind = huaweiSignIn(start);
        // The sign-in stores a user with a uid before any phone is bound; it is kept to compare
        // with a later phone login.
        String uid = UserRepo.getInstance().get(start).getUid();
        assertTrue(uid.length() > 0);

        // 411：手机号已属于别人，清掉存下的用户并关闭弹窗
        enter(bind, askCode(bind, "13800000003"));
        waitForToast("该手机号已绑定其他帐号");
        // The stored token is reset to empty while get still returns a user object.
        assertEquals("", UserRepo.getInstance().get(start).getToken());
        assertTrue(!bind.isShowing());

        // The refused dialog is closed, so a second sign-in must open a fresh one.
        bind = huaweiSignIn(start);
        enter(bind, askCode(bind, "13900000021"));
        assertEquals(RegisterInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("华为测试用户", UserRepo.getInstance().get(start).getName());
        // 服务器记下了手机号：用它登录是同一个会员
        assertEquals(uid, signIn("13900000021").getUid());
    }

    /** 点华为帐号登录，等绑定手机号的弹窗（408） */
    private static Dialog huaweiSignIn(StartActivity start) {
        // Requiring layout_phone_input in the latest dialog lets the wait pass over any other
        // dialog that shows first.
        click(start.findViewById(R.id.hw_login));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.layout_phone_input) != null;
            }
        });
        // Returns the same latest dialog the wait accepted.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreementLinkShowsTheAgreement() {
        click(launch().findViewById(R.id.tv_app_agreement));
        // The agreement is built from the intent the link started; its web view must load the
        // fixed policy URL, which is not on the stub server.
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, nextStarted()).setup().get();
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://h5.policy.example/AppJ/MU_androidpolicy",
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
