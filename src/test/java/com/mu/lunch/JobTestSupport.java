package com.mu.lunch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mu.lunch.base.request.HxApi;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.request.UserOperateRequest;
import com.mu.lunch.register.request.GetVisitTokenRequest;
import com.mu.lunch.register.request.SendSmsCodeRequest;
import com.mu.lunch.repo.UserRepo;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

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

    /**
     * In a test class's @AfterClass: lets the requests still queued finish against the server, then
     * drops their answers, which would otherwise reach the next test class's main looper.
     */
    public static void stopServer() {
        final CountDownLatch drained = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                drained.countDown();
            }
        });
        try {
            drained.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        System.clearProperty("lunch.server");
        server.stop();
        ShadowPausedLooper.resetLoopers();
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

    /** 会员资料页上的一个操作（visit、lunch …），对 uid，以已登录的会员 */
    public static void userOperate(String type, String uid) {
        UserOperateRequest request = new UserOperateRequest();
        request.setType(type);
        request.setUid(uid);
        assertEquals(0, HttpRequestUtil.getInstance().userOperate(request).getCode());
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

    /** The shown TextView under root whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        if (root == null || !root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row of a RecyclerView or ListView under root that shows text, or null. */
    public static View rowWithText(View root, String text) {
        View v = withText(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView || v.getParent() instanceof AdapterView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /**
     * The view of that id in the newest dialog on screen that has one (a loading dialog may have
     * come on top of it), waiting for it to show.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T dialogView(final int id) {
        final View[] found = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Dialog> shown = ShadowDialog.getShownDialogs();
                for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                    if (shown.get(i).isShowing()) {
                        found[0] = shown.get(i).findViewById(id);
                    }
                }
                return found[0] != null;
            }
        });
        return (T) found[0];
    }

    /** The message of the AppDialogHelper dialog on screen. */
    public static String dialogMessage() {
        TextView msg = dialogView(R.id.tv_msg);
        return msg.getText().toString();
    }

    /** Taps the confirm (right) button of the AppDialogHelper dialog on screen, as a finger does. */
    public static void confirmDialog() {
        tap(dialogView(R.id.tv_right_btn));
    }

    /**
     * Taps view as a finger does: a touch (down, up) at its centre, dispatched to its window, so a
     * view that is not on screen (hidden, or 0 px wide, say) is not pressed.
     */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Waits until root shows text, and returns the TextView. */
    public static TextView waitForText(final View root, final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(root, text) != null;
            }
        });
        return withText(root, text);
    }

    /** Waits until a list under root shows a row with text, and returns the row. */
    public static View waitForRow(View root, String text) {
        waitForText(root, text);
        return rowWithText(root, text);
    }
}
