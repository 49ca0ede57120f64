package com.mu.lunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mu.lunch.base.request.HxApi;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.register.request.GetVisitTokenRequest;
import com.mu.lunch.register.request.SendSmsCodeRequest;
import com.mu.lunch.repo.UserRepo;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * What the job tests share: the backend replacement on a free port with the app pointed at it, a
 * signed-in member (the SMS login the app makes), and waiting on the main looper for answers that
 * BaseHttpAsyncTask delivers from its background thread.
 */
public final class JobTestSupport {

    public static StubServer server;

    private JobTestSupport() {
    }

    /** In a test class's @BeforeClass. */
    public static void startServer() throws IOException {
        server = StubServer.start(0);
        System.setProperty("lunch.server", server.baseUrl());
    }

    /** In a test class's @AfterClass. */
    public static void stopServer() {
        System.clearProperty("lunch.server");
        server.stop();
    }

    /** 短信验证码登录，存下会员并登录聊天，如 StartActivity 所做 */
    public static UserInfo signIn(String phone) {
        SendSmsCodeRequest request = new SendSmsCodeRequest();
        request.setPhone(phone);
        assertEquals(0, HttpRequestUtil.getInstance().sendSmsCode(request).getCode());
        UserInfo user = HttpRequestUtil.getInstance().login(phone, server.smsCode(phone)).getUserInfo();
        UserRepo.getInstance().store(App.get(), user);
        HxApi.login(App.get().getHxUsername(), user.getToken());
        return user;
    }

    /** 游客（男），如 GuideActivity 的“体验一下”所存 */
    public static void signInVisitor() {
        GetVisitTokenRequest request = new GetVisitTokenRequest();
        request.setGender("1");
        UserInfo visitor = new UserInfo();
        visitor.setToken(HttpRequestUtil.getInstance().getVisitToken(request).getData().getToken());
        UserRepo.getInstance().store(App.get(), visitor);
    }

    /** Runs the main looper (and its clock) a little. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Idles the main looper until the condition holds (requests answer on it), at most 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }

    /** The view with this id in the dialog shown last, once one that holds it is showing. */
    public static View dialogView(final int id) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(id) != null;
            }
        });
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The next screen the activity starts, once it has started one. */
    public static Intent nextStarted(Activity activity) {
        final ShadowActivity shadow = shadowOf(activity);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadow.peekNextStartedActivity() != null;
            }
        });
        return shadow.getNextStartedActivity();
    }

    public static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
