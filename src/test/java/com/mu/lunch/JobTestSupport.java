package com.mu.lunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.mu.lunch.base.request.HxApi;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.register.request.SendSmsCodeRequest;
import com.mu.lunch.repo.UserRepo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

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

    /** 在相册（选图与拍照替身的默认文件夹）里放一张图片 */
    public static File addPicture(String name) throws IOException {
        File dir = App.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Runs the main looper (and its clock) a little. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Waits until the requests queued so far have answered (BaseHttpAsyncTask runs them one after another). */
    public static void waitForRequests() {
        final boolean[] done = {false};
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done[0] = true;
            }
        }.execute();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    /** Waits until the app starts an activity (requests answer on the main looper) and returns its intent. */
    public static Intent nextStarted() {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(App.get()).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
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
}
