/*
 * Drives the edit-profile screen under Robolectric against the server that JobTestSupport starts
 * once for the class. The first test edits profile rows and partner criteria through dialogs and
 * EditNameActivity, saves, and reads the record back through HttpRequestUtil. Values read off the
 * screen after wheel taps are carried forward into the final assertions. The second test points
 * the lunch.server property at a closed port and checks that the rows still open and the save
 * fails on screen. The third test blocks AsyncTask's serial executor so the activity is destroyed
 * while its work is still queued.
 */
package com.mu.lunch.mine;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mu.lunch.JobTestSupport;
import com.mu.lunch.R;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.InfoAndSpouse;
import com.mu.lunch.main.request.InfoAndSpouseRequest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * 编辑资料 — my profile (name through EditNameActivity, avatar from the album, birthday and
 * height pickers) and my partner criteria (age and height ranges, job), saved to the server by editMyInfo/complteInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class EditMyInfoActivityTest {

    /**
     * Runs once before any test in the class, so sign-ins and requests go to this server unless
     * lunch.server is redirected, as the offline test does.
     */
    @BeforeClass
    public static void start() throws Exception {
        JobTestSupport.startServer();
    }

    /**
     * Pairs with start so the server is stopped once, after every test in the class has run.
     */
    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    /**
     * Throws a ClassCastException if the view is not a TextView, and a NullPointerException if the
     * id is not found under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 点一下转轮的最下面一项 */
    private static void tapBottom(View wheel) {
        long now = SystemClock.uptimeMillis();
        // The tap lands on the last pixel row inside the wheel, so it hits whatever item is drawn
        // lowest; for a wheel 300 px high the tap is at y = 299, with x fixed at 10.
        float y = wheel.getHeight() - 1;
        // DOWN and UP share the same time and coordinates, so the wheel gets a tap with no drag
        // distance rather than a scroll.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /**
     * Returns the first fragment in the support FragmentManager that is an instance of type; if
     * none is attached, the test fails with an AssertionError naming the class.
     */
    private static Fragment tab(EditMyInfoActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type);
    }

    @Test
    public void editProfileAndCriteriaAndSave() throws Exception {
        // 韩梅梅，女，身高 165
        signIn("13800000002");
        // Registered before the activity starts, because the avatar step below picks from the
        // album and the saved path must then be an upload URL.
        JobTestSupport.addPicture("me.png");
        // setup() runs create, start and resume, so the tab fragments and their views exist when
        // tab() looks them up.
        EditMyInfoActivity activity = Robolectric.buildActivity(EditMyInfoActivity.class).setup().get();
        final View profile = tab(activity, EditOrLookProfileFragment.class).getView();
        // The profile arrives asynchronously, so the test waits for the loaded name before
        // asserting the height.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(profile, R.id.tv_name_content).equals("韩梅梅");
            }
        });
        assertEquals("165cm", text(profile, R.id.tv_height_content));

        // Robolectric records the started intent but does not launch the activity, so
        // EditNameActivity is built by hand from that intent.
        click(profile.findViewById(R.id.rl_name));
        EditNameActivity editName = Robolectric.buildActivity(EditNameActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) editName.findViewById(R.id.et)).setText("梅梅");
        // The assertion right after this click has no waitFor, so the new name must reach the
        // profile row synchronously on confirm.
        click(editName.findViewById(R.id.tv_right));
        assertEquals("梅梅", text(profile, R.id.tv_name_content));

        // Confirming the birthday dialog without moving it must give 1992-01-01 and the sign 摩羯座,
        // so the dialog opens on the stored date.
        click(profile.findViewById(R.id.rl_birthday));
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1992-01-01", text(profile, R.id.tv_age_content));
        assertEquals("摩羯座", text(profile, R.id.tv_constellation_content));

        // The height picker is a WheelViewDialog in the profile fragment's child FragmentManager,
        // so it is found by tag rather than through ShadowAlertDialog.
        click(profile.findViewById(R.id.rl_height));
        View heightDialog = tab(activity, EditOrLookProfileFragment.class).getChildFragmentManager()
                .findFragmentByTag("WheelViewDialog").getView();
        tapBottom(heightDialog.findViewById(R.id.wheelView1));
        click(heightDialog.findViewById(R.id.tv_confirm));
        // The unit is stripped so the number can be compared with the old 165 and later with the
        // saved query_high.
        final String height = text(profile, R.id.tv_height_content).replace("cm", "");
        assertTrue(Integer.parseInt(height) > 165);

        // The album choice starts an upload, and waitForRequests lets it finish before the tab
        // switch so the saved record carries its path.
        click(profile.findViewById(R.id.rl_add_avatar));
        click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_album));
        JobTestSupport.waitForRequests();

        // 切到择偶条件时保存资料
        click(activity.findViewById(R.id.rb_my_heart_beat_record));
        final View criteria = tab(activity, SpouseCriteriaInMineFragment.class).getView();
        // The criteria page loads on its own; its initial age range shows with a hyphen, while a
        // range picked in the dialog shows with a tilde.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(criteria, R.id.tv_age_content).equals("28-35");
            }
        });
        // The age dialog has two wheels; tapping the bottom of each picks the lowest visible item,
        // so only the digits~digits shape is asserted, not exact ages.
        click(criteria.findViewById(R.id.rl_age_range));
        View ageDialog = tab(activity, SpouseCriteriaInMineFragment.class).getChildFragmentManager()
                .findFragmentByTag("TwoWheelViewDialog").getView();
        tapBottom(ageDialog.findViewById(R.id.wheelView1));
        tapBottom(ageDialog.findViewById(R.id.wheelView2));
        click(ageDialog.findViewById(R.id.tv_confirm));
        final String ages = text(criteria, R.id.tv_age_content);
        assertTrue(ages, ages.matches("\\d+~\\d+"));
        // 直接确定是第一项 不限
        click(criteria.findViewById(R.id.rl_height_ranger));
        // Confirming without touching either wheel keeps the first item, 不限, which is also what
        // the server must store.
        click(tab(activity, SpouseCriteriaInMineFragment.class).getChildFragmentManager()
                .findFragmentByTag("TwoWheelViewDialog").getView().findViewById(R.id.tv_confirm));
        assertEquals("不限", text(criteria, R.id.tv_height_content));

        // 对方的职业只改择偶条件这一页
        click(criteria.findViewById(R.id.rl_job));
        editName = Robolectric.buildActivity(EditNameActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        ((EditText) editName.findViewById(R.id.et)).setText("医生");
        click(editName.findViewById(R.id.tv_right));
        assertEquals("医生", text(criteria, R.id.tv_job_content));
        // The profile's own job row keeps 设计师, so the partner's job and the member's job are
        // separate fields; both are checked again after the save.
        assertEquals("设计师", text(profile, R.id.tv_job_content));
        // 计划结婚时间换一项
        final String plan = text(criteria, R.id.tv_plan_marry_time_content);
        click(criteria.findViewById(R.id.rl_plan_marry_time));
        View planDialog = tab(activity, SpouseCriteriaInMineFragment.class).getChildFragmentManager()
                .findFragmentByTag("WheelViewDialog").getView();
        tapBottom(planDialog.findViewById(R.id.wheelView1));
        click(planDialog.findViewById(R.id.tv_confirm));
        final String planned = text(criteria, R.id.tv_plan_marry_time_content);
        // Only a difference from the earlier text is asserted; planned is kept so it can be
        // compared with the saved value.
        assertNotEquals(plan, planned);

        // tv_right saves both pages; on success the activity finishes and toasts 资料保存成功.
        click(activity.findViewById(R.id.tv_right));
        final EditMyInfoActivity screen = activity;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("资料保存成功", ShadowToast.getTextOfLatestToast());
        // The one-element array lets the anonymous Callable hand the fetched record back to the
        // test method.
        final InfoAndSpouse[] saved = new InfoAndSpouse[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The record is refetched until its spouse age matches the screen with ~ replaced
                // by -, so 30~40 on screen is expected as 30-40.
                saved[0] = HttpRequestUtil.getInstance().getInfoAndSpouse(new InfoAndSpouseRequest())
                        .getInfoAndSpouse();
                return saved[0].getSpouse_age().equals(ages.replace('~', '-'));
            }
        });
        assertEquals("梅梅", saved[0].getName());
        assertEquals("1992-01-01", saved[0].getBirthday());
        assertEquals(height, saved[0].getQuery_high());
        assertEquals("设计师", saved[0].getJob());
        assertEquals("医生", saved[0].getSpouse_job());
        assertEquals("不限", saved[0].getSpouse_high());
        assertEquals(planned, saved[0].getPlan_marry_time());

        // The avatar path must start with the server base URL plus files/up, which holds only if
        // the album picture was uploaded rather than kept as a local path.
        assertTrue(saved[0].getPath(), saved[0].getPath().startsWith(JobTestSupport.server.baseUrl() + "files/up"));
        // 没填的家中排行不会把提示语存上
        assertEquals("", saved[0].getFamily_ranking());
    }

    @Test
    public void withoutAConnectionTheRowsStillOpenAndTheSaveFailsOnScreen() throws Exception {
        signIn("13800000003");
        // Port 0 asks the OS for a free port, and closing the socket leaves nothing listening
        // there, so requests to that address cannot connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("lunch.server", "http://localhost:" + closed.getLocalPort() + "/");
        // The finally block restores the server address so later tests in the class reach the
        // running server even when an assertion here fails.
        try {
            EditMyInfoActivity activity = Robolectric.buildActivity(EditMyInfoActivity.class).setup().get();
            // Waits out the failing initial load, so the rows are exercised after its error
            // handling has run.
            JobTestSupport.waitForRequests();
            Fragment profile = tab(activity, EditOrLookProfileFragment.class);
            click(profile.getView().findViewById(R.id.rl_name));
            // Even with no profile loaded, the name row must still start EditNameActivity.
            assertEquals(EditNameActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Both rows are tapped; a WheelViewDialog under the profile fragment afterwards shows
            // that a picker opens without server data.
            click(profile.getView().findViewById(R.id.marry_layout));
            click(profile.getView().findViewById(R.id.rl_annual_income));
            assertNotNull(profile.getChildFragmentManager().findFragmentByTag("WheelViewDialog"));

            // Earlier toasts are cleared so the assertion below can only see the one the failed
            // save produces.
            ShadowToast.reset();
            click(activity.findViewById(R.id.tv_right));
            JobTestSupport.waitForRequests();
            assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
            // A failed save must leave the screen open so the edits are not lost.
            assertFalse(activity.isFinishing());
        } finally {
            System.setProperty("lunch.server", JobTestSupport.server.baseUrl());
        }
    }

    /** 网慢，资料的请求还在排队时就离开：请求照发，回应到时什么也不做 */
    @Test
    public void leavingBeforeTheProfileArrives() throws Exception {
        signIn("13800000003");
        final CountDownLatch slowNetwork = new CountDownLatch(1);
        // This runnable occupies AsyncTask's serial executor until the latch opens, so AsyncTask
        // work queued behind it cannot run yet.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                try {
                    slowNetwork.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that await cleared, so the executor thread still
                    // sees the interruption.
                    Thread.currentThread().interrupt();
                }
            }
        });
        // Exceptions thrown on background threads would not fail the JUnit test, so the default
        // handler records them here for the assertion at the end.
        final Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread thread, Throwable e) {
                crash[0] = e;
            }
        });
        try {
            // The activity runs its whole lifecycle through destroy while its queued work is still
            // blocked.
            Robolectric.buildActivity(EditMyInfoActivity.class).setup().pause().stop().destroy();
            // Opening the latch lets the queued work run after destroy, and waitForRequests waits
            // for it to complete.
            slowNetwork.countDown();
            JobTestSupport.waitForRequests();
        } finally {
            // The previous handler is put back even if the steps above throw, so other tests keep
            // the normal handling.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // A null slot means the late response ran without throwing on any thread.
        assertNull(crash[0]);
    }
}
